/*
 * Builds the upgrade-check endpoint URL from a static domain that can be replaced and a static
 * environment ordinal.
 */
package com.lanvenex.utils.upgrade2;

public class UpgradeRequestUrl {
    private static String M_DOMAIN = "upgrade.example";
    /**
     * Stored as an ordinal and defaults to test. SERVER_ENV.valueOf(int) maps 0, 1 and 2 back to
     * the constants, and any other number to release.
     */
    public static int mSverEnv = SERVER_ENV.SERVER_ENV_TEST.ordinal();
    private static final String UPGRADE_BASE_CGI = "/i-tvbin/upgrade_apk/get_app_upgrade_info?tv_cgi_ver=2.0&";

    /**
     * 
     *server_env API环境定义
     */
    public enum SERVER_ENV {
    	/**
    	 * 测试环境
    	 */
    	SERVER_ENV_TEST,
    	/**
    	 * 预发布发布环境
    	 */
    	SERVER_ENV_PRERELEASE,
    	/**
    	 * 生产环境
    	 */
    	SERVER_ENV_RELEASE;
    	
    	public static SERVER_ENV valueOf(int ordyinal) {
    		switch (ordyinal) {
    			case 0 : return SERVER_ENV_TEST;
    			case 1 : return SERVER_ENV_PRERELEASE;
    			case 2 : return SERVER_ENV_RELEASE;
    		}
    		return SERVER_ENV_RELEASE;
    	}
    	
    }

    public static String getDomain() {
        String sEnv = "";
        if (mSverEnv == SERVER_ENV.SERVER_ENV_TEST.ordinal())
            sEnv = "1.";
        else if (mSverEnv == SERVER_ENV.SERVER_ENV_PRERELEASE.ordinal())
            sEnv = "2.";

        return "http://" + sEnv + M_DOMAIN + UPGRADE_BASE_CGI;
    }

    public static void setDomain(String domain) {
        M_DOMAIN = domain;
    }
}
