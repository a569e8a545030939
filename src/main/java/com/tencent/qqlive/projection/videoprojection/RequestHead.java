/*
 * Carries the header details for a request: requestId and cmdId at tags 0 and 1, then phoneQua,
 * appId, the login-token list, the TV info and pro_scenes at tags 2 to 6, and timestamp at tag 7.
 * The three numeric fields are always written, while the object, string and list fields are
 * written only when non-null. readFrom reads tags 0 to 7 as optional and uses the static cache_
 * templates for the struct and list tags, so the stream knows what types to build.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RequestHead extends JceStruct {
    /**
     * Holds exactly one default PhoneLoginToken, added in the static block, which gives the stream
     * the element type for tag 4.
     */
    static ArrayList<PhoneLoginToken> cache_vecPhoneLoginToken;
    static PhoneQUA cache_phoneQua;
    static TVInfo cache_stTVInfo;
    public int requestId;
    public int cmdId;
    public PhoneQUA phoneQua;
    public String appId;
    public ArrayList<PhoneLoginToken> vecPhoneLoginToken;
    public TVInfo stTVInfo;
    public String pro_scenes;
    public long timestamp;

    /**
     * appId and pro_scenes start as empty strings, not null, so a fresh instance writes tags 0, 1,
     * 3, 6 and 7.
     */
    public RequestHead() {
        this.requestId = 0;
        this.cmdId = 0;
        this.phoneQua = null;
        this.appId = "";
        this.vecPhoneLoginToken = null;
        this.stTVInfo = null;
        this.pro_scenes = "";
        this.timestamp = 0L;
    }

    static {
        // The list must be created before the add two lines down, which puts its single template
        // element in place.
        RequestHead.cache_vecPhoneLoginToken = new ArrayList<PhoneLoginToken>();
        RequestHead.cache_phoneQua = new PhoneQUA();
        RequestHead.cache_vecPhoneLoginToken.add(new PhoneLoginToken());
        RequestHead.cache_stTVInfo = new TVInfo();
    }

    /**
     * Each field is reset to its default and then assigned its argument. The list and struct
     * arguments are stored by reference.
     */
    public RequestHead(final int requestId, final int cmdId, final PhoneQUA phoneQua, final String appId, final ArrayList<PhoneLoginToken> vecPhoneLoginToken, final TVInfo stTVInfo, final String pro_scenes, final long timestamp) {
        this.requestId = 0;
        this.cmdId = 0;
        this.phoneQua = null;
        this.appId = "";
        this.vecPhoneLoginToken = null;
        this.stTVInfo = null;
        this.pro_scenes = "";
        this.timestamp = 0L;
        this.requestId = requestId;
        this.cmdId = cmdId;
        this.phoneQua = phoneQua;
        this.appId = appId;
        this.vecPhoneLoginToken = vecPhoneLoginToken;
        this.stTVInfo = stTVInfo;
        this.pro_scenes = pro_scenes;
        this.timestamp = timestamp;
    }

    /**
     * The order and tag numbers must stay in step with readFrom.
     */
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.requestId, 0);
        jceOutputStream.write(this.cmdId, 1);
        if (this.phoneQua != null) {
            jceOutputStream.write(this.phoneQua, 2);
        }
        if (this.appId != null) {
            jceOutputStream.write(this.appId, 3);
        }
        if (this.vecPhoneLoginToken != null) {
            jceOutputStream.write(this.vecPhoneLoginToken, 4);
        }
        if (this.stTVInfo != null) {
            jceOutputStream.write(this.stTVInfo, 5);
        }
        if (this.pro_scenes != null) {
            jceOutputStream.write(this.pro_scenes, 6);
        }
        // timestamp is a long and is always written, even when it is 0.
        jceOutputStream.write(this.timestamp, 7);
    }

    public void readFrom(final JceInputStream jceInputStream) {
        // Both int reads pass the current field value as the fallback for an absent tag, and
        // timestamp does the same at tag 7.
        this.requestId = jceInputStream.read(this.requestId, 0, false);
        this.cmdId = jceInputStream.read(this.cmdId, 1, false);
        this.phoneQua = (PhoneQUA) jceInputStream.read(RequestHead.cache_phoneQua, 2, false);
        this.appId = jceInputStream.readString(3, false);
        // The result is cast back to the typed list; element decoding relies on the one-entry
        // template list.
        this.vecPhoneLoginToken = (ArrayList<PhoneLoginToken>) jceInputStream.read(RequestHead.cache_vecPhoneLoginToken, 4, false);
        this.stTVInfo = (TVInfo) jceInputStream.read(RequestHead.cache_stTVInfo, 5, false);
        this.pro_scenes = jceInputStream.readString(6, false);
        this.timestamp = jceInputStream.read(this.timestamp, 7, false);
    }
}
