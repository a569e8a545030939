/*
 * Plain holder for one account's identity and session fields. The account manager fills it from
 * the stored account record, and shared preferences fill part of it. It is handed to other code
 * through QQLiveUtils. Fields are public and set directly, and the constructor leaves every field
 * null.
 */
package com.tencent.qqlivetv.model.account;

public class AccountItem {
    public String ktLogin;
    public String vuserid;
    public String vuSession;
    public String openId;
    public String accessToken;
    public String ktUserid;
    public String mainLogin;
    public String nick;
    public String logo;
    public String thdAccountName;
    public String thdAccountId;
    public String md5;

    public AccountItem() {

    }

    /**
     * Joins the fields as comma-separated name=value pairs, with md5 left out and null fields
     * printed as the text null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ktLogin=").append(ktLogin);
        builder.append(",vuserid=").append(vuserid);
        builder.append(",vuSession=").append(vuSession);
        builder.append(",openId=").append(openId);
        builder.append(",accessToken=").append(accessToken);
        builder.append(",ktUserid=").append(ktUserid);
        builder.append(",mainLogin=").append(mainLogin);
        builder.append(",nick=").append(nick);
        builder.append(",logo=").append(logo);
        builder.append(",thdAccountName=").append(thdAccountName);
        builder.append(",thdAccountId=").append(thdAccountId);
        return builder.toString();
    }
}
