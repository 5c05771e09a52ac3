/*
 * Persists user profiles under /sdcard/socialwe in two kinds of files. The index file user.db
 * holds a count followed by that many int user ids, and each user has a file under user/ named
 * user<id>.db. Saving first makes sure the id is in the index, rewriting the whole index when the
 * id is new, and then rewrites the user's own file. Loading reads the user file directly without
 * consulting the index, and writeUser and readUser must keep an identical field order because the
 * format carries no tags.
 */
package com.gt.socialwe.storage;

import com.gt.socialwe.table.TableUser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;

public final class UserFileStore {
	/**
	 * Returns null when the file is missing or any read fails.
	 */
	public static TableUser loadUser(int userid) {
		return readUser(userid);
	}
	
	/**
	 * Returns null when the index is absent or holds a count of zero or less; otherwise a list of
	 * boxed Integer ids.
	 */
	private static ArrayList loadUserIds() {
		ArrayList list = null;
		boolean bFileExists = FileUtil.fileExists("/sdcard/socialwe/", "user.db");
		if (bFileExists) {
			FileInputStream in = null;
			try {
				in = new FileInputStream(new File("/sdcard/socialwe/", "user.db"));
				DataInputStream dis = new DataInputStream(in);
				
				int nCount = dis.readInt();
				if (nCount > 0) {
					list = new ArrayList();
					for (int i = 0; i < nCount; i++) {
						int id = dis.readInt();
						list.add(id);
					}
					
					dis.close();
					in.close();
				}
			} catch (Exception e) {
				System.out.println("FileUser readFile: " + e.toString());
				// the ids read before the failure stay, so that addUserId writes them back
			} finally {
				FileUtil.close(in);
			}
		}
		
		return list;
	}
	
	/**
	 * The user file is written only after the id is recorded in the index, so a failed index write
	 * leaves no new user file.
	 */
	public static boolean saveUser(TableUser user) {
		if (user == null) {
			return false;
		}
		
		ArrayList list = loadUserIds();
		boolean bReturn = addUserId(list, user.id);
		
		if (!bReturn) {
			return false;
		}
		
		return writeUser(user);
	}
	
	public static boolean saveUsers(ArrayList users) {
		if (users == null) {
			return false;
		}
		
		int len = users.size();
		int failed = 0;
		// The index is reloaded each pass so ids added in earlier passes are seen; null entries
		// are skipped without counting as failures, and an empty list returns true.
		for (int i = 0; i < len; i++) {
			ArrayList list = loadUserIds();
			TableUser user = (TableUser)users.get(i);
			if (user != null) {
				boolean bReturn = addUserId(list, user.id);
				if (bReturn) {
					bReturn = writeUser(user);
				}
				if (!bReturn) {
					failed++;
				}
			}
		}
		
		return failed == 0;
	}
	
	/**
	 * An id already listed returns true without touching the file; otherwise the id is appended
	 * and the full index rewritten, e.g. [5, 9] plus 12 is written as 3, 5, 9, 12.
	 */
	private static boolean addUserId(ArrayList list, int userid) {
		int aLen = list == null ? 0 : list.size();
		for (int j = 0; j < aLen; j++) {
			int id = (Integer)list.get(j);
			if (id == userid) {
				return true;
			}
		}
		
		boolean bFileExists = FileUtil.createFile("/sdcard/socialwe/", "user.db");
		if (bFileExists) {
			if (list == null) {
				list = new ArrayList();
			}
			list.add(userid);
			
			int len = list.size();
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(new File("/sdcard/socialwe/", "user.db"));
				DataOutputStream dos = new DataOutputStream(out);
				dos.writeInt(len);
				
				for (int i = 0; i < len; i++) {
					int id = (Integer)list.get(i);
					dos.writeInt(id);
				}
				
				dos.close();
				out.close();
				
				return true;
			} catch (Exception e) {
				System.out.println("FileUser writeUserID: " + e.toString());
			} finally {
				FileUtil.close(out);
			}
		}
		
		return false;
	}
	
	/**
	 * Reads fields in exactly writeUser's order; a short or malformed file throws and yields null.
	 * An icon written from a constructed TableUser already holds a formatted path, which the
	 * constructor keeps unchanged, and a stored sex of zero or less comes back as 1.
	 */
	private static TableUser readUser(int id) {
		String filename = "user" + id + ".db";
		TableUser user = null;
		
		boolean bFileExists = FileUtil.fileExists("/sdcard/socialwe/user/", filename);
		if (bFileExists) {
			FileInputStream in = null;
			try {
				in = new FileInputStream(new File("/sdcard/socialwe/user/" + filename));
				DataInputStream dis = new DataInputStream(in);
				
				int nid = dis.readInt();
				String icon = dis.readUTF();
				String name = dis.readUTF();
				String sign = dis.readUTF();
				byte type = dis.readByte();
				
				int level = dis.readInt();
				int exp = dis.readInt();
				int expmax = dis.readInt();
				byte sex = dis.readByte();
				byte age = dis.readByte();
				int swachieve = dis.readInt();
				int swgold = dis.readInt();
				
				user = new TableUser(nid, icon, name, sign, type, 
						level, exp, expmax, sex, age, swachieve, swgold);
				// Leaderboard pairs come before game ids here, the same order writeUser uses.
				int lSize = dis.readInt();
				user.htLeaderboardinfo.clear();
				for (int i = 0; i < lSize; i++) {
					String key = dis.readUTF();
					String val = dis.readUTF();
					user.htLeaderboardinfo.put(key, val);
				}
				
				int size = dis.readInt();
				user.mygameid.clear();
				for (int i = 0; i < size; i++) {
					String gameid = dis.readUTF();
					user.mygameid.add(gameid);
				}
				
				dis.close();
				in.close();
			} catch (Exception e) {
				System.out.println("FileUser readFile: " + e.toString());
				user = null;
			} finally {
				FileUtil.close(in);
			}
		}
		
		return user;
	}
	
	private static boolean writeUser(TableUser user) {
		String filename = "user" + user.id + ".db";
		
		boolean bFileExists = FileUtil.createFile("/sdcard/socialwe/user/", filename);
		if (bFileExists) {
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(new File("/sdcard/socialwe/user/" + filename));
				DataOutputStream dos = new DataOutputStream(out);
				
				// writeUTF throws on a null string or one over 65535 encoded bytes, and the catch
				// below turns that into false, possibly leaving a partly written file.
				dos.writeInt(user.id);
				dos.writeUTF(user.icon);
				dos.writeUTF(user.name);
				dos.writeUTF(user.sign);
				dos.writeByte(user.type);
				dos.writeInt(user.level);
				dos.writeInt(user.exp);
				dos.writeInt(user.expmax);
				dos.writeByte(user.sex);
				dos.writeByte(user.age);
				dos.writeInt(user.swachieve);
				dos.writeInt(user.swgold);
				
				int lSize = user.htLeaderboardinfo.size();
				dos.writeInt(lSize);
				if (lSize > 0) {
					// Pairs are written in Hashtable enumeration order, so entry order in the file
					// can vary between saves.
					Enumeration en = user.htLeaderboardinfo.keys();
					while (en.hasMoreElements()) {
						String key = (String)en.nextElement();
						String val = (String)user.htLeaderboardinfo.get(key);
						dos.writeUTF(key);
						dos.writeUTF(val);
					}
				}
				
				int size = user.mygameid.size();
				dos.writeInt(size);
				for (int i = 0; i < size; i++) {
					String gameid = (String)user.mygameid.get(i);
					dos.writeUTF(gameid);
				}
				
				dos.close();
				out.close();
				
				return true;
			} catch (Exception e) {
				System.out.println("FileUser writeUser: " + e.toString());
			} finally {
				FileUtil.close(out);
			}
		}
		
		return false;
	}
}
