/*
 * Carries a user's login account data as a JCE struct: identity strings, a nickname, a token, an
 * avatar, third-party account fields and three flags. readFrom fills every field from tags 0 to
 * 14, all optional, and writeTo emits the same tags in the same order, so both methods must change
 * together when a field is added. On write, null strings and flags still at their default of true
 * are skipped.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

// 帐号信息
public final class AccountInfo extends JceStruct {
    public String open_id = "";//用户oid
    public boolean nick_encode = true;//nick 是否编码, 默认编码
    public String nick = "";//用户昵称
    public String access_token = "";//accessToken
    public String logo = "";//用户头像URL
    public String thd_account_name = "";//第三方账号名
    public String thd_account_id = "";//第三方用户id
    public String md5 = "";
    public String kt_login = "";
    public String vuserid = "";
    public String vusession = "";
    public String kt_userid = "";
    public String main_login = "";
    public boolean is_login = true; //是否登录成功过
    public boolean is_expired = true;  //是否token过期

    /**
     * Each boolean read passes the current field as its default. On an object built with new, a
     * missing tag therefore leaves the flag true, which matches what writeTo omits.
     */
    public void readFrom(JceInputStream _is) {
        open_id = _is.readString(0, false);
        nick_encode = _is.read(nick_encode, 1, false);
        nick = _is.readString(2, false);
        access_token = _is.readString(3, false);
        logo = _is.readString(4, false);
        thd_account_name = _is.readString(5, false);
        thd_account_id = _is.readString(6, false);
        md5 = _is.readString(7, false);
        kt_login = _is.readString(8, false);
        vuserid = _is.readString(9, false);
        vusession = _is.readString(10, false);
        kt_userid = _is.readString(11, false);
        main_login = _is.readString(12, false);
        is_login = _is.read(is_login, 13, false);
        is_expired = _is.read(is_expired, 14, false);
    }

    public void writeTo(JceOutputStream _os) {
        if (open_id != null) {
            _os.write(open_id, 0);
        }
        // Only false is written for nick_encode, so a true value travels as an absent tag. The
        // same rule holds for is_login and is_expired below.
        if (!nick_encode) {
            _os.write(nick_encode, 1);
        }
        if (nick != null) {
            _os.write(nick, 2);
        }
        if (access_token != null) {
            _os.write(access_token, 3);
        }
        if (logo != null) {
            _os.write(logo, 4);
        }
        if (thd_account_name != null) {
            _os.write(thd_account_name, 5);
        }
        if (thd_account_id != null) {
            _os.write(thd_account_id, 6);
        }
        if (md5 != null) {
            _os.write(md5, 7);
        }
        if (kt_login != null) {
            _os.write(kt_login, 8);
        }
        if (vuserid != null) {
            _os.write(vuserid, 9);
        }
        if (vusession != null) {
            _os.write(vusession, 10);
        }
        if (kt_userid != null) {
            _os.write(kt_userid, 11);
        }
        if (main_login != null) {
            _os.write(main_login, 12);
        }
        if (!is_login) {
            _os.write(is_login, 13);
        }
        if (!is_expired) {
            _os.write(is_expired, 14);
        }
    }

}
