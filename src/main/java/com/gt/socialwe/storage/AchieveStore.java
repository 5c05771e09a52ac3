/*
 * Holds achievement records (user id, game id, achievement id) in one static in-memory list and
 * persists that list to a single file on external storage. add deduplicates and returns a list
 * index that get and remove accept. save writes the whole list out, and load replaces the list
 * from the file, so any records added since the last save are lost when load runs.
 */
package com.gt.socialwe.storage;

import com.gt.socialwe.achieve.MessageCodec;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public final class AchieveStore {
	
	private static ArrayList achievements = new ArrayList();

	public static int count()
	{
		return achievements.size();
	}
	
	/**
	 * Scans the list for a record that matches all three keys and returns its index if found;
	 * otherwise it appends a new record and returns the new last index. Example: with two stored
	 * records, a new triple returns 2.
	 */
	public static int add(final int userId, final String gameId, final String achieveId)
	{
		int index = -1;
		final int size = achievements.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				final MessageCodec achieve = (MessageCodec) achievements.get(i);
				if ((achieve.getUserId() == userId)
						&& (achieve.getGameId().equals(gameId))
							&& (achieve.getAchieveId().equals(achieveId))) {
					index = i;
					break;
				}
			}
		}
		if (index < 0) {
			final MessageCodec achieve = new MessageCodec(userId, gameId, achieveId);
			achievements.add(achieve);
			index = achievements.size() - 1;
		}
		return index;
	}

	/**
	 * Returns null for a negative or out-of-range index instead of throwing.
	 */
	public static MessageCodec get(final int index)
	{
		MessageCodec achieve = null;
		if (index >= 0) { 
			final int size = achievements.size();
			if ((size > 0) && (index < size))
				achieve = (MessageCodec) achievements.get(index);
		}
		return achieve;
	}

	/**
	 * Needs the folder to exist or be created, and createFile to succeed, before anything is
	 * written. It writes a count, then an int, a UTF string and a UTF string per record. An empty
	 * list deletes the file instead, so a later load finds nothing.
	 */
	public static boolean save()
	{
		boolean result = false;
		if (FileUtil.fileExists("/sdcard/socialwe/", "") || FileUtil.createFolder("/sdcard/socialwe/")) {
			if (FileUtil.createFile("/sdcard/socialwe/", "achieve.db")) {
				final int size = achievements.size();
				System.out.println("FileAchieve size:" + size);
				if (size > 0) {
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(new File("/sdcard/socialwe/achieve.db"));
						final DataOutputStream dos = new DataOutputStream(fos);
						dos.writeInt(size);
						for (int i = 0; i < size; i++) { 
							final MessageCodec achieve = (MessageCodec) achievements.get(i);
							dos.writeInt(achieve.getUserId());
							dos.writeUTF(achieve.getGameId());
							dos.writeUTF(achieve.getAchieveId());
						} 
						dos.close();
						fos.close();
						result = true;
					} catch (Exception e) {
						System.out.println("FileAchieve writeFile: " + e.toString());
					} finally {
						FileUtil.close(fos);
					}
				} else {
					result = FileUtil.deleteFile("/sdcard/socialwe/", "achieve.db");
				}
			}
		}
		return result;
	}

	public static boolean remove(final int index)
	{
		boolean result = false;
		if (index >= 0) {
			final int size = achievements.size();
			if ((size > 0) && (index < size)) {
				// Later records shift down by one, so indices that add returned earlier for them
				// now point one place off.
				achievements.remove(index);
				result = true;
			}
		}
		return result;
	}

	/**
	 * Clears the list first, and on a read failure keeps the records read before it. Returns true
	 * only when at least one record ended up loaded, so a file whose count is zero also gives
	 * false.
	 */
	public static boolean load()
	{
		boolean result = false;
		achievements.clear();
		if (FileUtil.fileExists("/sdcard/socialwe/", "achieve.db")) {
			FileInputStream fis = null;
			try {
				int userId, count;
				String gameId, achieveId;
				fis = new FileInputStream(new File("/sdcard/socialwe/achieve.db"));
				final DataInputStream dis = new DataInputStream(fis);
				count = dis.readInt();
				for (int i = 0; i < count; i++) {
					userId = dis.readInt();
					gameId = dis.readUTF();
					achieveId = dis.readUTF();
					final MessageCodec achieve = new MessageCodec(userId, gameId, achieveId);
					achievements.add(achieve);
				} 
				dis.close();
				fis.close();
				result = achievements.size() > 0;
			} catch (Exception e) {
				System.out.println("FileAchieve readFile: " + e.toString());
			} finally {
				FileUtil.close(fis);
			}
		}
		return result;
	}

}
