/*
 * Entry point for batches of operation requests coming from native code. sendOperatorRequest posts
 * the work to the database handler, decodes the bytes into a list of Request objects, builds one
 * Response per request and passes the encoded list back through onNativeResponse. deliveryRequest
 * copies each request's identifying fields into its response before dispatching. Only optType 1,
 * database operations, is routed, to NativeDataBaseUtils.
 */
package com.tencent.qqlive.easyndk;

import android.os.Handler;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.JniRequest.Request;
import com.tencent.qqlivetv.model.jce.JniRequest.Response;
import com.tencent.qqlivetv.model.provider.DatabaseHandler;
import com.tencent.qqlivetv.model.provider.base.JceArrayConvertor;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

import java.util.ArrayList;

public class NativeOperatorProxy {

    /**
     * Uses the same tag as NativeDataBaseUtils, so both classes' entries appear together in the
     * log.
     */
    private static final String TAG = "NativeDataBaseUtils";

    private static final int TYPE_UNKNOWN = 0;

    private static final int TYPE_DATABASE_OPT = 1;

    static boolean deliveryRequest(Request request, Response ret) {
        boolean res = false;
        // These fields are copied before the switch, so a response still carries its request's id
        // and keys when dispatch fails.
        ret.id = request.id;
        ret.idPoolId = request.idPoolId;
        ret.optType = request.optType;
        ret.pendingKey = request.pendingKey;
        switch (request.optType) {
            case TYPE_DATABASE_OPT: {
                res = NativeDataBaseUtils.deliveryRequest(request, ret);
                break;
            }
            default: {
                // Outside debug builds an unknown type returns false with only the copied id
                // fields set.
                TVCommonLog.e(TAG, "The type of request is unknown: " + request.optType + "!");
                if (TVCommonLog.isDebug()) {
                    throw new IllegalArgumentException("The type of request is unknown: " + request.optType + "!");
                }
            }
        }
        return res;
    }

    /**
     * All decoding and database work runs on the thread behind DatabaseHandler's handler, not on
     * the caller's thread.
     */
    private static Handler getHandler() {
        return DatabaseHandler.getHandler();
    }

    /**
     * Receives the whole encoded response list together with its byte length.
     */
    static native void onNativeResponse(byte[] responseBytes, int responseLen);

    /**
     * A null batch is rejected before posting. Otherwise the method returns at once, and the
     * response arrives later from the handler thread.
     */
    public static void sendOperatorRequest(final byte[] bytes) {
        if (bytes == null) {
            TVCommonLog.e(TAG, "sendOperatorRequest bytes can't be null!");
            return;
        }
        TVCommonLog.i(TAG, "sendOperatorRequest bytes.length=" + bytes.length + "!");
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                JceArrayConvertor<Request> convertor1 = new JceArrayConvertor<Request>(
                        new JceCommonConvertor<Request>(Request.class));
                ArrayList<Request> requests = convertor1.fromBytes(bytes);
                ArrayList<Response> retList = new ArrayList<Response>();
                // Each request adds exactly one response, in request order, whether its dispatch
                // succeeded or not.
                for (Request request : requests) {
                    Response ret = new Response();
                    deliveryRequest(request, ret);
                    retList.add(ret);
                }
                JceArrayConvertor<Response> convertor = new JceArrayConvertor<Response>(
                        new JceCommonConvertor<Response>(Response.class));
                byte[] bytes = convertor.toBytes(retList);
                onNativeResponse(bytes, bytes.length);
            }
        });
    }
}
