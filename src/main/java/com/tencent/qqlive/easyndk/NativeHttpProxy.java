/*
 * Bridges native code and the Java networking stack: native code sends request descriptions as
 * JSON strings or as typed arguments. Results come back through the static native methods
 * onResponse, onFailure and onCacheSizeLoad. Request parsing and submission run on the main looper
 * through mUiHandler, and cache housekeeping and some failure reports run on a private
 * HandlerThread through excuteTask. Network results reach native code on the GL thread.
 * ImageResponse and ImageErrorListener carry each image request's key and penddingKey through to
 * that callback, and JceResponseHandler does the same for non-image requests while adding the
 * request's ResponseReportData figures.
 */
package com.tencent.qqlive.easyndk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.UnknownHostError;
import com.android.volley.VolleyError;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlive.constants.APPCacheType;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.jce.BaseImageRequestC;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;
import com.tencent.qqlivetv.model.jce.JceRequestHandlerC;
import com.tencent.qqlivetv.model.jce.ResponseReportData;

import java.util.HashMap;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 用于c端向java端请求数据
 * 
 *
 */
public class NativeHttpProxy {
    
    /**
     * Log tag, also used as the name of the worker HandlerThread; the nested image listeners log
     * under it, while JceResponseHandler declares its own.
     */
    private static final String TAG = "NativeHttpProxy";
    
    private static final int DEFAULT_THREADS = 1;
    
    //顶级数据
    private static final String REQUEST_KEY = "key";
    /**
     * Keys read from each element of the array given to sendHttpRequest; key and penddingKey are
     * echoed back to native code so it can match a result to its request.
     */
    private static final String REQUEST_TYPE = "type";
    private static final String REQUEST_PENDDING_KEY = "penddingKey";
    private static final String REQUEST_DATA = "data";
    
    //类型
    private static final int REQUEST_TYPE_IMAGE = 1;
    /**
     * Values of the type field; any other value makes sendHttpRequest raise a JSONException for
     * the rest of the batch.
     */
    private static final int REQUEST_TYPE_NON_IMAGE = 2;
    
    //二级数据
    private static final String REQUEST_DATA_TAG = "tag";
    /**
     * Keys inside the data object: tag and requestUrl are read for both types, the remaining ones
     * only for type 2, each through a throwing getter, so one missing field aborts parsing.
     */
    private static final String REQUEST_DATA_REQUEST_URL = "requestUrl";
    private static final String REQUEST_DATA_REQUEST_MODE = "requestModel";
    private static final String REQUEST_DATA_TIME_OUT = "time_out";
    private static final String REQUEST_DATA_RETRY_COUNT = "retryCount";
    private static final String REQUEST_DATA_PRIORITY = "priority";
    private static final String REQUEST_DATA_REQUEST_NAME = "requestName";
    private static final String REQUEST_DATA_REQUEST_PARAMS = "params";
    //三级数据
    private static final String REQUEST_DATA_REQUEST_PARAMS_KEY = "key";
    /**
     * Together with the key constant above, names the two fields of each params entry that
     * convertJsonArray2Map turns into one map entry.
     */
    private static final String REQUEST_DATA_REQUEST_PARAMS_VALUE = "value";

    /**
     * Set by getInstance; sendRequest and sendRequestSync hand this field, not this, to their
     * response handlers.
     */
    static NativeHttpProxy instance = null;
    /**
     * Bound to the main looper; parsing, request construction and submission are posted here.
     */
    private Handler mUiHandler;
    private HandlerThread mWorkThread;
    /**
     * Bound to mWorkThread's looper; excuteTask posts here.
     */
    private Handler mWorkHandler;
    
    private NativeHttpProxy() {
        mUiHandler = new Handler(Looper.getMainLooper());
        mWorkThread = new HandlerThread(TAG);
        // The thread must be started before getLooper is called, since getLooper returns null for
        // a thread that is not alive.
        mWorkThread.start();
        mWorkHandler = new Handler(mWorkThread.getLooper());
    }
    
    /**取消请求
     * 
     * 
     * @ param jsonString
     *         [{tag: xxx}]
     * 
     * */
    public void cancelRequest(final String jsonString) {
        // Work is posted to the main looper. Each tag is URL-decoded before cancelAll, so an entry
        // tag of "a%20b" or "a+b" cancels requests tagged "a b".
        TVCommonLog.i(TAG, "cancelRequest jsonString=" + jsonString);
        mUiHandler.post(new Runnable() {
            
            @Override
            public void run() {
                try {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    for (int index = 0, length = jsonArray.length(); index < length; index++) {
                        JSONObject itemJson = jsonArray.optJSONObject(index);
                        // optString gives an empty string for a missing tag, and such entries are
                        // skipped.
                        String tag = itemJson.optString(REQUEST_DATA_TAG);
                        if (!TextUtils.isEmpty(tag)) {
                           String originTag =  java.net.URLDecoder.decode(tag);
                           GlobalManager.getInstance().getRequestQueue().cancelAll(originTag);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TVCommonLog.e(TAG, "cancelRequest error = " + e.toString());
                }
                
            }
        });
    }
    
    
    /**发送请求，json
     * 
     * 顶级：
     * 
     * @ param jsonString
     *         [    {
     *         "data" : ,
     *         "key" : ,
     *         "type" : ,
     *         "penddingKey"
     *         },
     *         ...
     *        ]
     *   数据部分
     *   "data" : JSONObject
     *    
     *   请求标识，传给onResponse、onFailure时返回
     *   "key" : int
     * 
     *   请求标识类型，1：图片请求，2：非图片请求
     *   "type" : int
     * 
     *   标识，传给onResponse、onFailure时返回
     *   "penddingKey" : string
     *   
     *  data数据部分：
     *  
     *  图片请求
     *  {
     *      "tag":     string, 用于cancel请求
     *      "requestUrl" : string //请求的url
     *  }
     *  
     *  非图片请求
     *  {
     *      "tag" : string,//用于cancel请求
     *      "requestUrl" : string//请求的url
     *      "requestModel" : int   //请求模型
     *      "time_out"     : int   超时时间
     *      "retryCount"   : int   重试次数
     *      "priority"     : int   请求优先级
     *      "requestName"  : string
     *      "params"       : [ {
     *                            "key" : postKeyString,
     *                            "value" : postValueString
     *                         },.... ]
     *  }
     * 
     * */
    public void sendHttpRequest(final String jsonString) {
        // The whole batch is parsed and sent in one main-looper task; every field is read with a
        // throwing getter, so a missing or mistyped field ends in the JSONException handler below.
        TVCommonLog.i(TAG, "sendRequest jsonString=" + jsonString);
        mUiHandler.post(new Runnable() {
            
            @Override
            public void run() {
                
                try {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    for (int index = 0, length = jsonArray.length(); index < length; index++) {
                        // getJSONObject throws on a non-object element, unlike the optJSONObject
                        // used by cancelRequest.
                        JSONObject itemJson = jsonArray.getJSONObject(index);
                        
                        int key = itemJson.getInt(REQUEST_KEY);
                        int type = itemJson.getInt(REQUEST_TYPE);
                        String penddingKey = itemJson.getString(REQUEST_PENDDING_KEY);
                        JSONObject requestDataJson = itemJson.getJSONObject(REQUEST_DATA);
                        String tag = requestDataJson.getString(REQUEST_DATA_TAG);
                        String requestUrl = requestDataJson.getString(REQUEST_DATA_REQUEST_URL);
                        // Already on the main looper here, so the Sync variants are called
                        // directly rather than the posting ones.
                        switch (type) {
                            case REQUEST_TYPE_IMAGE: {
                                // Image requests use only tag and requestUrl from the data object.
                                sendImageRequestSync(key, requestUrl, penddingKey, tag);
                            } break;
                            case REQUEST_TYPE_NON_IMAGE: {
                               
                                int requestMode = requestDataJson.getInt(REQUEST_DATA_REQUEST_MODE);
                                int timeOut = requestDataJson.getInt(REQUEST_DATA_TIME_OUT);
                                int retryCount = requestDataJson.getInt(REQUEST_DATA_RETRY_COUNT);
                                int priority = requestDataJson.getInt(REQUEST_DATA_PRIORITY);
                                String requestName = requestDataJson.getString(REQUEST_DATA_REQUEST_NAME);
                                JSONArray paramsArray = requestDataJson.getJSONArray(REQUEST_DATA_REQUEST_PARAMS);
                                // Parameter values are URL-decoded by convertJsonArray2Map; keys
                                // and the tag are passed as given.
                                HashMap<String, String> paramsMap = convertJsonArray2Map(paramsArray);
                                sendRequestSync(key, requestMode, timeOut, retryCount, priority, requestUrl, requestName, paramsMap, penddingKey, tag);
                            } break;
                            default:
                                // An unknown type joins the parse-failure path below; requests
                                // from earlier elements have already been submitted and are not
                                // withdrawn.
                                throw new JSONException("sendHttpRequest parse get data type failed!");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    excuteTask(new Runnable() {
                        
                        @Override
                        public void run() {
                            onImageFailure(4, 4, "", "request parse json failed!", -1, "");
                        }
                    });
                    if(TVCommonLog.isDebug())
                    {
                    	throw new RuntimeException(e);
                    }
                }
            }
        });
    }

    
    /**
     * Builds the post parameter map from [{key, value}] entries. A later duplicate key overwrites
     * an earlier one, and an empty array gives an empty map. A missing field throws JSONException
     * to the caller. Example: [{"key":"q","value":"a%2Bb"}] yields q mapped to "a+b".
     */
    final HashMap<String, String> convertJsonArray2Map(JSONArray jsonArray) throws JSONException {
        
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        for (int index = 0, length = jsonArray.length(); index < length; index++) {
            JSONObject jsonObject = jsonArray.getJSONObject(index);
            String key = jsonObject.getString(REQUEST_DATA_REQUEST_PARAMS_KEY);
            String value = jsonObject.getString(REQUEST_DATA_REQUEST_PARAMS_VALUE);
            paramsMap.put(key, java.net.URLDecoder.decode(value));
        }
        
        return paramsMap;
    }
        
    /**
     * Success listener for one image request; it keeps the key and penddingKey so the native
     * callback can be matched, and the URL for logging and failure reports.
     */
    static class ImageResponse implements Response.Listener<byte[]> {
        
        NativeHttpProxy proxy;
        int mKey;
        String mRequestUrl;
        String mPenddingKey;

        public ImageResponse(NativeHttpProxy proxy, int key, String requestUrl, String penddingKey) {
            this.proxy = proxy;
            this.mKey = key;
            this.mRequestUrl = requestUrl;
            this.mPenddingKey = penddingKey;
        }

        @Override
        public void onResponse(final byte[] data, final boolean fromCache) {
            // The native callback runs on the GL thread, not on the thread the listener is called
            // on.
            QQLiveTV.getInstance().runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    // Non-null data goes to native code whether or not it came from cache. Null
                    // data from the network is reported as error code 1, while null data flagged
                    // fromCache reports nothing.
                    if(data != null) {
                        proxy.onImageResponse(data, fromCache, mKey, mPenddingKey);
                        TVCommonLog.i(TAG, "ImageLoadListener onResponse reqUrl=" + mRequestUrl +
                                    ":fromCache=" + fromCache + ":mKey=" + mKey);
                        return;
                     } else if(!fromCache) {
                        TVCommonLog.i(TAG, "ImageLoadListener onFailure reqUrl=" + mRequestUrl + 
                                   ":fromCache=" + fromCache + ":mKey=" + mKey);
                        proxy.onImageFailure(1, 1, mRequestUrl, "response is null!", mKey, mPenddingKey);
                     }
                }
            });
        }
    }
    
    /**
     * Error listener paired with ImageResponse; it reduces a VolleyError to one integer that is
     * passed to native code as both errorCode and httpErrorCode.
     */
    static class ImageErrorListener implements Response.ErrorListener {
        
        NativeHttpProxy proxy;
        int mKey;
        String mRequestUrl;
        String mPenddingKey;

        public ImageErrorListener(NativeHttpProxy proxy, int key, String requestUrl, String penddingKey) {
            this.proxy = proxy;
            this.mKey = key;
            this.mRequestUrl = requestUrl;
            this.mPenddingKey = penddingKey;
        }

        @Override
        public void onErrorResponse(final VolleyError error) {
           
            QQLiveTV.getInstance().runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    
                    // Without an HTTP response the code comes from the error class, tested in this
                    // order: timeout 2, unknown host 5, no connection 3, RuntimeException 4,
                    // anything else 1. With a response the status is used, so a 404 reply gives
                    // 404 in both code slots.
                    int errorCode = 0;
                    if (error.networkResponse == null) {
                        if (error instanceof TimeoutError) {
                            errorCode = 2;//timeout
                        } else if (error instanceof UnknownHostError) {
                            errorCode = 5;//dns 解析失败
                        } else if (error instanceof NoConnectionError) {
                        	errorCode = 3;
                        }else if ((Object) error instanceof RuntimeException) {
                            errorCode = 4;//数据解析失败
                        }
                        else {
                            TVCommonLog.e(TAG, "errorCode=0, no networtrResponse!");
                            errorCode = 1;
                        }
                    } else {
                        TVCommonLog.e(TAG, "error.networkResponse=" + error.networkResponse.statusCode);
                        errorCode = error.networkResponse.statusCode;
                    }
                    
                    proxy.onImageFailure(errorCode, errorCode, mRequestUrl, error.getMessage(), mKey, mPenddingKey);
                }
            });
        }
    }
    
    /**
     * Implemented in native code, so the parameter order here must match the native side; callers
     * pass ResponseReportData.retryStep in the retryCount slot.
     */
    public static native void onResponse(byte[] response, boolean fromCache, 
            int key, int connectCastTime,
            int transferCastTime, int opType, 
            int ptRate, int retryFlag,
            int retryCount, int moduleID,
            String penddingKey, String refer);
    
    /**
     * Unlike onResponse, refer precedes requestUrl here and penddingKey comes last; every caller
     * in this class follows that order.
     */
    public static native void onFailure(int errorCode, int httpErrorCode, 
            int key, int connectCastTime,
            int transferCastTime, int opType, 
            int ptRate, int retryFlag,
            int retryCount, int moduleID,
            String refer, 
            String requestUrl, String errorMsg, String penddingKey);
    
    /**
     * Image requests carry no timing report, so a newly constructed ResponseReportData supplies
     * the report fields; reached on the GL thread from ImageResponse.
     */
    public void onImageResponse(byte[] response, 
              boolean fromCache, int key, String penddingKey) {
        ResponseReportData data = new ResponseReportData();
        onResponse(response, fromCache, key,
                data.connectCastTime, data.transferCastTime,
                data.opType, data.ptRate, 
                data.retryFlag, data.retryStep, data.moduleId, penddingKey, data.refer);
    }
    
    /**
     * Reached on the GL thread from the image listeners, and on the worker thread through
     * excuteTask for empty URLs and batch parse failures.
     */
    public void onImageFailure(int errorCode, int httpErrorCode,
	        String requestUrl, String errorMsg, int key, String penddingKey) {
    	ResponseReportData data = new ResponseReportData();
        onFailure(errorCode, httpErrorCode, key,
                data.connectCastTime, data.transferCastTime,
                data.opType, data.ptRate, 
                data.retryFlag, data.retryStep, data.moduleId, data.refer, 
                requestUrl, errorMsg, penddingKey);
   }
    
    
	    
	/**发送请求
	 * 
	 * */
	public void sendRequest(final int key, final int requestMode, 
			final int timeOut,final int retryCount, 
			final int priority, final String requestUrl, 
			final String requestName, final Properties postParams, final String penddingKey, final String tag) {
        // Only logging happens on the caller's thread. In the main-looper task the Properties are
        // copied into a HashMap, and a null Properties stays a null map.
        TVCommonLog.i(TAG, "sendRequest key=" + key + ":" + "requestUrl=" + requestUrl);
        mUiHandler.post(new Runnable() {
            
            @Override
            public void run() {
                
                HashMap<String, String> params = null;
                if (postParams != null) {
                     params = new HashMap<String, String>((java.util.Map) postParams);
                }
                JceRequestHandlerC request = 
                        new JceRequestHandlerC(priority, requestUrl, requestName, params);
                JceResponseHandler responser = 
                        new JceResponseHandler(key, instance, penddingKey, request);
                request.setRequestMode(requestMode);
                request.setTag(tag);
                // Arguments are the initial timeout in milliseconds, the maximum retry count and
                // the backoff multiplier. Volley adds timeout times multiplier after each retry,
                // so timeOut 5000 with retryCount 2 waits 5000, then 10000, then 20000 ms.
                request.setRetryPolicy(new DefaultRetryPolicy(timeOut, retryCount, 1.0f));
                
                // The handler holds the request so it can read its ResponseReportData when the
                // result arrives.
                GlobalManager.getInstance().getAppEngine().get(request, responser);
            }
        });
	}
	
	/**发送请求
	 * 
	 * */
	public void sendRequestSync(final int key, final int mRequestMode, 
	        final int timeOut,final int retryCount, 
	        final int priority, final String requestUrl, 
	        final String requestName, final HashMap<String, String> postParams, final String penddingKey, final String tag) 
	{
        // Performs sendRequest's steps on the caller's thread without posting; sendHttpRequest
        // calls it from its main-looper task.
        TVCommonLog.i(TAG, "sendRequest key=" + key + ":" + "requestUrl=" + requestUrl);
        
        JceRequestHandlerC request = new JceRequestHandlerC(priority, requestUrl, requestName, postParams);
        JceResponseHandler responser = new JceResponseHandler(key, instance, penddingKey, request);
        request.setRequestMode(mRequestMode);
        request.setTag(tag);
        request.setRetryPolicy(new DefaultRetryPolicy(timeOut, retryCount, 1.0f));
        GlobalManager.getInstance().getAppEngine().get(request, responser);
   }
	
	/**
	 * Forwards a non-image result to the native callbacks on the GL thread. It adds the timing and
	 * retry figures from the request's ResponseReportData, which are read only inside the
	 * GL-thread task.
	 */
	static class JceResponseHandler extends AppResponseHandler<byte[]> {
		
		private static final String TAG = "JceResponseHandler";
		
		int mKey;
		String mPenddingKey;
		private NativeHttpProxy mInstance;
		BaseJceRequest<byte[]> mBaseJceRequest;
		
		public JceResponseHandler(int key, NativeHttpProxy proxy, 
				String penddingKey, BaseJceRequest<byte[]> baseJceRequest) {
			mKey = key;
			mInstance = proxy;
			mPenddingKey = penddingKey;
			mBaseJceRequest = baseJceRequest;
			
		}

		@Override
		public void onFailure(final RespErrorData errorData) {
			TVCommonLog.i(TAG, 
					"onFailure :errorData=" + errorData);;
			QQLiveTV.getInstance().runOnGLThread(new Runnable() {

				@Override
				public void run() {

					ResponseReportData repData = mBaseJceRequest.getRespReportData();
					// errCode and bizCode fill the errorCode and httpErrorCode slots, and the URL
					// reported is the one carried in errorData, not one stored here.
					NativeHttpProxy.onFailure(errorData.errCode, errorData.bizCode, mKey, 
			                repData.connectCastTime, repData.transferCastTime,
			                 repData.opType, repData.ptRate, 
			                 repData.retryFlag, repData.retryStep, repData.moduleId, repData.refer, 
			                 errorData.reqUrl, errorData.errMsg, mPenddingKey);

				}
			});
		}
		
		@Override
		public void onSuccess(final byte[] response, final boolean fromCache) {
			
			TVCommonLog.i(TAG, 
					"onSuccess :fromCache=" + fromCache);
			
			QQLiveTV.getInstance().runOnGLThread(new Runnable() {

				@Override
				public void run() {
				
					TVCommonLog.i(TAG, "onSuccess mBaseJceRequest.getRespData().toString()=" + mBaseJceRequest.getRespReportData().toString());
					ResponseReportData repData = mBaseJceRequest.getRespReportData();
					NativeHttpProxy.onResponse(response, fromCache, mKey, 
					        repData.connectCastTime, repData.transferCastTime,
					        repData.opType, repData.ptRate, repData.retryFlag, repData.retryStep, repData.moduleId, mPenddingKey, repData.refer);
				}
			});
		}
        
        
        
    }
	
	/**在主线程抛出异常，提示responseCallback必须为CCObject
	 * 
	 * 
	 * */
	public void responseCallbackCrash(final String requestUrl) {
		// Throwing inside a main-looper task raises the exception on the main thread rather than
		// in the native caller's thread.
		mUiHandler.post(new Runnable() {
			
			@Override
			public void run() {
				throw new RuntimeException("Request:" + requestUrl + "  responseCallback must be CCObject!");
				
			}
		});
	}
	
	/**清理缓存
	 * 
	 * */
	public void clearHttpCache() {
		// Clearing runs on the worker thread; native code is then told the size is 0 without the
		// cache being measured again.
		excuteTask(new Runnable() {
			
			@Override
			public void run() {
				GlobalManager.getInstance().getRequestQueue().getCache().clear();
		        NativeHttpProxy.onCacheSizeLoad(0);
			}
		});
	}

	public static native void onCacheSizeLoad(int size);
	
	/**
	 * Every task goes to the single worker HandlerThread, so tasks run one at a time in posting
	 * order.
	 */
	public void excuteTask(Runnable r) {
	    mWorkHandler.post(r);
	}
	
	/**获取缓存大小
	 * 
	 * 
	 * */
	public void getHtttpCacheSize() {
		excuteTask(new Runnable() {
			
			@Override
			public void run() {
				// getTotalSize returns a long, and the cast narrows it to int for the native
				// callback, so a total above Integer.MAX_VALUE does not keep its value.
				NativeHttpProxy.onCacheSizeLoad((int)GlobalManager.getInstance().getRequestQueue().getCache().getTotalSize());
			}
		});
	}
	
	/**
	* 发送图片请求的方法，结果回调到底层
	* @param key
	* @param requestUrl
	* @return void
	*/
	public void sendImageRequest(final int key, final String requestUrl, final String penddingKey, final String tag){
		TVCommonLog.i(TAG, "sendImageRequest requestUrl=" + requestUrl);
		// A null or empty URL is reported as code 4 on the worker thread, and no request is made.
		if (TextUtils.isEmpty(requestUrl)) {
		    excuteTask(new Runnable() {
                
                @Override
                public void run() {
                    onImageFailure(4, 4, requestUrl, "request url is null!", key, penddingKey);
                }
            });
		    return ;
		}
		
		// Listener and request creation and submission happen on the main looper; the tag lets
		// cancelRequest remove the request later.
		mUiHandler.post(new Runnable() {
			
			@Override
			public void run() {
	         ImageResponse imageResponse = new ImageResponse(NativeHttpProxy.this, key, requestUrl, penddingKey);
	         ImageErrorListener imageErrorListener = new ImageErrorListener(NativeHttpProxy.this, key, requestUrl, penddingKey);
	         BaseImageRequestC cacheRequest = new BaseImageRequestC(requestUrl, imageResponse, imageErrorListener, APPCacheType.IMAGES);
	         cacheRequest.setTag(tag);
	         GlobalManager.getInstance().getAppEngine().sendCacheRequest(cacheRequest);
			}
		});
	}
	
	/**
	 * Does what sendImageRequest does but submits on the caller's thread; it returns true on both
	 * paths, including the empty-URL one.
	 */
	public boolean sendImageRequestSync(final int key, final String requestUrl, final String penddingKey, final String tag){
	    TVCommonLog.i(TAG, "sendImageRequest requestUrl=" + requestUrl);
        if (TextUtils.isEmpty(requestUrl)) {
            excuteTask(new Runnable() {
                 @Override
                 public void run() {
                     onImageFailure(4, 4, requestUrl, "request url is null!", key, penddingKey);
                 }
             });
             return true;
         }
         
         ImageResponse imageResponse = new ImageResponse(this, key, requestUrl, penddingKey);
         ImageErrorListener imageErrorListener = new ImageErrorListener(NativeHttpProxy.this, key, requestUrl, penddingKey);
         BaseImageRequestC cacheRequest = new BaseImageRequestC(requestUrl, imageResponse, imageErrorListener, APPCacheType.IMAGES);
         cacheRequest.setTag(tag);
         GlobalManager.getInstance().getAppEngine().sendCacheRequest(cacheRequest);
         return true;
	}
	
	/**
	* 获取单例
	* @return NativeHttpProxy
	*/
	public static NativeHttpProxy getInstance(){
		// Created lazily without locking; the first call creates both handlers and starts the
		// worker thread.
		if (instance == null) {
			instance = new NativeHttpProxy();
		}
		
		return instance;
	}
}
