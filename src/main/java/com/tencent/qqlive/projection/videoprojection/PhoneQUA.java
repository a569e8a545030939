/*
 * Describes the phone client to its peer, with each value bound to a fixed JCE tag from 0 to 11:
 * app version name and code, screen width, height and density, platform and platform version,
 * marker, network mode, channel, phone name and a guid. writeTo always emits the six int fields
 * and emits string fields only when non-null. readFrom reads tags 0 to 11 in ascending order,
 * which lets the stream reader scan forward.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PhoneQUA extends JceStruct {
    public String channelId;
    public int densityDpi;
    public int markerId;
    public int networkMode;
    public String phoneGuid;
    public String phoneName;
    public int platform;
    public String platformVersion;
    public int screenHeight;
    public int screenWidth;
    public String versionCode;
    public String versionName;

    /**
     * Every string starts empty and every int starts at zero, so a default instance writes all
     * twelve tags.
     */
    public PhoneQUA() {
        this.versionName = "";
        this.versionCode = "";
        this.screenWidth = 0;
        this.screenHeight = 0;
        this.platform = 0;
        this.platformVersion = "";
        this.markerId = 0;
        this.networkMode = 0;
        this.densityDpi = 0;
        this.channelId = "";
        this.phoneName = "";
        this.phoneGuid = "";
    }

    /**
     * Arguments are stored as given. A null string here makes writeTo drop that tag, and the
     * receiver then reads null for it.
     */
    public PhoneQUA(String versionName, String versionCode, int screenWidth, int screenHeight, int platform, String platformVersion, int markerId, int networkMode, int densityDpi, String channelId, String phoneName, String phoneGuid) {
        this.versionName = "";
        this.versionCode = "";
        this.screenWidth = 0;
        this.screenHeight = 0;
        this.platform = 0;
        this.platformVersion = "";
        this.markerId = 0;
        this.networkMode = 0;
        this.densityDpi = 0;
        this.channelId = "";
        this.phoneName = "";
        this.phoneGuid = "";
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.platform = platform;
        this.platformVersion = platformVersion;
        this.markerId = markerId;
        this.networkMode = networkMode;
        this.densityDpi = densityDpi;
        this.channelId = channelId;
        this.phoneName = phoneName;
        this.phoneGuid = phoneGuid;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Strings missing from the stream become null. Each int read passes in the field's current
        // value, so a missing int tag leaves the field unchanged; for example, on a new instance a
        // stream without tag 8 keeps densityDpi at 0.
        this.versionName = jceInputStream.readString(0, false);
        this.versionCode = jceInputStream.readString(1, false);
        this.screenWidth = jceInputStream.read(this.screenWidth, 2, false);
        this.screenHeight = jceInputStream.read(this.screenHeight, 3, false);
        this.platform = jceInputStream.read(this.platform, 4, false);
        this.platformVersion = jceInputStream.readString(5, false);
        this.markerId = jceInputStream.read(this.markerId, 6, false);
        this.networkMode = jceInputStream.read(this.networkMode, 7, false);
        this.densityDpi = jceInputStream.read(this.densityDpi, 8, false);
        this.channelId = jceInputStream.readString(9, false);
        this.phoneName = jceInputStream.readString(10, false);
        this.phoneGuid = jceInputStream.readString(11, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.versionName != null) {
            jceOutputStream.write(this.versionName, 0);
        }
        if (this.versionCode != null) {
            jceOutputStream.write(this.versionCode, 1);
        }
        // Ints have no null case and are written even when zero.
        jceOutputStream.write(this.screenWidth, 2);
        jceOutputStream.write(this.screenHeight, 3);
        jceOutputStream.write(this.platform, 4);
        if (this.platformVersion != null) {
            jceOutputStream.write(this.platformVersion, 5);
        }
        jceOutputStream.write(this.markerId, 6);
        jceOutputStream.write(this.networkMode, 7);
        jceOutputStream.write(this.densityDpi, 8);
        if (this.channelId != null) {
            jceOutputStream.write(this.channelId, 9);
        }
        if (this.phoneName != null) {
            jceOutputStream.write(this.phoneName, 10);
        }
        if (this.phoneGuid != null) {
            jceOutputStream.write(this.phoneGuid, 11);
        }
    }
}
