/*
 * Holds one user's profile for display: logo, nickname, VIP type and its logo, and a tip text. All
 * of them are set once by the constructor, and with no setters an instance does not change after
 * it is created.
 */
package com.lanvenex.statusbarbase.data;

/*
 * 用户个人信息
 */
public class UserInfoData {
	private static final String TAG = UserInfoData.class.getSimpleName();
    private String userLogo;
    private String userNick;
    private int vipType;
    private String vipTypeLogo;
    private String userTips;
    
    /**
     * Arguments are stored as given, nulls included; toString then prints a null field as "null".
     */
    public UserInfoData(String userLogo, String userNick, int vipType,String vipTypeLogo,String tips) {
        this.userLogo = userLogo;
        this.userNick = userNick;
        this.vipType = vipType;
        this.vipTypeLogo = vipTypeLogo;
        this.userTips = tips;
    }
    
    /**
     * @return the userTips
     */
    public String getUserTips() {
        return userTips;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getVipTypeLogo() {
        return vipTypeLogo;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserInfoData [userLogo=").append(userLogo).append(", userNick=").append(userNick)
        .append(", vipType=").append(vipType).append(", vipTypeLogo=").append(vipTypeLogo)
        .append(",userTips=").append(userTips).append("]");
        return sb.toString();
    }
 
}
