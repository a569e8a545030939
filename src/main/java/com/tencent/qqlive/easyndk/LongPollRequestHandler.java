/*
 * Defines the long-poll GET issued by sendLongPollNoCopyRightRequest. The caller's url is used
 * verbatim, and the tag serves as both the queue tag and the cache key, so the next poll can
 * cancel this one.
 */
package com.tencent.qqlive.easyndk;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.videoplayer.ProjectionReceiverManager;

import org.json.JSONObject;

class LongPollRequestHandler extends JsonRequestHandler<String> {
	
	final String url;
	final String coverId;
	final String tag;
	
	public LongPollRequestHandler(String tag, String url, String coverId){
		
		this.tag = tag;
		this.url = url;
		this.coverId = coverId;
		
		setRequestMode(3);
		setTag(tag);
	}

	/**
	 * Returns "ok" only when status is 0 and messages is "ok", first storing "from_plaform" as the
	 * projection id; a missing field is stored as "0". Otherwise it clears the projection id and
	 * returns messages. It returns null for null input or malformed JSON.
	 */
	@Override
	public String parse(String jsonString) {

		if (null == jsonString) {
			return null;
		}	
		TVCommonLog.i(AndroidNDKSyncHelper.TAG, "NoCopy:"+ jsonString + " url:"+ url + " tag:"+tag +" coverId:"+ coverId);
		
		String messages = "";
		int status = -1;
		
		try {
			JSONObject obj = new JSONObject(jsonString);
			status = obj.getInt("status");
			messages = obj.getString("messages");
			if (TextUtils.equals(messages, "ok") && (0 == status)){
				int fromPlatForm = obj.optInt("from_plaform");
				TVCommonLog.i(AndroidNDKSyncHelper.TAG, "NoCopy fromPlatForm:"+fromPlatForm);
				ProjectionReceiverManager.setProjectionId(String.valueOf(fromPlatForm));
				return "ok";
			}else{
				ProjectionReceiverManager.setProjectionId("");
			    return messages;
			}
		} catch (Exception e) {
			TVCommonLog.e("LongPollRequestHandler", e.getMessage());			
		}
		
		return null;
	}

	@Override
	public String getRequstName() {
		return "sendLongPollNoCopyRightRequest";
	}

	@Override
	public String getCacheKey() {
		return tag;
	}

	@Override
	protected String makeRequestUrl() {
		return url;
	}

}
