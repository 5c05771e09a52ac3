/*
 * Keeps an in-memory, process-wide list of GameStore score entries identified by user id, game id
 * and leaderboard item id, and persists it to lbs.db under /sdcard/socialwe. addScore decides
 * whether a new score is recorded by first comparing with the matching SortStore record and then
 * pruning existing entries through updateScoreRule. Most removals change memory only;
 * saveLeaderboards writes the list back and loadLeaderboards replaces it from disk. Indexes
 * returned by addScore shift whenever an earlier entry is removed.
 */
package com.gt.socialwe.storage;

import com.gt.socialwe.achieve.GameResponse;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public final class LeaderboardStore {

    /**
     * Raw list holding GameStore objects only; every reader casts on access.
     */
    private static ArrayList entries = new ArrayList();

    public static int getCount() {
        return entries.size();
    }

    /**
     * Returns the new entry's index, or -1 when the score is not stored. A sortType of 0 or 1
     * first compares against the SortStore record's score; a negative sortType skips that check.
     * Example with sortType 0: record score 100 and new score 120 gives 120 >= 100, so all entries
     * for the key are dropped, the file is rewritten, and -1 is returned; a new score of 80 goes
     * on to updateScoreRule.
     */
    public static int addScore(int userId, String gameId, String leaderItemId,
            int score, String user, byte sortType) {
        System.out.println("addLeaderboards sort: " + sortType);
        if (sortType >= 0) {
            GameResponse sort = SortStore
                    .findSort(userId, gameId, leaderItemId);
            System.out.println("addLeaderboards intvalue: " + score + " : "
                    + sort.getScore());
            if ((sortType == 0 && score >= sort.getScore())
                    || (sortType == 1 && score <= sort.getScore())) {
                // The file is rewritten only when at least one entry was actually removed.
                if (removeEntries(userId, gameId, leaderItemId)) {
                    saveLeaderboards();
                }
                return -1;
            }
        }
        // updateScoreRule may already have removed entries from memory even when it returns false;
        // those removals are not saved here.
        if (!updateScoreRule(userId, gameId, leaderItemId, score, sortType)) {
            return -1;
        }
        GameStore item = new GameStore(
                userId, gameId, leaderItemId, score, user, sortType);
        // Appended at the end, so the returned index is size - 1 at this moment.
        entries.add(item);
        int index = entries.size() - 1;
        return index;
    }

    /**
     * Bounds-checked lookup: null for a negative or out-of-range index, including any index on an
     * empty list.
     */
    public static GameStore getEntry(int index) {
        if (index < 0) {
            return null;
        }
        GameStore item = null;
        int count = entries.size();
        if (count > 0) {
            if (index < count) {
                item = (GameStore) entries.get(index);
            }
        }
        return item;
    }

    /**
     * Walks backwards so that removing at i does not shift entries still to be visited; removes
     * every entry matching the three-part key and reports whether any went.
     */
    private static boolean removeEntries(int userId, String gameId, String leaderItemId) {
        boolean ret = false;
        GameStore item = null;
        int count = entries.size();
        if (count > 0) {
            for (int i = count - 1; i >= 0; i--) {
                item = (GameStore) entries.get(i);
                if (item.getUserId() != userId) {
                    continue;
                }
                if (!item.getGameId().equals(gameId)) {
                    continue;
                }
                if (!item.getLeaderItemId().equals(leaderItemId)) {
                    continue;
                }
                entries.remove(i);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Same backward removal, but also requires an exact score match, so all duplicates with that
     * score are removed together.
     */
    private static boolean removeEntry(int userId, String gameId, String leaderItemId,
            int score) {
        boolean ret = false;
        GameStore item = null;
        int count = entries.size();
        if (count > 0) {
            for (int i = count - 1; i >= 0; i--) {
                item = (GameStore) entries.get(i);
                if (item.getUserId() != userId) {
                    continue;
                }
                if (!item.getGameId().equals(gameId)) {
                    continue;
                }
                if (!item.getLeaderItemId().equals(leaderItemId)) {
                    continue;
                }
                if (item.getScore() != score) {
                    continue;
                }
                entries.remove(i);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Collects every entry for the key, then applies one of two rules and returns whether the new
     * score should be appended. Removals are made directly on the shared list.
     */
    private static boolean updateScoreRule(int userId, String gameId, String leaderItemId,
            int score, byte sortType) {
        GameStore item = null, temp = null;
        int count = entries.size();
        ArrayList items = new ArrayList();
        for (int i = 0; i < count; i++) {
            item = (GameStore) entries.get(i);
            if (item.getUserId() != userId) {
                continue;
            }
            if (!item.getGameId().equals(gameId)) {
                continue;
            }
            if (!item.getLeaderItemId().equals(leaderItemId)) {
                continue;
            }
            items.add(item);
        }
        count = items.size();
        if (sortType == -1) {
            // Without a sort order the lowest and the highest value are kept
            if (count == 2) {
                item = (GameStore) items.get(0);
                temp = (GameStore) items.get(1);
                int minScore = Math.min(item.getScore(), temp.getScore());
                int maxScore = Math.max(item.getScore(), temp.getScore());
                if (score < minScore) {
                    removeEntry(userId, gameId, leaderItemId, minScore);
                }
                else if (score > maxScore) {
                    removeEntry(userId, gameId, leaderItemId, maxScore);
                }
                else {
                    return false;
                }
            }
            else if (count == 1) {
                item = (GameStore) items.get(0);
                if (item.getScore() == score) {
                    return false;
                }
            }
            return true;
        }
        // For sortType 0, every stored score >= the new one is removed; for 1, every stored score
        // <= it. Any other sortType removes nothing.
        int removecount = 0;
        for (int i = 0; i < count; i++) {
            item = (GameStore) items.get(i);
            switch (sortType) {
                case 0:
                    if (item.getScore() >= score) {
                        removeEntry(item.getUserId(), item.getGameId(),
                                item.getLeaderItemId(), item.getScore());
                        removecount += 1;
                    }
                    break;
                case 1:
                    if (item.getScore() <= score) {
                        removeEntry(item.getUserId(), item.getGameId(),
                                item.getLeaderItemId(), item.getScore());
                        removecount += 1;
                    }
                    break;
            }
        }
        // Accepts the new score only if every stored entry for the key was removed, which also
        // holds when there were none. Example with sortType 0, stored 30 and 70, new 50: 70 is
        // removed, 30 stays, 1 < 2, so false.
        if (removecount >= count) {
            return true;
        }
        return false;
    }

    /**
     * Recreates lbs.db empty, then writes a count and, per entry, userId, gameId, leaderItemId,
     * score, user and sortType in DataOutputStream format; loadLeaderboards reads the same order,
     * so both must change together. With no entries the file is deleted instead and the delete
     * result is returned. A null string field makes writeUTF throw, which is caught and reported
     * as false.
     */
    public static boolean saveLeaderboards() {
        boolean ret = false;
        if (FileUtil.fileExists("/sdcard/socialwe/", "")
                || FileUtil.createFolder("/sdcard/socialwe/")) {
            if (FileUtil.createFile("/sdcard/socialwe/", "lbs.db")) {
                int count = entries.size();
                if (count <= 0) {
                    ret = FileUtil
                            .deleteFile("/sdcard/socialwe/", "lbs.db");
                }
                else {
                    FileOutputStream os = null;
                    try {
                        os = new FileOutputStream(new File(
                                "/sdcard/socialwe/lbs.db"));
                        DataOutputStream dos = new DataOutputStream(os);
                        dos.writeInt(count);
                        for (int i = 0; i < count; i++) {
                            GameStore item = (GameStore) entries.get(i);
                            dos.writeInt(item.getUserId());
                            dos.writeUTF(item.getGameId());
                            dos.writeUTF(item.getLeaderItemId());
                            dos.writeInt(item.getScore());
                            dos.writeUTF(item.getUser());
                            dos.writeByte(item.getSortType());
                        }
                        // Closing the DataOutputStream also closes os; the finally close covers
                        // the exception path.
                        dos.close();
                        os.close();
                        ret = true;
                    }
                    catch (Exception e) {
                        System.out.println("FileLeaderboards writeFile: "
                                + e.toString());
                        ret = false;
                    }
                    finally {
                        FileUtil.close(os);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Removes by position, shifting later indexes down by one; nothing is saved.
     */
    public static boolean removeEntryAt(int index) {
        if (index < 0) {
            return false;
        }
        boolean ret = false;
        int count = entries.size();
        if (count > 0) {
            if (index < count) {
                entries.remove(index);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Clears memory first, so a missing file leaves the list empty and a read error leaves only
     * the entries read before it. Returns true only when at least one entry was loaded.
     */
    public static boolean loadLeaderboards() {
        entries.clear();
        boolean ret = false;
        if (FileUtil.fileExists("/sdcard/socialwe/", "lbs.db")) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(new File(
                        "/sdcard/socialwe/lbs.db"));
                DataInputStream dis = new DataInputStream(is);
                int count = dis.readInt();
                for (int i = 0; i < count; i++) {
                    int userId = dis.readInt();
                    String gameId = dis.readUTF();
                    String leaderItemId = dis.readUTF();
                    int score = dis.readInt();
                    String user = dis.readUTF();
                    byte sortType = dis.readByte();
                    GameStore item = new GameStore(
                            userId, gameId, leaderItemId, score, user, sortType);
                    entries.add(item);
                }
                dis.close();
                is.close();
                ret = entries.size() > 0;
            }
            catch (Exception e) {
                System.out.println("FileLeaderboards readFile: "
                        + e.toString());
                ret = false;
            }
            finally {
                FileUtil.close(is);
            }
        }
        return ret;
    }
}
