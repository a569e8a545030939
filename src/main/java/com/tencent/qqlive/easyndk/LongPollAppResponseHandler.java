package com.tencent.qqlive.easyndk;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;

class LongPollAppResponseHandler extends AppResponseHandler<String> {
	
	String tag;
	
	@Override
    public void onFailure(RespErrorData error) {    	
		// The error code is only logged; a null error logs 0.
		final int errorCode =  error != null? error.errCode : 0;
		QQLiveTV.getInstance().runOnGLThread(new Runnable() {			
			@Override
			public void run() {
				TVCommonLog.e("LongPollAppResponseHandler", "devuser LongPollAppResponseHandler errorCode == " + errorCode);
				AndroidNDKSyncHelper.notifyNoCopyRightQRCodeImpl(2, tag);						
			}
		});		
    }
    
    @Override
    public void onSuccess(final String value, final boolean fromCache) {
    	QQLiveTV.getInstance().runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				if((null != value) && !fromCache) {
					if (TextUtils.equals(value, "ok")){
						AndroidNDKSyncHelper.notifyNoCopyRightQRCodeImpl(1, tag);						
					} else {
						AndroidNDKSyncHelper.notifyNoCopyRightQRCodeImpl(2, tag);						
					}
					
				} else {
					AndroidNDKSyncHelper.notifyNoCopyRightQRCodeImpl(3, tag);
				}
				
			}
		});
    	
    }
    
    public void setTag(String tag){
		this.tag = tag;
	}
}
