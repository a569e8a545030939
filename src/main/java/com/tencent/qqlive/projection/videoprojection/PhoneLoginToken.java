/*
 * Packs a phone login token into JCE tags 0 to 6 and back: an app id, a key type, raw token bytes,
 * a uin, a main-login flag, and picture and nick strings. Object fields are written only when
 * non-null, while the key type and the flag are always written. readFrom walks the tags in the
 * same ascending order.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PhoneLoginToken extends JceStruct {
    /**
     * One-byte array used only as the type template that tells the reader tag 2 holds a byte
     * array, and the decoded bytes arrive in a new array.
     */
    static byte[] cacheTokenValue;
    public boolean isMainLogin;
    public String qPic;
    public String qqNick;
    public String tokenAppID;
    public byte tokenKeyType;
    public byte[] tokenValue;
    public String tokenUin;

    static {
        byte[] prototype = new byte[1];
        cacheTokenValue = prototype;
        prototype[0] = (byte) 0;
    }

    public PhoneLoginToken() {
        this.tokenAppID = "";
        this.tokenKeyType = (byte) 0;
        this.tokenValue = null;
        this.tokenUin = "";
        // isMainLogin defaults to true, so readFrom on a new instance keeps true when the stream
        // omits tag 4.
        this.isMainLogin = true;
        this.qPic = "";
        this.qqNick = "";
    }

    public PhoneLoginToken(String tokenAppID, byte tokenKeyType, byte[] tokenValue, String tokenUin, boolean isMainLogin, String qPic, String qqNick) {
        this.tokenAppID = "";
        this.tokenKeyType = (byte) 0;
        this.tokenValue = null;
        this.tokenUin = "";
        this.isMainLogin = true;
        this.qPic = "";
        this.qqNick = "";
        this.tokenAppID = tokenAppID;
        this.tokenKeyType = tokenKeyType;
        // The caller's byte array is stored by reference, so later changes to it show up in what
        // writeTo emits.
        this.tokenValue = tokenValue;
        this.tokenUin = tokenUin;
        this.isMainLogin = isMainLogin;
        this.qPic = qPic;
        this.qqNick = qqNick;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.tokenAppID = jceInputStream.readString(0, false);
        this.tokenKeyType = jceInputStream.read(this.tokenKeyType, 1, false);
        // An absent tag 2 gives null, which matches writeTo, since it omits a null tokenValue.
        this.tokenValue = jceInputStream.read(cacheTokenValue, 2, false);
        this.tokenUin = jceInputStream.readString(3, false);
        this.isMainLogin = jceInputStream.read(this.isMainLogin, 4, false);
        this.qPic = jceInputStream.readString(5, false);
        this.qqNick = jceInputStream.readString(6, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tokenAppID != null) {
            jceOutputStream.write(this.tokenAppID, 0);
        }
        jceOutputStream.write(this.tokenKeyType, 1);
        if (this.tokenValue != null) {
            jceOutputStream.write(this.tokenValue, 2);
        }
        if (this.tokenUin != null) {
            jceOutputStream.write(this.tokenUin, 3);
        }
        jceOutputStream.write(this.isMainLogin, 4);
        if (this.qPic != null) {
            jceOutputStream.write(this.qPic, 5);
        }
        if (this.qqNick != null) {
            jceOutputStream.write(this.qqNick, 6);
        }
    }
}
