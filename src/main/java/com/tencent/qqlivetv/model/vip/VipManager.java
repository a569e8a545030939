/*
 * Keeps the signed-in user's membership data in a database and an in-memory cache, and serves it
 * to callers as plain values or JSON strings. The data covers entitlement records, icons,
 * promotional show items, and coin, task and reward growth data. Network responses arrive through
 * five callbacks built in the constructor. Each success handler replaces the database tables and
 * cache lists for its kind of data, then fires a named update notification; the info and icon
 * handlers skip the notification when the new list matches the cache. The loadXFromDB methods
 * refill the cache without the network, and the query methods read only the cache. A start/end
 * pair of play-task requests records a coin baseline and later broadcasts how many coins were
 * gained in between.
 */
package com.tencent.qqlivetv.model.vip;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.msg.lib.utils.AppUtils;
import com.lanvenex.statusbar.client.control.StatusBarControlProxy;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlive.utils.DateUtils;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.jce.Database.VipConfig;
import com.tencent.qqlivetv.model.jce.Database.VipGrowInfo;
import com.tencent.qqlivetv.model.jce.Database.VipIconData;
import com.tencent.qqlivetv.model.jce.Database.VipInfo;
import com.tencent.qqlivetv.model.jce.Database.VipShowData;
import com.tencent.qqlivetv.model.jce.Database.VipTaskInfo;
import com.tencent.qqlivetv.model.mine.CommonCfgManager;
import com.tencent.qqlivetv.model.provider.request.ParseListener;
import com.tencent.qqlivetv.model.vip.cache.VipCacheManager;
import com.tencent.qqlivetv.model.vip.db.VipDBManager;
import com.tencent.qqlivetv.model.vip.http.IVipResponseCallback;
import com.tencent.qqlivetv.model.vip.http.VipGrowthSystem;
import com.tencent.qqlivetv.model.vip.http.VipHttpManager;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipManager
{
  public static final int ENTER_HOME = 1;
  /**
   * These values match the literal keys the success callbacks pass to
   * VipManagerProxy.notifyVipUpdata, so a listener can compare against either.
   */
  public static final String NOTIFICATION_VIP_GROW = "VIP_GROW";
  public static final String NOTIFICATION_VIP_ICON = "VIP_ICON";
  public static final String NOTIFICATION_VIP_INFO = "VIP_INFO";
  public static final String NOTIFICATION_VIP_SHOW = "VIP_SHOW";
  public static final int OPEN_PLAYER = 0;
  public static final String TAG = VipManager.class.getSimpleName();
  public static final int VIP_DATA_TYPE_COIN = 2;
  public static final int VIP_DATA_TYPE_ICON = 3;
  public static final int VIP_DATA_TYPE_INFO = 0;
  public static final int VIP_DATA_TYPE_SHOP = 1;
  /**
   * Lazily created by getInstance; the constructor is private, so every caller shares this one
   * manager and its cache.
   */
  private static volatile VipManager mInstance = null;
  /**
   * Play-task coin tracking state shared by requestVipCoinForPlayTaskStart,
   * requestVipCoinForPlayTaskEnd and calPlayTaskGainVipCoin. currentPlayTaskType is 0 while
   * waiting for the start baseline and 1 after an end request. haslastPlayData says whether
   * lastPlayTaskVipCoin and lastPlayTaskTime hold a usable baseline.
   */
  private int currentPlayTaskType = 0;
  private boolean haslastPlayData = false;
  /**
   * Open id of the account the play-task state belongs to; a different account id resets the
   * state.
   */
  private String lastOpenId = "";
  private long lastPlayTaskTime = 0L;
  private int lastPlayTaskVipCoin = 0;
  /**
   * Set by the info callback: true after a successful info response, false after a failure; it is
   * not reset when a new request starts.
   */
  public boolean mLastGetVipInfoSuccess = false;
  /**
   * Created at the end of the constructor; every reader still null-checks it and falls back to a
   * default value.
   */
  VipCacheManager mVipCacheManager;
  private IVipResponseCallback<VipGrowthSystem> mVipGrowCallback;
  private IVipResponseCallback<VipGrowthSystem> mVipGrowForPlayTaskCallback;
  private IVipResponseCallback<ArrayList<VipIconData>> mVipIconCallback;
  private IVipResponseCallback<ArrayList<VipInfo>> mVipInfoCallback;
  private IVipResponseCallback<ArrayList<VipShowData>> mVipShowCallback;
  
  private VipManager()
  {
    // Info responses are written to the database first and then compared with the cache. The
    // comparison must happen before the cache is replaced, otherwise the list would always compare
    // equal to itself.
    this.mVipInfoCallback = new IVipResponseCallback<ArrayList<VipInfo>>()
    {
      @Override
      public void onFailure(RespErrorData errorData)
      {
        VipManager.this.mLastGetVipInfoSuccess = false;
      }
      
      @Override
      public void onSuccess(ArrayList<VipInfo> list)
      {
        // Stays false unless the cache had the same size and every compared field matched, so a
        // size change always triggers the notifications.
        boolean unchanged = false;
        VipManager.this.mLastGetVipInfoSuccess = true;
        VipDBManager.onVipInfoDelete();
        VipDBManager.onVipInfoInsert(list);
        if (VipManager.this.mVipCacheManager != null)
        {
          ArrayList vipInfoCache = VipManager.this.mVipCacheManager.getVipInfoCache();
          // Each new entry is compared against every cached entry, and every matching pair adds
          // one. Example: new list [A,B], cache [B,A]: A matches once and B matches once, so
          // equalCount is 2 == size 2 and the lists count as unchanged. An empty response against
          // an empty cache gives 0 == 0, which also counts as unchanged.
          if (vipInfoCache.size() == list.size())
          {
            // count how many new entries have an identical entry in the cache
            int equalCount = 0;
            for (int i = 0; i < list.size(); i++)
            {
              for (int j = 0; j < vipInfoCache.size(); j++)
              {
                VipInfo data = list.get(i);
                VipInfo tmpData = (VipInfo)vipInfoCache.get(j);
                // Only these nine fields take part in the check; isRenewal, highlight and
                // show_end_s can differ without making the list count as changed. The String
                // fields are compared with equals, so start_s and end_s on the new entry must be
                // non-null.
                if ((data.isVip == tmpData.isVip) && (data.vip_bid == tmpData.vip_bid)
                    && (data.start == tmpData.start) && (data.end == tmpData.end)
                    && (data.isOpended == tmpData.isOpended) && data.start_s.equals(tmpData.start_s)
                    && data.end_s.equals(tmpData.end_s) && (data.isBasic == tmpData.isBasic)
                    && (data.bidtype == tmpData.bidtype))
                {
                  equalCount += 1;
                  TVCommonLog.d(VipManager.TAG, "VipManager mVipInfoCallback equalCount=" + equalCount + " data." + i + " == tmpData." + j);
                }
              }
            }
            if (equalCount == list.size()) {
              unchanged = true;
            }
          }
          // The cache is replaced even when unchanged is true, so it always holds the latest
          // response objects.
          VipManager.this.mVipCacheManager.deleteVipInfoCache();
          VipManager.this.mVipCacheManager.addVipInfoCache(list);
        }
        // Listeners are woken only for real changes, which keeps repeated polling from refreshing
        // the UI when nothing moved.
        if (!unchanged)
        {
          VipManagerProxy.notifyVipUpdata("VIP_INFO");
          QQLiveTV instance = QQLiveTV.getInstance();
          if (instance != null) {
            instance.notifyVipUpdateInfo();
          }
        }
      }
    };
    // Same flow as the info callback: persist, compare with the cache, replace the cache, and
    // notify only if something changed. Failures are ignored and leave the old data in place.
    this.mVipIconCallback = new IVipResponseCallback<ArrayList<VipIconData>>()
    {
      @Override
      public void onFailure(RespErrorData errorData) {}
      
      @Override
      public void onSuccess(ArrayList<VipIconData> list)
      {
        boolean unchanged = false;
        VipDBManager.onVipIconDataDelete();
        VipDBManager.onVipIconDataInsert(list);
        if (VipManager.this.mVipCacheManager != null)
        {
          ArrayList vipIconDataCache = VipManager.this.mVipCacheManager.getVipIconDataCache();
          if (vipIconDataCache.size() == list.size())
          {
            // count how many new entries have an identical entry in the cache
            int equalCount = 0;
            for (int i = 0; i < list.size(); i++)
            {
              for (int j = 0; j < vipIconDataCache.size(); j++)
              {
                VipIconData data = list.get(i);
                VipIconData tmpData = (VipIconData)vipIconDataCache.get(j);
                // Only bidtype, icon_on, icon_off and channel_type are compared. Example: one
                // cached icon and one new icon that differs only in icon_off gives equalCount 0 !=
                // 1, so VIP_ICON is sent.
                if ((data.bidtype == tmpData.bidtype) && data.icon_on.equals(tmpData.icon_on)
                    && data.icon_off.equals(tmpData.icon_off) && (data.channel_type == tmpData.channel_type))
                {
                  equalCount += 1;
                  TVCommonLog.d(VipManager.TAG, "VipManager mVipIconCallback equalCount=" + equalCount + " data." + i + " == tmpData." + j);
                }
              }
            }
            if (equalCount == list.size()) {
              unchanged = true;
            }
          }
          VipManager.this.mVipCacheManager.deleteVipIconDataCache();
          VipManager.this.mVipCacheManager.addVipIconDataCache(list);
        }
        if (!unchanged)
        {
          VipManagerProxy.notifyVipUpdata("VIP_ICON");
          QQLiveTV instance = QQLiveTV.getInstance();
          if (instance != null) {
            instance.notifyVipUpdateInfo();
          }
        }
      }
    };
    // Show data is not compared with the cache, so every successful response replaces it and fires
    // VIP_SHOW plus the app-level update.
    this.mVipShowCallback = new IVipResponseCallback<ArrayList<VipShowData>>()
    {
      @Override
      public void onFailure(RespErrorData errorData) {}
      
      @Override
      public void onSuccess(ArrayList<VipShowData> list)
      {
        VipDBManager.onVipShowDataDelete();
        VipDBManager.onVipShowDataInsert(list);
        if (VipManager.this.mVipCacheManager != null)
        {
          VipManager.this.mVipCacheManager.deleteVipShowDataCache();
          VipManager.this.mVipCacheManager.addVipShowDataCache(list);
        }
        VipManagerProxy.notifyVipUpdata("VIP_SHOW");
        QQLiveTV instance = QQLiveTV.getInstance();
        if (instance != null) {
          instance.notifyVipUpdateInfo();
        }
      }
    };
    // Used by general refreshes; it updates stored growth data but never touches the play-task
    // coin state.
    this.mVipGrowCallback = new IVipResponseCallback<VipGrowthSystem>()
    {
      @Override
      public void onFailure(RespErrorData errorData) {}
      
      @Override
      public void onSuccess(VipGrowthSystem system)
      {
        VipManager.this.VipGrowSuccessFun(system);
      }
    };
    // Used only by the play-task start/end requests. The growth data is stored first, so the cache
    // and status values are current before calPlayTaskGainVipCoin decides whether to broadcast a
    // coin message.
    this.mVipGrowForPlayTaskCallback = new IVipResponseCallback<VipGrowthSystem>()
    {
      @Override
      public void onFailure(RespErrorData errorData) {}
      
      @Override
      public void onSuccess(VipGrowthSystem system)
      {
        VipManager.this.VipGrowSuccessFun(system);
        VipManager.this.calPlayTaskGainVipCoin(system);
      }
    };
    this.mVipCacheManager = new VipCacheManager();
  }
  
  /**
   * Replaces all three growth tables and their caches with the response contents, then notifies
   * VIP_GROW and asks the app to refresh its coin display. There is no equality check here, so
   * every successful growth response notifies. The config is a single object, so it is wrapped in
   * a one-element list to fit the list-based cache, which is why getVcoin and getGrowInfoData read
   * index 0.
   */
  final void VipGrowSuccessFun(VipGrowthSystem system)
  {
    VipDBManager.onVipConfigDelete();
    VipDBManager.onVipGrowInfoDelete();
    VipDBManager.onVipTaskInfoDelete();
    VipConfig vipConfig = system.getVipConfig();
    VipDBManager.onVipConfigInsert(vipConfig);
    ArrayList vipGrowInfos = system.getVipGrowInfos();
    VipDBManager.onVipGrowInfoInsert(vipGrowInfos);
    ArrayList vipTaskInfos = system.getVipTaskInfos();
    VipDBManager.onVipTaskInfoInsert(vipTaskInfos);
    if (this.mVipCacheManager != null)
    {
      ArrayList configList = new ArrayList();
      configList.add(vipConfig);
      this.mVipCacheManager.deleteVipConfigCache();
      this.mVipCacheManager.addVipConfigCache(configList);
      this.mVipCacheManager.deleteVipGrowInfoCache();
      this.mVipCacheManager.addVipGrowInfoCache(vipGrowInfos);
      this.mVipCacheManager.deleteVipTaskInfoCache();
      this.mVipCacheManager.addVipTaskInfoCache(vipTaskInfos);
    }
    VipManagerProxy.notifyVipUpdata("VIP_GROW");
    QQLiveTV instance = QQLiveTV.getInstance();
    if (instance != null) {
      instance.notifyVcoinUpdate();
    }
  }
  
  public static VipManager getInstance()
  {
    // Check-then-create with no lock; the first call also builds the five callbacks and the cache.
    if (mInstance == null) {
      mInstance = new VipManager();
    }
    return mInstance;
  }
  
  /**
   * Builds the JSON payload for a coin-update notification, with the given text as the "context"
   * of a single videoinfo item. The jump uri embeds the coin page address from CommonCfgManager,
   * URL-encoded. If a put throws, the stack trace is printed and the partly filled object is still
   * returned as a string.
   */
  private static String msgString(String content)
  {
    JSONObject message = new JSONObject();
    try
    {
      message.put("action_name", "system_notify_msg");
      message.put("jumpuri", "tenvideo2://?action=13&actionurl=" + URLEncoder.encode(CommonCfgManager.getVcoinUrl()));
      message.put("msgtype", 2);
      message.put("msgid", "growth_hacking_vb_playing");
      JSONObject data = new JSONObject();
      JSONArray videoInfo = new JSONArray();
      JSONObject videoItem = new JSONObject();
      videoItem.put("name", "v币更新消息");
      videoItem.put("context", content);
      videoInfo.put(videoItem);
      data.put("videoinfo", videoInfo);
      message.put("data", data);
      JSONObject pushFlags = new JSONObject();
      pushFlags.put("marquee_flag", "on");
      pushFlags.put("inmc", 0);
      message.put("push_flags", pushFlags);
      JSONArray pushScope = new JSONArray();
      JSONObject scopeItem = new JSONObject();
      scopeItem.put("pushplat", "video");
      pushScope.put(scopeItem);
      message.put("push_scope", pushScope);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return message.toString();
  }
  
  /**
   * Chooses which package receives the coin-update broadcast. With strategy tag "self" it goes to
   * this app. With "service" and the message-center package missing, it goes to this app unless
   * the auto-upgrade package is installed; in that case no package is set and the intent stays
   * implicit. Every other case, including "service" with the message center installed, targets the
   * message-center package. A null context returns before anything is sent, although the actual
   * send uses the application context.
   */
  private static void sendFilterBroadcast(Context context, String content)
  {
    if (context == null) {
      return;
    }
    Intent intent = new Intent();
    String strategyTag = Cocos2dxHelper.getMessageStrategyTag();
    if ("self".equals(strategyTag))
    {
      intent.setPackage(context.getPackageName());
    }
    else if (("service".equals(strategyTag)) && (!AppUtils.getInstalledAppInfo(QQLiveApplication.getAppContext(), "com.lanvenex.message.center")))
    {
      if (!AppUtils.getInstalledAppInfo(QQLiveApplication.getAppContext(), "com.lanvenex.autoupgrade")) {
        intent.setPackage(context.getPackageName());
      }
    }
    else
    {
      intent.setPackage("com.lanvenex.message.center");
    }
    intent.setAction("com.lanvenex.message.center.SHOW_VCOIN_UPDATE");
    intent.putExtra("vcoin_update_msg", msgString(content));
    QQLiveApplication.getAppContext().sendBroadcast(intent);
  }
  
  /**
   * Runs after each play-task growth response. In phase 0 without a baseline, it stores today's
   * coin count for task id "5" and the config timestamp. In phase 1 with a baseline, it computes
   * the coins gained and, if positive, updates the status bar and broadcasts a message. Any other
   * combination of flags does nothing.
   */
  protected void calPlayTaskGainVipCoin(VipGrowthSystem system)
  {
    ArrayList vipTaskInfos = system.getVipTaskInfos();
    VipConfig vipConfig = system.getVipConfig();
    // A null task list or config only logs; the baseline flags stay as they were.
    if ((vipTaskInfos != null) && (vipConfig != null))
    {
      // look up the task with id "5"
      VipTaskInfo taskInfo = null;
      int i = 0;
      while (i < vipTaskInfos.size())
      {
        if (TextUtils.equals(((VipTaskInfo)vipTaskInfos.get(i)).task_id, "5"))
        {
          taskInfo = (VipTaskInfo)vipTaskInfos.get(i);
          break;
        }
        i += 1;
      }
      if (taskInfo == null)
      {
        TVCommonLog.e(TAG, "vipTaskInfo = " + taskInfo);
        return;
      }
      // This is the start step: the baseline is taken only once per cycle, because haslastPlayData
      // becomes true here and requestVipCoinForPlayTaskStart sends no further start request while
      // it stays true.
      if ((!this.haslastPlayData) && (this.currentPlayTaskType == 0))
      {
        this.lastPlayTaskVipCoin = taskInfo.task_today_get_vcoin;
        this.lastPlayTaskTime = vipConfig.task_time_stamp;
        this.haslastPlayData = true;
        return;
      }
      if ((this.haslastPlayData) && (this.currentPlayTaskType == 1))
      {
        int gainedCoin;
        // Example: a baseline of 20 coins taken at start and 35 at end on the same day gives 15.
        // If the end timestamp falls on a later day, the daily counter has a new base, so the
        // whole 35 is counted.
        if (DateUtils.isSameDay(this.lastPlayTaskTime, vipConfig.task_time_stamp)) {
          gainedCoin = taskInfo.task_today_get_vcoin - this.lastPlayTaskVipCoin;
        } else {
          gainedCoin = taskInfo.task_today_get_vcoin;
        }
        // The baseline is cleared before the result is checked, so a zero or negative gain still
        // ends the cycle and the next start takes a fresh baseline.
        this.haslastPlayData = false;
        if (gainedCoin <= 0)
        {
          TVCommonLog.e(TAG, "calPlayTaskGainVipCoin current_achieve_vip_coin <=0");
          return;
        }
        // The status bar gets the new coin total before the unclaimed-count check, so it is
        // updated even when a negative unclaimed count stops the broadcast below.
        StatusBarControlProxy.getInstance().updateVcoin("", vipConfig.v_coin_num);
        StringBuffer buffer = new StringBuffer();
        buffer.append("恭喜您观看视频赚取" + gainedCoin + "V币，V币将在10分钟内到账");
        // A positive unclaimed count appends a reminder of how many coins can still be collected.
        // Exactly zero appends the shop prompt. A negative count logs and returns, so no broadcast
        // is sent.
        if (vipConfig.today_unclaimed_coin_num > 0)
        {
          buffer.append("还有" + vipConfig.today_unclaimed_coin_num + "V币可领取！");
        }
        else
        {
          if (vipConfig.today_unclaimed_coin_num != 0)
          {
            TVCommonLog.e(TAG, "calPlayTaskGainVipCoin vipConfig.today_unclaimed_coin_num <0");
            return;
          }
          buffer.append("快去V币商城兑换奖品吧!");
        }
        sendFilterBroadcast(QQLiveApplication.getAppContext(), buffer.toString());
        return;
      }
      return;
    }
    TVCommonLog.e(TAG, "vipTasks = " + vipTaskInfos + ", vipConfig = " + vipConfig);
  }
  
  /**
   * Returns vip_bid of the first cached entry whose bidtype matches, or -1 when the cache is
   * missing, empty or has no match.
   */
  public int findBidByType(int bidType)
  {
    if (this.mVipCacheManager == null) {
      return -1;
    }
    ArrayList vipInfoCache = this.mVipCacheManager.getVipInfoCache();
    if (vipInfoCache.size() > 0)
    {
      int i = 0;
      while (i < vipInfoCache.size())
      {
        VipInfo vipInfo = (VipInfo)vipInfoCache.get(i);
        if (vipInfo.bidtype == bidType) {
          return vipInfo.vip_bid;
        }
        i += 1;
      }
    }
    return -1;
  }
  
  /**
   * The basic membership is the first cached entry flagged isBasic; -1 means none is cached.
   */
  public int getBasicBid()
  {
    if (this.mVipCacheManager == null) {
      return -1;
    }
    ArrayList vipInfoCache = this.mVipCacheManager.getVipInfoCache();
    if (vipInfoCache.size() > 0)
    {
      int i = 0;
      while (i < vipInfoCache.size())
      {
        VipInfo vipInfo = (VipInfo)vipInfoCache.get(i);
        if (vipInfo.isBasic) {
          return vipInfo.vip_bid;
        }
        i += 1;
      }
    }
    return -1;
  }
  
  /**
   * Serialises the cached growth data into one JSON object for the UI layer. A key is added only
   * when its cache is non-empty, so with nothing cached the result is "{}". Only the first config
   * entry is used. A JSONException is swallowed and whatever was built up to that point is
   * returned.
   */
  public String getGrowInfoData()
  {
    if (this.mVipCacheManager == null) {
      return "";
    }
    ArrayList vipConfigCache = this.mVipCacheManager.getVipConfigCache();
    ArrayList vipGrowInfoCache = this.mVipCacheManager.getVipGrowInfoCache();
    ArrayList vipTaskInfoCache = this.mVipCacheManager.getVipTaskInfoCache();
    JSONObject result = new JSONObject();
    try
    {
      if (vipConfigCache.size() > 0)
      {
        JSONObject personalInfo = new JSONObject();
        VipConfig vipConfig = (VipConfig)vipConfigCache.get(0);
        personalInfo.put("v_coin_num", vipConfig.v_coin_num);
        personalInfo.put("today_get_coin_num", vipConfig.today_get_coin_num);
        personalInfo.put("today_unclaimed_coin_num", vipConfig.today_unclaimed_coin_num);
        result.put("personal_info", personalInfo);
      }
      if (vipGrowInfoCache.size() > 0)
      {
        JSONArray rewardList = new JSONArray();
        int i = 0;
        while (i < vipGrowInfoCache.size())
        {
          JSONObject reward = new JSONObject();
          VipGrowInfo growInfo = (VipGrowInfo)vipGrowInfoCache.get(i);
          reward.put("reward_id", growInfo.reward_id);
          reward.put("reward_title", growInfo.reward_title);
          reward.put("reward_desc", growInfo.reward_desc);
          reward.put("reward_coin_cost", growInfo.reward_coin_cost);
          reward.put("reward_img_url", growInfo.reward_img_url);
          reward.put("reward_jump_url", growInfo.reward_jump_url);
          reward.put("reward_name", growInfo.reward_name);
          reward.put("reward_status", growInfo.reward_status);
          reward.put("reward_status_tip", growInfo.reward_status_tip);
          rewardList.put(reward);
          i += 1;
        }
        result.put("reward_list", rewardList);
      }
      if (vipTaskInfoCache.size() > 0)
      {
        JSONArray taskList = new JSONArray();
        int i = 0;
        while (i < vipTaskInfoCache.size())
        {
          JSONObject task = new JSONObject();
          VipTaskInfo taskInfo = (VipTaskInfo)vipTaskInfoCache.get(i);
          task.put("task_type", taskInfo.task_type);
          task.put("task_id", taskInfo.task_id);
          task.put("task_title", taskInfo.task_title);
          task.put("task_icon", taskInfo.task_icon);
          task.put("task_desc", taskInfo.task_desc);
          task.put("task_status", taskInfo.task_status);
          task.put("task_jump_url", taskInfo.task_jump_url);
          task.put("task_rule", taskInfo.task_rule);
          task.put("task_name", taskInfo.task_name);
          task.put("task_prize", taskInfo.task_prize);
          task.put("task_state", taskInfo.task_state);
          task.put("task_today_get_vcoin", taskInfo.task_today_get_vcoin);
          task.put("task_today_unclaimed_vcoin", taskInfo.task_today_unclaimed_vcoin);
          taskList.put(task);
          i += 1;
        }
        result.put("task_list", taskList);
      }
    }
    catch (JSONException e) {}
    return result.toString();
  }
  
  /**
   * Returns v_coin_num from the first cached config, or 0 when nothing is cached. The same 0 is
   * returned for a real zero balance.
   */
  public int getVcoin()
  {
    if (this.mVipCacheManager != null)
    {
      ArrayList vipConfigCache = this.mVipCacheManager.getVipConfigCache();
      if (vipConfigCache.size() > 0) {
        return ((VipConfig)vipConfigCache.get(0)).v_coin_num;
      }
    }
    return 0;
  }
  
  /**
   * Returns the display end date string of the first entry with that bidtype, or "" when none
   * matches.
   */
  public String getVipEndTime(int bidType)
  {
    if (this.mVipCacheManager == null) {
      return "";
    }
    ArrayList vipInfoCache = this.mVipCacheManager.getVipInfoCache();
    if (vipInfoCache.size() > 0)
    {
      int i = 0;
      while (i < vipInfoCache.size())
      {
        VipInfo vipInfo = (VipInfo)vipInfoCache.get(i);
        if (bidType == vipInfo.bidtype) {
          return vipInfo.end_s;
        }
        i += 1;
      }
    }
    return "";
  }
  
  /**
   * Returns {"icons":[...]} with one object per cached icon, in cache order. An empty cache or a
   * JSON error gives "" rather than an empty array.
   */
  public String getVipIcon()
  {
    if (this.mVipCacheManager == null) {
      return "";
    }
    ArrayList vipIconDataCache = this.mVipCacheManager.getVipIconDataCache();
    if (vipIconDataCache.size() > 0) {
      try
      {
        JSONObject result = new JSONObject();
        JSONArray icons = new JSONArray();
        int i = 0;
        while (i < vipIconDataCache.size())
        {
          JSONObject icon = new JSONObject();
          VipIconData iconData = (VipIconData)vipIconDataCache.get(i);
          icon.put("bidtype", iconData.bidtype);
          icon.put("icon_on", iconData.icon_on);
          icon.put("icon_off", iconData.icon_off);
          icon.put("channel_type", iconData.channel_type);
          icons.put(icon);
          i += 1;
        }
        result.put("icons", icons);
        return result.toString();
      }
      catch (JSONException e)
      {
        return "";
      }
    }
    return "";
  }
  
  /**
   * Finds the first cached entry with this vip_bid and returns its fields as a JSON object. Unlike
   * the change check in the info callback, it includes isRenewal, highlight and show_end_s. It
   * returns "" when nothing matches or serialisation fails.
   */
  public String getVipInfoData(int vipBid)
  {
    if (this.mVipCacheManager == null) {
      return "";
    }
    ArrayList vipInfoCache = this.mVipCacheManager.getVipInfoCache();
    if (vipInfoCache.size() > 0)
    {
      int i = 0;
      while (i < vipInfoCache.size())
      {
        VipInfo vipInfo = (VipInfo)vipInfoCache.get(i);
        if (vipInfo.vip_bid == vipBid)
        {
          try
          {
            JSONObject result = new JSONObject();
            result.put("isVip", vipInfo.isVip);
            result.put("vip_bid", vipInfo.vip_bid);
            result.put("start", vipInfo.start);
            result.put("end", vipInfo.end);
            result.put("isOpended", vipInfo.isOpended);
            result.put("start_s", vipInfo.start_s);
            result.put("end_s", vipInfo.end_s);
            result.put("isBasic", vipInfo.isBasic);
            result.put("bidtype", vipInfo.bidtype);
            result.put("isRenewal", vipInfo.isRenewal);
            result.put("highlight", vipInfo.highlight);
            result.put("show_end_s", vipInfo.show_end_s);
            return result.toString();
          }
          catch (JSONException e)
          {
            return "";
          }
        }
        i += 1;
      }
    }
    return "";
  }
  
  /**
   * Returns {"vip_show_list":[...]} built from the cached show items. "" means the cache is empty,
   * missing or failed to serialise.
   */
  public String getVipShowItem()
  {
    if (this.mVipCacheManager == null) {
      return "";
    }
    ArrayList vipShowDataCache = this.mVipCacheManager.getVipShowDataCache();
    if (vipShowDataCache.size() > 0) {
      try
      {
        JSONObject result = new JSONObject();
        JSONArray showList = new JSONArray();
        int i = 0;
        while (i < vipShowDataCache.size())
        {
          JSONObject showItem = new JSONObject();
          VipShowData showData = (VipShowData)vipShowDataCache.get(i);
          showItem.put("bid", showData.bid);
          showItem.put("picurl", showData.picurl);
          showItem.put("payurl", showData.payurl);
          showItem.put("targettype", showData.targettype);
          showItem.put("targeturl", showData.targeturl);
          showItem.put("toast", showData.toast);
          showItem.put("clickaction", showData.clickaction);
          showItem.put("pictype", showData.pictype);
          showList.put(showItem);
          i += 1;
        }
        result.put("vip_show_list", showList);
        return result.toString();
      }
      catch (JSONException e)
      {
        return "";
      }
    }
    return "";
  }
  
  /**
   * Membership status comes only from the first isBasic entry; entries for other bid types are
   * ignored, and false is returned when no basic entry exists.
   */
  public boolean isVip()
  {
    if (this.mVipCacheManager != null)
    {
      ArrayList vipInfoCache = this.mVipCacheManager.getVipInfoCache();
      if (vipInfoCache.size() > 0)
      {
        int i = 0;
        while (i < vipInfoCache.size())
        {
          VipInfo vipInfo = (VipInfo)vipInfoCache.get(i);
          if (vipInfo.isBasic) {
            return vipInfo.isVip;
          }
          i += 1;
        }
      }
    }
    return false;
  }
  
  /**
   * Returns isOpended of the first isBasic entry. When there is no cache or no basic entry the
   * answer defaults to true, the opposite default of isVip.
   */
  public boolean isVipExpired()
  {
    if (this.mVipCacheManager == null) {
      return true;
    }
    ArrayList vipInfoCache = this.mVipCacheManager.getVipInfoCache();
    if (vipInfoCache.size() > 0)
    {
      int i = 0;
      while (i < vipInfoCache.size())
      {
        VipInfo vipInfo = (VipInfo)vipInfoCache.get(i);
        if (vipInfo.isBasic) {
          return vipInfo.isOpended;
        }
        i += 1;
      }
    }
    return true;
  }
  
  /**
   * Looks the entry up by bidtype, where isVipForVipBid looks it up by vip_bid; both return isVip
   * of the first match, or false.
   */
  public boolean isVipForType(int bidType)
  {
    if (this.mVipCacheManager != null)
    {
      ArrayList vipInfoCache = this.mVipCacheManager.getVipInfoCache();
      if (vipInfoCache.size() > 0)
      {
        int i = 0;
        while (i < vipInfoCache.size())
        {
          VipInfo vipInfo = (VipInfo)vipInfoCache.get(i);
          if (bidType == vipInfo.bidtype) {
            return vipInfo.isVip;
          }
          i += 1;
        }
      }
    }
    return false;
  }
  
  public boolean isVipForVipBid(int vipBid)
  {
    if (this.mVipCacheManager != null)
    {
      ArrayList vipInfoCache = this.mVipCacheManager.getVipInfoCache();
      if (vipInfoCache.size() > 0)
      {
        int i = 0;
        while (i < vipInfoCache.size())
        {
          VipInfo vipInfo = (VipInfo)vipInfoCache.get(i);
          if (vipBid == vipInfo.vip_bid) {
            return vipInfo.isVip;
          }
          i += 1;
        }
      }
    }
    return false;
  }
  
  /**
   * Asynchronous database read into the cache. An empty result returns false and leaves the
   * current cache as it is, so a network response that already filled the cache is not wiped by an
   * empty table.
   */
  public void loadVipConfigFromDB()
  {
    VipDBManager.onVipConfigQuery(new ParseListener<VipConfig>()
    {
      @Override
      public boolean onParseCompleted(ArrayList<VipConfig> list)
      {
        if (list.size() > 0)
        {
          if (VipManager.this.mVipCacheManager != null)
          {
            VipManager.this.mVipCacheManager.deleteVipConfigCache();
            VipManager.this.mVipCacheManager.addVipConfigCache(list);
          }
          return true;
        }
        return false;
      }
    });
  }
  
  /**
   * Blocking version of loadVipConfigFromDB with the same rule: the cache changes only when the
   * query returns rows.
   */
  public void loadVipConfigFromDBSync()
  {
    ArrayList list = VipDBManager.onVipConfigQuerySync();
    if ((list.size() > 0) && (this.mVipCacheManager != null))
    {
      this.mVipCacheManager.deleteVipConfigCache();
      this.mVipCacheManager.addVipConfigCache(list);
    }
  }
  
  /**
   * Starts all six asynchronous database loads in sequence; each one fills its own cache list
   * whenever its listener is called.
   */
  public void loadVipDataFromDB()
  {
    TVCommonLog.d(TAG, "VipManager loadVipDataFromDB");
    loadVipInfoFromDB();
    loadVipShowDataFromDB();
    loadVipConfigFromDB();
    loadVipGrowInfoFromDB();
    loadVipIconDataFromDB();
    loadVipTaskInfoFromDB();
  }
  
  public void loadVipGrowInfoFromDB()
  {
    VipDBManager.onVipGrowInfoQuery(new ParseListener<VipGrowInfo>()
    {
      @Override
      public boolean onParseCompleted(ArrayList<VipGrowInfo> list)
      {
        if (list.size() > 0)
        {
          if (VipManager.this.mVipCacheManager != null)
          {
            VipManager.this.mVipCacheManager.deleteVipGrowInfoCache();
            VipManager.this.mVipCacheManager.addVipGrowInfoCache(list);
          }
          return true;
        }
        return false;
      }
    });
  }
  
  /**
   * Blocking read of the grow info table; an empty result keeps the existing cache.
   */
  public void loadVipGrowInfoFromDBSync()
  {
    ArrayList list = VipDBManager.onVipGrowInfoQuerySync();
    if ((list.size() > 0) && (this.mVipCacheManager != null))
    {
      this.mVipCacheManager.deleteVipGrowInfoCache();
      this.mVipCacheManager.addVipGrowInfoCache(list);
    }
  }
  
  public void loadVipIconDataFromDB()
  {
    VipDBManager.onVipIconDataQuery(new ParseListener<VipIconData>()
    {
      @Override
      public boolean onParseCompleted(ArrayList<VipIconData> list)
      {
        if (list.size() > 0)
        {
          if (VipManager.this.mVipCacheManager != null)
          {
            VipManager.this.mVipCacheManager.deleteVipIconDataCache();
            VipManager.this.mVipCacheManager.addVipIconDataCache(list);
          }
          return true;
        }
        return false;
      }
    });
  }
  
  /**
   * Blocking read of the icon table; an empty result keeps the existing cache.
   */
  public void loadVipIconDataFromDBSync()
  {
    ArrayList list = VipDBManager.onVipIconDataQuerySync();
    if ((list.size() > 0) && (this.mVipCacheManager != null))
    {
      this.mVipCacheManager.deleteVipIconDataCache();
      this.mVipCacheManager.addVipIconDataCache(list);
    }
  }
  
  public void loadVipInfoFromDB()
  {
    VipDBManager.onVipInfoQuery(new ParseListener<VipInfo>()
    {
      @Override
      public boolean onParseCompleted(ArrayList<VipInfo> list)
      {
        if (list.size() > 0)
        {
          if (VipManager.this.mVipCacheManager != null)
          {
            VipManager.this.mVipCacheManager.deleteVipInfoCache();
            VipManager.this.mVipCacheManager.addVipInfoCache(list);
          }
          return true;
        }
        return false;
      }
    });
  }
  
  /**
   * Blocking read of the info table; an empty result keeps the existing cache.
   */
  public void loadVipInfoFromDBSync()
  {
    ArrayList list = VipDBManager.onVipInfoQuerySync();
    if ((list.size() > 0) && (this.mVipCacheManager != null))
    {
      this.mVipCacheManager.deleteVipInfoCache();
      this.mVipCacheManager.addVipInfoCache(list);
    }
  }
  
  public void loadVipShowDataFromDB()
  {
    VipDBManager.onVipShowDataQuery(new ParseListener<VipShowData>()
    {
      @Override
      public boolean onParseCompleted(ArrayList<VipShowData> list)
      {
        if (list.size() > 0)
        {
          if (VipManager.this.mVipCacheManager != null)
          {
            VipManager.this.mVipCacheManager.deleteVipShowDataCache();
            VipManager.this.mVipCacheManager.addVipShowDataCache(list);
          }
          return true;
        }
        return false;
      }
    });
  }
  
  /**
   * Blocking read of the show table; an empty result keeps the existing cache.
   */
  public void loadVipShowDataFromDBSync()
  {
    ArrayList list = VipDBManager.onVipShowDataQuerySync();
    if ((list.size() > 0) && (this.mVipCacheManager != null))
    {
      this.mVipCacheManager.deleteVipShowDataCache();
      this.mVipCacheManager.addVipShowDataCache(list);
    }
  }
  
  public void loadVipTaskInfoFromDB()
  {
    VipDBManager.onVipTaskInfoQuery(new ParseListener<VipTaskInfo>()
    {
      @Override
      public boolean onParseCompleted(ArrayList<VipTaskInfo> list)
      {
        if (list.size() > 0)
        {
          if (VipManager.this.mVipCacheManager != null)
          {
            VipManager.this.mVipCacheManager.deleteVipTaskInfoCache();
            VipManager.this.mVipCacheManager.addVipTaskInfoCache(list);
          }
          return true;
        }
        return false;
      }
    });
  }
  
  /**
   * Blocking read of the task table; an empty result keeps the existing cache.
   */
  public void loadVipTaskInfoFromDBSync()
  {
    ArrayList list = VipDBManager.onVipTaskInfoQuerySync();
    if ((list.size() > 0) && (this.mVipCacheManager != null))
    {
      this.mVipCacheManager.deleteVipTaskInfoCache();
      this.mVipCacheManager.addVipTaskInfoCache(list);
    }
  }
  
  /**
   * Sends the info, show, growth and icon requests; growth goes through mVipGrowCallback, so a
   * general refresh never moves the play-task baseline.
   */
  public void reqeustVipDataFromHttp()
  {
    TVCommonLog.d(TAG, "VipManager reqeustVipDataFromHttp");
    requestVipInfoFromHttp();
    requestVipShowDataFromHttp();
    requestVipCoinFromHttp();
    requestVipIconDataFromHttp();
  }
  
  /**
   * Ends a play-task cycle. After an account switch the state is reset first, so a baseline taken
   * under another account is never reused. Without a baseline nothing is sent. The phase is set to
   * 1 after the request is issued, and calPlayTaskGainVipCoin reads the phase when its response is
   * handled.
   */
  public void requestVipCoinForPlayTaskEnd()
  {
    AccountInfo account = AccountProxy.getAccount();
    if ((account != null) && (!TextUtils.equals(this.lastOpenId, account.open_id)))
    {
      this.lastOpenId = account.open_id;
      this.haslastPlayData = false;
      this.currentPlayTaskType = 0;
      this.lastPlayTaskVipCoin = 0;
      this.lastPlayTaskTime = 0L;
    }
    if (this.haslastPlayData)
    {
      requestVipCoinForPlayTaskFromHttp();
      this.currentPlayTaskType = 1;
    }
  }
  
  public void requestVipCoinForPlayTaskFromHttp()
  {
    VipHttpManager.sendVipGrowRequest(this.mVipGrowForPlayTaskCallback);
  }
  
  /**
   * Starts a play-task cycle. The baseline is requested only when none is held, and the phase is
   * set to 0 so the response is stored as the baseline instead of being counted as a gain. A null
   * account skips the reset check but can still send the request.
   */
  public void requestVipCoinForPlayTaskStart()
  {
    AccountInfo account = AccountProxy.getAccount();
    if ((account != null) && (!TextUtils.equals(this.lastOpenId, account.open_id)))
    {
      this.lastOpenId = account.open_id;
      this.haslastPlayData = false;
      this.currentPlayTaskType = 0;
      this.lastPlayTaskVipCoin = 0;
      this.lastPlayTaskTime = 0L;
    }
    if (!this.haslastPlayData)
    {
      requestVipCoinForPlayTaskFromHttp();
      this.haslastPlayData = false;
      this.currentPlayTaskType = 0;
    }
  }
  
  public void requestVipCoinFromHttp()
  {
    VipHttpManager.sendVipGrowRequest(this.mVipGrowCallback);
  }
  
  public void requestVipIconDataFromHttp()
  {
    VipHttpManager.sendVipIconRequest(this.mVipIconCallback);
  }
  
  public void requestVipInfoFromHttp()
  {
    VipHttpManager.sendVipInfoRequest(this.mVipInfoCallback);
  }
  
  public void requestVipShowDataFromHttp()
  {
    VipHttpManager.sendVipShowRequest(this.mVipShowCallback);
  }
  
  /**
   * Patches the cached entry with this vip_bid in place, or appends a new entry that has only
   * vip_bid, isVip and isOpended set. Only the in-memory cache changes; the database copy stays as
   * it was until the next info response. The extra argument is not read here.
   */
  public void setVipInfoData(int vipBid, boolean isVip, boolean isOpended, String extra)
  {
    if (this.mVipCacheManager == null) {
      return;
    }
    ArrayList vipInfoCache = this.mVipCacheManager.getVipInfoCache();
    boolean found = false;
    if (vipInfoCache.size() > 0)
    {
      int i = 0;
      while (i < vipInfoCache.size())
      {
        VipInfo vipInfo = (VipInfo)vipInfoCache.get(i);
        if (vipInfo.vip_bid == vipBid)
        {
          vipInfo.isVip = isVip;
          vipInfo.isOpended = isOpended;
          found = true;
          break;
        }
        i += 1;
      }
    }
    if (!found)
    {
      VipInfo vipInfo = new VipInfo();
      vipInfo.vip_bid = vipBid;
      vipInfo.isVip = isVip;
      vipInfo.isOpended = isOpended;
      vipInfoCache.add(vipInfo);
    }
    // The cache is rewritten with the patched list so that later reads through getVipInfoCache see
    // the change.
    this.mVipCacheManager.deleteVipInfoCache();
    this.mVipCacheManager.addVipInfoCache(vipInfoCache);
  }
}
