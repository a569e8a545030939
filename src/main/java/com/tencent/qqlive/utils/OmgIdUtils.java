package com.tencent.qqlive.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;

import org.cocos2dx.lib.Cocos2dxHelper;

import java.util.UUID;

/**
 * Gives the device its OMG id and OMG business id, which every request's URL carries: made once,
 * then kept in the app's settings.
 */
public class OmgIdUtils {

    private static final String TAG = "OmgIdUtils";

    private OmgIdUtils() {
    }

    public static void initOmgId(Context context) {
        String omgId = Cocos2dxHelper.getOmgId();
        if (TextUtils.isEmpty(omgId)) {
            omgId = UUID.randomUUID().toString().replace("-", "");
            Cocos2dxHelper.setStringForKey(Cocos2dxHelper.OMG_ID, omgId);
            Cocos2dxHelper.setOmgId(omgId);
        }
        String bizId = Cocos2dxHelper.getOmgBizId();
        if (TextUtils.isEmpty(bizId)) {
            bizId = com.lanvenex.utils.md5.MD5.md5ForString(omgId + context.getPackageName());
            Cocos2dxHelper.setStringForKey(Cocos2dxHelper.OMG_BIZ_ID, bizId);
            Cocos2dxHelper.setOmgBizId(bizId);
        }
        TVCommonLog.i(TAG, "omg_id=" + omgId + " omg_biz_id=" + bizId);
    }
}
