/*
 * Keeps a process-wide list of GameResponse sort records and persists it to lbsort.db under
 * /sdcard/socialwe. Records are matched by name and thumb, and additionally by id in findSort and
 * getSortType. addSort updates the record matching name and thumb or appends a new one;
 * LeaderboardStore.addScore reads findSort to compare scores. Nothing reaches disk until saveSorts
 * runs, and loadSorts replaces the whole list.
 */
package com.gt.socialwe.storage;

import com.gt.socialwe.achieve.GameResponse;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public final class SortStore {

    private static ArrayList entries = new ArrayList();

    /**
     * Matching ignores id: a record with the same name and thumb keeps its old id while image,
     * icon, flag and score are overwritten. Returns the updated record's index, or the old size,
     * which is the appended record's index. Example: with 3 records and no match, it returns 3.
     */
    public static int addSort(int id, String informal, String url,
            String user, String excellent, int score, byte flag) {
        System.out.println("addSort: " + id + " : "
                + informal + " : " + url + " : " + flag + " : " + score);
        GameResponse item = null;
        int count = entries.size();
        for (int i = 0; i < count; i++) {
            item = (GameResponse) entries.get(i);
            if (!item.getName().equals(informal)
                    || !item.getThumb().equals(url)) {
                continue;
            }
            item.setImage(user);
            item.setIcon(excellent);
            item.setFlag(flag);
            item.setScore(score);
            return i;
        }
        item = new GameResponse(id, informal, url, user, excellent, score, flag);
        entries.add(item);
        return count;
    }

    /**
     * Returns the first record matching id, name and thumb, or null.
     */
    public static GameResponse findSort(int id, String informal, String url) {
        GameResponse item = null;
        int count = entries.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                item = (GameResponse) entries.get(i);
                if (item.getId() != id) {
                    continue;
                }
                if (!item.getName().equals(informal)
                        || !item.getThumb().equals(url)) {
                    continue;
                }
                return item;
            }
        }
        return null;
    }

    /**
     * Like findSort but ignores id, using the same match as addSort.
     */
    public static GameResponse findSortByName(String informal, String url) {
        GameResponse item = null;
        int count = entries.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                item = (GameResponse) entries.get(i);
                if (!item.getName().equals(informal)
                        || !item.getThumb().equals(url)) {
                    continue;
                }
                return item;
            }
        }
        return null;
    }

    /**
     * Recreates lbsort.db and writes a count, then per record id, name, thumb, image, icon, score
     * and flag; loadSorts reads the same order. An empty list deletes the file and returns the
     * delete result. A null string field makes writeUTF throw, which is caught and reported as
     * false.
     */
    public static boolean saveSorts() {
        boolean ret = false;
        if (FileUtil.fileExists("/sdcard/socialwe/", "")
                || FileUtil.createFolder("/sdcard/socialwe/")) {
            if (FileUtil.createFile("/sdcard/socialwe/", "lbsort.db")) {
                int count = entries.size();
                if (count <= 0) {
                    ret = FileUtil.deleteFile("/sdcard/socialwe/", "lbsort.db");
                }
                else {
                    FileOutputStream os = null;
                    try {
                        os = new FileOutputStream(new File(
                                "/sdcard/socialwe/lbsort.db"));
                        DataOutputStream dos = new DataOutputStream(os);
                        dos.writeInt(count);
                        for (int i = 0; i < count; i++) {
                            GameResponse item = (GameResponse) entries.get(i);
                            dos.writeInt(item.getId());
                            dos.writeUTF(item.getName());
                            dos.writeUTF(item.getThumb());
                            dos.writeUTF(item.getImage());
                            dos.writeUTF(item.getIcon());
                            dos.writeInt(item.getScore());
                            dos.writeByte(item.getFlag());
                        }
                        dos.close();
                        os.close();
                        ret = true;
                    }
                    catch (Exception e) {
                        System.out.println("FileLBSort writeFile: "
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
     * Returns the flag of the first record matching id, name and thumb, or -1 when none matches.
     */
    public static byte getSortType(int id, String informal, String url) {
        GameResponse item = null;
        int count = entries.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                item = (GameResponse) entries.get(i);
                if (item.getId() != id) {
                    continue;
                }
                if (!item.getName().equals(informal)
                        || !item.getThumb().equals(url)) {
                    continue;
                }
                return item.getFlag();
            }
        }
        return -1;
    }

    /**
     * Clears the list first; returns true only when at least one record was read, and a read error
     * keeps records read before it.
     */
    public static boolean loadSorts() {
        entries.clear();
        boolean ret = false;
        if (FileUtil.fileExists("/sdcard/socialwe/", "lbsort.db")) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(new File(
                        "/sdcard/socialwe/lbsort.db"));
                DataInputStream dis = new DataInputStream(is);
                int count = dis.readInt();
                for (int i = 0; i < count; i++) {
                    int id = dis.readInt();
                    String informal = dis.readUTF();
                    String url = dis.readUTF();
                    String user = dis.readUTF();
                    String excellent = dis.readUTF();
                    int score = dis.readInt();
                    byte utype = dis.readByte();
                    GameResponse item = new GameResponse(id, informal, url,
                            user, excellent, score, utype);
                    entries.add(item);
                }
                dis.close();
                is.close();
                ret = entries.size() > 0;
            }
            catch (Exception e) {
                System.out.println("FileLBSort readFile: " + e.toString());
                ret = false;
            }
            finally {
                FileUtil.close(is);
            }
        }
        return ret;
    }
}
