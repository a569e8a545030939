/*
 * Holds one account record as public fields, and carries it across process boundaries by
 * implementing Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * exactly the same order, because a Parcel has no field names. AccountUtils maps the same fields
 * to and from JSON.
 */
package com.tencent.qqlivetv.accountcenter;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfo implements Parcelable {
	public String appName; //要登陆的APP名称
    public boolean isExpired; //账号是否过期
    public String openId; //登陆账户的OpenId
    public String accessToken; //登陆账户的OpenId对应的Token
    public String nick; //用户登陆账号的昵称
    public String logo;//用户登陆账号的头像地址
    public String thirdAccountId; //第三方登录账号id
    public String thirdAccountName; //第三方登录账号名称
    public String md5;//账户信息md5
    public long timestamp;//登陆时的时间戳
    
    @Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("appName="+appName);
		sb.append(", isExpired="+isExpired);
		sb.append(", openId="+openId);
		sb.append(", accessToken="+accessToken);
		sb.append(", nick="+nick);
		sb.append(", logo="+logo);
		sb.append(", thirdAccountId="+thirdAccountId);
		sb.append(", thirdAccountName="+thirdAccountName);
		sb.append(", timestamp="+timestamp);
		sb.append(", md5="+md5);
		
		return sb.toString();
	}	
	
    /**
     * Returns 0 because the record holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
    	out.writeString(this.appName);
    	// A Parcel stores the boolean as an int, 1 or 0.
    	out.writeInt(this.isExpired?1:0);
    	out.writeString(this.openId);
    	out.writeString(this.accessToken);
    	out.writeString(this.nick);
    	out.writeString(this.logo);
    	out.writeString(this.thirdAccountId);
    	out.writeString(this.thirdAccountName);
    	out.writeString(this.md5);
    	out.writeLong(this.timestamp);
    }

    /**
     * Used by the IAccountCenter proxy to rebuild a record from a reply parcel.
     */
    public static final Parcelable.Creator<AccountInfo> CREATOR
            = new Parcelable.Creator<AccountInfo>() {
        public AccountInfo createFromParcel(Parcel input) {
        	AccountInfo ai = new AccountInfo();
        	ai.appName = input.readString();
        	// Any value other than 1 reads back as false.
        	ai.isExpired = (input.readInt() == 1)? true:false;
        	ai.openId = input.readString();
        	ai.accessToken = input.readString();
        	ai.nick = input.readString();
        	ai.logo = input.readString();
        	ai.thirdAccountId = input.readString();
        	ai.thirdAccountName = input.readString();
        	ai.md5 = input.readString();
        	ai.timestamp = input.readLong();
        	
            return ai;
        }

        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
}
