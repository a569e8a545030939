/*
 * Describes a phone bound to a TV as a JCE struct with tags 0 to 9: several strings, the long uin,
 * the int longinflag and the int vipFlag. Two derived fields, markKey and isVip, are recomputed
 * from phoneGuid and vipFlag by both constructors and by readFrom, but writeTo never serializes
 * them. Helper methods compare entries by phoneGuid and copy subsets of fields into
 * PhoneLoginToken and PhoneQUA objects.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TvBindPhoneInfo extends JceStruct {
	public String phoneGuid;
	public String phoneName;
	public String qPic;
	public String qqNick;
	public long uin;
	public int longinflag;
	public String skey;
	public String openid;
	public String accesstoken;
	public int vipFlag;
	
	/**
	 * Copies phoneGuid at each point where getMarkKey is called, so assigning phoneGuid directly
	 * later does not update it.
	 */
	public String markKey ;
	/**
	 * True only when vipFlag equals 1, so vipFlag 2, for example, gives false.
	 */
	public boolean isVip;
	public TvBindPhoneInfo() {
		this.phoneGuid = "";
		this.phoneName = "";
		this.qPic = "";
		this.qqNick = "";
		this.uin = 0;
		this.longinflag = 0;
		this.skey = "";
		this.openid = "";
		this.accesstoken = "";
		this.markKey = null;
		this.isVip = false;
		this.vipFlag = 0;
		this.markKey = getMarkKey();
	}

	public TvBindPhoneInfo(String phoneGuid, String phoneName, String qPic,
			String qqNick, long uin, int longinflag, String skey,
			String openid, String accesstoken, int vipFlag) {
		this.phoneGuid = "";
		this.phoneName = "";
		this.qPic = "";
		this.qqNick = "";
		this.uin = 0;
		this.longinflag = 0;
		this.skey = "";
		this.openid = "";
		this.accesstoken = "";
		this.markKey = null;
		this.isVip = false;
		this.vipFlag = 0;
		this.phoneGuid = phoneGuid;
		this.phoneName = phoneName;
		this.qPic = qPic;
		this.qqNick = qqNick;
		this.uin = uin;
		this.longinflag = longinflag;
		this.skey = skey;
		this.openid = openid;
		this.accesstoken = accesstoken;
		// markKey is taken after phoneGuid is assigned, so it holds the argument rather than the
		// empty default.
		this.markKey = getMarkKey();
		this.vipFlag = vipFlag;
		this.isVip = isVip(vipFlag);
	}
	
	private boolean isVip(int vip_info) {
		if (vip_info == 1){
			return true;
		} else {
			return false;
		}
	}

	public String getMarkKey() {
		return phoneGuid;
	}
	
	/**
	 * Matches on phoneGuid only and returns false for a null argument, for a null phoneGuid on the
	 * argument, and when only this object's phoneGuid is null.
	 */
	public boolean isSame(TvBindPhoneInfo info) {
		if (info != null && info.phoneGuid != null && info.phoneGuid.equals(phoneGuid)) {
			return true;
		}
		return false;
	}
	
	@Override
	public void readFrom(JceInputStream _is) {
		this.phoneGuid = _is.readString(0, false);
		this.phoneName = _is.readString(1, false);
		this.qPic = _is.readString(2, false);
		this.qqNick = _is.readString(3, false);
		this.uin = _is.read(this.uin, 4, false);
		this.longinflag = _is.read(this.longinflag, 5, false);
		this.skey = _is.readString(6, false);
		this.openid = _is.readString(7, false);
		this.accesstoken = _is.readString(8, false);
		this.vipFlag = _is.read(this.vipFlag, 9, false);
		// isVip and markKey are recomputed after the stream fields are read, so they reflect the
		// decoded vipFlag and phoneGuid.
		this.isVip = isVip(this.vipFlag);
		this.markKey = getMarkKey();
	}
	
	/**
	 * Copies only qPic and qqNick into a fresh token, and leaves its other fields as the
	 * PhoneLoginToken constructor sets them.
	 */
	public PhoneLoginToken toPhoneLoginToken() {
		PhoneLoginToken token = new PhoneLoginToken();
		token.qPic = qPic;
		token.qqNick = qqNick;
		return token;
	}
	
	public PhoneQUA toPhoneQUA() {
		PhoneQUA qua = new PhoneQUA();
		qua.phoneGuid = phoneGuid;
		qua.phoneName = phoneName;
		return qua;
	}
	@Override
	public void writeTo(JceOutputStream _os) {
		if (this.phoneGuid != null) {
			_os.write(this.phoneGuid, 0);
		}
		if (this.phoneName != null) {
			_os.write(this.phoneName, 1);
		}
		if (this.qPic != null) {
			_os.write(this.qPic, 2);
		}
		if (this.qqNick != null) {
			_os.write(this.qqNick, 3);
		}
		_os.write(this.uin, 4);
		_os.write(this.longinflag, 5);
		if (this.skey != null) {
			_os.write(this.skey, 6);
		}
		if (this.openid != null) {
			_os.write(this.openid, 7);
		}
		if (this.accesstoken != null) {
			_os.write(this.accesstoken, 8);
		}
		_os.write(this.vipFlag, 9);
	}

}
