/*
 * Keeps remembered logins as a process-wide list of LoginRecord, with one record per user id when
 * entries come through putLogin, ordered so the most recently stored login is last. Lookups either
 * scan for a user id, taking the first match, or read by position with bounds checks. saveLogins
 * and loadLogins move the whole list to and from login.db under /sdcard/socialwe in a fixed field
 * order; changes stay in memory until saveLogins runs.
 */
package com.gt.socialwe.storage;

import com.gt.socialwe.table.TableUser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public final class LoginStore {

    private static ArrayList entries = new ArrayList();

    public static int getCount() {
        return entries.size();
    }

    /**
     * Linear scan returning the first record with the given user id, or null.
     */
    public static LoginRecord findLoginById(int userId) {
        LoginRecord item = null;
        int count = entries.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                item = (LoginRecord) entries.get(i);
                if (item.getUserId() == userId) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Returns the account of the first record whose user id equals user.id, or null when none
     * match.
     */
    public static String getAccountOf(TableUser user) {
        int count = entries.size();
        for (int i = 0; i < count; i++) {
            if (((LoginRecord) entries.get(i)).getUserId() == user.id) {
                return ((LoginRecord) entries.get(i)).getAccount();
            }
        }
        return null;
    }

    /**
     * An existing record for userId is updated and moved to the end, making it the one
     * getLastLogin returns; otherwise a new record is appended. Returns true on both paths.
     */
    public static boolean putLogin(String account, String pass,
            String nickname, int userId, boolean autoLogin) {
        LoginRecord item = null;
        boolean ret = false;
        for (int i = 0; i < entries.size(); i++) {
            item = (LoginRecord) entries.get(i);
            if (userId != item.getUserId()) {
                continue;
            }
            item.setAccount(account);
            item.setPassword(pass);
            // Applies the same "N/A" default as the LoginRecord constructor, which the setter
            // itself does not.
            item.setNickname(nickname == null ? "N/A" : nickname);
            item.setAutoLogin(autoLogin);
            // Removing and re-adding inside the loop is harmless only because the method returns
            // right after.
            entries.remove(i);
            entries.add(item);
            ret = true;
            return ret;
        }
        item = new LoginRecord(account, pass, nickname, userId, autoLogin);
        entries.add(item);
        ret = true;
        return ret;
    }

    /**
     * The last element is the most recently put login, since putLogin either appends or moves the
     * record to the end.
     */
    public static LoginRecord getLastLogin() {
        int count = entries.size();
        if (count <= 0) {
            return null;
        }
        return (LoginRecord) entries.get(count - 1);
    }

    /**
     * Null for an index outside 0..size-1.
     */
    public static String getAccountAt(int index) {
        int count = entries.size();
        if (count >= 0 && index >= 0 && index < count) {
            return ((LoginRecord) entries.get(index)).getAccount();
        }
        return null;
    }

    /**
     * False when no record matches user.id, the same result as a matching record with auto-login
     * off.
     */
    public static boolean isAutoLoginOf(TableUser user) {
        int count = entries.size();
        for (int i = 0; i < count; i++) {
            if (((LoginRecord) entries.get(i)).getUserId() == user.id) {
                return ((LoginRecord) entries.get(i)).isAutoLogin();
            }
        }
        return false;
    }

    public static String getPasswordOf(TableUser user) {
        int count = entries.size();
        for (int i = 0; i < count; i++) {
            if (((LoginRecord) entries.get(i)).getUserId() == user.id) {
                return ((LoginRecord) entries.get(i)).getPassword();
            }
        }
        return null;
    }

    /**
     * Recreates login.db, then writes a count and, per record, account, password, nickname, userId
     * and autoLogin; loadLogins must read the same order. An empty list deletes the file instead
     * and returns the delete result. A null account or password makes writeUTF throw, which is
     * caught and reported as false.
     */
    public static boolean saveLogins() {
        boolean ret = false;
        if (FileUtil.fileExists("/sdcard/socialwe/", "")
                || FileUtil.createFolder("/sdcard/socialwe/")) {
            if (FileUtil.createFile("/sdcard/socialwe/", "login.db")) {
                int count = entries.size();
                if (count <= 0) {
                    ret = FileUtil
                            .deleteFile("/sdcard/socialwe/", "login.db");
                }
                else {
                    FileOutputStream os = null;
                    try {
                        os = new FileOutputStream(new File(
                                "/sdcard/socialwe/login.db"));
                        DataOutputStream dos = new DataOutputStream(os);
                        dos.writeInt(count);
                        for (int i = 0; i < count; i++) {
                            LoginRecord item = (LoginRecord) entries
                                    .get(i);
                            dos.writeUTF(item.getAccount());
                            dos.writeUTF(item.getPassword());
                            dos.writeUTF(item.getNickname());
                            dos.writeInt(item.getUserId());
                            dos.writeBoolean(item.isAutoLogin());
                        }
                        dos.close();
                        os.close();
                        ret = true;
                    }
                    catch (Exception e) {
                        System.out.println("FileLogin writeFile: "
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
     * False for an index outside 0..size-1.
     */
    public static boolean isAutoLoginAt(int index) {
        int count = entries.size();
        if (count >= 0 && index >= 0 && index < count) {
            return ((LoginRecord) entries.get(index))
                    .isAutoLogin();
        }
        return false;
    }

    /**
     * Returns the password of the record at position 0 whenever the list is non-empty, otherwise
     * null.
     */
    public static String getFirstPassword(int index) {
        int count = entries.size();
        if (count >= 0 && count > 0) {
            return ((LoginRecord) entries.get(0)).getPassword();
        }
        return null;
    }

    /**
     * Clears the list first; returns true only when at least one record was read, and a read error
     * keeps the records read before it.
     */
    public static boolean loadLogins() {
        entries.clear();
        boolean ret = false;
        if (FileUtil.fileExists("/sdcard/socialwe/", "login.db")) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(new File(
                        "/sdcard/socialwe/login.db"));
                DataInputStream dis = new DataInputStream(is);
                int count = dis.readInt();
                LoginRecord item;
                for (int i = 0; i < count; i++) {
                    String account = dis.readUTF();
                    String pass = dis.readUTF();
                    String nickname = dis.readUTF();
                    int userId = dis.readInt();
                    boolean autoLogin = dis.readBoolean();
                    item = new LoginRecord(account, pass, nickname,
                            userId, autoLogin);
                    entries.add(item);
                }
                dis.close();
                is.close();
                ret = entries.size() > 0;
            }
            catch (Exception e) {
                System.out.println("FileLogin readFile: " + e.toString());
                ret = false;
            }
            finally {
                FileUtil.close(is);
            }
        }
        return ret;
    }

    /**
     * Returns 0 for an out-of-range index, which cannot be told apart from a stored user id of 0.
     */
    public static int getUserIdAt(int index) {
        int count = entries.size();
        if (count >= 0 && index >= 0 && index < count) {
            return ((LoginRecord) entries.get(index)).getUserId();
        }
        return 0;
    }
}
