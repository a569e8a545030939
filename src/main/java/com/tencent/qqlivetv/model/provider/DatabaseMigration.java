/*
 * Performs a one-time move of data from the older Cocos2dx local storage into a SQLiteDatabase.
 * migrate checks the pending flag, opens the old storage and clears the flag, then tries the
 * account record first. Only when that does not yield a valid logged-in account does it copy the
 * view history, decoding JCE-encoded id lists and video records and converting them to the new
 * VideoInfo type before inserting them. The static migrating flag is shared between
 * checkMigrationNeeded and migrate.
 */
package com.tencent.qqlivetv.model.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import com.lanvenex.utils.aes.AES;
import com.lanvenex.utils.log.TVCommonLog;
import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.jce.DatabaseMitgration.IDList;
import com.tencent.qqlivetv.model.provider.base.ArrayConvertor;
import com.tencent.qqlivetv.model.provider.base.ContentMapper;
import com.tencent.qqlivetv.model.provider.base.ConvertorUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseMigration {
    private static final String TAG = "DatabaseMigration";
    private static final String ACCOUNT_INFO_KEY = "account_manager_open_key";
    private static final String VIEW_HISTORY_KEY = "recentwatchedlist";
    /**
     * Key passed to AES.decrypt when reading the stored access token.
     */
    private static final String AUTHENTICATE_BY_OAUTH_KEY = "YOUR_AES_KEY_HERE";

    /**
     * Latches migrating to true once the helper reports that migration is needed; it stays true
     * until migrate clears it, so repeated calls keep returning true even if the helper flag
     * changes in between.
     */
    static boolean checkMigrationNeeded() {
        if (!migrating && Cocos2dxHelper.isNeedDatabaseMigration()) {
            migrating = true;
        }

        return migrating;
    }

    /**
     * Reads the JSON account blob stored under ACCOUNT_INFO_KEY and, if the user was logged in,
     * replaces the whole account_info table with it. Returns true only for a logged-in record with
     * a non-empty access token and open id that is not expired; a missing JSON key, bad Base64 or
     * any other error is logged and yields false.
     */
    static boolean migrateAccountInfo(SQLiteDatabase db) {
        // Move account info from the old local storage into the database
        String accountInfo = null;
        try {
            // A null array means nothing was stored; accountInfo then stays null and the method
            // falls through to false.
            byte[] array = Cocos2dxLocalStorage.getByteItem(ACCOUNT_INFO_KEY);
            if (array != null) {
                accountInfo = new String(array, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            TVCommonLog.e(TAG, "doAccountInfoMigration using a unsupported encoding:" + e.getMessage());
        }

        if (!TextUtils.isEmpty(accountInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(accountInfo);

                AccountInfo info = new AccountInfo();
                // getString and getBoolean throw JSONException when a key is missing, so every
                // listed field must be present or nothing is written for this account.
                info.open_id = jsonObject.getString("open_id");
                info.nick_encode = jsonObject.getBoolean("nick_encode");
                // The nick is stored Base64-encoded; it is decoded and then read back as UTF-8
                // text.
                info.nick = new String(Base64.decode(jsonObject.getString("nick").getBytes("UTF-8"), Base64.DEFAULT), "UTF-8");

                String accessToken = jsonObject.getString("access_token");
                // An empty token, or one for which AES.decrypt returns null, is kept as an empty
                // string, which later makes the method return false.
                if (TextUtils.isEmpty(accessToken)) {
                    info.access_token = "";
                } else {
                    info.access_token = AES.decrypt(accessToken, AUTHENTICATE_BY_OAUTH_KEY);
                    if (info.access_token == null) {
                        info.access_token = "";
                    }
                }

                info.logo = jsonObject.getString("logo");
                info.thd_account_name = jsonObject.getString("thd_account_name");
                info.thd_account_id = jsonObject.getString("thd_account_id");
                info.md5 = jsonObject.getString("md5");
                info.kt_login = jsonObject.getString("kt_login");
                info.vuserid = jsonObject.getString("vuserid");
                info.vusession = jsonObject.getString("vusession");
                info.kt_userid = jsonObject.getString("kt_userid");
                info.main_login = jsonObject.getString("main_login");
                info.is_login = jsonObject.getBoolean("is_login");
                info.is_expired = jsonObject.getBoolean("is_expired");

                // A record with is_login false is not written at all and the method returns false.
                if (info.is_login) {
                    ContentMapper mapper = ConvertorUtils.getDataConvertor("account_info", 1);
                    // Without a mapper for version 1 of account_info nothing is written and the
                    // old table is left untouched.
                    if (mapper == null) {
                        return false;
                    }

                    // Clearing the table first leaves at most one account row after the insert
                    // below.
                    db.delete("account_info", null, null);

                    ContentValues cv = mapper.toContentValues(info);
                    db.insert("account_info", null, cv);

                    // An expired account is stored but not treated as logged in
                    if (TextUtils.isEmpty(info.access_token) || TextUtils.isEmpty(info.open_id) || info.is_expired) {
                        TVCommonLog.i(TAG, "doAccountInfoMigration user has been expired!");
                        return false;
                    }

                    TVCommonLog.i(TAG, "doAccountInfoMigration send insert request success!");
                    return true;
                }
            } catch (JSONException e) {
                TVCommonLog.e(TAG, "doAccountInfoMigration parse account info failed:" + e.getMessage() + "!");
            } catch (Throwable e) {
                TVCommonLog.e(TAG, "doAccountInfoMigration unknown exception account info:" + e.getMessage() + "!");
            }
        }

        return false;
    }

    /**
     * Rebuilds the view history from the old storage: first the JCE-encoded IDList under
     * VIEW_HISTORY_KEY, then one batch read of the records for those ids. Each record that decodes
     * is converted with toVideoInfo, and one that fails is logged and skipped. Returns true when
     * at least one record was collected and a converter exists; for example ids a, b, c with b
     * undecodable insert two rows and return true.
     */
    static boolean migrateViewHistory(SQLiteDatabase db) {
        // Move view history from the old local storage into the database
        ArrayList<com.tencent.qqlivetv.model.jce.Database.VideoInfo> videoInfos = new ArrayList<>();
        try {
            byte[] array = Cocos2dxLocalStorage.getByteItem(VIEW_HISTORY_KEY);
            if (array != null) {
                // 先拿出要读取的id列表
                IDList idList = new IDList();
                JceInputStream is = new JceInputStream(array);
                // Strings inside the JCE stream are read as UTF-8; each per-item stream below is
                // set the same way.
                is.setServerEncoding("UTF-8");
                idList.readFrom(is);
                if (idList.vecIds != null) {
                    TVCommonLog.i(TAG, "doViewHistoryMigration view history list " + idList.vecIds + " !");
                    byte[][] videoInfoArrays = Cocos2dxLocalStorage.getByteItemBatch(
                            idList.vecIds.toArray(new String[0]));
                    if (videoInfoArrays != null) {
                        for (byte[] videoInfoArray : videoInfoArrays) {
                            // Null entries in the batch result are skipped rather than decoded.
                            if (videoInfoArray != null) {
                                try {
                                    com.tencent.qqlivetv.model.jce.DatabaseMitgration.VideoInfo videoInfo = new com.tencent.qqlivetv.model.jce.DatabaseMitgration.VideoInfo();
                                    is = new JceInputStream(videoInfoArray);
                                    is.setServerEncoding("UTF-8");
                                    videoInfo.readFrom(is);
                                    videoInfos.add(toVideoInfo(videoInfo));
                                } catch (JceDecodeException e) {
                                    TVCommonLog.e(TAG, "doViewHistoryMigration parse video info item from jce failed:" + e.getMessage() + "!");
                                }
                            }
                        }
                    } else {
                        TVCommonLog.e(TAG, "doChildViewHistoryMigration can't get view history list from idList!");
                    }
                } else {
                    TVCommonLog.i(TAG, "doViewHistoryMigration view history list is null!");
                }
            } else {
                TVCommonLog.i(TAG, "doViewHistoryMigration has no view history!");
            }
        } catch (JceDecodeException e) {
            TVCommonLog.e(TAG, "doViewHistoryMigration parse video id vector from jce failed:" + e.getMessage() + "!");
        }

        if (!videoInfos.isEmpty()) {
            ArrayConvertor<VideoInfo> convertor = (ArrayConvertor<VideoInfo>) ConvertorUtils.getArrayConvertor("view_history", 1);
            if (convertor == null) {
                return false;
            }

            ContentValues[] values = convertor.toContentValuesArray(videoInfos);
            // Rows are inserted one at a time, and the insert results are not checked before
            // returning true.
            for (ContentValues contentValues : values) {
                db.insert("view_history", null, contentValues);
            }

            TVCommonLog.i(TAG, "doViewHistoryMigration send insert request success!");
            return true;
        }

        return false;
    }

    /**
     * Runs the migration at most once per pending flag. Both flags are cleared before any data
     * moves, so a failure part way through is not retried on a later call.
     */
    static void migrate(SQLiteDatabase db) {
        if (!checkMigrationNeeded()) {
            return;
        }

        // The old storage has to be opened here, before the getByteItem calls in
        // migrateAccountInfo and migrateViewHistory.
        Cocos2dxLocalStorage.init("LocalCache", "data");

        migrating = false;
        Cocos2dxHelper.setNeedDatabaseMigration(false);

        if (!migrateAccountInfo(db)) {// User not logged in, transfer view history to the database
            TVCommonLog.i(TAG, "User has not logged in, transfer view history to new database.");
            migrateViewHistory(db);
        } else {
            TVCommonLog.i(TAG, "User has logged in, transfer account info to new database, other datas get from cloud.");
        }

    }

    /**
     * Copies each field from the legacy JCE VideoInfo into the new one. Non-primitive fields are
     * assigned by reference, so both objects share the same instances.
     */
    static VideoInfo toVideoInfo(com.tencent.qqlivetv.model.jce.DatabaseMitgration.VideoInfo info) {
        VideoInfo videoInfo = new VideoInfo();

        videoInfo.columnid = info.columnid;
        videoInfo.c_cover_id = info.c_cover_id;
        videoInfo.c_title = info.c_title;
        videoInfo.c_second_title = info.c_second_title;
        videoInfo.tv_imgtag = info.tv_imgtag;
        videoInfo.c_outsite_episode = info.c_outsite_episode;
        videoInfo.c_pic3_url = info.c_pic3_url;
        videoInfo.c_publish_date = info.c_publish_date;
        videoInfo.c_ep_num = info.c_ep_num;
        videoInfo.c_pic_url = info.c_pic_url;
        videoInfo.c_type = info.c_type;
        videoInfo.v_vid = info.v_vid;
        videoInfo.v_title = info.v_title;
        videoInfo.v_imgtag = info.v_imgtag;
        videoInfo.v_tl = info.v_tl;
        videoInfo.v_time = info.v_time;
        videoInfo.iHD = info.iHD;
        videoInfo.viewTime = info.viewTime;
        videoInfo.otype = info.otype;
        videoInfo.redpoint = info.redpoint;
        videoInfo.operate = info.operate;
        videoInfo.c_episode = info.c_episode;
        videoInfo.iSubType = info.iSubType;
        videoInfo.pid = info.pid;
        videoInfo.c_timelong = info.c_timelong;
        videoInfo.matchid = info.matchid;
        videoInfo.competitionid = info.competitionid;
        videoInfo.cateid = info.cateid;
        videoInfo.sort = info.sort;
        videoInfo.topic_id = info.topic_id;
        videoInfo.squareTags   = info.squareTags;
        videoInfo.ottTags = info.ottTags;

        return videoInfo;
    }

    /**
     * Shared by checkMigrationNeeded and migrate without synchronization; set true when migration
     * is detected and cleared at the start of migrate.
     */
    private static boolean migrating = false;
}
