/*
 * Turns one native database request into a content-provider call and returns any result bytes
 * through the shared Response. deliveryRequest decodes the request's parameter bytes into a
 * DBRequest, copies its selection arguments and projections into arrays, and dispatches on the
 * DBRequest type to one of five send methods. Insert, update and replace decode the request's data
 * bytes into ContentValues through an ArrayConvertor chosen by table name and data mode. Query
 * uses the same convertor to encode the matched rows back to bytes. Only a query can put non-null
 * bytes into the Response; the other four send methods always return null.
 */
package com.tencent.qqlive.easyndk;

import android.content.ContentValues;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.JniRequest.DBRequest;
import com.tencent.qqlivetv.model.jce.JniRequest.Request;
import com.tencent.qqlivetv.model.jce.JniRequest.Response;
import com.tencent.qqlivetv.model.provider.DatabaseUtils;
import com.tencent.qqlivetv.model.provider.base.ArrayConvertor;
import com.tencent.qqlivetv.model.provider.base.ConvertorUtils;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

import java.util.Arrays;

/**
 * native 数据库操作的相关工具类。
 */
public class NativeDataBaseUtils {

    private static String TAG = "NativeDataBaseUtils";

    /**
     * Operation codes carried in DBRequest.type; values 1 to 5 select a case in deliveryRequest,
     * and any other value is reported as unknown.
     */
    private static final int DATABASE_TYPE_INSERT = 1;

    private static final int DATABASE_TYPE_DELETE = 2;

    private static final int DATABASE_TYPE_UPDATE = 3;

    private static final int DATABASE_TYPE_QUERY = 4;

    private static final int DATABASE_TYPE_REPLACE = 5;

    /**
     * Returns true when the parameters decode and the type is one of the five known codes, and
     * false otherwise; in debug builds either failure throws IllegalArgumentException instead. On
     * success ret.datas holds the send method's result, which is null for everything except a
     * query that finds a convertor.
     */
    static boolean deliveryRequest(Request request, Response ret) {
        boolean res;
        JceCommonConvertor<DBRequest> convertor = new JceCommonConvertor<DBRequest>(DBRequest.class);
        // A null result here is treated as parameter bytes that could not be decoded into a
        // DBRequest.
        DBRequest dbRequest = convertor.fromBytes(request.paratemers);
        if (dbRequest == null) {
            res = false;
            TVCommonLog.e(TAG, "The request's paratemers is error: request's type is " + request.optType + "!");
            if (TVCommonLog.isDebug()) {
                throw new IllegalArgumentException("The request's paratemers is error: request's type is " + request.optType + "!");
            }
        } else {
            res = true;
            // Arrays are sized from the lists first so toArray fills them in place; an empty list
            // gives a zero-length array, not null.
            String[] selectionArgs = new String[dbRequest.selectionArgs.size()];
            String[] projections = new String[dbRequest.projections.size()];
            dbRequest.selectionArgs.toArray(selectionArgs);
            dbRequest.projections.toArray(projections);
            switch (dbRequest.type) {
                // Insert takes its rows from request.datas and ignores the selection fields.
                case DATABASE_TYPE_INSERT: {
                    byte[] res0 = sendInsertRequest(request.id, dbRequest.tableName,
                            dbRequest.dataMode, request.datas);
                    ret.datas = res0;
                    break;
                }
                // Delete needs no convertor or data mode, only the table and the where clause.
                case DATABASE_TYPE_DELETE: {
                    byte[] res0 = sendDeleteRequest(request.id, dbRequest.tableName,
                            dbRequest.selection, selectionArgs);
                    ret.datas = res0;
                    break;
                }
                case DATABASE_TYPE_UPDATE: {
                    byte[] res0 = sendUpdateRequest(request.id, dbRequest.tableName,
                            dbRequest.dataMode, request.datas, dbRequest.selection, selectionArgs);
                    ret.datas = res0;
                    break;
                }
                case DATABASE_TYPE_QUERY: {
                    byte[] res0 = sendQueryRequest(request.id, dbRequest.tableName,
                            dbRequest.dataMode, projections, dbRequest.selection,
                            selectionArgs, dbRequest.sortOrder);
                    ret.datas = res0;
                    break;
                }
                case DATABASE_TYPE_REPLACE: {
                    byte[] res0 = sendReplaceRequest(request.id, dbRequest.tableName,
                            dbRequest.dataMode, request.datas);
                    ret.datas = res0;
                    break;
                }
                // An unknown type code leaves ret.datas untouched.
                default: {
                    TVCommonLog.e(TAG, "The type of request is unknown: " + request.optType + "!");
                    if (TVCommonLog.isDebug()) {
                        throw new IllegalArgumentException("The type of request is unknown: "
                                + request.optType + "!");
                    }
                    // Reached only outside debug builds, because the throw above ends the method
                    // otherwise.
                    res = false;
                }
            }
        }
        return res;
    }

    /**
     * Looks up the convertor for this table and data mode, decodes bytes into rows and inserts
     * them with one bulk call on the table's URI. With no convertor nothing is written. bytes must
     * be non-null, since its length is logged first.
     */
    static byte[] sendInsertRequest(int key, String tableName, int dataMode, byte[] bytes) {
        TVCommonLog.i(TAG,
                "insert key=" + key + " tableName=" + tableName + " dataMode=" + dataMode
                        + " bytes.length=" + bytes.length + "!");
        ArrayConvertor convertor = ConvertorUtils.getArrayConvertor(tableName, dataMode);
        byte[] res = null;
        if (convertor != null) {
            ContentValues[] datas = convertor.toContentValuesArray(convertor.fromBytes(bytes));
            DatabaseUtils.bulkInsert2(DatabaseUtils.buildTableUri(tableName), datas);
        }
        return res;
    }

    static byte[] sendUpdateRequest(int key, String tableName, int dataMode, byte[] bytes,
                                    String selection, String[] selectionArgs) {
        TVCommonLog.i(TAG,
                "update key=" + key + " tableName=" + tableName + " dataMode=" + dataMode +
                        " selection=" + selection + " selectionArgs=" + Arrays.toString(selectionArgs)
                        + " bytes.length=" + bytes.length + "!");
        ArrayConvertor convertor = ConvertorUtils.getArrayConvertor(tableName, dataMode);
        byte[] ret = null;
        if (convertor != null) {
            ContentValues[] datas = convertor.toContentValuesArray(convertor.fromBytes(bytes));
            // Update applies only when exactly one row decodes. For example, bytes holding two
            // encoded objects give datas.length 2, so update2 is skipped and only a warning is
            // logged.
            if (datas.length == 1) {
                DatabaseUtils.update2(DatabaseUtils.buildTableUri(tableName), selection,
                        selectionArgs, datas[0]);
            } else {
                TVCommonLog.w(TAG,
                        "The jce object is not one, the num is " + datas.length + "!");
            }
        }
        return ret;
    }

    /**
     * Deletes by the where clause directly on the table URI; key is used only for logging.
     */
    static byte[] sendDeleteRequest(int key, String tableName, String selection,
                                    String[] selectionArgs) {
        TVCommonLog.i(TAG,
                "delete key=" + key + " tableName=" + tableName + " selection=" + selection
                        + " selectionArgs=" + Arrays.toString(selectionArgs) + "!");
        byte[] ret = null;
        DatabaseUtils.delete2(DatabaseUtils.buildTableUri(tableName), selection, selectionArgs);
        return ret;
    }

    /**
     * Passes the convertor into queryList so it can build objects from the rows, then toBytes
     * encodes that list. The result stays null when no convertor exists for the table and mode.
     */
    static byte[] sendQueryRequest(int key, String tableName, int dataMode, String[] projection,
                                   String selection, String[] selectionArgs, String sortOrder) {
        TVCommonLog.i(TAG,
                "query key=" + key + " tableName=" + tableName + " dataMode=" + dataMode
                        + " projection" + Arrays.toString(projection) + " selection=" + selection
                        + " selectionArgs="
                        + Arrays.toString(selectionArgs) + " sortOrder=" + sortOrder + "!");
        byte[] ret = null;
        ArrayConvertor convertor = ConvertorUtils.getArrayConvertor(tableName, dataMode);
        if (convertor != null) {
            ret = convertor.toBytes(
                    DatabaseUtils.queryList(DatabaseUtils.buildTableUri(tableName), projection,
                            selection, selectionArgs, sortOrder, convertor));
            TVCommonLog.i(TAG, "query byte.length=" + (ret != null ? ret.length : null));
        }
        return ret;
    }

    /**
     * Works like insert but writes through bulkReplace; it returns null whether or not a convertor
     * is found.
     */
    static byte[] sendReplaceRequest(int key, String tableName, int dataMode, byte[] bytes) {
        TVCommonLog.i(TAG,
                "replace key=" + key + " tableName=" + tableName
                        + " dataMode=" + dataMode + " bytes.length=" + bytes.length + "!");
        ArrayConvertor convertor = ConvertorUtils.getArrayConvertor(tableName, dataMode);
        byte[] res = null;
        if (convertor != null) {
            ContentValues[] datas = convertor.toContentValuesArray(convertor.fromBytes(bytes));
            DatabaseUtils.bulkReplace(DatabaseUtils.buildTableUri(tableName), datas);
        }
        return res;
    }

}
