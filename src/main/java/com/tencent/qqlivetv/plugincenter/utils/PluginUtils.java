/*
 * Static helpers for installing and reporting plugins: they copy files and directories from disk
 * or from app assets, unzip archives, delete trees, hash files with MD5, read text and MAC
 * addresses, log at a chosen level, and send plugin status events to the stat service. The only
 * shared state is the constant hex table. Errors are handled in three ways depending on the
 * method: copyFile, copyDirectory and copyAssetDirList rethrow them unchecked through sneakyThrow;
 * unzipFile declares Exception; most of the rest log and return null, "" or false. The asset copy
 * path runs copyAssetDirToFiles, then copyAssetFileToFiles, and falls back to copyAssetDirList
 * when that fails.
 */
package com.tencent.qqlivetv.plugincenter.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.plugincenter.model.PluginItem;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PluginUtils {
    /**
     * Uppercase digits indexed by a nibble value from 0 to 15, so bytesToHex output is uppercase.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * Picks which level method logByType and logToAndroidLog call.
     */
    public enum LogType {

        VERBOSE,
        DEBUG,
        INFORMATION,
        WARNING,
        ERROR,
    }

    /**
     * Copies oldPath into the directory newPath under its last path component; for example
     * "/a/b/c.so" into "/x" gives "/x/c.so". newPath is created if missing, and the whole content
     * is held in one in-memory buffer.
     */
    public static void copyFile(String oldPath, String newPath) {
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            inStream = new FileInputStream(new File(oldPath));
            byte[] buffer = new byte[inStream.available()];
            inStream.read(buffer);
            int index = oldPath.lastIndexOf(File.separator);
            String fileName = "";
            // With no separator in oldPath, fileName stays empty and the target path is newPath
            // itself.
            if (index != -1) {
                fileName = File.separator + oldPath.substring(index + 1, oldPath.length());
            }

            new File(newPath).mkdirs();

            File file = new File(newPath + fileName);
            file.createNewFile();
            fs = new FileOutputStream(file);
            fs.write(buffer);
        } catch (Exception e) {
            // Any failure is wrapped in Exception and rethrown unchecked, so callers get no
            // compile-time warning.
            throw sneakyThrow(new Exception(e));
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }

                if (fs != null) {
                    fs.close();
                }
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }
    }

    /**
     * Recreates oldPath as a subdirectory of newPath named after its last component, so
     * "/a/plugins" copied to "/b" yields "/b/plugins/...". An empty argument returns before
     * anything is created.
     */
    public static void copyDirectory(String oldPath, String newPath) {
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
            return;
        }

        String dirName = oldPath
                .substring(oldPath.lastIndexOf(File.separator) + 1, oldPath.length());

        String newPathTemp = newPath + File.separator + dirName;
        new File(newPathTemp).mkdirs();

        // A null listing means oldPath is not a readable directory; the empty target directory
        // made above is left in place.
        String[] filePath = new File(oldPath).list();
        if (filePath == null) {
            return;
        }

        for (String anAFilePath : filePath) {
            String oldPath1 = oldPath + '/' + anAFilePath;
            String[] files = new File(oldPath1).list();
            // A child whose listing is null is a file and goes through copyFile; a directory,
            // even an empty one, is recreated through copyDirectory.
            if (files == null) {
                copyFile(oldPath1, newPathTemp);
                continue;
            }

            copyDirectory(oldPath1, newPathTemp);
        }

    }

    /**
     * 解压ZIP文件
     * @param filePath 文件路径（包括文件名）
     * @param descDir 解压目标目录
     */
    public static void unzipFile(String filePath, String descDir) throws Exception {
        // Entries are extracted in archive order, and each target path goes through
        // resolveZipEntry. out is reused for every file entry.
        FileOutputStream out = null;
        ZipInputStream zipStream = null;
        try {
            zipStream = new ZipInputStream(new FileInputStream(filePath));
            ZipEntry entry;
            while ((entry = zipStream.getNextEntry()) != null) {
                String zipEntryName = entry.getName();
                if (entry.isDirectory()) {
                    // Directory entry names end in '/', which is stripped before mkdirs;
                    // "lib/arm/" becomes "lib/arm".
                    String name = zipEntryName.substring(0, zipEntryName.length() - 1);
                    resolveZipEntry(descDir, name).mkdirs();
                    continue;
                }

                File file = resolveZipEntry(descDir, zipEntryName);
                // Parents are created here because a file entry can come before, or without, its
                // directory entry.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                out = new FileOutputStream(file);

                byte[] buf = new byte[1024];
                int len;
                // ZipInputStream.read returns -1 at the end of the current entry, not of the
                // archive, so this loop copies exactly one entry.
                while ((len = zipStream.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    out.flush();
                }

                // out still points at this stream, so the finally block may close it again; a
                // second close of a FileOutputStream has no effect.
                if (out != null) {
                    out.close();
                }
            }
        } catch (Exception e) {
            // Any failure, including the IOException for an entry that escapes descDir, ends
            // extraction at that entry. Files already written stay on disk.
            throw new Exception(e);
        } finally {
            if (zipStream != null) {
                zipStream.close();
            }

            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the check. With descDir "/data/p",
     * the entry "../x" becomes "/data/x", which fails the prefix test and throws. The trailing
     * separator in the prefix stops "/data/p2/x" from passing as inside "/data/p".
     */
    private static File resolveZipEntry(String descDir, String entryName) throws IOException {
        String basePath = new File(descDir + File.separator).getCanonicalPath();
        File target = new File(descDir + File.separator + entryName);
        String targetPath = target.getCanonicalPath();
        // A canonical path ends in a separator only for the filesystem root, so in most cases one
        // is appended.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // A target equal to the base itself is allowed, for example an entry that resolves to
        // descDir.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
            throw new IOException("zip entry outside target dir: " + entryName);
        }
        return target;
    }

    /**
     * Deletes depth first, children before their directory, because File.delete fails on a
     * non-empty directory. Delete results are ignored, and a path that does not exist is left
     * untouched.
     */
    public static void deleteRecursively(File file) {

        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the listing fails; the directory delete is still
            // attempted.
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (File f : files) {
                    deleteRecursively(f);
                }
                file.delete();
            }
        }
    }

    /**
     * Feeds the file to the digest in 1024-byte chunks and returns 32 uppercase hex characters.
     * Any error, such as a missing file, is logged at DEBUG and gives null.
     */
    public static String computeFileMd5(File file) {
        InputStream inputStream = null;
        try {
            byte[] buffer = new byte[1024];
            int length = -1;

            inputStream = new FileInputStream(file);
            MessageDigest msgDigest = MessageDigest.getInstance("MD5");
            // read returns -1 at end of stream; with a non-empty buffer it never returns 0, so > 0
            // stops only at the end.
            while ((length = inputStream.read(buffer)) > 0) {
                msgDigest.update(buffer, 0, length);
            }

            return bytesToHex(msgDigest.digest());
        } catch (Exception e) {
            logByType(LogType.DEBUG, "PluginUtils", "checkMd5 error " + e.getMessage());
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The high nibble comes first. The mask undoes sign extension: for (byte)0xF3, which
            // is -13, & 0xF0 gives 0xF0, shifted to 15 for 'F', and & 0x0F gives 3. The pair is
            // "F3".
            ret.append(HEX_DIGITS[(bytes[i] & 0xF0) >>> 4]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0F]);
        }
        return ret.toString();
    }


    /* 读取失败时返回 "" */
    public static String getStringFromFile(File file) {
        // readLine drops line terminators and nothing is put back, so "ab\ncd\n" reads as "abcd".
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            // The finally block closes the reader again; a second close of a BufferedReader does
            // nothing.
            reader.close();
            return sb.toString();
        } catch (Exception e) {
            TVCommonLog.e("PluginUtils", "getStringFromFile " + e.getMessage());
            return "";
        } finally {
            closeIO(reader);
        }
    }

    /**
     * Joins lines with no separators, as getStringFromFile does. The stream passed in is closed
     * here even on success, so the caller must not reuse it. available() only sizes the builder's
     * starting capacity.
     */
    public static final String getStringFromInputStream(InputStream inputStream) {
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder(inputStream.available());
            reader = new BufferedReader(
                    new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            TVCommonLog.e("PluginUtils", "getStringFromInputStream " + e.getMessage());
            return "";
        } finally {
            closeIO(inputStream);
            closeIO(reader);
        }
    }

    /**
     * Reads the first non-empty sysfs address of an interface whose display name starts with
     * "wlan" and returns it uppercased. Otherwise it falls back to WifiManager, and returns "" if
     * both fail.
     */
    public static String getWifiMacAddress(Context context) {
        String macSerial = "";

        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                String name = networkInterface.getDisplayName();
                if (name == null || !name.startsWith("wlan")) {
                    continue;
                }

                File file = new File("/sys/class/net/" + name + "/address");
                String macAddress = getStringFromFile(file);
                // An empty read from one wlan interface does not stop the search; the loop goes on
                // to the next.
                if (!TextUtils.isEmpty(macAddress)) {
                    macSerial = macAddress.toUpperCase();
                    return macSerial;
                }
            }
        } catch (Exception e) {
            TVCommonLog.e("PluginUtils", "getWifiMacAddress1 " + e.getMessage());
        }

        try {
            WifiManager wifiMan = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            // Any exception here, such as a null service, connection info or address, is logged
            // and macSerial keeps "".
            macSerial = wifiInf.getMacAddress().toUpperCase();

        } catch (Exception e) {
            TVCommonLog.e("PluginUtils", "getWifiMacAddress2 " + e.getMessage());
        }

        return macSerial;
    }

    /**
     * The first interface whose name starts with "eth" decides the result even when its address
     * file reads as "", because the loop breaks there. With no such interface the result is "".
     */
    public static String getEthMacAddress() {
        String macSerial = "";

        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                String name = networkInterface.getDisplayName();
                if (name == null) {
                    continue;
                }

                if (name.startsWith("eth")) {
                    File file = new File("/sys/class/net/" + name + "/address");
                    macSerial = getStringFromFile(file).toUpperCase();
                    break;
                }
            }

            return macSerial;
        } catch (Exception e) {
            TVCommonLog.e("PluginUtils", "getEthMacAddress " + e.getMessage());
            return "";
        }
    }

    /**
     * logType    日志的当前等级
     * tag        打印的tag名
     * msg        打印的正文内容*/
    public static void logByType(LogType logType, String tag, String msg) {
        // The tag is put in front of the message, so tag "PluginUtils" and msg "x" log
        // "[PluginUtils]x".
        msg = "[" + tag + "]" + msg;

        // default is only reached for a level outside the five constants; a null logType throws
        // NullPointerException at the switch.
        switch (logType) {
            case VERBOSE:
                TVCommonLog.v(tag, msg);
                break;
            case DEBUG:
                TVCommonLog.d(tag, msg);
                break;
            case INFORMATION:
                TVCommonLog.i(tag, msg);
                break;
            case WARNING:
                TVCommonLog.w(tag, msg);
                break;
            case ERROR:
                TVCommonLog.e(tag, msg);
                break;
            default:
                break;
        }
    }

    /**
     * Same formatting as logByType, but writes straight to android.util.Log instead of
     * TVCommonLog.
     */
    public static void logToAndroidLog(LogType logType, String tag, String msg) {
        msg = "[" + tag + "]" + msg;

        switch (logType) {
            case VERBOSE:
                Log.v(tag, msg);
                break;
            case DEBUG:
                Log.d(tag, msg);
                break;
            case INFORMATION:
                Log.i(tag, msg);
                break;
            case WARNING:
                Log.w(tag, msg);
                break;
            case ERROR:
                Log.e(tag, msg);
                break;
            default:
                break;
        }
    }

    /**
     * Walks the asset tree and writes every file, at any depth, directly into filePath/dirName,
     * because copyAssetFileToFiles keeps only the last name; "p/a.txt" and "p/sub/b.txt" both land
     * in that one directory.
     */
    public static void copyAssetDirList(Context context, String assetPath, String filePath,
                                        String dirName) {
        TVCommonLog.i("PluginUtils",
                "copyAssetDirList assetPath:" + assetPath + " destPath:" + filePath);
        File file = new File(filePath + File.separator + dirName);
        file.mkdirs();
        AssetManager assetManager = context.getAssets();
        String[] fileList;
        try {
            fileList = assetManager.list(assetPath);
            for (String fileName : fileList) {
                String fileListName = assetPath + File.separator + fileName;
                TVCommonLog.i("PluginUtils",
                        "copyAssetDirList assetPath:" + assetPath + " child:"
                                + fileListName);
                // AssetManager.list returns an empty array for a file and also for an empty
                // directory, so an empty directory goes through the file copy; that copy fails,
                // and its false result is ignored.
                String fileListTmp[] = assetManager.list(fileListName);
                // is file
                if (fileListTmp.length == 0) {
                    copyAssetFileToFiles(context, fileListName, filePath, dirName);
                } else {
                    copyAssetDirList(context, fileListName, filePath, dirName);
                }
            }
        } catch (IOException e) {
            // An IOException from listing is rethrown unchecked, which ends the whole copy.
            throw sneakyThrow(e);
        }
    }

    /**
     * Tries the fast path first: with assetPath "plugins", dirName "p1" and zipName "p1.zip", it
     * copies "plugins/p1.zip" and "plugins/p1.xml" into filePath/p1.
     */
    public static void copyAssetDirToFiles(Context context, String assetPath, String filePath,
                                           String dirName, String zipName) {
        TVCommonLog.i("PluginUtils",
                "copyAssetDirToFiles assetPath:" + assetPath + " destPath:" + filePath);
        File file = new File(filePath + File.separator + dirName);
        file.mkdirs();
        String zipPath = assetPath + File.separator + zipName;
        boolean isZipSuccess = copyAssetFileToFiles(context, zipPath, filePath, dirName);
        if (isZipSuccess) {
            isZipSuccess = copyAssetFileToFiles(context, assetPath + File.separator + dirName + ".xml", filePath, dirName);
        }
        // The fallback runs when either the zip or the xml copy fails, and a zip already copied
        // stays in place.
        if (!isZipSuccess) {// zip复制失败
            TVCommonLog.i("PluginUtils", "copyAssetFileToFiles error");
            copyAssetDirList(context, assetPath, filePath, dirName);
        }
    }

    /**
     * assetPath assets/xxx/xxx.txt
     * filePath    /data/user/0/com.example.app/files
     * dirName    dirName/xxx.txt
     */
    public static boolean copyAssetFileToFiles(Context context, String assetPath, String filePath,
                                               String dirName) {
        // Reads the whole asset into memory and writes it to filePath/dirName plus the asset's
        // last name. "plugins/p1.zip" with filePath "/f" and dirName "p1" becomes "/f/p1/p1.zip".
        // Failures are logged and give false.
        FileOutputStream myOutput = null;
        InputStream myInput = null;
        try {
            myInput = context.getAssets().open(assetPath);
            byte[] buffer = new byte[myInput.available()];
            myInput.read(buffer);
            // The substring keeps the leading "/", which supplies the separator. An assetPath with
            // no "/" makes lastIndexOf return -1, substring(-1) throws, and the method returns
            // false.
            String fileName = assetPath.substring(assetPath.lastIndexOf("/"));
            File file = new File(filePath + File.separator + dirName + fileName);
            // The target directory must already exist; otherwise createNewFile throws and the
            // method returns false.
            file.createNewFile();

            myOutput = new FileOutputStream(file);
            myOutput.write(buffer);
            return true;
        } catch (Exception e) {
            TVCommonLog.i("PluginUtils",
                    "copyAssetFileToFiles destPath:" + filePath + " dirName:" + dirName + " IOException:" + e.getMessage());
            return false;
        } finally {
            try {
                if (myInput != null) {
                    myInput.close();
                }
                if (myOutput != null) {
                    myOutput.close();
                }
            } catch (IOException e) {
                // An exception thrown from finally replaces the pending return, so a close failure
                // escapes unchecked even after a successful copy.
                throw sneakyThrow(e);
            }
        }

    }

    /**
     * A null pluginItem is reported as name "" and version 0. The event goes out twice, as a
     * custom event and on the UA stream, and reporting errors are only logged.
     */
    public static void reportPluginStatus(int status, PluginItem pluginItem, String errorInfo) {
        int version = 0;
        String name = "";
        if (pluginItem != null) {
            name = pluginItem.name;
            version = pluginItem.getPluginVersion();
        }

        try {
            Properties pro = new Properties();
            pro.put("code", status);
            pro.put("version", version);
            // Properties is a Hashtable, which rejects null values, so a null name is replaced
            // with "".
            pro.put("pluginName", name != null ? name : "");
            StatUtil.reportCustomEvent("video_plugin_status", pro);
            StatEvent evt = StatUtil.getInitedStatData();
            evt.setEventInfo(null, null, null, "event_video_plugin_status", null, null);
            StatUtil.setUniformStatData(evt, pro, null, null, null);
            StatUtil.reportUAStream(evt);
        } catch (Throwable e) {
            e.printStackTrace();
            TVCommonLog
                    .e("PluginUtils", "report  Throwable = " + e.getMessage());
        }

        // Only codes from 1 to 98 are also sent to reportPluginEagleEye; 0, 99 and anything
        // outside that range are not.
        if (status > 0 && status < 99) {
            reportPluginEagleEye(status, name, version, errorInfo);
        }


    }

    /**
     * Like reportPluginStatus with an added pluginFileName, except that the pluginItem fields are
     * read inside the try. If getPluginVersion throws, the error is logged and version stays 0,
     * but the eagle-eye step still runs.
     */
    public static void reportPluginLoad(int status, PluginItem pluginItem, String errorInfo,
                                        String pluginFileName) {
        int version = 0;
        String name = "";
        try {
            if (pluginItem != null) {
                name = pluginItem.name;
                version = pluginItem.getPluginVersion();
            }

            Properties pro = new Properties();
            pro.put("code", status);
            pro.put("version", version);
            pro.put("pluginName", name != null ? name : "");
            pro.put("pluginFileName", pluginFileName != null ? pluginFileName : "");
            StatUtil.reportCustomEvent("video_plugin_status", pro);
            StatEvent evt = StatUtil.getInitedStatData();
            evt.setEventInfo(null, null, null, "event_video_plugin_status", null, null);
            StatUtil.setUniformStatData(evt, pro, null, null, null);
            StatUtil.reportUAStream(evt);
        } catch (Throwable e) {
            e.printStackTrace();
            TVCommonLog
                    .e("PluginUtils",
                            "reportPluginLoad  Throwable = " + e.getMessage());
        }

        if (status > 0 && status < 99) {
            reportPluginEagleEye(status, name, version, errorInfo);
        }

    }

    /**
     * Logs the values, then sends them with fixed category arguments. Name "abc", version 3,
     * status 5 and errorInfo "x" give the text "PluginabcVersion3Code5 msg:x"; a null name or
     * errorInfo appears as "null".
     */
    private static void reportPluginEagleEye(int pluginStatus, String pluginName,
                                             int pluginVersion,
                                             String errorInfo) {
        PluginUtils.logByType(LogType.INFORMATION, "PluginUtils",
                "pluginReportEagleEye code:" + pluginStatus
                        + "  pluginName:" + pluginName
                        + " version:" + pluginVersion);

        try {
            StatUtil.reportEagleEye(QQLiveApplication.getAppContext(),
                    4,
                    "Plugin",
                    1007,
                    pluginStatus,
                    "Plugin" + pluginName + "Version" + pluginVersion + "Code" + pluginStatus + " msg:" + errorInfo);
        } catch (Throwable e) {
            e.printStackTrace();
            TVCommonLog
                    .e("PluginUtils",
                            "pluginReportEagleEye  Throwable = " + e.getMessage());
        }
    }

    /**
     * Null is ignored, and close errors are logged but not thrown, so this is usable in finally
     * blocks.
     */
    public static final void closeIO(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                TVCommonLog.e("PluginUtils",
                        "closeIO " + e.getMessage());
            }
        }
    }

    // Rethrows a checked exception without declaring it in the signature.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime. Callers infer T as RuntimeException,
        // so the original checked exception is thrown as is. The RuntimeException return type only
        // lets callers write "throw sneakyThrow(e)"; the method never returns normally.
        throw (T) thrown;
    }
}
