/*
 * Keeps the list of phones bound to this device in one process-wide instance. The list is an
 * ordered map keyed by each entry's mark key, mirrored into the "projection" SharedPreferences as
 * Java-serialized, URL-encoded strings under phoneLogin_0, phoneLogin_1 and so on, with the count
 * in phoneSize. getInstance loads the stored list and then asks the server for the current one;
 * the reply, handled on the main thread, replaces the map, saves it and broadcasts the members as
 * JSON to this app's own package. addBinding, updateBind and delMember change the map, and save
 * rewrites storage in map order after removeOldBindPhone trims slots left from a longer list.
 */
package com.tencent.qqlive.projection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.projection.http.IPostProtocolListener;
import com.tencent.qqlive.projection.http.PostProtocolManager;
import com.tencent.qqlive.projection.videoprojection.DelPhoneBindTvRequest;
import com.tencent.qqlive.projection.videoprojection.GetPhoneListRequest;
import com.tencent.qqlive.projection.videoprojection.GetPhoneListResponse;
import com.tencent.qqlive.projection.videoprojection.TvBindPhoneInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProjectionMemberManager {

    /**
     * Results of checkPhoneStatus: NEW when no entry has the same mark key, EXIST when the stored
     * entry matches on phoneGuid, qqNick and qPic, UPDATE when the key matches but any of those
     * three differ.
     */
    public static final int PHONESTATUS_NEW = 0;
    public static final int PHONESTATUS_EXIST = 1;
    public static final int PHONESTATUS_UPDATE = 2;
    private static final String TAG = "Projection";
    /**
     * Created by the first getInstance call and kept for the process; the Context given on that
     * call is the one used for preferences and broadcasts from then on.
     */
    private static ProjectionMemberManager mInstance = null;
    private Context context;
    /**
     * Keyed by getMarkKey, so there is one entry per key; iteration order is the order entries are
     * saved to phoneLogin_0, phoneLogin_1, … and the order they are sent in broadcasts.
     */
    private Map<String, TvBindPhoneInfo> phoneLoginMap = new LinkedHashMap();
    /**
     * Bound to the main looper, so network replies and delMember work on the map from the main
     * thread.
     */
    private Handler mUiHandler;
    /**
     * A single GetPhoneListRequest reused by every updateFromNet call.
     */
    private JceStruct request;
    private PostProtocolManager postProtocolManager;
    private IPostProtocolListener updateIPostProtocolListener;

    private ProjectionMemberManager() {
        this.mUiHandler = new Handler(Looper.getMainLooper());
        this.request = new GetPhoneListRequest();
        // Handles the reply to updateFromNet; all work is posted to the main thread before the map
        // is touched.
        this.updateIPostProtocolListener = new IPostProtocolListener() {
            public void onPostProtocolRequestFinish(int requestId, final int errCode, JceStruct jceRequest, final JceStruct jceResponse) {
                ProjectionMemberManager.this.mUiHandler.post(new Runnable() {
                    public void run() {
                        ProjectionLog.d(TAG, "getMember errCode:" + errCode);
                        if (errCode == 0) {
                            // Cleared before the reply is read, so the server list fully replaces
                            // the local one instead of being merged into it.
                            ProjectionMemberManager.this.phoneLoginMap.clear();
                            if (jceResponse != null) {
                                List<TvBindPhoneInfo> phoneList = ((GetPhoneListResponse) jceResponse).vecTvBindPhoneInfo;
                                if (phoneList != null && phoneList.size() > 0) {
                                    for (int i = 0; i < phoneList.size(); i++) {
                                        ProjectionLog.i(TAG, "getMember put " + ((TvBindPhoneInfo) phoneList.get(i)).getMarkKey() + " name:" + ((TvBindPhoneInfo) phoneList.get(i)).qqNick);
                                        // If the server sends two entries with the same mark key,
                                        // the later value wins but stays at the first one's
                                        // position, as LinkedHashMap keeps order on re-insert.
                                        ProjectionMemberManager.this.phoneLoginMap.put(((TvBindPhoneInfo) phoneList.get(i)).getMarkKey(), phoneList.get(i));
                                    }
                                    // Only a non-empty list is broadcast; an empty one is just
                                    // logged.
                                    ProjectionMemberManager.this.sendAllMemberMsg();
                                } else {
                                    ProjectionLog.i(TAG, "getMember  get phone list empty");
                                }
                                // Saved whenever a response arrived, so an empty server list also
                                // empties storage: phoneSize becomes 0 and removeOldBindPhone
                                // drops every old slot.
                                ProjectionMemberManager.this.save();
                            } else {
                                // At this point the map has already been cleared, but storage is
                                // left as it was.
                                ProjectionLog.e(TAG, "getMember response is null");
                            }
                        } else if (errCode == -800||errCode == -822) {
                            try {
                                Thread.sleep(50L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            ProjectionMemberManager.this.updateFromNet();
                        } else {
                            // Any other error broadcasts projection_add_member with isSucc false
                            // and no member extra, limited to this app's package.
                            ProjectionLog.e(TAG, "getMember fail " + errCode);
                            Intent intent = new Intent("projection_add_member");
                            intent.putExtra("isSucc", false);
                            intent.setPackage(ProjectionMemberManager.this.context.getPackageName());
                            ProjectionMemberManager.this.context.sendBroadcast(intent);
                        }
                    }
                });
            }
        };
    }

    /**
     * Reverses serialize: URL-decodes back to the ISO-8859-1 string, whose chars map one-to-one to
     * byte values 0–255, turns it into the serialized bytes and reads one object. A stored object
     * of another type fails the cast with ClassCastException, which read() does not catch.
     */
    private TvBindPhoneInfo deSerialization(String str) throws IOException,
            ClassNotFoundException {
        String redStr = java.net.URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream bais = new ByteArrayInputStream(
                redStr.getBytes("ISO-8859-1"));
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object tvBindPhoneInfo = (TvBindPhoneInfo) ois.readObject();
        ois.close();
        bais.close();
        return ((TvBindPhoneInfo) tvBindPhoneInfo);
    }

    /**
     * Creates the instance lazily under the class lock. The order is needed: context must be set
     * before read(), and postProtocolManager before updateFromNet(); once the reply arrives it
     * replaces what read() loaded. Later calls return the same instance and ignore their context
     * argument.
     */
    public static ProjectionMemberManager getInstance(Context context) {
        synchronized (ProjectionMemberManager.class) {
            if (mInstance == null && mInstance == null) {
                mInstance = new ProjectionMemberManager();
                mInstance.context = context;
                mInstance.read();
                mInstance.postProtocolManager = PostProtocolManager.getInstance();
                mInstance.updateFromNet();
            }
            return mInstance;
        }
    }

    /**
     * Loads phoneLogin_0 up to phoneLogin_{phoneSize-1} in index order, so the saved order is
     * kept. Missing slots and entries that throw IOException or ClassNotFoundException are
     * skipped, so the map can end up smaller than phoneSize.
     */
    private void read() {
        SharedPreferences localSharedPreferences = this.context.getSharedPreferences("projection", 0);
        int size = localSharedPreferences.getInt("phoneSize", 0);
        ProjectionLog.i(TAG, "read bindPhone size:" + size);
        for (int i = 0; i < size; i++) {
            String str = localSharedPreferences.getString(new StringBuilder().append("phoneLogin_").append(i).toString(), null);
            if (str != null) {
                try {
                    TvBindPhoneInfo localTvBindPhoneInfo = deSerialization(str);
                    ProjectionLog.i(TAG, "read phoneLogin :" + localTvBindPhoneInfo.qqNick);
                    this.phoneLoginMap.put(localTvBindPhoneInfo.getMarkKey(), localTvBindPhoneInfo);
                } catch (IOException ioE) {
                    ioE.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes stored slots beyond the current map size, using the phoneSize still in storage, so
     * it must run before save writes the new size. Example: phoneSize 5 with 3 entries in the map
     * removes phoneLogin_3 and phoneLogin_4; if the map is not smaller, nothing is removed.
     */
    private void removeOldBindPhone() {
        SharedPreferences preferences = this.context.getSharedPreferences("projection", 0);
        int size = preferences.getInt("phoneSize", 0);
        if (size > this.phoneLoginMap.size()) {
            SharedPreferences.Editor editor = preferences.edit();
            for (int i = 0; i < size - this.phoneLoginMap.size(); i++) {
                String key = new StringBuilder().append("phoneLogin_").append(this.phoneLoginMap.size() + i).toString();
                ProjectionLog.i(TAG, "removeOldBindPhone key:" + key);
                editor.remove(key);
            }
            editor.commit();
        }
    }

    /**
     * Writes the object with Java serialization, turns the bytes into a String through ISO-8859-1,
     * which keeps each byte as one char, then URL-encodes it with UTF-8 so it can be stored as a
     * preference string; deSerialization undoes both steps.
     */
    private String serialize(TvBindPhoneInfo tvBindPhoneInfo) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream outputStream = new ObjectOutputStream(byteArrayOutputStream);
        outputStream.writeObject(tvBindPhoneInfo);
        String str = byteArrayOutputStream.toString("ISO-8859-1");
        str = java.net.URLEncoder.encode(str, "UTF-8");
        outputStream.close();
        byteArrayOutputStream.close();
        return str;
    }

    /**
     * Returns false with no change when an entry with the same mark key already exists. Example:
     * with keys A and B stored, adding C gives C, A, B, which is also the order saved to
     * phoneLogin_0 through phoneLogin_2. A null argument changes nothing and returns true.
     */
    public boolean addBinding(TvBindPhoneInfo tvBindPhoneInfo) {
        if (tvBindPhoneInfo != null) {
            if (this.phoneLoginMap.get(tvBindPhoneInfo.getMarkKey()) != null) {
                return false;
            }
            // put the new binding first, keeping the older ones after it
            Map<String, TvBindPhoneInfo> tempMap = new LinkedHashMap();
            tempMap.putAll(this.phoneLoginMap);
            this.phoneLoginMap.clear();
            this.phoneLoginMap.put(tvBindPhoneInfo.getMarkKey(), tvBindPhoneInfo);
            this.phoneLoginMap.putAll(tempMap);
            save();
        }
        return true;
    }

    /**
     * phoneInfo must be non-null, and the stored entry's phoneGuid, qqNick and qPic must be
     * non-null for the equals calls below.
     */
    public int checkPhoneStatus(TvBindPhoneInfo phoneInfo) {
        TvBindPhoneInfo tempInfo = this.phoneLoginMap.get(phoneInfo.getMarkKey());
        if (tempInfo == null) {
            return PHONESTATUS_NEW;
        }
        // Only these three fields are compared; an entry that differs in any other field still
        // counts as EXIST.
        if (tempInfo.phoneGuid.equals(phoneInfo.phoneGuid)
                && tempInfo.qqNick.equals(phoneInfo.qqNick)
                && tempInfo.qPic.equals(phoneInfo.qPic)) {
            return PHONESTATUS_EXIST;
        }
        return PHONESTATUS_UPDATE;
    }

    /**
     * Work is posted to the main thread, so this returns before anything is removed. The stored
     * entry under the same mark key must pass isSame against the argument; if it does not, or the
     * map is empty, the listener is never called. With isOnlyDelLocal false the entry is removed
     * and saved only after the server replies with errCode 0; with true it is removed at once. The
     * listener gets the stored entry rather than the argument, or null with false when no entry
     * has that key.
     */
    public void delMember(final TvBindPhoneInfo tvBindPhoneInfo, final boolean isOnlyDelLocal, final OnMemberDelListener onMemberDelListener) {
        if (tvBindPhoneInfo == null) {
            ProjectionLog.i(TAG, "delMember error,tvBindPhoneInfo is null");
            return;
        }
        ProjectionLog.i(TAG, "call net cgi del phone:" + tvBindPhoneInfo.phoneGuid + " qqNick:" + tvBindPhoneInfo.qqNick);
        this.mUiHandler.post(new Runnable() {
            public void run() {
                if (tvBindPhoneInfo == null || ProjectionMemberManager.this.phoneLoginMap == null || ProjectionMemberManager.this.phoneLoginMap.size() <= 0) {
                    return;
                }
                final TvBindPhoneInfo temp = ProjectionMemberManager.this.phoneLoginMap.get(tvBindPhoneInfo.getMarkKey());
                if (temp != null) {
                    if (!temp.isSame(tvBindPhoneInfo)) {
                        return;
                    }
                    if (!isOnlyDelLocal) {
                        DelPhoneBindTvRequest delRequest = new DelPhoneBindTvRequest();
                        // The delete goes to the same CGI URL as the list fetch, with a newly
                        // built DelPhoneBindTvRequest that has no fields set here, and the phone's
                        // own QUA from toPhoneQUA.
                        ProjectionMemberManager.this.postProtocolManager.sendRequest(PostProtocolManager.
                                getInstance().
                                getCgiUrl(), 10000, PostProtocolManager.createRequestId(), delRequest, tvBindPhoneInfo.toPhoneQUA(), null, new IPostProtocolListener() {
                            public void onPostProtocolRequestFinish(int requestId, final int errCode, JceStruct request, JceStruct response) {
                                ProjectionMemberManager.this.mUiHandler.post(new Runnable() {
                                    public void run() {
                                        ProjectionLog.i(TAG, "del request errcod:" + errCode);
                                        if (errCode == 0) {
                                            ProjectionMemberManager.this.phoneLoginMap.remove(tvBindPhoneInfo.getMarkKey());
                                            ProjectionMemberManager.this.save();
                                            ProjectionLog.i(TAG, "delMember:" + temp.qqNick + " guid:" + temp.phoneGuid);
                                            if (onMemberDelListener != null) {
                                                onMemberDelListener.onMemberDel(temp, true);
                                            }
                                        } else if (onMemberDelListener != null) {
                                            onMemberDelListener.onMemberDel(temp, false);
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        ProjectionMemberManager.this.phoneLoginMap.remove(temp.getMarkKey());
                        ProjectionMemberManager.this.save();
                        ProjectionLog.i(TAG, "delMember:" + temp.qqNick + " guid:" + temp.phoneGuid);
                        if (onMemberDelListener != null) {
                            onMemberDelListener.onMemberDel(temp, true);
                        }
                    }
                } else if (onMemberDelListener != null) {
                    onMemberDelListener.onMemberDel(null, false);
                }
            }
        });
    }

    /**
     * Returns the live map rather than a copy, so a caller's changes alter this manager's state
     * and are written out on the next save.
     */
    public Map<String, TvBindPhoneInfo> getBingdingList() {
        return this.phoneLoginMap;
    }

    /**
     * Serializes the list with Gson and broadcasts it as the member extra of
     * projection_add_member; setPackage keeps delivery inside this app. An empty list is sent as
     * [].
     */
    public void notifyMemberinfos(ArrayList<TvBindPhoneInfo> memberList) {
        Intent intent = new Intent("projection_add_member");
        String memberInfos = new Gson().toJson(memberList);
        intent.putExtra("member", memberInfos);
        intent.setPackage(this.context.getPackageName());
        this.context.sendBroadcast(intent);
    }

    /**
     * removeOldBindPhone runs first because it reads the old phoneSize. Entries are then written
     * from phoneLogin_0 upward in map order; i advances in finally even when serialize fails, so
     * later entries keep their index while the failed slot is left unwritten and still counted in
     * phoneSize. commit writes synchronously on the calling thread.
     */
    public void save() {
        removeOldBindPhone();
        SharedPreferences preferences = this.context.getSharedPreferences("projection", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("phoneSize", this.phoneLoginMap.size());
        if (this.phoneLoginMap.size() > 0) {
            int i = 0;
            for (Map.Entry<String, TvBindPhoneInfo> stringTvBindPhoneInfoEntry : this.phoneLoginMap.entrySet()) {
                try {
                    String str = serialize(stringTvBindPhoneInfoEntry.getValue());
                    editor.putString(new StringBuilder().append("phoneLogin_").append(i).toString(), str);
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                } finally {
                    i++;
                }
            }
        }
        editor.commit();
    }

    /**
     * Fixes up each stored entry in place before broadcasting, so the changes also reach storage
     * on the next save. Example: phoneName "TV" with an empty qqNick becomes qqNick "TV" and
     * phoneName "", and a null qPic becomes "". A broadcast is sent even when the map is empty.
     */
    public void sendAllMemberMsg() {
        ArrayList<TvBindPhoneInfo> memberList = new ArrayList();
        if (this.phoneLoginMap != null && this.phoneLoginMap.size() > 0) {
            for (Map.Entry<String, TvBindPhoneInfo> stringTvBindPhoneInfoEntry : this.phoneLoginMap.entrySet()) {
                TvBindPhoneInfo phoneInfo = stringTvBindPhoneInfoEntry.getValue();
                if (TextUtils.isEmpty(phoneInfo.phoneName)) {
                    phoneInfo.phoneName = "";
                }
                if (phoneInfo.qPic == null) {
                    phoneInfo.qPic = "";
                }
                if (TextUtils.isEmpty(phoneInfo.qqNick)) {
                    phoneInfo.qqNick = phoneInfo.phoneName;
                    phoneInfo.phoneName = "";
                }
                ProjectionLog.i(TAG, "notify member add name:" + phoneInfo.qqNick + " guid:" + phoneInfo.phoneGuid + " img:" + phoneInfo.qPic + "phoneName " + phoneInfo.phoneName);
                memberList.add(phoneInfo);
            }
        }
        notifyMemberinfos(memberList);
    }

    /**
     * Replaces an existing entry and returns true, or returns false when no entry has that mark
     * key. The entry keeps its position, since LinkedHashMap does not reorder on re-insert, and
     * storage is not written until the next save call.
     */
    public boolean updateBind(TvBindPhoneInfo tvBindPhoneInfo) {
        TvBindPhoneInfo tempInfo = this.phoneLoginMap.get(tvBindPhoneInfo.getMarkKey());
        if (tempInfo == null) {
            return false;
        }
        this.phoneLoginMap.put(tvBindPhoneInfo.getMarkKey(), tvBindPhoneInfo);
        return true;
    }

    /**
     * Asks the server for the bound-phone list; updateIPostProtocolListener handles the reply on
     * the main thread. postProtocolManager must already be set, which getInstance does before its
     * first call here.
     */
    public void updateFromNet() {
        String url = PostProtocolManager.getInstance().getCgiUrl();
        ProjectionLog.i(TAG, "getMembet updateFromNet:" + url);
        this.postProtocolManager.sendRequest(url, 10000, PostProtocolManager.createRequestId(), this.request, null, null, this.updateIPostProtocolListener);
    }

    /**
     * Called on the main thread with the stored entry that was deleted, or null when none matched,
     * and whether the removal succeeded.
     */
    public interface OnMemberDelListener {
        public void onMemberDel(TvBindPhoneInfo phoneInfo, boolean isSucc);
    }

    public interface OnMemberUpdateListener {
        public void onMemberUpdate(boolean isSucc);
    }

}
