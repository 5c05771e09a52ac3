/*
 * Persists games to external storage as one binary file per game in the game folder, plus an index
 * file that lists the saved game ids. Saving goes through appendGameId, which rewrites the index
 * when the id is new, and then through writeGame; loadGame reads a game file directly by id
 * without consulting the index. writeGame and loadGame must keep exactly the same field order,
 * because the files carry no field names. The instance fields and getters form a separate
 * read-only record, set only by the six-argument constructor, which none of the static methods
 * touch.
 */
package com.gt.socialwe.storage;

import com.gt.socialwe.table.TableGame;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class GameStore {

	private int userId;
	private String gameId;
	private String leaderItemId;
	private int score;
	private String user;
	private byte sortType;

	/**
	 * Leaves every field at its Java default: zero or null.
	 */
	public GameStore() {
	}

	public GameStore(final int userId, final String gameId, final String leaderItemId, final int score, final String user, final byte sortType) {
		this.userId = userId;
		this.gameId = gameId;
		this.leaderItemId = leaderItemId;
		this.score = score;
		this.user = user;
		this.sortType = sortType;
	}

	/**
	 * Returns null when the file is missing or any read fails, including a file that ends early. A
	 * count of zero or less leaves that group's arrays null rather than empty, so a game saved
	 * without achievements reloads with null achievement arrays.
	 */
	public static TableGame loadGame(final String gameId) {
		TableGame game = null;	
		// Example: gameId "42" gives game42.db under the game folder.
		final String filename = "game" + gameId + ".db";
		if (FileUtil.fileExists("/sdcard/socialwe/game/", filename)) {
			FileInputStream fis = null;
			try {
				String title, url, icon, vendor, packagename;
				boolean ishot;
				byte rating;
				byte version;
				String summary, detail, owner, monetary, price, picurl, info;
				fis = new FileInputStream(new File("/sdcard/socialwe/game/" + filename));
				final DataInputStream dis = new DataInputStream(fis);
	
				// Fields are read in the same order that writeGame writes them; title here is the
				// value written from game.name.
				final String id = dis.readUTF();
				
				icon = dis.readUTF();		            	
	        	vendor = dis.readUTF();
	        	title = dis.readUTF();
	        	rating = dis.readByte();
	        	packagename = dis.readUTF();
	        	url = dis.readUTF();
	        	ishot = dis.readBoolean();
	        	version = dis.readByte();
	    		    		        	
	        	summary = dis.readUTF();
	        	detail = dis.readUTF();
	        	owner = dis.readUTF();
	        	monetary = dis.readUTF();
	        	price = dis.readUTF();
	        	picurl = dis.readUTF();
	        	info = dis.readUTF();

				String[] achievenames = null;
				String[] achieveicons = null;
				String[] achieveinfos = null;
				int[] achievepoints = null;										
				// Each achievement entry is three UTF strings followed by an int, matching the
				// loop in writeGame.
				int achievecount = dis.readInt();
				if (achievecount > 0) {
					achievenames = new String[achievecount];
					achieveicons = new String[achievecount];
					achieveinfos = new String[achievecount];
					achievepoints = new int[achievecount];							
					for (int i = 0; i < achievecount; i++) {		            	
						achievenames[i] = dis.readUTF();
						achieveicons[i] = dis.readUTF();
						achieveinfos[i] = dis.readUTF();
						achievepoints[i] = dis.readInt();
	            	}
				}

				String[] leadernames = null;
				String[] leadericons = null;
				String[] leaderids = null;
				byte[] leadersorts = null;
				int leadercount = dis.readInt();
				if (leadercount > 0) {
					leadernames = new String[leadercount];
					leadericons = new String[leadercount];
					leaderids = new String[leadercount];
					leadersorts = new byte[leadercount];							
					for (int i = 0; i < leadercount; i++) {		            	
						leadernames[i] = dis.readUTF();
						leadericons[i] = dis.readUTF();
						leaderids[i] = dis.readUTF();
						leadersorts[i] = dis.readByte();
	            	}
				}
				
				int gainachieve = dis.readInt();
				int maxachieve = dis.readInt();
				// The constructor's argument order differs from the file order, so the named
				// locals carry each value to its proper parameter.
				game = new TableGame(id, url, packagename, icon, vendor, title, ishot, rating, version, 
										summary, detail, owner, monetary, price, picurl, info, 
										achievenames, achieveicons, achieveinfos, achievepoints, 
										leadernames, leadericons, leaderids, leadersorts, 
										gainachieve, maxachieve);

				dis.close();
				fis.close();
			} catch (Exception e) {
				System.out.println("FileGame readFile: " + e.toString());
				game = null;
			} finally {
				FileUtil.close(fis);
			}
		}
		return game;
	}

	/**
	 * Records the id in the index before the game file is written; if writeGame then fails, the
	 * index keeps the id and loadGame returns null for it. Returns false for null input.
	 */
	public static boolean saveGame(final TableGame game) {
		boolean result = false;
		if (game != null) {
        	final ArrayList gameids = readGameIds();
        	if (appendGameId(gameids, game.id)) {
        		result = writeGame(game);
        	}
		}
		return result;
	}

	/**
	 * Rereads the index on each pass because appendGameId builds a fresh local list when the index
	 * is missing, so a list read once before the loop would lack the ids added by earlier passes.
	 * A failed game is counted and the loop moves on; an empty list returns true and a null one
	 * returns false.
	 */
	public static boolean saveGames(final ArrayList games) {
		boolean result = false;
		if (games != null) {
            final int size = games.size();
            int failed = 0;
            for( int i = 0; i < size; ++i) {
            	 ArrayList gameids = readGameIds();
            	final TableGame game = (TableGame) games.get(i);
            	// Short-circuit: if appendGameId fails, writeGame is skipped for that game.
            	if (!appendGameId(gameids, game.id) || !writeGame(game)) {
            		failed++;
            	}
            }
            result = failed == 0;
		}
		return result;
	}

	/**
	 * Returns true when the id is already listed, without touching the file. Otherwise it adds the
	 * id to the given list, or to a new one when that list is null, and rewrites the whole index
	 * as a count plus one UTF string per id. Example: an index of [a, b] plus c writes 3, a, b, c.
	 * Returns false if createFile fails or the write throws, and the id stays in the caller's
	 * non-null list either way.
	 */
	private static boolean appendGameId(ArrayList gameids, final String gameId) {
		boolean result = false;
		final int size = gameids == null ? 0 : gameids.size();
		for (int i = 0; i < size; i++) {
			if (((String) gameids.get(i)).equals(gameId)) {
				result = true;
				break;
			}
		}
		if ((!result) && (FileUtil.createFile("/sdcard/socialwe/", "game.db"))) {
			if (gameids == null)
				gameids = new ArrayList();				
			gameids.add(gameId);
			final int count = gameids.size();
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(new File("/sdcard/socialwe/", "game.db"));
				final DataOutputStream dos = new DataOutputStream(fos);
				dos.writeInt(count);
				for (int i = 0; i < count; i++) {
					dos.writeUTF((String) gameids.get(i));
				} 
				dos.close();
				fos.close();
				result = true;
			} catch (Exception e) {
				System.out.println("FileGame writeGameID: " + e.toString());
			} finally {
				FileUtil.close(fos);
			}
		}
		return result;
	}

	/**
	 * Makes sure the game folder exists, then writes every field through a DataOutputStream.
	 * picurl and info fall back to empty strings because writeUTF rejects null. Any other null
	 * string, or a string longer than writeUTF's 65535-byte encoded limit, throws; the exception
	 * is caught and the method returns false.
	 */
	private static boolean writeGame(final TableGame game) {
		boolean result = false;
		if (FileUtil.fileExists("/sdcard/socialwe/game/", "") || FileUtil.createFolder("/sdcard/socialwe/game/")) {
			final String filename = "game" + game.id + ".db";
			if (FileUtil.createFile("/sdcard/socialwe/game/", filename)) {
				FileOutputStream fos = null;
				try {					
					fos = new FileOutputStream(new File("/sdcard/socialwe/game/" + filename));
					final DataOutputStream dos = new DataOutputStream(fos);
					dos.writeUTF(game.id);

					dos.writeUTF(game.icon);			            	
		        	dos.writeUTF(game.vendor);
		        	dos.writeUTF(game.name);
		        	dos.writeByte(game.rating);
		        	dos.writeUTF(game.packagename);
		        	dos.writeUTF(game.url);
		        	dos.writeBoolean(game.ishot);
		        	dos.writeByte(game.version);
		        	
		        	dos.writeUTF(game.summary);
		        	dos.writeUTF(game.detail);
		        	dos.writeUTF(game.owner);
		        	dos.writeUTF(game.monetary);
		        	dos.writeUTF(game.price);
		        	dos.writeUTF(game.picurl == null ? "" : game.picurl);
		        	dos.writeUTF(game.info == null ? "" : game.info);

					// The count comes from achievenames alone, and the icon, info and point arrays
					// are indexed up to it, so each of them must be at least that long.
					final int achievecount = game.achievenames == null ? 0 : game.achievenames.length;
					dos.writeInt(achievecount);
					for (int i = 0; i < achievecount; i++) {		            	
						dos.writeUTF(game.achievenames[i]);
		            	dos.writeUTF(game.achieveicons[i]);
		            	dos.writeUTF(game.achieveinfos[i]);
		            	dos.writeInt(game.achievepoints[i]);
	            	}
								
					// The same rule applies to leaders: leadericons, leaderids and leadersorts
					// must be at least as long as leadernames.
					final int leadercount = game.leadernames == null ? 0 : game.leadernames.length;
					dos.writeInt(leadercount);
					for (int i = 0; i < leadercount; i++) {		            	
						dos.writeUTF(game.leadernames[i]);
		            	dos.writeUTF(game.leadericons[i]);
		            	dos.writeUTF(game.leaderids[i]);
		            	dos.writeByte(game.leadersorts[i]);
	            	}

					dos.writeInt(game.gainachieve);
					dos.writeInt(game.maxachieve);

					dos.close();
					fos.close();
					result = true;
				} catch (Exception e) {
					System.out.println("FileGame writeGame: " + e.toString());
				} finally {
					FileUtil.close(fos);
				}
			}
		}
		return result;
	}

    /**
     * Returns null, not an empty list, when the index file is missing or its count is zero or
     * less; appendGameId treats null as no ids.
     */
    private static ArrayList readGameIds() {
        ArrayList games = null;
        if (FileUtil.fileExists("/sdcard/socialwe/", "game.db")) {
            FileInputStream fis = null;
            try {
                 fis = new FileInputStream(
                             new File("/sdcard/socialwe/", "game.db"));
                 final DataInputStream dis = new DataInputStream(fis);
                 final int size = dis.readInt();
                 if (size > 0) {
                     games = new ArrayList();
                     for (int i = 0; i < size; i++) {
                         games.add(dis.readUTF());
                     }
                  }
                 dis.close();
                 fis.close();
             } catch (Exception e) {
                 System.out.println("FileGame readFile: " + e.toString());
                 // the ids read before the failure stay, so that appendGameId writes them back
             } finally {
                 FileUtil.close(fis);
             }
         }
         return games;
    }

	
	/**
	 * These getters only read the fields set by the constructor, and nothing here changes those
	 * fields afterward.
	 */
	public int getUserId() {
		return userId;
	}

	public String getGameId() {
		return gameId;
	}

	public String getLeaderItemId() {
		return leaderItemId;
	}

	public int getScore() {
		return score;
	}

	public String getUser() {
		return user;
	}

	public byte getSortType() {
		return sortType;
	}
}
