/*
 * Extracts every entry of a zip into a target directory, prefixing each entry name with "bk_", so
 * an entry abc.png lands as bk_abc.png. IconDownloadManager.getIconPath later renames such files
 * into place. Entries that would resolve outside the directory are skipped, and any failure
 * becomes a false result from unzip.
 */
package com.lanvenex.icon;

import com.lanvenex.utils.log.TVCommonLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * zip解压工具
 * 
 */
public class ZipUtil {

    private static String logTag = "Zip";

    /** 
     * @param zipFile 要解压的文件,如c:\www\icon\xxxx.zip 
     * @param descDir 要解压的目标目录,如c:\www\icon 
     * @return boolean 是否已经解压成功 
     */ 
    private static boolean unzipFile(File zipFile, String descDir) throws IOException {
        boolean flag = false;

        File pathFile = new File(descDir);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        // basePath is the canonical target directory with a trailing separator, used as the prefix
        // for the inside check. For example, descDir "/data/icons/" gives the parent of
        // "/data/icons/bk_", which is "/data/icons", then "/data/icons/". The trailing separator
        // keeps a sibling such as "/data/icons2" from matching.
        String basePath = new File(descDir + "bk_").getAbsoluteFile().getParentFile().getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        ZipFile zip = new ZipFile(zipFile);
        for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            String zipEntryName = "bk_" + entry.getName();
            InputStream in = null;
            OutputStream out = null;
            try {
                in = zip.getInputStream(entry);
                // A null stream ends extraction with false.
                if (in == null) {
                    return false;
                }
                //以下是对entry内容进行操作
                {
                    // Asterisks in the path are turned into "/" before the check.
                    String outPath = (descDir + zipEntryName)
                            .replaceAll("\\*", "/");
                    // The canonical form resolves "..", so an entry such as "../x" lands outside
                    // basePath and is skipped while extraction continues.
                    if (!isInsideDir(outPath, basePath)) {
                        TVCommonLog.e(logTag, "unZipFiles skip entry outside target dir: " + entry.getName());
                        continue;
                    }
                    //判断路径是否存在,不存在则创建文件路径
                    File file = new File(outPath.substring(0, outPath
                            .lastIndexOf('/')));
                    // Parent directories come from the part of outPath before its last "/", so
                    // nested entries can be written.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    //判断文件全路径是否为文件夹,如果是上面已经上传,不需要解压
                    if (new File(outPath).isDirectory()) {
                        // An output path that already exists as a directory produces no file.
                        continue;
                    }

                    TVCommonLog.i(logTag, "unZipFiles: " + outPath);
                    //输出文件路径信息
                    out = new FileOutputStream(outPath);
                    byte[] buf1 = new byte[1024];
                    int len;
                    while ((len = in.read(buf1)) > 0) {
                        out.write(buf1, 0, len);
                    }
                }
            }
            catch (IOException e) {
                TVCommonLog.e(logTag, "unZipFiles  IOException");
                // Any read or write error stops extraction with false, and entries already written
                // stay on disk.
                return false;
            }
            finally {
                if (in != null) {
                    try {
                        in.close();
                    }
                    catch (IOException e) {
                        TVCommonLog.e(logTag, "unZipFiles in closed failed. IOException");
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    }
                    catch (IOException e) {
                        TVCommonLog.e(logTag, "unZipFiles out closed failed. IOException");
                    }
                }
            }
        }
        // Reached only when the loop finishes; skipped entries do not make the result false.
        flag = true;

        if (zip != null) {
            zip.close();
        }
        return flag;
    }

    /**
     * Compares canonical paths by prefix, so ".." and symbolic links are resolved before the
     * comparison.
     */
    private static boolean isInsideDir(String outPath, String basePath) throws IOException {
        String canonicalOut = new File(outPath).getCanonicalPath();
        return canonicalOut.startsWith(basePath);
    }

    /**
     * Wraps unzipFile and turns any exception into false, so callers only see a boolean.
     */
    public static boolean unzip(String path, String strUnzipPath) {
        try {
            return unzipFile(new File(path), strUnzipPath);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
