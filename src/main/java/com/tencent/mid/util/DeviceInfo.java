/*
 * Gathers device, locale and app attributes once at construction and later writes them into a
 * caller's JSON object, adding Wi-Fi details read at call time. Manufacturer, model, SDK level and
 * language come from field initializers. The constructor pulls screen metrics, identifiers,
 * channel, time zone and package name through DeviceUtils and the Context. fillJson then copies
 * the fields into the given object, so everything except the network data reflects the moment of
 * construction.
 */
package com.tencent.mid.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeviceInfo {
    private String cpuInfo = null;
    String carrier = null;
    Context context = null;
    int flag = 0;
    private String ramInfo = null;
    int sdkInt = Build.VERSION.SDK_INT;
    private String rom = null;
    String packageName = null;
    private String uuid = null;
    String language = Locale.getDefault().getLanguage();
    String channel;
    String timeZoneId;
    DisplayMetrics displayMetrics;
    String macAddress;
    String manufacturer = Build.MANUFACTURER;
    String deviceIdentifier;
    String model = Build.MODEL;
    /**
     * The float 2.2f becomes the string "2.2".
     */
    String protocolVersion = String.valueOf(2.2f);

    /**
     * The context must be non-null: its package name is read directly and it is passed to each
     * DeviceUtils lookup.
     */
    DeviceInfo(Context context) {
        this.context = context;
        this.displayMetrics = DeviceUtils.getDisplayMetrics(context);
        this.macAddress = DeviceUtils.getMacAddress(context);
        this.deviceIdentifier = DeviceUtils.getDeviceIdentifier(context);
        this.timeZoneId = TimeZone.getDefault().getID();
        this.channel = DeviceUtils.getChannel(context);
        this.packageName = context.getPackageName();
        this.uuid = DeviceUtils.getUuid();
    }

    void fillJson(JSONObject json) throws JSONException {
        // Screen size is written as width*height, for example "1080*1920", using json.put directly
        // rather than Util.jsonPut.
        json.put("", this.displayMetrics.widthPixels + "*" + this.displayMetrics.heightPixels);
        Util.jsonPut(json, "", this.macAddress);
        Util.jsonPut(json, "", this.carrier);
        Util.jsonPut(json, "", this.manufacturer);
        Util.jsonPut(json, "", this.protocolVersion);
        Util.jsonPut(json, "", Integer.toString(this.sdkInt));
        json.put("", 1);
        Util.jsonPut(json, "", this.deviceIdentifier);
        Util.jsonPut(json, "", this.language);
        Util.jsonPut(json, "", this.model);
        Util.jsonPut(json, "", this.timeZoneId);
        // Flag is added only when nonzero, so the default 0 never appears in the output.
        if (this.flag != 0) {
            json.put("", this.flag);
        }
        Util.jsonPut(json, "", this.channel);
        Util.jsonPut(json, "", this.packageName);
        // Wi-Fi details are read live on every call, and only when a network is available and it
        // is Wi-Fi. The nested object is stored as its JSON string, not as a nested object, and
        // only when at least one entry was put.
        if (Util.isNetworkAvailable(this.context) && Util.isWifiNet(this.context)) {
            JSONObject wifiInfo = new JSONObject();
            Util.jsonPut(wifiInfo, "", Util.getWiFiBBSID(this.context));
            Util.jsonPut(wifiInfo, "ss", Util.getWiFiSSID(this.context));
            if (wifiInfo.length() > 0) {
                Util.jsonPut(json, "", wifiInfo.toString());
            }
        }
        // Up to 10 nearby networks are requested. The list is added, again as a string, only when
        // it is non-empty.
        JSONArray topN = Util.getWifiTopN(this.context, 10);
        if (topN != null && topN.length() > 0) {
            Util.jsonPut(json, "wflist", topN.toString());
        }
        Util.jsonPut(json, "", this.rom);
        Util.jsonPut(json, "cpu", this.cpuInfo);
        Util.jsonPut(json, "ram", this.ramInfo);
        Util.jsonPut(json, "", this.uuid);
    }
}
