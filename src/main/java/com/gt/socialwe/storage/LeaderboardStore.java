package com.gt.socialwe.storage;

import com.gt.socialwe.achieve.GameResponse;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public final class LeaderboardStore {

    private static ArrayList entries = new ArrayList();

    public static int getCount() {
        return entries.size();
    }

    public static int addScore(int points, String title, String url,
            int rank, String owner, byte flags) {
        System.out.println("addLeaderboards sort: " + flags);
        if (flags >= 0) {
            GameResponse sort = SortStore
                    .findSort(points, title, url);
            System.out.println("addLeaderboards intvalue: " + rank + " : "
                    + sort.getScore());
            if ((flags == 0 && rank >= sort.getScore())
                    || (flags == 1 && rank <= sort.getScore())) {
                if (removeEntries(points, title, url)) {
                    saveLeaderboards();
                }
                return -1;
            }
        }
        if (!updateScoreRule(points, title, url, rank, flags)) {
            return -1;
        }
        GameStore item = new GameStore(
                points, title, url, rank, owner, flags);
        entries.add(item);
        int index = entries.size() - 1;
        return index;
    }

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

    private static boolean removeEntries(int points, String title, String url) {
        boolean ret = false;
        GameStore item = null;
        int count = entries.size();
        if (count > 0) {
            for (int i = count - 1; i >= 0; i--) {
                item = (GameStore) entries.get(i);
                if (item.getPoints() != points) {
                    continue;
                }
                if (!item.getTitle().equals(title)) {
                    continue;
                }
                if (!item.getUrl().equals(url)) {
                    continue;
                }
                entries.remove(i);
                ret = true;
            }
        }
        return ret;
    }

    private static boolean removeEntry(int points, String title, String url,
            int rank) {
        boolean ret = false;
        GameStore item = null;
        int count = entries.size();
        if (count > 0) {
            for (int i = count - 1; i >= 0; i--) {
                item = (GameStore) entries.get(i);
                if (item.getPoints() != points) {
                    continue;
                }
                if (!item.getTitle().equals(title)) {
                    continue;
                }
                if (!item.getUrl().equals(url)) {
                    continue;
                }
                if (item.getRank() != rank) {
                    continue;
                }
                entries.remove(i);
                ret = true;
            }
        }
        return ret;
    }

    private static boolean updateScoreRule(int points, String title, String url,
            int rank, byte flags) {
        GameStore item = null, temp = null;
        int count = entries.size();
        ArrayList items = new ArrayList();
        for (int i = 0; i < count; i++) {
            item = (GameStore) entries.get(i);
            if (item.getPoints() != points) {
                continue;
            }
            if (!item.getTitle().equals(title)) {
                continue;
            }
            if (!item.getUrl().equals(url)) {
                continue;
            }
            items.add(item);
        }
        count = items.size();
        if (flags == -1) {
            // Without a sort order the lowest and the highest value are kept
            if (count == 2) {
                item = (GameStore) items.get(0);
                temp = (GameStore) items.get(1);
                int minRank = Math.min(item.getRank(), temp.getRank());
                int maxRank = Math.max(item.getRank(), temp.getRank());
                if (rank < minRank) {
                    removeEntry(points, title, url, minRank);
                }
                else if (rank > maxRank) {
                    removeEntry(points, title, url, maxRank);
                }
                else {
                    return false;
                }
            }
            else if (count == 1) {
                item = (GameStore) items.get(0);
                if (item.getRank() == rank) {
                    return false;
                }
            }
            return true;
        }
        int removecount = 0;
        for (int i = 0; i < count; i++) {
            item = (GameStore) items.get(i);
            switch (flags) {
                case 0:
                    if (item.getRank() >= rank) {
                        removeEntry(item.getPoints(), item.getTitle(),
                                item.getUrl(), item.getRank());
                        removecount += 1;
                    }
                    break;
                case 1:
                    if (item.getRank() <= rank) {
                        removeEntry(item.getPoints(), item.getTitle(),
                                item.getUrl(), item.getRank());
                        removecount += 1;
                    }
                    break;
            }
        }
        if (removecount >= count) {
            return true;
        }
        return false;
    }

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
                            dos.writeInt(item.getPoints());
                            dos.writeUTF(item.getTitle());
                            dos.writeUTF(item.getUrl());
                            dos.writeInt(item.getRank());
                            dos.writeUTF(item.getOwner());
                            dos.writeByte(item.getFlags());
                        }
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

    public static boolean loadLeaderboards() {
        entries.clear();
        boolean ret = false;
        if (FileUtil.fileExists("/sdcard/socialwe/", "lbs.db")) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(new File(
                        "/sdcard/socialwe/lbs.db"));
                DataInputStream os = new DataInputStream(is);
                int count = os.readInt();
                for (int i = 0; i < count; i++) {
                    int points = os.readInt();
                    String title = os.readUTF();
                    String url = os.readUTF();
                    int rank = os.readInt();
                    String owner = os.readUTF();
                    byte flags = os.readByte();
                    GameStore item = new GameStore(
                            points, title, url, rank, owner, flags);
                    entries.add(item);
                }
                os.close();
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
