/*
 * Reads text files bundled in the app's assets and checks whether a file name appears at the asset
 * root. readAssetFile joins every line with all whitespace stripped and returns an empty string if
 * the open fails. assetExists looks only at the top level of the assets directory, so a name
 * containing a subfolder path is never found.
 */
package com.tencent.qqlive.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.lanvenex.utils.log.TVCommonLog;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AssetUtils {

    /**
     * Function to read file which stored in assets dir, with all whitespace removed
     */
    public static String readAssetFile(Context context, String file) {
        BufferedReader br = null;
        StringBuffer sb = new StringBuffer();
        TVCommonLog.i("FileUtils", "getAssetsFile:" + file);
        try {
            AssetManager am = context.getAssets();
            br = new BufferedReader(new InputStreamReader(am.open(file)));
            String line;
            while ((line = br.readLine()) != null) {
                // The pattern strips every whitespace run inside the line, and readLine has
                // already dropped the line breaks, so "a b" followed by " c" becomes "abc".
                Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                Matcher m = p.matcher(line);
                String after = m.replaceAll("");
                sb.append(after);
            }
        } catch (FileNotFoundException e1) {
            TVCommonLog.e("FileUtils", "getAssetsFile " + e1.getMessage());
        } catch (IOException e) {
            TVCommonLog.e("FileUtils", "getAssetsFile " + e.getMessage());
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                TVCommonLog.e("FileUtils", "getAssetsFile finally close file error  " + e.getMessage());
            }
        }
        TVCommonLog.d("FileUtils", "parseHostConfigInfo" + sb.toString());
        return sb.toString();
    }

    /**
     * Judge the file is exist or not
     */
    public static boolean assetExists(Context context, String file) {
        AssetManager am = context.getAssets();
        try {
            // list("") returns only the root entries of the assets folder. The argument is trimmed
            // before comparing, so " cfg.json " matches cfg.json but "dir/cfg.json" never matches.
            String[] assetsFile = am.list("");
            for (int i = 0; i < assetsFile.length; i++) {
                if (assetsFile[i].equals(file.trim())) {
                    TVCommonLog.i("FileUtils", file + " exist");
                    return true;
                }
            }
        } catch (IOException e) {
            TVCommonLog.e("FileUtils", "isAssetsFileExist error:" + e.getMessage());
        }
        TVCommonLog.i("FileUtils", file + " is not exist");
        return false;
    }
}
