/*
 * Static helpers for files on external storage that build each target path by joining a directory
 * string and a name, so directory arguments need a trailing separator. Most helpers report success
 * as a boolean and print failures to standard output instead of throwing. downloadFile chains
 * several of them: it takes the file name from the last URL segment, recreates an existing file
 * through fileExists and createFile, streams the response into it, and relies on close in its
 * finally block.
 */
package com.gt.socialwe.storage;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public final class FileUtil {

    /**
     * True only when the external storage state is exactly the mounted state; a read-only mount
     * reports a different state and yields false.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Creates a single directory level with mkdir, so a missing parent makes it fail. It returns
     * false both when the path already exists, even as a plain file, and on any failure, which is
     * why callers pair it with an existence check.
     */
    public static boolean createFolder(String name) {
        File file = new File(name);
        System.out.println("folderCreate: " + file.getAbsolutePath());
        if (file.exists()) {
            return false;
        }
        try {
            boolean ret = file.mkdir();
            System.out.println("folderCreate: " + ret);
            return ret;
        }
        catch (Exception e) {
            System.out.println("folderCreate: " + e.toString());
            return false;
        }
    }

    public static boolean deleteFile(String path, String name) {
        try {
            // A file that is absent counts as success, so callers can use this to make sure a file
            // is gone.
            File file = new File(path + name);
            if (file.exists()) {
                return file.delete();
            }
            return true;
        }
        catch (Exception e) {
            System.out.println("fileDelete: " + e.toString());
            return false;
        }
    }

    public static boolean fileExists(String path, String name) {
        File file = new File(path + name);
        return file.exists();
    }

    /**
     * Returns the length in bytes cast to int, so sizes above Integer.MAX_VALUE do not come back
     * intact; -1 means the file does not exist.
     */
    public static int getFileSize(String path, String name) {
        File file = new File(path + name);
        if (file.exists()) {
            return (int) file.length();
        }
        return -1;
    }

    /**
     * Deletes only direct children whose names start with prefix (indexOf == 0), or every child
     * when prefix is null. Each delete result is ignored, and a non-empty subdirectory is not
     * removed by File.delete. Returns false only when path is missing or not a directory.
     */
    public static boolean deleteFilesWithPrefix(String path, String prefix) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (!file.isDirectory()) {
            return false;
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (prefix == null
                        || files[i].getName().indexOf(prefix) == 0) {
                    files[i].delete();
                }
            }
        }
        return true;
    }

    /**
     * Deletes any existing file first so the result is a fresh empty file; createNewFile fails,
     * for example, when the parent directory is missing.
     */
    public static boolean createFile(String path, String name) {
        boolean ret;
        try {
            File file = new File(path + name);
            if (file.exists()) {
                file.delete();
            }
            ret = file.createNewFile();
        }
        catch (Exception e) {
            System.out.println("fileCreate: " + e.toString());
            ret = false;
        }
        return ret;
    }

    public static boolean downloadFile(String url, String path) {
        boolean ret = false;
        if (url == null) {
            return false;
        }
        // Example: a URL ending in /img/a.png is saved as path + "a.png". A URL with no slash
        // splits into one part and is rejected.
        String[] temp = url.split("/");
        if (temp == null || temp.length < 2) {
            return false;
        }
        String name = temp[temp.length - 1];
        InputStream is = null;
        OutputStream out = null;
        try {
            // The connection is opened and its stream obtained before the disk is touched, so a
            // failing URL leaves any existing file as it was.
            URLConnection conn = new URL(url).openConnection();
            conn.connect();
            is = conn.getInputStream();
            if (fileExists(path, name)) {
                // Returning here still runs the finally block, which closes the already opened
                // input stream.
                if (!createFile(path, name)) {
                    return false;
                }
            }
            out = new FileOutputStream(new File(path + name));
            // Copies in 5 KB chunks, flushing after each write, until read reports end of stream
            // with -1.
            byte[] bytes = new byte[5 * 1024];
            while (true) {
                int len = is.read(bytes);
                if (len == -1) {
                    break;
                }
                out.write(bytes, 0, len);
                out.flush();
            }
            // Closing here lets errors during close surface before ret is set to true; by the
            // Closeable contract the repeat closes in finally then have no effect.
            is.close();
            out.close();
            ret = true;
        }
        catch (Exception e) {
            System.out.println("downloadFile: " + e.toString());
            ret = false;
        }
        finally {
            close(is);
            close(out);
        }
        return ret;
    }

    /**
     * Null-tolerant close that logs and swallows errors, so it can sit in finally blocks without
     * replacing an exception already thrown.
     */
    public static void close(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        }
        catch (Exception e) {
            System.out.println("fileClose: " + e.toString());
        }
    }
}
