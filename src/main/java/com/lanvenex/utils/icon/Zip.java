package com.lanvenex.utils.icon;

import com.lanvenex.utils.log.TVCommonLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Zip {
    private static String TAG = "Zip";

    /**
     * Extracts every entry into outPathString under a "bk_" name. The path is joined by plain
     * concatenation, so outPathString must end with a separator. An IOException on one entry is
     * logged and the loop moves on.
     */
    private static boolean unZipFiles(File file, String outPathString) throws IOException {
        File desDir = new File(outPathString);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }
        ZipFile zipFile = new ZipFile(file);
        Enumeration<? extends ZipEntry> zipEnum = zipFile.entries();
        while (zipEnum.hasMoreElements()) {
            ZipEntry zipEntry = zipEnum.nextElement();
            // The prefix lands only on the first path segment: "a/b.png" becomes "bk_a/b.png".
            String fileName = IconDataMng.BACKUP_FILE_PREFIX + zipEntry.getName();
            InputStream in = null;
            OutputStream out = null;
            try {
                in = zipFile.getInputStream(zipEntry);
                if (in == null) {
                    return false;
                }
                // Turns every "*" in the path into "/".
                String outPath = (outPathString + fileName).replaceAll("\\*", "/");
                // Skip entries whose names would place them outside the target directory
                if (!new File(outPath).getCanonicalPath().startsWith(desDir.getCanonicalPath())) {
                    TVCommonLog.e(TAG, "unZipFiles skip entry: " + outPath);
                    continue;
                }
                // 47 is '/'. For "/out/bk_a/b.png" this creates "/out/bk_a".
                File parentFile = new File(outPath.substring(0, outPath.lastIndexOf(47)));
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // Directory entries only need their parents created, so nothing is written for
                // them.
                if (new File(outPath).isDirectory()) {
                    continue;
                }
                TVCommonLog.i(TAG, "unZipFiles: " + outPath);
                out = new FileOutputStream(outPath);
                byte[] buf = new byte[1024];
                // Copies in 1 KB chunks until read returns -1.
                while (true) {
                    int len = in.read(buf);
                    if (len <= 0) {
                        break;
                    }
                    out.write(buf, 0, len);
                }
            } catch (IOException e) {
                TVCommonLog.e(TAG, "unZipFiles  IOException");
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        TVCommonLog.e(TAG, "unZipFiles in closed failed. IOException");
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        TVCommonLog.e(TAG, "unZipFiles out closed failed. IOException");
                    }
                }
            }
        }
        if (zipFile != null) {
            zipFile.close();
        }
        return true;
    }

    /**
     * Any exception, including an unreadable archive, is reported as false.
     */
    public static boolean unZipFiles(String zipfileString, String outPathString) {
        try {
            return unZipFiles(new File(zipfileString), outPathString);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
