/*
 * Fetches the growth-system response and parses it into one VipGrowthSystem holding a VipConfig of
 * coin counters, the task list and the reward list. The constructor selects URL type 2 in
 * VipBaseRequest. parse records the header's return code in mReturnCode, then reads
 * data.personal_info, data.task_info and data.reward_info. Most keys are read with throwing
 * getters, so a missing one aborts parse with a JSONException. A few fields are optional and fall
 * back to the defaults of their freshly created objects.
 */
package com.tencent.qqlivetv.model.vip.http;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.Database.VipConfig;
import com.tencent.qqlivetv.model.jce.Database.VipGrowInfo;
import com.tencent.qqlivetv.model.jce.Database.VipTaskInfo;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipGrowRequest extends VipBaseRequest<VipGrowthSystem> {
    public static final String TAG = VipGrowRequest.class.getSimpleName();

    public VipGrowRequest() {
        super();
        // Set after super(), before makeRequestUrl can run, so the URL takes the growth-system
        // branch with guid and Q-UA.
        mVipDataType = 2;
    }

    @Override
    public VipGrowthSystem parse(String reponse) throws JSONException {
        TVCommonLog.d(TAG, "VipGrowRequest parse reponse=" + reponse);
        // A null or empty body skips all parsing and ends in the final return null.
        if (!TextUtils.isEmpty(reponse)) {
            JSONObject jsonObject = new JSONObject(reponse);
            ResponseDataHeader responseDataHeader = parseRespDataHeader(jsonObject);

            if (responseDataHeader != null) {

                mReturnCode = responseDataHeader.getCode();  //设置返回码

                // A non-zero code is only logged and parsing continues, so a result can still be
                // returned. The code itself survives only in mReturnCode.
                if (responseDataHeader.getCode() != 0)
                    TVCommonLog.e(TAG, "return code is not success");
            }
            // Without a data object the method falls through to return null. When data exists,
            // every object and array read below is required.
            if (jsonObject.has("data")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");

                JSONObject personal_info = dataObject.getJSONObject("personal_info");

                JSONObject task_info = dataObject.getJSONObject("task_info");
                JSONArray task_list = task_info.getJSONArray("task_list");

                JSONObject reward_info = dataObject.getJSONObject("reward_info");
                JSONArray reward_list = reward_info.getJSONArray("reward_list");
                VipConfig config = new VipConfig();
                // The two daily coin counters come from task_info, while v_coin_num comes from
                // personal_info.
                config.today_get_coin_num = task_info.getInt("today_get_coin_num");
                config.today_unclaimed_coin_num = task_info.getInt("today_unclaimed_coin_num");
                config.v_coin_num = personal_info.getInt("v_coin_num");
                // task_time_stamp is optional. If it is absent or not a number, the exception is
                // swallowed and the field keeps its default.
                try {
                    config.task_time_stamp = task_info.getLong("task_time_stamp");
                } catch (Exception e) {
                }
                ArrayList<VipTaskInfo> taskInfoList = new ArrayList<VipTaskInfo>();
                for (int i = 0; i < task_list.length(); i++) {
                    VipTaskInfo taskInfo = new VipTaskInfo();
                    taskInfo.task_type = task_list.getJSONObject(i).getString("task_type");
                    taskInfo.task_id = task_list.getJSONObject(i).getString("task_id");
                    taskInfo.task_title = task_list.getJSONObject(i).getString("task_title");
                    taskInfo.task_icon = task_list.getJSONObject(i).getString("task_icon");
                    taskInfo.task_desc = task_list.getJSONObject(i).getString("task_desc");
                    taskInfo.task_status = task_list.getJSONObject(i).getString("task_status");
                    taskInfo.task_jump_url = task_list.getJSONObject(i).getString("task_jump_url");
                    taskInfo.task_rule = task_list.getJSONObject(i).getString("task_rule");
                    taskInfo.task_name = task_list.getJSONObject(i).getString("task_name");
                    taskInfo.task_prize = task_list.getJSONObject(i).getInt("task_prize");
                    taskInfo.task_state = task_list.getJSONObject(i).getInt("task_state");
                    // Both vcoin counters share one try block. If task_today_get_vcoin is missing,
                    // neither is set; if only the second is missing, the first keeps its value.
                    // Example: a task lacking task_today_get_vcoin is still added, with both
                    // counters at their defaults.
                    try {
                        taskInfo.task_today_get_vcoin = task_list.getJSONObject(i).getInt("task_today_get_vcoin");
                        taskInfo.task_today_unclaimed_vcoin = task_list.getJSONObject(i).getInt("task_today_unclaimed_vcoin");
                    } catch (Exception e) {
                    }
                    taskInfoList.add(taskInfo);
                }

                // Every reward key is required. One entry missing reward_name makes parse throw,
                // and no partial result is returned.
                ArrayList<VipGrowInfo> growInfoList = new ArrayList<VipGrowInfo>();
                for (int i = 0; i < reward_list.length(); i++) {
                    VipGrowInfo growInfo = new VipGrowInfo();
                    growInfo.reward_id = reward_list.getJSONObject(i).getString("reward_id");
                    growInfo.reward_title = reward_list.getJSONObject(i).getString("reward_title");
                    growInfo.reward_desc = reward_list.getJSONObject(i).getString("reward_desc");
                    growInfo.reward_coin_cost = reward_list.getJSONObject(i).getInt("reward_coin_cost");
                    growInfo.reward_img_url = reward_list.getJSONObject(i).getString("reward_img_url");
                    growInfo.reward_jump_url = reward_list.getJSONObject(i).getString("reward_jump_url");
                    growInfo.reward_name = reward_list.getJSONObject(i).getString("reward_name");
                    growInfoList.add(growInfo);
                }

                // The three parts are assembled only here, so a returned VipGrowthSystem has all
                // three set, though its lists may be empty.
                VipGrowthSystem growthSystem = new VipGrowthSystem();
                growthSystem.setVipConfig(config);
                growthSystem.setVipTaskInfos(taskInfoList);
                growthSystem.setVipGrowInfos(growInfoList);
                return growthSystem;
            }
        }
        return null;
    }

    @Override
    public String getRequstName() {
        // Name reported for this request, distinct from request_vip_icon and request_vip_info.
        return "request_vip_growth_system";
    }
}
