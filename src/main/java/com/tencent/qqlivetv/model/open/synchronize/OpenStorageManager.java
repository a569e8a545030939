/*
 * Keeps a persisted queue of pending deletions for followed and history records, and applies it
 * later. saveFollowDel and saveHistoryDel store either a clear-all flag or a "|"-separated id list
 * through CommonCfgManager, merging new ids into those already queued. updateDel, or doDelFollow
 * and doDelHistory on their own, reads that state through getDelData, acts on it through the
 * record facades, and resets it. Follow and history run the same logic and differ only in their
 * key pair. All state lives in the stored values, not in the singleton.
 */
package com.tencent.qqlivetv.model.open.synchronize;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.mine.CommonCfgManager;
import com.tencent.qqlivetv.model.record.FollowRecordFacade;
import com.tencent.qqlivetv.model.record.HistoryRecordFacade;

public class OpenStorageManager {
    private static final String TAG = "OpenStorageManager";
    /**
     * The separator between stored ids. split calls write it as the regex "[|]" because a bare |
     * is regex alternation.
     */
    private static final String SPLIT_CHAR = "|";
    /**
     * volatile so that the double-checked locking in getInstance never publishes a half-built
     * instance.
     */
    private static volatile OpenStorageManager mInstance = null;
    private final String KEY_HISTORY_DEL = "KEY_HISTORY_DEL";
    private final String KEY_HISTORY_CLEAN = "KEY_HISTORY_CLEAN";
    private final String KEY_FOLLOW_DEL = "KEY_FOLLOW_DEL";
    private final String KEY_FOLLOW_CLEAN = "KEY_FOLLOW_CLEAN";
    /**
     * Stored values of the clean key: "1" means a clear-all is pending and "0" means only the id
     * list applies. "0" is also the default when the key is absent.
     */
    private final String VALUE_CLEAN = "1";
    private final String VALUE_DEL = "0";

    /**
     * Removes each "|"-separated id through FollowRecordFacade. null or "" does nothing.
     */
    static public void DelFollowBatch(String idList) {
        if (!TextUtils.isEmpty(idList)) {
            String[] cidList = idList.split("[|]");
            // A string made only of separators, such as "||", splits to an empty array, so the
            // whole string is then looked up as one id.
            if (cidList.length == 0) {
                FollowRecordFacade.removeFollow(FollowRecordFacade.findFollow(idList));
            } else {
                for (int i = 0; i < cidList.length; i++) {
                    FollowRecordFacade.removeFollow(FollowRecordFacade.findFollow(cidList[i]));
                }
            }
        }
    }


    /**
     * The history twin of DelFollowBatch, with the same splitting and empty-array fallback.
     */
    static public void DelHistoryBatch(String idList) {
        if (!TextUtils.isEmpty(idList)) {
            String[] cidList = idList.split("[|]");
            if (cidList.length == 0) {
                HistoryRecordFacade.removeHistory(HistoryRecordFacade.findHistory(idList));
            } else {
                for (int i = 0; i < cidList.length; i++) {
                    HistoryRecordFacade.removeHistory(HistoryRecordFacade.findHistory(cidList[i]));
                }
            }
        }
    }


    private OpenStorageManager() {
    }

    private boolean compare(String src, String dst) {
        return src.equals(dst);
    }

    /**
     * Blanks, in place, every entry of src that already appears in current (exact, case-sensitive
     * match), so toSaveString skips ids that are already queued. Entries are set to "" rather than
     * removed, which keeps the array length.
     */
    private void filteCurrentArry(String[] current, String[] src) {
        for (int i = src.length - 1; i>= 0; i--) {
            String srcItem = src[i];
            for (int j = current.length - 1; j >= 0; j--) {
                if (compare(srcItem, current[j])) {
                    src[i] = "";
                    break;
                }
            }
        }
    }

    /**
     * Returns "1" when a clear-all is pending and then empties the stored id list. Otherwise it
     * resets the clean flag to "0" and returns the stored list, which may be "". Callers tell the
     * two cases apart by comparing the result with VALUE_CLEAN.
     */
    private String getDelData(String cleanKey, String delKey) {
        String result = "";
        String cleanFlag = CommonCfgManager.getStringValue(cleanKey, VALUE_DEL);
        String delList = CommonCfgManager.getStringValue(delKey, "");
        if (cleanFlag.equals(VALUE_CLEAN)) {
            CommonCfgManager.setStringValue(delKey, "");
            result = cleanFlag;
        } else {
            CommonCfgManager.setStringValue(cleanKey, VALUE_DEL);
            result = delList;
        }
        return result;
    }

    /**
     * Double-checked lock: the outer check skips the lock once the instance exists, and the inner
     * check stops two threads that both saw null from each creating one.
     */
    public static OpenStorageManager getInstance() {
        if (mInstance == null) {
            synchronized (OpenStorageManager.class) {
                if (mInstance == null) {
                    mInstance = new OpenStorageManager();
                }
            }
        }
        return mInstance;
    }

    private String[] parseToArray(String src) {
        return (TextUtils.isEmpty(src)) ? null : src.split("[|]");
    }


    /**
     * Merges ids into the pending list stored under delKey, or records a clear-all for "".
     */
    private boolean saveDelInfo(String cleanKey, String delKey, String ids) {
        boolean result = false;
        try {
            do {
                // null ids change nothing.
                if (ids == null) {
                    break;
                }
                String cleanFlag = CommonCfgManager.getStringValue(cleanKey, VALUE_DEL);
                // While a clear-all is pending, single deletions are dropped because the clear
                // already covers them.
                if (cleanFlag.equals(VALUE_CLEAN)) {
                    break;
                }
                // "" means clear everything: set the flag and discard any queued ids.
                if (ids.equals("")) {
                    CommonCfgManager.setStringValue(cleanKey, VALUE_CLEAN);
                    CommonCfgManager.setStringValue(delKey, "");
                    TVCommonLog.i(TAG, cleanKey + "  saveDelInfo save clean ");
                    break;
                }
                CommonCfgManager.setStringValue(cleanKey, VALUE_DEL);
                String currDelList = CommonCfgManager.getStringValue(delKey, "");
                String[] currentArray = parseToArray(currDelList);
                String[] deltaArray = parseToArray(ids);
                String saveString = "";
                // If ids has no content, deltaArray is null and the stored list is overwritten
                // with "".
                if (deltaArray != null) {
                    if (currentArray != null) {
                        filteCurrentArry(currentArray, deltaArray);
                    }
                    saveString = toSaveString(currentArray, deltaArray);
                }
                CommonCfgManager.setStringValue(delKey, saveString);
                TVCommonLog.i(TAG, delKey + "  saveDelInfo saveIds : " + saveString);
            } while (false);
        } catch (Exception e) {
            TVCommonLog.i(TAG, delKey + "  parse error : " + ids);
        }

        return result;
    }

    /**
     * Joins the kept current entries, then the delta entries not blanked by filteCurrentArry. For
     * example, current "a|b" and ids "b|c" give delta ["", "c"], and the result is "a|b|c".
     */
    private String toSaveString(String[] currentArray, String[] deltaArray) {
        StringBuffer sbf = new StringBuffer();
        for (int i = 0; (currentArray != null) && (i < currentArray.length); i++) {
            if (!TextUtils.isEmpty(currentArray[i])) {
                sbf.append(currentArray[i]);
                if (i != currentArray.length - 1) {
                    sbf.append(SPLIT_CHAR);
                }
            }
        }
        for (int i = 0; (deltaArray != null) && (i < deltaArray.length); i++) {
            if (!TextUtils.isEmpty(deltaArray[i])) {
                // Adds a separator only when the text so far does not already end with one, so the
                // join between the two arrays gets exactly one "|".
                if ((sbf.length() > 0) && !sbf.toString().endsWith(SPLIT_CHAR)) {
                    sbf.append(SPLIT_CHAR);
                }
                sbf.append(deltaArray[i]);
                if (i != deltaArray.length - 1) {
                    sbf.append(SPLIT_CHAR);
                }
            }
        }
        return sbf.toString();
    }


    public boolean saveHistoryDel(String ids) {
        return saveDelInfo(KEY_HISTORY_CLEAN, KEY_HISTORY_DEL, ids);
    }

    public boolean saveFollowDel(String ids) {
        return saveDelInfo(KEY_FOLLOW_CLEAN, KEY_FOLLOW_DEL, ids);
    }

    /**
     * Applies pending follow deletions and returns true when anything was pending.
     */
    public boolean doDelFollow() {
        boolean result = false;
        String delList = getDelData(KEY_FOLLOW_CLEAN, KEY_FOLLOW_DEL);
        TVCommonLog.i(TAG, "  doDelFollow  : " + delList);
        // A pending clear only calls FollowRecordFacade.setEnabled(true) and resets the flag; no
        // per-id removal runs on this path.
        if (delList.equals(VALUE_CLEAN)) {
            FollowRecordFacade.setEnabled(true);
            CommonCfgManager.setStringValue(KEY_FOLLOW_CLEAN, VALUE_DEL);
            result = true;
        } else if (!delList.equals("")) {
            DelFollowBatch(delList);
            CommonCfgManager.setStringValue(KEY_FOLLOW_DEL, "");
            result = true;
        }
        return result;
    }


    public boolean doDelHistory() {
        boolean result = false;
        String delList = getDelData(KEY_HISTORY_CLEAN, KEY_HISTORY_DEL);
        TVCommonLog.i(TAG, "  doDelHistory  : " + delList);
        if (delList.equals(VALUE_CLEAN)) {
            HistoryRecordFacade.setEnabled(true);
            CommonCfgManager.setStringValue(KEY_HISTORY_CLEAN, VALUE_DEL);
            result = true;
        } else if (!delList.equals("")) {
            DelHistoryBatch(delList);
            CommonCfgManager.setStringValue(KEY_HISTORY_DEL, "");
            result = true;
        }
        return result;
    }

    /**
     * The non-short-circuit | makes sure doDelHistory runs even when doDelFollow returns true.
     */
    public boolean updateDel() {
        return doDelFollow() | doDelHistory();
    }
}
