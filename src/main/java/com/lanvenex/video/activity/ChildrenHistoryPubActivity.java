/*
 * Shows a QR code screen: onCreate binds the views, creates the handler and starts a background
 * thread through loadQrCode. getWeiXinQRCodeByNet makes two HTTP GETs in order, sending the same
 * cookie on both. The first builds a query of device and account values and reads an image address
 * from the JSON reply. The second downloads that image and decodes it into a Bitmap, with null
 * returned on any failure. showNetworkError swaps the spinner for the reconnect hint and needs the
 * views that onCreate binds.
 */
package com.lanvenex.video.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.model.account.AccountProxy;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 该界面展示一个二维码。
 */
public class ChildrenHistoryPubActivity extends BaseActivity{

    /**
     * Log tag for every message in this class.
     */
    private static final String TAG = ChildrenHistoryPubActivity.class.getSimpleName();

	ImageView qrImageView;
	ProgressBar progressBar;
	/**
	 * Built in onCreate with this activity passed in.
	 */
	ChildrenHistoryPubHandler networkReconnector;
	private TextView networkRemindTitle;
	private TextView reconnectOperationView;


	// 版本号的第四段作为 build 号，没有则为 "0"
	private static String getBuildNumber()
    {
        String vn = Cocos2dxHelper.getAppVersion();
        // split takes a regex, so the dot is escaped; for example "5.1.0.1234" gives four parts
        // and build "1234", while "5.1.0" keeps "0".
        String[] vns = vn.split("\\.");
        String build = "0";
        if (vns.length > 3)
            build = vns[3];
        return build;
    }
	
	private void loadQrCode() {
		// Each call creates and starts a new thread, so calling twice runs two loads at once.
		WeiXinQRCodeThread wxt = new WeiXinQRCodeThread(this);
		wxt.start();
	}

	 //加载失败，显示一些标示，提示失败了。
	 final void showNetworkError() {
	    	// Touches views, so it must run on the UI thread and only after onCreate has bound
	    	// these fields.
	    	progressBar.setVisibility(View.GONE);
	    	networkRemindTitle.setVisibility(View.VISIBLE);
	    	reconnectOperationView.setVisibility(View.VISIBLE);
	 }
	 
	public static Bitmap getWeiXinQRCodeByNet() {
		String id = "children";
    	// GUID and OS release are joined with an underscore and URL-encoded with the platform
    	// default charset, because the release string goes into the query.
    	String keyValue = URLEncoder.encode(Cocos2dxHelper.getGUID() + "_"+ Build.VERSION.RELEASE);
    	String domain=GlobalCompileConfig.getVideoDomain();
    	StringBuilder sb_url = new StringBuilder(GlobalCompileConfig.getSecureScheme() + "://" + domain + "/weixinact/Wechat/wx/scenecode?id=" + id + "&");
    	// userid is the absolute value of the GUID's hashCode, sent as a number rather than the
    	// raw GUID.
    	sb_url.append("userid=").append(Math.abs(Cocos2dxHelper.getGUID().hashCode()));
    	sb_url.append("&info=").append(keyValue);
    	sb_url.append("&pt=").append(Cocos2dxHelper.getPt());
    	sb_url.append("&pr=").append(Cocos2dxHelper.getPr());
    	sb_url.append("&openid=").append(AccountProxy.getOpenID());
    	sb_url.append("&access_token=").append(AccountProxy.getAccessToken());
    	sb_url.append("&appid=").append("YOUR_APP_ID");
    	sb_url.append("&VN=").append(Cocos2dxHelper.getAppVersion());
        sb_url.append("&VN_CODE=").append(Cocos2dxHelper.getAppVersionCode());
        sb_url.append("&VN_BUILD=").append(getBuildNumber());
        sb_url.append("&CHID=").append(Cocos2dxHelper.getChannelID());
        // guid and qua are appended without encoding, unlike info.
        sb_url.append("&guid="+Cocos2dxHelper.getGUID());
        sb_url.append("&qua="+ Cocos2dxHelper.getTvAppQUA(true));
    	// 只记录不含参数的地址，避免把 access_token 等写进日志
    	TVCommonLog.i(TAG, "getWeiXinQRCodeByNet URL:"+ sb_url.substring(0, sb_url.indexOf("?")));
    	HttpGet get = new HttpGet(sb_url.toString());
    	String commonCookie = AccountProxy.getCommonCookie();
		get.addHeader("cookie",commonCookie);
    	// One client serves both requests below.
    	HttpClient client = new DefaultHttpClient(); 
    	HttpResponse response;
    	String url = null;
    	Bitmap bitmap;
    	try {
    		
    			response = client.execute(get);
    			// A non-200 reply returns null at once, and the image request is never made.
    			if (response.getStatusLine().getStatusCode() !=200) {
    				TVCommonLog.e(TAG,"getWeiXinQRCodeByNet error returnCode: "+response.getStatusLine().getStatusCode());
                	return null;
                }else {
                	HttpEntity entity = response.getEntity();
                	// The body must be a JSON object with a "data" object holding a "url" string;
                	// a missing key throws JSONException, which is caught below and leaves url
                	// null.
                	JSONObject joData = new JSONObject(EntityUtils.toString(entity));
                	JSONObject join = joData.getJSONObject("data");
                	url = join.getString("url");
				}
    			
                if (null == url) {
        			TVCommonLog.i(TAG, "getWeiXinQRCodeByNet error "+response.getStatusLine().getStatusCode());
				}else {
        			TVCommonLog.i(TAG, "getWeiXinQRCodeByNet OK "+response.getStatusLine().getStatusCode());
				}
    	 } catch (ClientProtocolException e) {
         	TVCommonLog.e(TAG, "ClientProtocolException:"+e.getMessage());
         } catch (UnsupportedEncodingException e) {
         	TVCommonLog.e(TAG, "UnsupportedEncodingException:"+e.getMessage());
         } catch (IOException e) {
         	TVCommonLog.e(TAG, "UnsupportedEncodingException:"+e.getMessage());
         } catch (JSONException e) {
			e.printStackTrace();
		}
    	// Every caught exception path leaves url null, so failures of the first request end here.
    	if ( null == url ) {
			return null;
		}
    	
    	// 第二次请求下载二维码图片
    	try {
			// The second request goes to whatever address the server returned, with the same
			// cookie.
			HttpGet gbit = new HttpGet(url.toString());
			gbit.addHeader("cookie",commonCookie);
			HttpResponse responsebit = client.execute(gbit);
			if (responsebit.getStatusLine().getStatusCode() !=200) {
				return null;
			}else {
				HttpEntity entk = responsebit.getEntity();
				if (null == entk) {
					return null;
				}
				TVCommonLog.i(TAG, "get bitmap successfus!"+ responsebit.getStatusLine().getStatusCode());
				byte[] saveDatak = EntityUtils.toByteArray(entk);
				// decodeByteArray returns null when the bytes are not a decodable image, so the
				// caller gets null in that case too.
				bitmap = BitmapFactory.decodeByteArray(saveDatak, 0, saveDatak.length);
				return bitmap;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Layout and view ids are looked up by name at runtime through ResHelper.
		setContentView(ResHelper.getLayoutResIDByName(this, "activity_children_history_pub"));
		
		View mainLayout = findViewById(ResHelper.getIdResIDByName(this, "bg_layout"));
        QQLiveUtils.setBackground(this, mainLayout);
		
		qrImageView = (ImageView) findViewById(ResHelper.getIdResIDByName(this, "qrimg"));
		progressBar = (ProgressBar) findViewById(ResHelper.getIdResIDByName(this, "progress_bar"));
		networkRemindTitle = (TextView) findViewById(ResHelper.getIdResIDByName(this, "text_network_remind_title"));
		reconnectOperationView = (TextView) findViewById(ResHelper.getIdResIDByName(this, "text_network_reconnect_operation"));
		networkReconnector = new ChildrenHistoryPubHandler(this);
		
		// Runs after all views are bound, so a failed load can call showNetworkError safely.
		loadQrCode();
	}

}
