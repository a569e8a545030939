/*
 * Keeps two holding areas for push messages in one process-wide instance: a first-in-first-out
 * queue of messages to hand out later, and a map of messages waiting on an app path, each with a
 * tick counter. addWaitMsg registers a message and zeroes its counter, and getWaitMsg claims it by
 * path. setAppPathTime is called repeatedly; it ages the counters and resends an unclaimed message
 * in altered form once its counter passes 15. Methods touching the queue or maps lock on the
 * instance.
 */
package com.lanvenex.msg.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.msg.lib.MsgLog;
import com.lanvenex.msg.lib.MsgStreamMng;
import com.lanvenex.msg.lib.PushMsgService;
import com.lanvenex.msg.lib.item.PushMsgItem;
import com.lanvenex.msg.lib.item.PushMsgMng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MsgCompatibleMng {
    public final String TAG = "MsgCompatibleMng";
    /**
     * Created lazily by getInstance with double-checked locking, which relies on volatile to
     * publish the fully constructed object to other threads.
     */
    private static volatile MsgCompatibleMng instance = null;
    private Map<String, PushMsgItem> msgProcessMap;
    /**
     * Tick counter per appPath. An entry leaves only when setAppPathTime expires it, not when
     * getWaitMsg claims the message.
     */
    private Map<String, Integer> appPathTime;
    private ArrayList<PushMsgItem> timelessMsgLst;
    private Set<String> actionSet;

    private MsgCompatibleMng() {
        initData();    
    }
    
    /**
     * Each block is guarded, so a repeat call keeps existing contents and only creates containers
     * that are still null.
     */
    private void initData(){
        if(actionSet == null){
            actionSet = new HashSet<String>();
            actionSet.add("album_login");
            actionSet.add("album_logout");
            actionSet.add("album_img_upload");
            actionSet.add("album_img_delete");
            actionSet.add("follow_video");
            actionSet.add("unfollow_video");
            actionSet.add("new_video_update");
            actionSet.add("system_rom_upgrade");
            actionSet.add("app_service_upgrade");
            actionSet.add("video_apk_upgrade");
            actionSet.add("system_account_msg");
            actionSet.add("system_notify_msg");
            actionSet.add("system_operator_msg");
            actionSet.add("vcoin_msg_update");
            actionSet.add("check_system_upgrade");
            actionSet.add("live_video_update");
        }
        
        if(msgProcessMap == null){
            msgProcessMap = new HashMap<String, PushMsgItem>();
        }
        
        if(appPathTime == null){
            appPathTime = new HashMap<String, Integer>();
        }
        
        if(timelessMsgLst == null){
            timelessMsgLst = new ArrayList<PushMsgItem>();
        }
    }

    public static MsgCompatibleMng getInstance() {
        if (instance == null) {
            synchronized (MsgCompatibleMng.class) {
                if (instance == null) {
                    instance = new MsgCompatibleMng();
                }
            }
        }

        return instance;
    }

    public void addTimelessMsg(PushMsgItem item){
        synchronized(this){
            if(timelessMsgLst == null){
                timelessMsgLst = new ArrayList<PushMsgItem>();
            }
            
            timelessMsgLst.add(item);
        }
    }
    
    /**
     * Returns false and stores nothing for a null item or an empty appPath. A repeated path
     * replaces the earlier message and resets its counter to 0, restarting its timeout.
     */
    public boolean addWaitMsg(PushMsgItem item){
        boolean bRet = false;
        synchronized(this){
            if(msgProcessMap == null){
                msgProcessMap = new HashMap<String, PushMsgItem>();
            }
            
            if(appPathTime == null){
                appPathTime = new HashMap<String, Integer>();
            }
            
            if(item != null && !TextUtils.isEmpty(item.appPath)){
                msgProcessMap.put(item.appPath, item);
                appPathTime.put(item.appPath, 0);
                bRet = true;
            }
        }
        return bRet;
    }
    
    /**
     * Copies the waiting messages into a fresh list, skipping nulls, in HashMap iteration order,
     * which is unspecified.
     */
    public ArrayList<PushMsgItem> getAppPathList(){
        ArrayList<PushMsgItem> itemLst = null;
        synchronized(this){
            itemLst = new ArrayList<PushMsgItem>();
            if(msgProcessMap != null && msgProcessMap.size() >= 1){
                for(String path : msgProcessMap.keySet()){
                    PushMsgItem t = msgProcessMap.get(path);
                    if(t != null){
                        itemLst.add(t);
                    }
                }
            }
        }
        return itemLst;
    }
    
    public int getAppPathTimeSize(){
        int size = 0;
        synchronized(this){
            if(appPathTime == null){
                size = 0;
            } else {
                size = appPathTime.size();
            }
        }
        return size;
    }
    
    /**
     * Removes from the head while addTimelessMsg appends at the tail. Returns null when the queue
     * is empty.
     */
    public PushMsgItem getTimelessMsg(){
        PushMsgItem item = null;
        synchronized(this){
            if(timelessMsgLst != null && timelessMsgLst.size() >= 1){
                item = timelessMsgLst.remove(0);
            } else {
                item = null;
            }
        }
        
        return item;
    }
    
    public int getTimelessSize(){
        int size = 0;
        synchronized(this){
            if(timelessMsgLst != null && timelessMsgLst.size() >= 1){
                size = timelessMsgLst.size();
            } else {
                size = 0;
            }
        }
        
        return size;
    }
    
    /**
     * Returns null for an empty path or no match. The path's counter is left in place. Unless the
     * path is added again, setAppPathTime later expires that counter, finds no message and sends
     * nothing.
     */
    public PushMsgItem getWaitMsg(String appPath){
        PushMsgItem item = null;
        synchronized(this){
            if(msgProcessMap != null && !TextUtils.isEmpty(appPath) && msgProcessMap.containsKey(appPath)){
                item = msgProcessMap.remove(appPath);
            }
        }
        
        return item;
    }
    
    /**
     * True only for a non-empty action absent from the known set; a null or empty action gives
     * false.
     */
    public boolean isNewAction(String action){
        boolean bNew = false;
        if(actionSet == null){
            initData();
        }
        
        if(!TextUtils.isEmpty(action)){
            if(!actionSet.contains(action)){
                bNew = true;
            } else {
                bNew = false;
            }
        }
        
        return bNew;
    }
    
    /**
     * A counter starts at 0 and is incremented while it is at most 15. After 16 calls it reads 16,
     * and the 17th call expires it. Returns true when at least one counter was incremented this
     * call. Returns false when the map is empty or every remaining entry expired.
     */
    public boolean setAppPathTime(Context context){
        boolean bSet = false;
        synchronized(this){
            MsgLog.d(TAG,"setAppPathTime");
            if(appPathTime != null && appPathTime.size() >= 1){
                Iterator<Map.Entry<String,Integer>> it = appPathTime.entrySet().iterator();
                bSet = false;
                while(it.hasNext()){
                    Map.Entry<String,Integer> entry = it.next();
                    int t = entry.getValue();
                    String key = entry.getKey();
                    if(t > 15){
                       it.remove();
                       
                       //recycle the message to process timeout item
                       PushMsgItem item = msgProcessMap.remove(key);
                       if(item != null){
                           item.isCanProcess = 1;
                           if(item.isCanProcess > 0){
                               // The expired message loses its path and jump target, and its
                               // content gets a tip suffix: content "Hi" with tip "T" becomes "Hi
                               // (T)".
                               item.appPath = "";
                               item.jumpUri = "";
                               String strTip = item.commtips;
                               if(TextUtils.isEmpty(strTip)){
                                   // Without a tip on the item, the text comes from a string
                                   // resource looked up by name in the host package.
                                   strTip = context.getString(ResourceMng.getStringResIDByName(context,"msg_lib_version_upgrade_tip"));
                               }
                               item.content = item.content + " (" + strTip + ")";
                           }
                          // The returned id becomes the item's row id only on the marquee path
                          // below.
                          int msgID = MsgStreamMng.sendMsgDirect(context, item.actionName, item.msgSource, item, true);
                          // Comparing from the literal means a null marqueeFlag simply skips this
                          // block. When the flag is on, the message also goes to PushMsgMng, and a
                          // running PushMsgService is asked to show messages.
                          if("on".equalsIgnoreCase(item.marqueeFlag)){
                              MsgLog.d(TAG,"setAppPathTime timeout message:" + item.printString());
                              item.dbRowId = msgID;
                              PushMsgMng.getInstance(context).addMsg(item);
                              if(PushMsgService.getInstance() != null){
                                  PushMsgService.getInstance().triggerShowMsg();
                              }
                          }
                       } 
                       
                    } else {
                        t++;
                        entry.setValue(t);
                        bSet = true;
                    }
                }
            }
        }
        
        return bSet;
    }
}
