/*
 * Holds one process-wide set of message filter settings and derives from them the content provider
 * authority and the content URI of the t_push_msg table. setMsgFilterType is the entry point. It
 * stores the type, license tag and context, points the push and reporting libraries at hosts from
 * ConfigMng, starts PushMsgService, then computes the authority and URI. The authority and URI
 * getters compute lazily when empty and rely on the context saved by setMsgFilterType, so that
 * call comes first. clearPushSDKHost blanks the stored push settings and stops the push service.
 */
package com.lanvenex.msg.lib.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.text.TextUtils;

import com.lanvenex.msg.lib.MsgLog;
import com.lanvenex.msg.lib.db.PushMsgProvider;
import com.tencent.mid.api.MidService;
import com.tencent.oma.push.PushConfig;
import com.tencent.oma.push.PushManager;
import com.tencent.omg.WDK.WDKConfig;

public class MsgFilterMng {
    private volatile static MsgFilterMng instance = null;
    private String licenseTag = "";
    private static final String TAG = "MsgFilterMng";
    private String ptTag = "";
    private String contentUri = "";
    private String providerAuthority = "";
    private MsgFilterType filterType = MsgFilterType.NONE;
    /**
     * Set only by setMsgFilterType; getProviderAuthority passes it to getAuthority.
     */
    private Context mContext;

    public enum MsgFilterType {
        VIDEO,
        PHOTO,
        NONE,
        ALL;
    }

    private MsgFilterMng() {

    }

    public static MsgFilterMng getInstance() {
        if (instance == null) {
            synchronized (MsgFilterMng.class) {
                if (instance == null) {
                    instance = new MsgFilterMng();
                }
            }
        }
        return instance;
    }

    public void clearPushSDKHost(Context context) {
        // reset sdk host
        SharedPreferences sp = context.getSharedPreferences("push", 0);
        // Four keys in the "push" preferences file are overwritten with empty strings. commit
        // writes synchronously, so they are stored before the push service is stopped.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("p_logdomain", "");
        editor.putString("p_host", "");
        editor.putString("p_devid", "");
        editor.putString("p_bid", "");
        editor.commit();
        
        PushManager.stopPushService(context);
    }
    
    
    public String getContentUri(){
        // Built on first use when setMsgFilterType has not already filled it.
        if (TextUtils.isEmpty(contentUri))
            contentUri = this.getContent();
        return contentUri;
    }
    public String getExternalPt() {
        return ptTag;
    }

    public String getLicenseTag() {
        return licenseTag;
    }

    public MsgFilterType getMsgFilterType() {
        return filterType;
    }

    /**
     * Prefers the authority declared for PushMsgProvider. If that lookup fails or is empty, it
     * falls back by filter type. PHOTO gives ".photo". ALL gives the bare authority when
     * com.lanvenex.message.center is installed, else ".video". Any other type gives ".video".
     */
    private String getAuthority(Context context) {
        String authority = null;
        try {
            // Reads the authority declared for the provider component in this package. An
            // undeclared component throws; the exception is caught and leaves authority null for
            // the fallback below.
            ComponentName cn = new ComponentName(context, PushMsgProvider.class.getName());
            PackageManager packageManager = context.getPackageManager();
            ProviderInfo providerInfo = packageManager
                    .getProviderInfo(cn, 0);
            authority = providerInfo.authority;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if (TextUtils.isEmpty(authority))
        {
            if (MsgFilterMng.getInstance().getMsgFilterType() == MsgFilterType.PHOTO)
            {
                authority = PushMsgProvider.AUTOHORITY + ".photo";
            }
            else if(MsgFilterMng.getInstance().getMsgFilterType() == MsgFilterType.ALL)
            {
                if(AppUtils.getInstalledAppInfo(context, "com.lanvenex.message.center"))
                    return PushMsgProvider.AUTOHORITY;
                else
                    return PushMsgProvider.AUTOHORITY + ".video";
            } else {
                authority = PushMsgProvider.AUTOHORITY + ".video";
            }
        }
        return authority;
    }

    public String getProviderAuthority() {
        // Cached after the first non-empty result. mContext is null until setMsgFilterType runs.
        if (TextUtils.isEmpty(providerAuthority))
            providerAuthority = getAuthority(mContext);
        return providerAuthority;
    }

    public void setMsgFilterType(Context context, MsgFilterType type, String tag) {
        filterType = type;
        licenseTag = tag;
        mContext = context;
        
        MsgLog.d(TAG, "licenseTag: " + licenseTag + ",filterType:" + filterType);

        // Hosts from ConfigMng go into the SDK configuration before PushMsgService is started by
        // explicit class name.
        MidService.setMidRequestUrl(ConfigMng.getInstance(context).getMidRequestUrl());
        WDKConfig.setLogReportDomain(ConfigMng.getInstance(context).getPushSDKReporgLogHost());
        WDKConfig.setStateReportDomain(ConfigMng.getInstance(context).getMTAHost());
        PushConfig.setLogReportDomain(ConfigMng.getInstance(context).getPushSDKReporgLogHost());
        PushConfig.setHost(ConfigMng.getInstance(context).getPushHost());
        Intent intent = new Intent();
        intent.setClassName(context, "com.lanvenex.msg.lib.PushMsgService");
        context.startService(intent);
        
        // The authority is assigned first, so getContent's call to getProviderAuthority returns
        // this fresh value rather than one cached from an earlier call.
        providerAuthority = getAuthority(context);
        contentUri = getContent();
    }

    public void setPt(String pt) {
        ptTag = pt;
    }
    
    private String getContent(){
        StringBuilder uri = new StringBuilder();
        uri.append("content://").append(getProviderAuthority()).append("/").append("t_push_msg");
        return uri.toString();
    }

}
