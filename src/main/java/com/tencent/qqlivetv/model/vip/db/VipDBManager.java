/*
 * Static entry points that read, write and clear six locally stored VIP data sets: vip_grow_info,
 * vip_task_info, vip_configs, vip_info, vip_icon_data and vip_show_data, each addressed by its
 * data URI string. Every set offers the same four operations: a listener-based query through
 * ParseRequest.execute(), a synchronous query returning the list from ParseRequest.query(), an
 * insert through ListRequest and a delete through QueryRequest. Each call builds a fresh request
 * object, so no state is shared between calls. The only link between the four operations of a set
 * is that they pass the identical URI string, so a renamed table must be changed in all four.
 */
package com.tencent.qqlivetv.model.vip.db;

import com.tencent.qqlivetv.model.jce.Database.VipConfig;
import com.tencent.qqlivetv.model.jce.Database.VipGrowInfo;
import com.tencent.qqlivetv.model.jce.Database.VipIconData;
import com.tencent.qqlivetv.model.jce.Database.VipInfo;
import com.tencent.qqlivetv.model.jce.Database.VipShowData;
import com.tencent.qqlivetv.model.jce.Database.VipTaskInfo;
import com.tencent.qqlivetv.model.provider.request.ListRequest;
import com.tencent.qqlivetv.model.provider.request.ParseListener;
import com.tencent.qqlivetv.model.provider.request.ParseRequest;
import com.tencent.qqlivetv.model.provider.request.QueryRequest;

import java.util.ArrayList;

public class VipDBManager {
    public static final String TAG = VipDBManager.class.getSimpleName();

    /**
     * The listener is attached with setHandler before execute() starts the request.
     * onVipGrowInfoQuerySync sets no handler and takes its rows from query() instead.
     */
    public static void onVipGrowInfoQuery(ParseListener<VipGrowInfo> listener) {
        ParseRequest<VipGrowInfo> request = new ParseRequest<VipGrowInfo>();
        request.setHandler(listener);
        request.setDataUri("vip_grow_info");
        request.execute();
    }


    /**
     * The whole list goes into one ListRequest through setItems, so a single execute() writes
     * every grow-info row passed in.
     */
    public static void onVipGrowInfoInsert(ArrayList<VipGrowInfo> growInfoList) {
        ListRequest<VipGrowInfo> listRequest = new ListRequest<VipGrowInfo>();
        listRequest.setDataUri("vip_grow_info");
        listRequest.setItems(growInfoList);
        listRequest.execute();
    }

    /**
     * Clears vip_grow_info: a QueryRequest deletes the rows of its data URI's table.
     */
    public static void onVipGrowInfoDelete() {
        QueryRequest queryRequest = new QueryRequest();
        queryRequest.setDataUri("vip_grow_info");
        queryRequest.execute();
    }

    /**
     * 同步查询VipGrowInfo
     */
    public static ArrayList<VipGrowInfo> onVipGrowInfoQuerySync() {
        ParseRequest<VipGrowInfo> request = new ParseRequest<VipGrowInfo>();
        request.setDataUri("vip_grow_info");
        // The value from query() is returned unchanged, so a null or empty result from the request
        // reaches the caller as such.
        ArrayList<VipGrowInfo> value = request.query();
        return value;
    }

    public static void onVipTaskInfoQuery(ParseListener<VipTaskInfo> listener) {
        ParseRequest<VipTaskInfo> request = new ParseRequest<VipTaskInfo>();
        request.setHandler(listener);
        request.setDataUri("vip_task_info");
        request.execute();
    }


    /**
     * The URI must match the one used by onVipTaskInfoQuery, onVipTaskInfoDelete and
     * onVipTaskInfoQuerySync, or the rows written here will not be read back or cleared.
     */
    public static void onVipTaskInfoInsert(ArrayList<VipTaskInfo> TaskInfoList) {
        ListRequest<VipTaskInfo> listRequest = new ListRequest<VipTaskInfo>();
        listRequest.setDataUri("vip_task_info");
        listRequest.setItems(TaskInfoList);
        listRequest.execute();
    }

    public static void onVipTaskInfoDelete() {
        QueryRequest queryRequest = new QueryRequest();
        queryRequest.setDataUri("vip_task_info");
        queryRequest.execute();
    }

    /**
     * 同步查询VipTaskInfo
     */
    public static ArrayList<VipTaskInfo> onVipTaskInfoQuerySync() {
        ParseRequest<VipTaskInfo> request = new ParseRequest<VipTaskInfo>();
        request.setDataUri("vip_task_info");
        ArrayList<VipTaskInfo> value = request.query();
        return value;
    }


    public static void onVipConfigQuery(ParseListener<VipConfig> listener) {
        ParseRequest<VipConfig> request = new ParseRequest<VipConfig>();
        request.setHandler(listener);
        request.setDataUri("vip_configs");
        request.execute();
    }


    /**
     * Unlike the other inserts, this takes a single VipConfig and adds it with add() rather than
     * setItems(), so each call sends one config row.
     */
    public static void onVipConfigInsert(VipConfig config) {
        ListRequest<VipConfig> listRequest = new ListRequest<VipConfig>();
        listRequest.setDataUri("vip_configs");
        listRequest.add(config);
        listRequest.execute();
    }

    /**
     * Clears vip_configs with the same QueryRequest shape as the other deletes; only the URI
     * differs.
     */
    public static void onVipConfigDelete() {
        QueryRequest queryRequest = new QueryRequest();
        queryRequest.setDataUri("vip_configs");
        queryRequest.execute();
    }

    /**
     * 同步查询VipConfig
     */
    public static ArrayList<VipConfig> onVipConfigQuerySync() {
        ParseRequest<VipConfig> request = new ParseRequest<VipConfig>();
        request.setDataUri("vip_configs");
        ArrayList<VipConfig> value = request.query();
        return value;
    }


    /**
     * Membership rows are written to vip_info, the table read by onVipInfoQuery and
     * onVipInfoQuerySync.
     */
    public static void onVipInfoInsert(ArrayList<VipInfo> vipInfoList) {
        ListRequest<VipInfo> listRequest = new ListRequest<VipInfo>();
        listRequest.setDataUri("vip_info");
        listRequest.setItems(vipInfoList);
        listRequest.execute();
    }

    /**
     * Same delete pattern as onVipGrowInfoDelete.
     */
    public static void onVipInfoDelete() {
        QueryRequest queryRequest = new QueryRequest();
        queryRequest.setDataUri("vip_info");
        queryRequest.execute();
    }

    /**
     * 同步查询VipInfo
     */
    public static ArrayList<VipInfo> onVipInfoQuerySync() {
        ParseRequest<VipInfo> request = new ParseRequest<VipInfo>();
        request.setDataUri("vip_info");
        ArrayList<VipInfo> value = request.query();
        return value;
    }

    /**
     * Icon rows are written to vip_icon_data, matching onVipIconDataQuery and
     * onVipIconDataQuerySync.
     */
    public static void onVipIconDataInsert(ArrayList<VipIconData> iconDataList) {
        ListRequest<VipIconData> listRequest = new ListRequest<VipIconData>();
        listRequest.setDataUri("vip_icon_data");
        listRequest.setItems(iconDataList);
        listRequest.execute();
    }

    public static void onVipIconDataDelete() {
        QueryRequest queryRequest = new QueryRequest();
        queryRequest.setDataUri("vip_icon_data");
        queryRequest.execute();
    }

    /**
     * 同步查询VipIconData
     */
    public static ArrayList<VipIconData> onVipIconDataQuerySync() {
        ParseRequest<VipIconData> request = new ParseRequest<VipIconData>();
        request.setDataUri("vip_icon_data");
        ArrayList<VipIconData> value = request.query();
        return value;
    }

    /**
     * Show rows are written to vip_show_data, matching onVipShowDataQuery and
     * onVipShowDataQuerySync.
     */
    public static void onVipShowDataInsert(ArrayList<VipShowData> showDataList) {
        ListRequest<VipShowData> listRequest = new ListRequest<VipShowData>();
        listRequest.setDataUri("vip_show_data");
        listRequest.setItems(showDataList);
        listRequest.execute();
    }

    public static void onVipShowDataDelete() {
        QueryRequest queryRequest = new QueryRequest();
        queryRequest.setDataUri("vip_show_data");
        queryRequest.execute();
    }

    /**
     * 同步查询VipShowData
     */
    public static ArrayList<VipShowData> onVipShowDataQuerySync() {
        ParseRequest<VipShowData> request = new ParseRequest<VipShowData>();
        request.setDataUri("vip_show_data");
        ArrayList<VipShowData> value = request.query();
        return value;
    }

    /**
     * This method and the two after it follow the same handler-then-execute order as
     * onVipGrowInfoQuery.
     */
    public static void onVipShowDataQuery(ParseListener<VipShowData> listener) {
        ParseRequest<VipShowData> request = new ParseRequest<VipShowData>();
        request.setHandler(listener);
        request.setDataUri("vip_show_data");
        request.execute();
    }

    public static void onVipIconDataQuery(ParseListener<VipIconData> listener) {
        ParseRequest<VipIconData> request = new ParseRequest<VipIconData>();
        request.setHandler(listener);
        request.setDataUri("vip_icon_data");
        request.execute();
    }

    public static void onVipInfoQuery(ParseListener<VipInfo> listener) {
        ParseRequest<VipInfo> request = new ParseRequest<VipInfo>();
        request.setHandler(listener);
        request.setDataUri("vip_info");
        request.execute();
    }
}
