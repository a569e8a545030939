/*
 * Looks up the device's Ethernet and Wi-Fi MAC address strings for report payloads. Each value is
 * cached in a static field, and the lookup runs again only while the cached value is null or
 * empty.
 */
package com.lanvenex.statusbarbase.report;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ReportUtil {
	
	private static String mEthMac = null;
	private static String mWifiMac = null;
	
	/**
	 * 获取以太网mac地址
	 * 
	 * @return 以太网mac地址
	 */
	public static String getEth0MacAddress(Context ctx) {
		// "UnKnown" is set before the read, so a failed read still caches a non-empty value and is
		// never retried. An empty file leaves "", so the read is tried again next time.
		if (TextUtils.isEmpty(mEthMac)) {
			mEthMac = "UnKnown";
			char[] buffer = new char[1024];
			StringBuffer macsb = new StringBuffer(1000);
			BufferedReader bufrReader = null;
			try {
				bufrReader = new BufferedReader(new FileReader(
						"/sys/class/net/eth0/address"));
				// Reads the sysfs file in 1024-char chunks until end of stream. Nothing trims the
				// result, so any trailing newline in the file is kept.
				int flag = bufrReader.read(buffer);
				while (flag != -1) {
					macsb.append(String.valueOf(buffer, 0, flag));
					flag = bufrReader.read(buffer);
				}
				mEthMac = macsb.toString();
			} catch (IOException ex) {
				ex.printStackTrace();
			} finally {
				if (bufrReader != null) {
					try {
						bufrReader.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		return mEthMac;
	}
	
	/**
	 * 获取WIFI的Mac地址
	 * 
	 * @param ctx
	 *            应用上下文对象Context
	 * @return WIFI的Mac地址
	 */
	public static String getWifiMacAddr(Context ctx) {
		// The cached value is returned only when it is non-empty; null or "" triggers a new query.
		if (!TextUtils.isEmpty(mWifiMac)) {
			return mWifiMac;
		}
		// A null context returns null and leaves the cache unchanged.
		if (ctx == null) {
			return null;
		}
		WifiManager wifiManager = (WifiManager) ctx
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		// get mac_address
		String macAddr = null;
		// Without connection info macAddr stays null, and that null is cached, so the next call
		// queries again.
		if (info != null) {
			macAddr = (info == null) ? "" : info.getMacAddress();
		}
		mWifiMac = macAddr;
		return macAddr;
	}

}
