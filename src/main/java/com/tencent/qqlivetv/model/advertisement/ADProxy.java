/*
 * Connects the ad SDK to the native notifyADShow callback and to string-based callers for
 * home-channel stream ads, detail and channel banner ads, and detail poster ads.
 * preRequestSinglePageAD must run first for every channel that will be queried: it caches one
 * IChannelAdLoader per tab name in a static map. requestSinglePageAD and doCurChnlStreamPv look
 * loaders up in that map, and return an empty string or only log when the channel is missing. The
 * three banner and poster requests parse the same key=value&key=value string and ask the SDK for
 * an ad. They report page shown and exposure, then build a JSON payload on the GL thread and pass
 * it to notifyADShow.
 */
package com.tencent.qqlivetv.model.advertisement;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlivetv.utils.NetworkBootstrap;
import com.tencent.tads.main.AdManager;
import com.tencent.tads.main.IAdLoader;
import com.tencent.tads.main.IAdUtil.OnAdRefreshListener;
import com.tencent.tads.main.IChannelAdLoader;
import com.tencent.tads.main.ITadOrder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告代理类
 */

public class ADProxy {

    public static final String TAG = ADProxy.class.getSimpleName();

    /**
     * Keyed by the tab names exactly as split in preRequestSinglePageAD; entries are only ever
     * added here, so a cached loader stays for the life of the class.
     */
    private static HashMap<String, IChannelAdLoader> mTabNameAndAdLoadMap = new HashMap<String, IChannelAdLoader>();
    /**
     * 为各频道的广告流预先申请广告
     *
     * @param tabNames 为每个频道单独申请广告，频道名以逗号分隔，例如 推荐,热播剧集,电影,综艺,娱乐,动漫
     *                 将每个通道保存起来，后面doCurChnlStreamPv和requestSinglePageAD需要用到，依次获取广告
     */
    public static void preRequestSinglePageAD(String tabNames) {
        TVCommonLog.d(TAG, "HomeAd: preRequestSinglePageAD tabNames=" + tabNames);
        if(!TextUtils.isEmpty(tabNames)) {
            // The SDK is initialised before any loader is fetched; each of the other request
            // methods repeats this call.
            NetworkBootstrap.initAdSdk(QQLiveApplication.getAppContext());
            // Names are split on commas without trimming, so "电影, 综艺" stores " 综艺" with its
            // leading space, and a later lookup for "综艺" misses.
            String[] channelNames = tabNames.split(",");
            List<String> channelNameList = new ArrayList<String>(Arrays
                    .asList(channelNames));
            // The whole channel list is given to the SDK before the per-channel loaders are
            // fetched.
            AdManager.getAdUtil().updateChannelAd(channelNameList);
            for (String streamChannelName : channelNames) {
                IChannelAdLoader streamChannelLoader = 
                    AdManager.getChannelAdLoader(streamChannelName);
                // A name that is already cached keeps its first loader, and the newly fetched one
                // is discarded; this also covers a name repeated within one call.
                if (mTabNameAndAdLoadMap.get(streamChannelName) == null) {
                    mTabNameAndAdLoadMap.put(streamChannelName,streamChannelLoader);
                }
                
             }
        }

    }

    /**
     * 为当前频道视频列表的广告流查询广告
     * @param adKey 形如 key=value&key=value 的参数串，包括 ad_channel、adview、ad_rel_position、ad_index、ad_box_type
     * @return  广告内容的json封装，查询不到时返回空字符串
     *
     * 如果没有广告内容，返回的json中只有"token"等字段，没有"oid"和"url"字段
     */

    public static String requestSinglePageAD(String adKey) {
        TVCommonLog.d(TAG, "HomeAd: requestSinglePageAD adKey=" + adKey);

        NetworkBootstrap.initAdSdk(QQLiveApplication.getAppContext());
        Map<String, String> adParams = new HashMap<String, String>();
        // Each '&' piece is split on '=', and only pieces giving exactly two parts are kept:
        // "ad_index=3" is stored, while "adview", "ad_cid=" and "a=b=c" are dropped. A later
        // duplicate key overwrites an earlier one.
        String[] strs = adKey.split("&");
        for (int i = 0; i < strs.length; i++) {
            String temStr = strs[i];
            String[] keyValue = temStr.split("=");
            if(keyValue.length == 2) adParams.put(keyValue[0], keyValue[1]);
        }                                       
        // Only loaders cached by preRequestSinglePageAD are found; a missing or unknown ad_channel
        // returns an empty string.
        IChannelAdLoader streamChannelLoader = mTabNameAndAdLoadMap.get(adParams.get("ad_channel"));
        if(streamChannelLoader == null) {
            TVCommonLog.e(TAG, "HomeAd: requestSinglePageAD streamChannelLoader is null");
            return "";
        }                
        ITadOrder tadOrder = null;
        // "multiframe" selects a focus ad, which also needs ad_index; any other adview takes a
        // stream ad. The numeric keys are parsed unchecked, so they must be present and numeric,
        // or a NumberFormatException leaves this method.
        if(TextUtils.equals("multiframe", adParams.get("adview"))){
            tadOrder = streamChannelLoader.getFocusAd(Integer.valueOf(adParams.get("ad_rel_position")), 
                    Integer.valueOf(adParams.get("ad_index")),Integer.parseInt(adParams.get("ad_box_type")));    
        }else{
            tadOrder = streamChannelLoader.getStreamAd(Integer.valueOf(adParams.get("ad_rel_position")), 
                    Integer.parseInt(adParams.get("ad_box_type")));    
        }
        if(tadOrder == null)
            return "";
        
        JSONObject jobjform = null;
        String jstring = "";
        try {
            jobjform = new JSONObject();
            // token and the impression ratio, unit and count are written even for an empty order;
            // the impression values come from the shared ad util, not from the order.
            jobjform.put("token", tadOrder.getId());
            jobjform.put("ratio", AdManager.getAdUtil().getImpressionRatio());
            jobjform.put("unit", AdManager.getAdUtil().getImpressionUnit());
            jobjform.put("count", AdManager.getAdUtil().getImpressionCount());
            if(!tadOrder.isEmpty()){
                jobjform.put("oid", tadOrder.getOid());
                jobjform.put("url", tadOrder.getResourceUrl0());
                if(TextUtils.equals("multiframe", adParams.get("adview"))){
                    // The second resource URL is added only for multiframe ads.
                    jobjform.put("navUrl", tadOrder.getResourceUrl1());
                }
                jobjform.put("title", tadOrder.getTitle());
                jobjform.put("subtitle", tadOrder.getSubTitle());
                jobjform.put("scheme", tadOrder.getSchemeData());
                jobjform.put("type", tadOrder.getSchemeType());
            }
            jstring = jobjform.toString();
            TVCommonLog.d(TAG, "HomeAd: requestSinglePageAD params=" + jstring);
        } catch (JSONException e) {
            TVCommonLog.e(TAG, "HomeAd: requestSinglePageAD: json error: " + e.getMessage());
            return "";
        }
        return jstring;
    }

    /**
     * 为当前频道视频广告上报
     * @param streamChannel 频道名
     */
    public static void doCurChnlStreamPv(String streamChannel) {
        TVCommonLog.d(TAG, "HomeAd: doCurChnlStreamPv channel=" + streamChannel);
        if(TextUtils.isEmpty(streamChannel)) {
            TVCommonLog.e(TAG, "HomeAd: doCurChnlStreamPv channel is null");
            return;
        }
        // The channel must have been cached by preRequestSinglePageAD; otherwise only an error is
        // logged and no page view is reported.
        IChannelAdLoader streamChannelLoader = mTabNameAndAdLoadMap.get(streamChannel);
        if(streamChannelLoader == null) {
            TVCommonLog.e(TAG, "HomeAd: doCurChnlStreamPv streamChannelLoader is null");
            return;
        }
        // The channel ad is fetched through the SDK before the page view is reported on the
        // loader.
        AdManager.getAdUtil().getChannelAd(streamChannelLoader);
        streamChannelLoader.doChannelPv();
    }

    /** 请求详情页面广告（图框） */
    public static void requestDetailBannerAD(String adKey) {
        TVCommonLog.d(TAG, "hsj DetailAd: requestDetailBannerAD adKey="+adKey);

        NetworkBootstrap.initAdSdk(QQLiveApplication.getAppContext());
        Map<String, String> adParams = new HashMap<String, String>();
        String[] strs = adKey.split("&");
        for (int i = 0; i < strs.length; i++) {
            String temStr = strs[i];
            String[] keyValue = temStr.split("=");
            if(keyValue.length == 2) adParams.put(keyValue[0], keyValue[1]);
        }

        // ad_channel and ad_cid go to the SDK as parsed, or as null when the key was absent or
        // malformed.
        AdManager.getAdUtil().requestSponsoredAd(adParams.get("ad_channel"),
                adParams.get("ad_cid"), new OnAdRefreshListener() {
            @Override
            public void onAdResponse(final IAdLoader loader) {//这里面的参数是对应频道的广告order

                final ITadOrder tadOrder = loader.getAdOrder();
                // Page shown and exposure are reported as soon as the SDK responds, before the
                // order is null-checked, so they run even when no ad came back.
                loader.onPageShown();
                loader.onExposure();

                QQLiveTV tvObject = QQLiveTV.getInstance();
                // With no QQLiveTV instance, the payload is never built or delivered.
                if (null == tvObject) return;
                tvObject.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null order sends nothing here, whereas requestDetailComponenetAD sends
                        // an empty payload in that case.
                        if (tadOrder != null) {
                            try {
                                JSONObject jobj = new JSONObject();

                                jobj.put("oid", tadOrder.getOid());//跟doADClickPing关联
                                jobj.put("title", tadOrder.getTitle());
                                jobj.put("imgurl", tadOrder.getResourceUrl0());
                                jobj.put("schemeType", tadOrder.getSchemeType());
                                jobj.put("schemedata", tadOrder.getSchemeData());
                                // page marks the payload's source; the channel banner writes
                                // "channel", and the poster payload has no page field.
                                jobj.put("page", "detail");

                                notifyADShow("show_detail_frame_ad", jobj.toString());
                            } catch (JSONException e) {
                                TVCommonLog.d(TAG, "requestDetailBannerAD json error: "+e.getMessage());
                                return;
                            }
                        }
                    }
                });
            }
        });
    }

    /** 请求专题频道广告（图框） */
    public static void requestChannelBannerAD(String adKey) {
        TVCommonLog.d(TAG, "hsj DetailAd: requestChannelBannerAD adKey="+adKey);

        NetworkBootstrap.initAdSdk(QQLiveApplication.getAppContext());
        Map<String, String> adParams = new HashMap<String, String>();
        String[] strs = adKey.split("&");
        for (int i = 0; i < strs.length; i++) {
            String temStr = strs[i];
            String[] keyValue = temStr.split("=");
            if(keyValue.length == 2) adParams.put(keyValue[0], keyValue[1]);
        }

        try {
            // Unlike requestDetailBannerAD, an exception thrown while issuing this request is
            // caught and logged instead of leaving the method.
            AdManager.getAdUtil().requestBannerAd(adParams.get("ad_channel"), new OnAdRefreshListener() {
                @Override
                public void onAdResponse(IAdLoader loader) {

                    final ITadOrder tadOrder = loader.getAdOrder();
                    loader.onPageShown();
                    loader.onExposure();

                    final QQLiveTV tvObject = QQLiveTV.getInstance();
                    if (null == tvObject) return;
                    tvObject.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tadOrder != null) {
                                try {
                                    JSONObject jobj = new JSONObject();

                                    jobj.put("oid", tadOrder.getOid());//跟doADClickPing关联
                                    jobj.put("title", tadOrder.getTitle());
                                    jobj.put("imgurl", tadOrder.getResourceUrl0());
                                    jobj.put("schemeType", tadOrder.getSchemeType());
                                    jobj.put("schemedata", tadOrder.getSchemeData());
                                    jobj.put("page", "channel");

                                    notifyADShow("show_channel_frame_ad", jobj.toString());
                                } catch (JSONException e) {
                                    TVCommonLog.e(TAG, "requestChannelBannerAD json error: "+e.getMessage());
                                    return;
                                }
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            TVCommonLog.e(TAG, "requestChannelBannerAD error: "+e.getMessage());
        }
    }

    /** 请求详情页面广告（非图框简介区域的cpm广告） */
    public static void requestDetailComponenetAD(String adKey) {
        TVCommonLog.d(TAG, "hsj DetailAd: requestDetailComponenetAD adKey="+adKey);

        NetworkBootstrap.initAdSdk(QQLiveApplication.getAppContext());
        Map<String, String> adParams = new HashMap<String, String>();
        String[] strs = adKey.split("&");
        for (int i = 0; i < strs.length; i++) {
            String temStr = strs[i];
            String[] keyValue = temStr.split("=");
            if(keyValue.length == 2) adParams.put(keyValue[0], keyValue[1]);
        }

        try {
            // Same flow as the detail banner: ad_channel and ad_cid may be null, and exceptions
            // from the request call are caught below.
            AdManager.getAdUtil().requestPosterAd(adParams.get("ad_channel"),
                    adParams.get("ad_cid"), new OnAdRefreshListener() {

                @Override
                public void onAdResponse(IAdLoader loader) {

                    final ITadOrder tadOrder = loader.getAdOrder();
                    // As in the banner requests, these reports run before the order is checked.
                    loader.onPageShown();
                    loader.onExposure();

                    final QQLiveTV tvObject = QQLiveTV.getInstance();
                    if (null == tvObject) return;
                    tvObject.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tadOrder != null) {
                                try {
                                    JSONObject jobj = new JSONObject();

                                    jobj.put("oid", tadOrder.getOid());//跟doADClickPing关联
                                    jobj.put("title", tadOrder.getTitle());
                                    jobj.put("imgurl", tadOrder.getResourceUrl0());
                                    jobj.put("schemeType", tadOrder.getSchemeType());
                                    jobj.put("schemedata", tadOrder.getSchemeData());
                                    TVCommonLog.d(TAG, "hsj DetailAd: requestDetailComponenetAD notifyADShow jobj=" + jobj.toString());
                                    notifyADShow("show_detail_componenet_ad", jobj.toString());
                                } catch (JSONException e) {
                                    TVCommonLog.e(TAG, "requestDetailComponenetAD json error: "+e.getMessage());
                                    return;
                                }
                            }else {
                                TVCommonLog.d(TAG, "hsj DetailAd: requestDetailComponenetAD tadOrder is null");
                                // A missing order still fires show_detail_componenet_ad, with an
                                // empty string as its parameter, so the command is sent whether or
                                // not an ad came back.
                                notifyADShow("show_detail_componenet_ad", "");
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            TVCommonLog.e(TAG, "requestDetailComponenetAD error: "+e.getMessage());
        }
    }

    /**
     * 为普通广告点击上报
     */
    public static void doADClickPing(String oid) {
        // The oid goes to the SDK without an emptiness check, unlike reportADExposure.
        AdManager.getAdUtil().doClickPing(oid);
    }


    /**
     * 单独上报广告曝光
     *
     * @param oid     广告oid
     * @param isVideo 是否跑马灯（视频）
     */
    public static void reportADExposure(String oid, boolean isVideo) {
        // An empty oid, or one for which the SDK returns no order, is ignored without a log.
        if (!TextUtils.isEmpty(oid)) {
            ITadOrder tadOrder = AdManager.getAdUtil().getOrder(oid);
            if (tadOrder != null) {
                AdManager.getAdUtil().doChannelExposure(tadOrder);
            }
        }
    }

    /**
     * notify
     * @param command show_detail_componenet_ad,show_detail_frame_ad,show_channel_frame_ad
     * @param param json
     */
    public static native void notifyADShow(String command, String param);
}
