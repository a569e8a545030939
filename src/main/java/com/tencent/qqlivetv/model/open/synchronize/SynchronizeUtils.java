/*
 * Stateless helpers used by the broadcast code: lenient integer parsing, a label for a number of
 * seconds, and digit stripping and checking.
 */
package com.tencent.qqlivetv.model.open.synchronize;

import com.lanvenex.utils.log.TVCommonLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SynchronizeUtils {
    /**
     * Returns 0 for "" or for text that Integer.parseInt rejects, such as "12a" or a value beyond
     * int range. A null argument throws from length(), which the NumberFormatException catch does
     * not handle.
     */
    public static int parseIntSafe(String param) {
        int result = 0;
        try {
            if (param.length() > 0) {
                result = Integer.parseInt(param);
            }
        } catch (NumberFormatException nfe) {
            TVCommonLog.i("UtilsSynchronize", nfe.getMessage());
        }
        return result;
    }

    /**
     * Builds hour, minute and second text, omitting any unit that is zero. For example, 3725
     * becomes 1小时2分5秒, and zero or a negative input gives "".
     */
    public static String formatDuration(long durationSeconds) {
        StringBuilder duration = new StringBuilder("");
        long hour = 0;
        long minute = 0;
        long seconds = 0;
        if (durationSeconds > 0) {
            if (durationSeconds > 3600) {
                hour = durationSeconds / 3600;
            }
            if ((durationSeconds % 3600) > 60) {
                minute = durationSeconds % 3600 / 60;
            }
            seconds = durationSeconds % 60;

            if (hour > 0) {
                duration.append(hour).append("小时");
            }
            if (minute > 0) {
                duration.append(minute).append("分");
            }
            if (seconds > 0) {
                duration.append(seconds).append("秒");
            }
        }
        return duration.toString();
    }

    /**
     * Removes every character that is not an ASCII digit, so "ab12c" becomes "12". Text with no
     * digits becomes "".
     */
    public static String stripNonDigits(String inputString) {
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(inputString);
        return m.replaceAll("");
    }

    /**
     * An empty string returns true because the loop never runs. Character.isDigit also accepts
     * non-ASCII digits, which stripNonDigits would remove.
     */
    public static boolean isDigitsOnly(String str) {
        int len = str.length();
        while (--len >= 0) {
            if (!Character.isDigit(str.charAt(len))) {
                return false;
            }
        }
        return true;
    }

}
