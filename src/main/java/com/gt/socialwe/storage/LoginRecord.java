/*
 * Holds one remembered login as a plain mutable record used by LoginStore, and separately offers
 * static load and save of global settings stored in Config fields. loadSettings seeds default host
 * and device id values into Config when no server host is known, then overwrites them from
 * settings.db if that file exists. saveSettings writes the same Config fields in the same order,
 * so the two methods define one file layout and must change together.
 */
package com.gt.socialwe.storage;

import android.content.Context;
import android.util.Log;

import com.gt.socialwe.Config;
import com.gt.socialwe.Utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class LoginRecord {

    private String account;

    private String password;

    private String nickname;

    private int userId;

    private boolean autoLogin;

    public LoginRecord() {
        super();
    }

    /**
     * A null nickname is stored as "N/A", so a record built here never carries a null nickname;
     * setNickname applies no such default.
     */
    public LoginRecord(
            String account, String pass, String nickname, int userId,
            boolean autoLogin) {
        this.account = account;
        this.password = pass;
        if (nickname == null) {
            this.nickname = "N/A";
        }
        else {
            this.nickname = nickname;
        }
        this.userId = userId;
        this.autoLogin = autoLogin;
    }

    /**
     * Layout: host count, each host as UTF, settingValue as int, deviceId as UTF, deviceIdType as
     * byte. createFile first empties the file, so if a write fails partway only the part written
     * before the error remains. A null host or deviceId makes writeUTF throw, which is caught and
     * reported as false.
     */
    public static boolean saveSettings() {
        boolean ret = false;
        if (FileUtil.fileExists("/sdcard/socialwe/", "")
                || FileUtil.createFolder("/sdcard/socialwe/")) {
            if (FileUtil.createFile("/sdcard/socialwe/",
                    "settings.db")) {
                FileOutputStream os = null;
                try {
                    os = new FileOutputStream(new File(
                            "/sdcard/socialwe/settings.db"));
                    DataOutputStream dos = new DataOutputStream(os);
                    int count = Config.serverHosts.size();
                    dos.writeInt(count);
                    for (int i = 0; i < count; i++) {
                        dos.writeUTF((String) Config.serverHosts
                                .get(i));
                    }
                    dos.writeInt(Config.settingValue);
                    dos.writeUTF(Config.deviceId);
                    dos.writeByte(Config.deviceIdType);
                    dos.close();
                    os.close();
                    ret = true;
                }
                catch (Exception e) {
                    System.out.println("FileSettings writeFile: "
                            + e.toString());
                    ret = false;
                }
                finally {
                    FileUtil.close(os);
                }
            }
        }
        return ret;
    }

    /**
     * Defaults are applied only when Config.serverHosts is empty, so a later call keeps hosts
     * already present. Returns true only if settings.db was read completely; otherwise Config
     * keeps the defaults plus any values read before the error.
     */
    public static boolean loadSettings(Context context) {
        if (Config.serverHosts.size() <= 0) {
            // Config.usePort8067 chooses which of the two default host entries is added.
            if (Config.usePort8067) {
                Log.i("netlog", "select URl=game-server.example:8067");
                Config.serverHosts.add("game-server.example:8067");
            }
            else {
                Log.i("netlog", "select URl=game-server.example:8068");
                Config.serverHosts.add("game-server.example:8068");
            }
            // deviceIdType records where the id came from: 1 for the value from Utils.getDeviceId,
            // 2 for the timestamp fallback below.
            Config.deviceId = Utils.getDeviceId(context);
            Config.deviceIdType = 1;
            // Fall back to a timestamp when no usable device id is available
            if (Config.deviceId == null || Config.deviceId.length() < 2) {
                Config.deviceId = String.valueOf(System.currentTimeMillis());
                Config.deviceIdType = 2;
            }
        }
        boolean ret = false;
        if (FileUtil.fileExists("/sdcard/socialwe/",
                "settings.db")) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(new File(
                        "/sdcard/socialwe/settings.db"));
                DataInputStream dis = new DataInputStream(is);
                int count = dis.readInt();
                // A stored count of zero or less keeps the current hosts instead of clearing them;
                // the remaining fields are still read.
                if (count > 0) {
                    Config.serverHosts.clear();
                    for (int i = 0; i < count; i++) {
                        Config.serverHosts.add(dis.readUTF());
                    }
                }
                Config.settingValue = dis.readInt();
                Config.deviceId = dis.readUTF();
                Config.deviceIdType = dis.readByte();
                dis.close();
                is.close();
                ret = true;
            }
            catch (Exception e) {
                System.out
                        .println("FileSettings readFile: " + e.toString());
                ret = false;
            }
            finally {
                FileUtil.close(is);
            }
        }
        return ret;
    }

    /**
     * @param account the account to set
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * @param autoLogin the autoLogin to set
     */
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the autoLogin
     */
    public boolean isAutoLogin() {
        return autoLogin;
    }

    /**
     * @return the userId
     */
    public int getUserId() {
        return userId;
    }

    /**
     * @param nickname the nickname to set
     */
    public void setNickname(String nickname) {
        // Stores the value as given, null included; LoginStore.putLogin substitutes "N/A" itself
        // before calling.
        this.nickname = nickname;
    }

    /**
     * @return the account
     */
    public String getAccount() {
        return account;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @return the nickname
     */
    public String getNickname() {
        return nickname;
    }

}
