/*
 * File helpers for MD5 hashing and checking, recursive and age-based deletion, zip extraction, and
 * whole-file reads and writes. Streams are closed through StreamUtils.closeQuietly. Most methods
 * swallow I/O errors and report failure as false, null or an empty result instead of throwing.
 * baseDir and storageDir are shared static paths that callers set and read.
 */
package app.util;

import app.core.ServiceRegistry;
import logging.Logger2;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils2 {
    /** 计算数据的Md5字符串 */
    public static String md5Hex(byte[] data) {
        // Stays null if the runtime has no MD5 provider; the method then returns an empty string.
        MessageDigest md5 = null;

        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }

        if (md5 == null) {
            return "";
        }

        byte[] bytes = md5.digest(data);
        StringBuilder ret = new StringBuilder();

        for (int i = 0; i < bytes.length; i++) {
            // "%02X" pads each byte to two uppercase digits, so a 16-byte digest becomes 32
            // characters.
            ret.append(String.format("%02X", bytes[i]));
        }

        return ret.toString().toUpperCase();
    }

    public static String baseDir = "sdcard/";
    /**
     * Takes baseDir's value once, when the class loads. A later setBaseDir does not change it, so
     * the two paths are set separately.
     */
    public static String storageDir = baseDir;

    /** 检查文件下载后的md5是否有效 */
    public static boolean checkMd5(File file, String md5) {
        // The expected md5 must be the uppercase hex that md5Hex produces, because the comparison
        // below is exact and case-sensitive.
        if (file == null || LocationUtils.isEmpty(md5)) {
            return false;
        }

        boolean valid = false;
        ByteArrayOutputStream baos = null;
        FileInputStream in = null;

        try {
            // The whole file is held in memory before it is hashed.
            baos = new ByteArrayOutputStream(1024);
            in = new FileInputStream(file);
            byte[] buffer = new byte[4096];

            while (true) {
                int len = -1;

                if ((len = in.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                } else {
                    break;
                }
            }

            String fileMd5 = FileUtils2.md5Hex(baos.toByteArray());
            // Any read error goes to the catch and leaves valid false.
            valid = fileMd5.equals(md5);
        } catch (Throwable e) {
        } finally {
            StreamUtils.closeQuietly(baos);
            StreamUtils.closeQuietly(in);
        }

        return valid;
    }

    /** 删除文件/文件夹 */
    public static boolean deleteRecursive(File file) {
        // 不存在的情况下直接返回true
        if (!file.exists()) {
            return true;
        }

        // 删除文件
        if (file.isFile()) {
            return file.delete();
        }

        // 广度遍历到所有叶子节点
        List<File> dirs = new ArrayList<File>();
        List<File> parents = new ArrayList<File>();

        parents.add(file);

        while (parents.size() > 0) {
            // Taking from the front makes this a breadth-first walk, so every directory enters
            // dirs after its parent.
            File parent = parents.remove(0);
            dirs.add(parent);

            File[] files = parent.listFiles();

            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        parents.add(f);
                    } else {
                        // 已经存在且无法删除
                        if (f.exists() && !f.delete()) {
                            // Stops at the first file that cannot be removed and returns false,
                            // leaving the rest of the tree in place.
                            return false;
                        }
                    }
                }
            }
        }

        // 从叶子节点-根节点逐个删除
        for (int i = dirs.size() - 1; i >= 0; --i) {
            File f = dirs.get(i);

            if (f.exists() && !f.delete()) {
                return false;
            }
        }

        return true;
    }

    /**
     * 删除指定时间以前的
     * @param time
     */
    public static boolean deleteIfOlder(File f, long now, long time) {
        if (f != null && f.isFile()) {
            // Age is measured against the caller's now, and the test is strict greater-than.
            // Example: now 10000, modified 4000 and time 5000 give 6000 > 5000, so the file is
            // deleted; a file exactly time ms old stays.
            long elapsedTime = now - f.lastModified();

            if (elapsedTime > time) {
                return f.delete();
            }
        }
        return false;
    }

    /**
     * 删除时间年龄早于 time 毫秒的文件
     * @param file
     * @param time
     */
    public static boolean deleteOlderThan(File file, long time) {
        // 不存在的情况下直接返回true
        if (!file.exists()) {
            return true;
        }

        // Taken once so that every file in the walk is judged against the same moment.
        long current = ServiceRegistry.getTracker().getCurrentTime();

        // 删除文件
        if (file.isFile()) {
            return deleteIfOlder(file, current, time);
        }

        List<File> walk = new ArrayList<File>();
        walk.add(file);

        // Walks the tree breadth-first but deletes only files. Directories are kept even when they
        // end up empty, single delete failures are ignored, and a directory input always returns
        // true.
        while (walk.size() > 0) {
            File deleteFile = walk.remove(0);
            File[] files = deleteFile.listFiles();

            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        walk.add(f);
                    } else if (f.isFile()) {
                        deleteIfOlder(f, current, time);
                    }
                }
            }

        }

        return true;
    }

    public static String getBaseDir() {
        return baseDir;
    }

    public static String getStorageDir() {
        return storageDir;
    }

    /**
     * Copies the entry the stream is currently positioned on: ZipInputStream.read returns -1 at
     * the end of that entry, not at the end of the archive. The caller owns zin.
     */
    public static void writeZipEntry(File file, ZipInputStream zin) throws Exception {
        FileOutputStream fos = new FileOutputStream(file);
        int len = -1;
        byte[] buffer = new byte[1024];

        while ((len = zin.read(buffer)) != -1) {
            fos.write(buffer, 0, len);
            fos.flush();
        }

        fos.close();
    }

    public static List<String> readLines(File file) {
        List<String> result = new ArrayList<String>();

        if (file != null) {
            BufferedReader reader = null;

            try {
                if (file.exists()) {
                    reader = new BufferedReader(new FileReader(file));
                    String line = null;

                    while ((line = reader.readLine()) != null) {
                        result.add(line);
                    }
                }
            } catch (IOException e) {
            } finally {
                StreamUtils.closeQuietly(reader);
            }
        }

        return result;
    }

    public static String readFileToString(File file) {
        FileInputStream input = null;

        try {
            input = new FileInputStream(file);
            // Returns null only when the file cannot be opened; otherwise it returns whatever
            // readString produced.
            return StreamUtils.readString(input);
        } catch (IOException e) {
        } finally {
            StreamUtils.closeQuietly(input);
        }

        return null;
    }

    public static void setBaseDir(String baseDir) {
        FileUtils2.baseDir = baseDir;
    }

    public static void setStorageDir(String storageDir) {
        FileUtils2.storageDir = storageDir;
    }

    /**
     * Extracts every entry of zipFile under zipPath, keeping existing files unless override is
     * true. Any error, including the path check below, is logged and ends extraction; entries
     * already written stay in place.
     */
    public static void unzip(String zipFile, String zipPath, boolean override) {
        ZipInputStream zin = null;

        try {
            zin = new ZipInputStream(new FileInputStream(zipFile));

            ZipEntry entry = null;

            String tmpTarget = null;

            while ((entry = zin.getNextEntry()) != null) {
                tmpTarget = entry.getName();

                File target = new File(zipPath, tmpTarget);
                // The canonical form resolves "..", so an entry such as "../x" falls outside
                // zipPath and fails the prefix test. The trailing separator stops a sibling such
                // as "out2" from matching "out".
                tmpTarget = target.getCanonicalPath();

                // 防止条目路径跳出解压目录
                if (!tmpTarget.startsWith(new File(zipPath).getCanonicalPath() + File.separator)) {
                    throw new SecurityException("error: " + tmpTarget);
                }

                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    if (!target.exists()) {
                        // Parent folders are created because a file entry can come before its
                        // directory entry, or with no directory entry at all.
                        target.getParentFile().mkdirs();
                        target.createNewFile();
                    } else if (!override) {
                        continue;
                    }

                    writeZipEntry(target, zin);
                }
            }

            // Set to null here so the finally block does not close it a second time.
            zin.close();
            zin = null;
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            StreamUtils.closeQuietly(zin);
        }
    }

    public static boolean writeString(String content, File file, boolean append) {
        if (file == null) {
            return false;
        }

        FileWriter writer = null;

        try {
            // append chooses between extending and replacing the file. The writer uses the
            // platform default charset. The close in finally runs before true is returned.
            writer = new FileWriter(file.getAbsolutePath(), append);
            writer.write(content);
            return true;
        } catch (Exception e) {
        } finally {
            StreamUtils.closeQuietly(writer);
        }

        return false;
    }

    public static boolean writeBytes(byte[] data, File file, boolean append) {
        if (file == null) {
            return false;
        }

        FileOutputStream output = null;

        try {
            // Same contract as writeString, for raw bytes.
            output = new FileOutputStream(file.getAbsolutePath(), append);
            output.write(data);
            return true;
        } catch (Exception e) {
        } finally {
            StreamUtils.closeQuietly(output);
        }

        return false;
    }
}
