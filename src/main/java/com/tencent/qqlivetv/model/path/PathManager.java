/*
 * Keeps an ordered trail of navigation entries (activities, frames and buttons) as JSON objects,
 * each normally tagged with a frame key, and renders that trail for reporting. Callers add or
 * update entries by frame key through addOrUpdate, attach page names, and prune the trail with
 * removeFrame, removeTrailingFrames, removeButtons or clear. toJsonString projects each entry to
 * string fields, optionally led by a fixed "ext" entry. getPathList reparses that output into
 * filtered, de-duplicated name/detail pairs, and getPathOriginal joins the names with "|". All
 * methods share one list held by a lazily created single instance.
 */
package com.tencent.qqlivetv.model.path;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.vip.VipManagerProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PathManager {
    private static final String TAG = PathManager.class.getSimpleName();

    /**
     * Entries are appended at the end, so the list runs from oldest to newest; removals use
     * remove(Object), which matches JSONObject by identity, so only the exact collected entries
     * go.
     */
    private CopyOnWriteArrayList<JSONObject> paths = new CopyOnWriteArrayList<JSONObject>();

    private int index;

    private static PathManager instance = null;

    private boolean extEnabled = false;
    private JSONObject extPath;

    /**
     * getPathList keeps a button entry only when its name equals code2, code4, code5, code6,
     * code7, code11, code13 or code14, or one of two fixed names.
     */
    public static String code0 = "0";
    public static String code1 = "1";
    public static String code2 = "2";
    public static String code3 = "3";
    public static String code4 = "4";
    public static String code5 = "5";
    public static String code6 = "6";
    public static String code7 = "7";
    public static String code8 = "8";
    public static String code9 = "9";
    public static String code10 = "10";
    public static String code11 = "11";
    public static String code12 = "12";
    public static String code13 = "13";
    public static String code14 = "14";
    /** The reported buttons that H5DataLogic names as the pay pages' sources (part 11-h5). */
    public static final String PATH_UC_ALIAS = code2, PATH_SPECIAL_ENTRY = code4, PATH_UC_ENTRY_FIRST = code5,
            PATH_UC_ENTRY_SECOND = code6, PATH_HISTORY_ALIAS = code7, PATH_FAVORITE_ALIAS = code11;

    private PathManager() {
        initExtPath();
    }

    /**
     * Scans from the newest entry backwards, so with duplicate keys the latest match wins; an
     * empty or null key, or no match, gives -1.
     */
    private int  indexOfFrameKey(String frameKey){
        if(TextUtils.isEmpty(frameKey)) return -1;
        final int count = paths.size();
        for (int i = count - 1; i >= 0; i--) {
            JSONObject tmp = paths.get(i);
            if(TextUtils.equals(tmp.optString("framekey"), frameKey)){
                return i;
            }
        }
        return -1;
    }

    public static PathManager getInstance() {
        if (instance == null) {
            instance = new PathManager();
        }
        return instance;
    }

    /**
     * Drops the entry at index and everything after it, then also drops the run of button entries
     * directly before it, stopping at the first non-button. Example: [A activity, B button, C
     * button, D frame, E] with index 3 removes D and E, then C and B, leaving [A].
     */
    private void removeFrom(int index) {
        List<JSONObject> tempRemoveList = new ArrayList<JSONObject>();
        int si = paths.size();
        for (int i = index; i < si; i++) {
            // The forward sweep never takes position 0, but the backward sweep can reach it when
            // every earlier entry is a button.
            if (i > 0) {
                tempRemoveList.add(paths.get(i));
            }
        }
        for (int i = index - 1; i >= 0; i--) {
            JSONObject tmp = paths.get(i);
            if (PathType.BUTTON.getValue() == tmp.optInt("type")) {
                tempRemoveList.add(tmp);
            } else {
                break;
            }
        }
        for (int i = 0; i < tempRemoveList.size(); i++) {
            paths.remove(tempRemoveList.get(i));
        }
        TVCommonLog.d(TAG, "REMOVE:" + toJsonString());
    }

    /**
     * Builds the fixed "ext" entry that toJsonString and getPathOriginal place first while
     * extEnabled is true.
     */
    private void initExtPath() {
        try {
            if (extPath == null) {
                extPath = new JSONObject();
            }
            extPath.putOpt("name", "ext");
            extPath.putOpt("type", PathType.EXT.getValue());
            extPath.putOpt("extras", "");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public int getIndex() {
        return index;
    }

    public String toJsonString() {
        int s;
        JSONArray array = new JSONArray();

        // The ext entry is added as is, so its type stays the number 3 rather than a string, and
        // it has no pagename.
        if(extEnabled){
            array.put(extPath);
        }

        s = paths.size();
        for (int i = 0; i < s; i++) {
            JSONObject path = paths.get(i);

            // Every field is copied with optString, so numeric types become strings such as "1",
            // an extras object becomes its JSON text, and a missing pagename becomes "".
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("name", path.optString("name"));
                jsonObject.put("type", path.optString("type"));
                jsonObject.put("extras", path.optString("extras"));
                jsonObject.put("pagename", path.optString("pagename"));
                array.put(jsonObject);
            } catch (JSONException e) {
                TVCommonLog.d(TAG, e.getMessage());
            }

        }
        TVCommonLog.d(TAG, extEnabled +":"+array.toString());
        return array.toString();
    }

    public ArrayList<Vector<String>> getPathList() {
        ArrayList<Vector<String>> listVector = new ArrayList<Vector<String>>();
        Vector<String> pathVector = new Vector<String>();
        try {
            // Works on the toJsonString output, so the ext entry, if enabled, is present here and
            // is dropped by the type "3" branch below.
            JSONArray jsonArray = new JSONArray(this.toJsonString());
            JSONArray array = new JSONArray();
            int count = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // These branches drop button entries with an empty name, the three listed
                // activities, the ext entry, and buttons whose name starts with "Sch".
                if ((jsonObject.getString("type").equals("0") && jsonObject.getString("name").equals("")) || (jsonObject.getString("type").equals("1") && jsonObject.getString("name").equals("ChargeForMultiVIPActivity")) || (jsonObject.getString("type").equals("1") && jsonObject.getString("name").equals("ChargeActivity")) || (jsonObject.getString("type").equals("1") && jsonObject.getString("name").equals("WebBaseActivity"))) {

                } else if (jsonObject.getString("type").equals("3")) {

                } else if (jsonObject.getString("type").equals("0") && jsonObject.getString("name").startsWith("Sch")) {

                } else {
                    // De-duplicates by name only, whatever the type, keeping the first occurrence;
                    // count is reset after each entry.
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject jsonJ = array.getJSONObject(j);
                        if (jsonJ.getString("name").equals(jsonObject.getString("name"))) {
                            count++;
                            break;
                        }
                    }
                    if (count == 0) {
                        array.put(jsonObject);
                    }
                    count = 0;
                }

            }
            for (int i = 0; i < array.length(); i++) {
                pathVector = new Vector<String>();
                JSONObject jsonObject = array.getJSONObject(i);
                if (jsonObject.getString("type").equals("1") || jsonObject.getString("type").equals("2")) {
                    // Example: filtered entries [Home activity, button "2", Chn frame with
                    // pagename "x"] give [Home,"2"], ["2",""], [Chn,"x"].
                    if (jsonObject.getString("name").equals("Home")) {
                        pathVector.add(jsonObject.getString("name"));
                        // Home takes the next entry's name only when Home is first and the next
                        // entry is a button with a non-empty name outside the three excluded
                        // names; the length check keeps i + 1 in range.
                        if (array.length() >= 2 && i == 0 && array.getJSONObject(i + 1).getString("type").equals("0") && !array.getJSONObject(i + 1).getString("name").equals("") && !array.getJSONObject(i + 1).getString("name").equals("statusbar_viptab") && !array.getJSONObject(i + 1).getString("name").equals("VipFull") && !array.getJSONObject(i + 1).getString("name").equals("VipFeature")) {
                            pathVector.add(array.getJSONObject(i + 1).getString("name"));
                        } else {
                            pathVector.add("");
                        }
                        listVector.add(pathVector);
                    } else if (jsonObject.getString("name").equals("Chn")) {
                        pathVector.add(jsonObject.getString("name"));
                        if (jsonObject.has("pagename") && jsonObject.getString("pagename") != null && !TextUtils.equals(jsonObject.getString("pagename"), "")) {
                            pathVector.add(jsonObject.getString("pagename"));
                        } else {
                            pathVector.add("");
                        }
                        listVector.add(pathVector);
                    } else if (jsonObject.getString("name").equals("match")) {
                        pathVector.add(jsonObject.getString("name"));
                        if (jsonObject.has("pagename") && jsonObject.getString("pagename") != null && !TextUtils.equals(jsonObject.getString("pagename"), "")) {
                            pathVector.add(jsonObject.getString("pagename"));
                        } else {
                            pathVector.add("");
                        }
                        listVector.add(pathVector);
                    } else if (jsonObject.getString("name").equals("hotmatch")) {
                        pathVector.add(jsonObject.getString("name"));
                        if (jsonObject.has("pagename") && jsonObject.getString("pagename") != null && !TextUtils.equals(jsonObject.getString("pagename"), "")) {
                            pathVector.add(jsonObject.getString("pagename"));
                        } else {
                            // With no page name, hotmatch falls back to this fixed value, while
                            // Chn and match fall back to "".
                            pathVector.add("100001");
                        }
                        listVector.add(pathVector);
                    } else {
                        pathVector.add(jsonObject.getString("name"));
                        pathVector.add("");
                        listVector.add(pathVector);
                    }
                } else if (jsonObject.getString("type").equals("0") && (jsonObject.getString("name").equals(PathManager.code2) || jsonObject.getString("name").equals(PathManager.code4) || jsonObject.getString("name").equals(PathManager.code5) || jsonObject.getString("name").equals(PathManager.code6) || jsonObject.getString("name").equals(PathManager.code7) || jsonObject.getString("name").equals(PathManager.code11) || jsonObject.getString("name").equals(PathManager.code14) || jsonObject.getString("name").equals(PathManager.code13) || jsonObject.getString("name").equals("VipFeature") || jsonObject.getString("name").equals("statusbar_viptab"))) {
                    pathVector.add(jsonObject.getString("name"));
                    pathVector.add("");
                    listVector.add(pathVector);
                }
            }
        } catch (JSONException e) {
            // A parse failure stops the walk and returns the pairs built so far.
            TVCommonLog.e(TAG, "getPathListForSource1and2 error");
            e.printStackTrace();
        }
        return listVector;
    }

    /**
     * Removes the run of newest entries that have no frame key, stopping at the first entry that
     * has one; entries get no key when addOrUpdate is given a null or empty one.
     */
    public void removeTrailingFrames() {
        List<JSONObject> tempRemoveList = new ArrayList<JSONObject>();
        if (paths.isEmpty()) {
            return;
        }
        final int count = paths.size();
        for (int i = count - 1; i >= 0; i--) {
            final JSONObject tmp = paths.get(i);
            String frameKey = tmp.optString("framekey");
            if(TextUtils.isEmpty(frameKey)){
                tempRemoveList.add(tmp);
            }else{
                break;
            }
        }
        for (int i = 0; i < tempRemoveList.size(); i++) {
            paths.remove(tempRemoveList.get(i));
        }
    }

    public void setIndex(int i) {
        this.index = i;
    }


    /**
     * Does nothing when the key is not found.
     */
    public void removeFrame(String key) {
        int pos = indexOfFrameKey(key);
        if (pos >= 0) {
            try {
                // Closing a match entry also removes earlier match frames and the two sports
                // activities listed below, wherever they sit before it.
                if (paths.get(pos).getString("name").equals("match")) {
                    List<JSONObject> deletePaths = new ArrayList<JSONObject>();
                    for (int i = 0; i < pos; i++) {
                        JSONObject jsonObject = paths.get(i);
                        if ((jsonObject.getString("name").equals("match") && jsonObject.getString("type").equals("2")) || (jsonObject.getString("name").equals("SportTeamsActivity") && jsonObject.getString("type").equals("1")) || (jsonObject.getString("name").equals("SportTeamDetailActivity") && jsonObject.getString("type").equals("1"))) {
                            deletePaths.add(jsonObject);
                        }
                    }
                    for (int i = 0; i < deletePaths.size(); i++) {
                        paths.remove(deletePaths.get(i));
                    }
                }
            } catch (JSONException e) {
                TVCommonLog.d(TAG, e.getMessage());
            }
            // The lookup is repeated because the removals above shift positions, so the old pos
            // may no longer point at this frame.
            pos = indexOfFrameKey(key);
            if (pos>= 0) {
                removeFrom(pos);
            }
        }
    }

    public void setPageName(String key, String name) {
        try{
            int pos = indexOfFrameKey(key);
            if(pos > 0){
                JSONObject jsonObject = paths.get(pos);
                jsonObject.put("pagename", name);
                paths.set(pos, jsonObject);
                TVCommonLog.d(TAG, paths.toString());
                TVCommonLog.d("PATH_TRACE",toJsonString());
            }
        }catch (JSONException e){
            TVCommonLog.d(TAG, e.getMessage());
        }
    }

    /**
     * Updates the entry found for frameKey in place or appends a new one; a non-empty extra must
     * be JSON object text.
     */
    public void addOrUpdate(String frameKey, String name, PathType type, String extra) {
        try {
            int pos = indexOfFrameKey(frameKey);
            if (pos > 0) {
                JSONObject tmp = paths.get(pos);
                tmp.put("name", name);
                tmp.put("type", type.getValue());
                if (TextUtils.isEmpty(extra)) {
                    tmp.putOpt("extras", "");
                } else {
                    // If extra does not parse, the exception is caught below after name and type
                    // were already changed, so the entry keeps its old extras.
                    tmp.putOpt("extras", new JSONObject(extra));
                }
            } else {
                JSONObject tmp = new JSONObject();
                tmp.putOpt("name", name);
                tmp.putOpt("type", type.getValue());
                tmp.putOpt("framekey", frameKey);
                if (TextUtils.isEmpty(extra)) {
                    tmp.putOpt("extras", "");
                } else {
                    // If extra does not parse here, the catch below is reached before paths.add,
                    // so nothing is appended.
                    tmp.putOpt("extras", new JSONObject(extra));
                }
                paths.add(tmp);
                TVCommonLog.d(TAG, "ADD:" + toJsonString());
            }
        } catch (JSONException e) {
            TVCommonLog.d(TAG, e.getMessage());
        }
    }

    public void setExtEnabled(boolean enable){
        extEnabled = enable;
    }

    /**
     * 获得用户VIP状态
     *
     * @return 0=vip，1=非vip，2=未登录
     */
    public int getVipState() {
        int vs;
        // Login is checked first, so VIP status is queried only for a logged-in user.
        if (AccountProxy.isLogin()) {
            if (VipManagerProxy.isVip()) {
                vs = 0;
            } else {
                vs = 1;
            }
        } else {
            vs = 2;
        }
        return vs;
    }

    /**
     * Each non-empty name is followed by "|", led by "ext|" when enabled. Example: ext enabled
     * with entries Home, an unnamed one and Chn gives "ext|Home|Chn|".
     */
    public String getPathOriginal() {
        final StringBuilder builder = new StringBuilder();
        if(extEnabled){
            builder.append("ext" + "|");
        }
        for (final JSONObject tmp : paths) {
            if (!TextUtils.isEmpty(tmp.optString("name"))) {
                builder.append(tmp.optString("name") + "|");
            }
        }
        String result = builder.toString();
        TVCommonLog.d(TAG, "getPathOriginal = "+extEnabled+":"+result);
        return result;
    }

    /**
     * Leaves extEnabled and index unchanged.
     */
    public void clear(){
        paths.clear();
    }

    /**
     * Removes every button entry anywhere in the trail, not only the trailing ones.
     */
    public void removeButtons(){
        List<JSONObject> tempRemoveList = new ArrayList<JSONObject>();
        try {
            for (int i = paths.size() - 1;  i >= 0; i--) {
                JSONObject tmp = paths.get(i);
                if (tmp.getString("type").equals("0")) {
                    tempRemoveList.add(tmp);
                }
            }
            // Removal happens only after the whole scan, so a JSONException during the scan leaves
            // the list untouched.
            for (int i = 0; i < tempRemoveList.size(); i++) {
                paths.remove(tempRemoveList.get(i));
            }
        }catch (JSONException e){
            TVCommonLog.e(TAG, e.getMessage());
        }
    }
}
