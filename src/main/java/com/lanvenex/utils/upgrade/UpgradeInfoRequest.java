/*
 * Builds the upgrade-check URL, works out a device GUID, and parses the server's JSON reply into
 * UpgradeData. Every member is static, and baseUrl is shared across the process, so setHost
 * changes the URL that every later makeRequestUrl call builds.
 */
package com.lanvenex.utils.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;

import java.lang.reflect.Method;
import java.security.MessageDigest;

import org.json.JSONObject;

public class UpgradeInfoRequest {
		private static String baseUrl="http://upgrade-server.example/i-tvbin/upgrade_apk/get_app_upgrade_info?";
		private static String TAG="UpgradeInfoRequest";
		
		/**
		 * A null context returns "". Otherwise the MD5 hex of ANDROID_ID is used as the default
		 * for the property lookup, and also as the result when the property is empty, equals
		 * "invalid" in any case, or reflection fails.
		 */
		public static String getGUID(Context context){
			String ret="";
			String GUID="";
			if(context != null){
				//得到ANDROID_ID并转成MD5
				GUID = string2MD5(
						  android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
				try {
					  Class<?> c = Class.forName("android.os.SystemProperties");
					  Method get = c.getDeclaredMethod("get", String.class, String.class);
					  // SystemProperties.get is static, so the receiver argument is ignored; that
					  // class is not in the public SDK, hence the reflection.
					  ret = (String) (get.invoke(c, "persist.sys.tencent.guid", GUID));
					  if(TextUtils.isEmpty(ret)){
						  ret=GUID;//默认已经转为MD5，不再加密一次
					  } else {
						  if(ret.equalsIgnoreCase("invalid")){
							  ret=GUID;
						  }
					  }
				  } catch (Exception e) {
					  e.printStackTrace();
					  ret=GUID;
				  }
			}
			return ret;
		}
		
		/**
		 * 构建检查升级的URL地址
		 * @param qua Q-UA参数
		 * @param guid 设备GUID
		 * @return 检查升级的URL
		 */
		public static String makeRequestUrl(String qua,String guid){
			// Values are joined without URL encoding, so qua and guid must already be URL-safe.
			// For example, qua "A" and guid "b1" give baseUrl followed by
			// Q-UA=A&version=1&uin=&guid=b1.
			String ret=baseUrl;
			ret+="Q-UA"+"="+qua+
			"&"+"version"+"="+"1"+
			"&uin=&guid="+guid;
			
			TVCommonLog.i(TAG, "get check upgrade url: "+ret);
			return ret;
		}
		
		/**
		 * 检查升级结返回果解析
		 * @param input JSON，检查升级返回的结果
		 * @return 由解析得出的信息封装成的对象
		 */
		public static UpgradeData parse(String input){
			// Null or empty input returns null. Any other input returns an object even when the
			// JSON is malformed: an exception, such as a data or result node that is not an
			// object, stops parsing and keeps the fields filled so far.
			UpgradeData ret=null;
			if(!TextUtils.isEmpty(input)){
				TVCommonLog.i(TAG, "parse="+input);
				UpgradeData data=new UpgradeData();
				ret=data;
				try {
					JSONObject json=new JSONObject(input);
					//解析data节点，返回升级数据
					if (json.has("data")) {
						JSONObject datajson = json.optJSONObject("data");
						//desc
						if (datajson.has("desc")) {
							data.mAppVerDesc = datajson.optString("desc");
						}
						//download_link
						if (datajson.has("download_link")) {
							data.mUrl = datajson.optString("download_link");
						}
						//force
						if (datajson.has("force")) {
							data.mForceUpdate = datajson.optInt("force");
						}
						//md5
						if (datajson.has("md5")) {
							data.mPackageHash= datajson.optString("md5");
						}
						//app_version
						if (datajson.has("app_version")) {
							data.mAppVerName= datajson.optString("app_version");
						}
						//app_version_code
						if (datajson.has("app_version_code")) {
							data.mAppVerNum = datajson.optInt("app_version_code");
						}
						//app_version_build
						if (datajson.has("app_version_build")) {
							data.mAppVerBuild= datajson.optString("app_version_build");
						}
						//size
						if (datajson.has("size")) {
							data.mTotalSize = datajson.optInt("size");
						}
					}
					//解析result节点，得到升级结果
					if(json.has("result")){
						JSONObject resultData=json.optJSONObject("result");
						//msg
						if (resultData.has("msg")) {
							data.mRetMsg = resultData.optString("msg");
						}
						//ret
						if (resultData.has("ret")) {
							data.mRetCode = resultData.optInt("ret");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return ret;
		}
		
		public static void setHost(String host){
			baseUrl="http://"+host+"/i-tvbin/upgrade_apk/get_app_upgrade_info?";
			TVCommonLog.d(TAG, "UpgradeInfoRequest.setHost="+baseUrl);
		}
		
		//产生消息摘要
		static String string2MD5(String inStr){
			MessageDigest md5 = null;
			try{
				md5 = MessageDigest.getInstance("MD5");
			}catch (Exception e){
				TVCommonLog.e(TAG, "string2MD5: "+e );
				return "";
			}
			// Each char is cut to its low 8 bits, so the hash equals a UTF-8 MD5 only for ASCII
			// input.
			char[] charArray = inStr.toCharArray();
			byte[] byteArray = new byte[charArray.length];
			for (int i = 0; i < charArray.length; i++)	{
				byteArray[i] = (byte) charArray[i];
			}
			byte[] md5Bytes = md5.digest(byteArray);
			StringBuffer hexValue = new StringBuffer();
			for (int i = 0; i < md5Bytes.length; i++){
				// Masking maps the signed byte to 0..255, and values below 16 get a leading zero.
				// For example, byte -1 gives "ff" and 10 gives "0a", so the result is always 32
				// lowercase hex characters.
				int val = ((int) md5Bytes[i]) & 0xff;
				if (val < 16){
					hexValue.append("0");
				}
				hexValue.append(Integer.toHexString(val));
			}
			 return hexValue.toString();
		}

}
