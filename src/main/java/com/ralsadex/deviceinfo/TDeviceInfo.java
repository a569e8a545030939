/*
 * Reports device details for a TV platform. A singleton is built when the class loads; it wraps
 * JNI calls for the model name and 3D status, reads the device ID and client type as key=value
 * lines from /data/devinfo.txt, reads the project ID from SPI flash through TvManager, and gets
 * the Ethernet MAC address. Failures are logged or caught and turned into fallback values ("", -1,
 * 1 or 0) instead of being thrown, so callers must check for those values.
 */
package com.ralsadex.deviceinfo;

import android.net.ethernet.EthernetDevInfo;
import android.util.Log;

import com.tvos.common.TvManager;
import com.tvos.common.exception.TvCommonException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class TDeviceInfo{
	/**
	 * This is assigned in the static block after the library load is attempted, so getInstance
	 * returns an instance even when loading failed; the native methods then fail only when they
	 * are called.
	 */
	private static final TDeviceInfo mTDeviceInfo;
	static {
		try {
			System.loadLibrary("deviceinfo_jni");
		} catch (Exception e) {
			android.util.Log.d("lw", "Count not load deviceinfo_jni library");
		} catch (UnsatisfiedLinkError e) {
			android.util.Log.d("lw", "Count not load deviceinfo_jni library");
		}
		mTDeviceInfo = new TDeviceInfo();
	}

	public static TDeviceInfo getInstance() {
		return mTDeviceInfo;
	}

	private static native String native_devinfo_getModelName(int type);
	private static native int native_devinfo_get3DStatus(int flag);
	private static native void native_devinfo_checkDatabase();

	/**
	 * Returns -1 when the native call throws an Exception; otherwise the native result is passed
	 * through unchanged.
	 */
	public int get3DStatus(int flag) {
		int ret = -1;

		try{
			ret = native_devinfo_get3DStatus(flag);
		}catch(Exception e){
			e.printStackTrace();
		}

		return ret;

	}

	public String getDeviceID() {

		String ID = "";
		BufferedReader br;

		try {
			br = new BufferedReader(new FileReader(new File("/data/devinfo.txt")));

			// Takes the first line that contains "devid" and keeps everything after its first '=',
			// so "devid=ABC123" gives "ABC123". For a line with no '=', indexOf returns -1, so
			// substring(0) returns the whole line.
			for (String line = br.readLine(); line != null; line = br.readLine()) {
				if (line.contains("devid")) {
					int i = line.indexOf("=");
					ID = line.substring(i + 1);
					break;
				}
			}
		} catch (FileNotFoundException e) {
			// A missing file or a read error gives an empty ID, the same result as a file with no
			// devid line.
			return "";
		} catch (IOException e) {
			return "";
		}

		if (ID == null)
			ID = "";

		return ID;
	}

	/*******************************************
	 ** CASE:	read mac from spi flash
	 *******************************************/
	private static short[] readMACFromSpiFlash() throws TvCommonException {
		short[] gDevMACBuf = new short[7];
		short gDevMACLen = 7;
		int TVCommand;
		short[] retbuf = new short[800];
		TVCommand = 0x1C;
		try {
			retbuf = TvManager.readFromSpiFlashByBank(TVCommand, 0x320);
		} catch (TvCommonException e) {
			e.printStackTrace();
		}

		// Copies the seven values that start at offset 14 of the flash buffer; if the read threw,
		// retbuf keeps its initial zeros.
		for (short i = 0; i < gDevMACLen; i++)
			gDevMACBuf[i] = retbuf[i + 14];
		return gDevMACBuf;
	}

	/*******************************************
	 ** CASE:	read projectid from spi flash
	 *******************************************/
	private static short readProjectIDFromSpiFlash() throws TvCommonException {
		short[] btmp = new short[2];
		int TVCommand;
		int data_Length;
		short[] retbuf = new short[800];
		TVCommand = 0x1C;
		data_Length = 0x320;

		short projectid_1 = 0;
		short projectid_2 = 0;
		short projectid_3 = 0;

		try {
			retbuf = TvManager.readFromSpiFlashByBank(TVCommand, 0x320);
		} catch (TvCommonException e) {
			Log.e("readProjectIDFromSpiFlash", "return false");
			e.printStackTrace();
		}
		for (short i = 0; i < 2; ++i) {
			btmp[i] = retbuf[i + 4];
		}
		// Combines the values at offsets 4 and 5 high byte first: 0x01 and 0x2C give 1*256+44 =
		// 300. The short cast wraps any result above 32767 to a negative number.
		projectid_1 = (short) (btmp[0] * 256 + btmp[1]);

		// The same bank is read again so that two readings can be compared; the project ID is
		// accepted only when two of up to three reads agree.
		try {
			retbuf = TvManager.readFromSpiFlashByBank(TVCommand, 0x320);
		} catch (TvCommonException e) {
			Log.e("readProjectIDFromSpiFlash", "return false");
			e.printStackTrace();
		}
		for (short i = 0; i < 2; ++i) {
			btmp[i] = retbuf[i + 4];
		}
		projectid_2 = (short) (btmp[0] * 256 + btmp[1]);

		if (projectid_1 == projectid_2) {
			Log.i("readProjectIDFromSpiFlash", "projectid is " + projectid_1);
			return projectid_1;
		}

		// The third read breaks the tie: whichever earlier value it matches is returned, and if
		// all three differ the method returns 0.
		try {
			retbuf = TvManager.readFromSpiFlashByBank(TVCommand, data_Length);
		} catch (TvCommonException e) {
			Log.e("readProjectIDFromSpiFlash", "return false");
			e.printStackTrace();
		}
		for (short i = 0; i < 2; ++i) {
			btmp[i] = retbuf[i + 4];
		}
		projectid_3 = (short) (btmp[0] * 256 + btmp[1]);
		if (projectid_1 == projectid_3) {
			Log.i("readProjectIDFromSpiFlash", "projectid is " + projectid_1);
			return projectid_1;
		} else if (projectid_2 == projectid_3) {
			Log.i("readProjectIDFromSpiFlash", "projectid is " + projectid_2);
			return projectid_2;
		} else {
			Log.e("readProjectIDFromSpiFlash", "return false");
			return 0;
		}
	}

	public String getModelName(int type) {
		return native_devinfo_getModelName(type);
	}

	public int getProjectID() {
		// The value 1 is kept only when readProjectIDFromSpiFlash throws; flash reads that
		// disagree return 0 instead.
		int projectID = 1;
		try {
			projectID = readProjectIDFromSpiFlash();
		} catch (TvCommonException e) {
			e.printStackTrace();
		}

		return projectID;
	}

	private static String shortArraytoHexString(short[] data) {
		String s = "";

		int len = data.length - 1;
		android.util.Log.d("heq data.length b", "len:" + len);

		// Loops over every element except the last; a zero becomes "00" and other values go
		// through Integer.toHexString, so {0, 0x1A, 5} gives "001a".
		for (int j = 0; j < len; j++) {
			if (data[j] == 0)
				s += "00";
			else
				s += Integer.toHexString(data[j]);
		}

		return s;

	}

	public String getClientType(int type) {

		String clienttype = null;
		BufferedReader br;

		try {
			br = new BufferedReader(new FileReader(new File("/data/devinfo.txt")));

			// Uses the same scan as getDeviceID, but for the "devmodel" key. If no line matches,
			// the result stays null; a missing file or read error gives "", and the value "000" is
			// also mapped to "".
			for (String line = br.readLine(); line != null; line = br.readLine()) {
				if (line.contains("devmodel")) {
					int i = line.indexOf("=");
					clienttype = line.substring(i + 1);
					break;
				}
			}
		} catch (FileNotFoundException e) {
			return "";
		} catch (IOException e) {
			return "";
		}

		if ("000".equals(clienttype))
			clienttype = "";

		return clienttype;
	}

	public String getMACAddress() {
		String mac = null;
		try {
			// Any exception from EthernetDevInfo is logged, and a null MAC is returned as an empty
			// string.
			EthernetDevInfo ethInfo = new EthernetDevInfo();
			mac = ethInfo.getMacAddress();
			android.util.Log.d("lw", "--------------- mac=" + mac);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(mac == null) {
			mac = "";
		}
		return mac;
	}
}
