/*
 * Keeps a stack of return intents, so a native screen that sent the user to one of QQLiveTV's
 * screens can be reopened on the way back. Each start*Activity method pushes the caller's return
 * intent, sets pendingLaunch and starts QQLiveTV with the switch_stack action, an action code and
 * that code's arguments. resumeBackStack and popToFrame later pop the top intent and relaunch it.
 * setFrameKey tags the top entry, so popToFrame and removeFrame can find it by key. Neither the
 * stack nor the singleton uses any locking.
 */
package com.tencent.qqlivetv.model.open;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;

import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

public class NativeActivityStackTools {
    private static NativeActivityStackTools instance = null;
    public static String switchAction = "switch_stack";
    /**
     * Index 0 holds the oldest pushed intent; peek and pop work on the newest.
     */
    private Stack<Intent> intentStack = new Stack<>();
    /**
     * Tells resumeBackStack whether to relaunch the top intent. The start*Activity methods set it
     * and startActivityWithStack clears it.
     */
    private AtomicBoolean pendingLaunch = new AtomicBoolean(false);

    private NativeActivityStackTools() {
    }

    /**
     * Scans from the bottom, so when keys repeat the oldest match wins. An empty or null key, or
     * no match, gives -1.
     */
    private int indexOfFrameKey(String frameKey) {
        int i = -1;
        if (!TextUtils.isEmpty(frameKey)) {
            for (int index = 0; index < this.intentStack.size(); index++) {
                if (TextUtils.equals(this.intentStack.elementAt(index).getStringExtra("frame_key"), frameKey)) {
                    return index;
                }
            }
        }
        return i;
    }

    public static NativeActivityStackTools getInstance() {
        if (instance == null) {
            instance = new NativeActivityStackTools();
        }
        return instance;
    }

    /**
     * Retries compareAndSet until it succeeds, which always leaves the flag equal to pending,
     * whatever it held before.
     */
    private void setPendingLaunch(boolean pending) {
        boolean current;
        do {
            current = this.pendingLaunch.get();
        } while (!this.pendingLaunch.compareAndSet(current, pending));
    }

    public void clearStack() {
        this.intentStack.clear();
    }

    /**
     * Tags only the top intent, and only if it has no frame_key yet, so the first key set for an
     * entry sticks. On an empty stack nothing happens.
     */
    public void setFrameKey(String frameKey) {
        if (!this.intentStack.isEmpty()) {
            Intent intent = this.intentStack.peek();
            if (TextUtils.isEmpty(intent.getStringExtra("frame_key"))) {
                intent.putExtra("frame_key", frameKey);
            }
        }
    }

    /**
     * With no activity given, this falls back to the QQLiveTV instance. It returns false and
     * pushes nothing if there is still no activity, the activity is finishing, or intent is null.
     * The other start*Activity methods use the same checks.
     */
    public boolean startBindActivity(Activity activity, int bindType, Intent intent) {
        if (activity == null) {
            activity = QQLiveTV.getInstance();
        }
        if (activity == null || activity.isFinishing() || intent == null) {
            return false;
        }
        this.intentStack.push(intent);
        setPendingLaunch(true);
        Intent switchIntent = new Intent(activity, QQLiveTV.class);
        switchIntent.setAction(switchAction);
        switchIntent.putExtra("action", -100);
        switchIntent.putExtra("bind_type", bindType);
        activity.startActivity(switchIntent);
        return true;
    }

    public boolean startEpisodeActivity(Activity activity, int episodeIndex, String coverId, Intent intent) {
        if (activity == null) {
            activity = QQLiveTV.getInstance();
        }
        if (activity == null || activity.isFinishing() || intent == null) {
            return false;
        }
        this.intentStack.push(intent);
        setPendingLaunch(true);
        Intent switchIntent = new Intent(activity, QQLiveTV.class);
        switchIntent.setAction(switchAction);
        switchIntent.putExtra("action", 1);
        switchIntent.putExtra("cover_id", coverId);
        switchIntent.putExtra("episode_idx", episodeIndex);
        activity.startActivity(switchIntent);
        return true;
    }

    public boolean startSearchActivity(Activity activity, Intent intent) {
        if (activity == null) {
            activity = QQLiveTV.getInstance();
        }
        if (activity == null || activity.isFinishing() || intent == null) {
            return false;
        }
        this.intentStack.push(intent);
        setPendingLaunch(true);
        Intent switchIntent = new Intent(activity, QQLiveTV.class);
        switchIntent.setAction(switchAction);
        switchIntent.putExtra("action", 9);
        activity.startActivity(switchIntent);
        return true;
    }

    public boolean startPidActivity(Activity activity, String pid, Intent intent) {
        if (activity == null) {
            activity = QQLiveTV.getInstance();
        }
        if (activity == null || activity.isFinishing() || intent == null) {
            return false;
        }
        this.intentStack.push(intent);
        setPendingLaunch(true);
        Intent switchIntent = new Intent(activity, QQLiveTV.class);
        switchIntent.setAction(switchAction);
        switchIntent.putExtra("action", 15);
        switchIntent.putExtra("pid", pid);
        activity.startActivity(switchIntent);
        return true;
    }

    public boolean startChannelActivity(Activity activity, String channelCode, String channelName, Intent intent) {
        if (activity == null) {
            activity = QQLiveTV.getInstance();
        }
        if (activity == null || activity.isFinishing() || intent == null) {
            return false;
        }
        this.intentStack.push(intent);
        setPendingLaunch(true);
        Intent switchIntent = new Intent(activity, QQLiveTV.class);
        switchIntent.setAction(switchAction);
        switchIntent.putExtra("action", 3);
        switchIntent.putExtra("channel_code", channelCode);
        switchIntent.putExtra("channel_name", channelName);
        activity.startActivity(switchIntent);
        return true;
    }

    /**
     * Returns true only when it launches the top intent. If pendingLaunch is false, the top is
     * popped and dropped. An entry flagged intent_flag_qq is also dropped, but it sets
     * pendingLaunch so the next call launches the entry beneath. Example: with stack [A, B flagged
     * qq] and pending false, the first call pops B and returns false; the second pops A, starts it
     * and returns true.
     */
    public boolean resumeBackStack(Context context) {
        if (context == null || this.intentStack.isEmpty()) {
            return false;
        }
        Intent intent = this.intentStack.peek();
        if (intent.getClass() == null || !this.pendingLaunch.get() || TextUtils.equals(intent.getStringExtra("intent_flag"), "intent_flag_qq")) {
            if (TextUtils.equals(intent.getStringExtra("intent_flag"), "intent_flag_qq")) {
                setPendingLaunch(true);
            }
            this.intentStack.pop();
            return false;
        }
        try {
            // A missing activity is only logged. The entry is already popped and true is still
            // returned, and pendingLaunch stays set.
            context.startActivity(this.intentStack.pop());
        } catch (ActivityNotFoundException e) {
            TVCommonLog.e("NativeActivityStackTools", "ActivityNotFoundException: " + e.toString());
        }
        return true;
    }

    /**
     * Throws instead of returning false when context is null. Clearing pendingLaunch means a later
     * resumeBackStack pops backIntent without launching it. popToFrame can still launch it by
     * frame key.
     */
    public boolean startActivityWithStack(Context context, Intent backIntent, Intent targetIntent) {
        if (context == null) {
            throw new RuntimeException("Can not startActivity without activity reference!");
        }
        this.intentStack.push(backIntent);
        setPendingLaunch(false);
        try {
            context.startActivity(targetIntent);
        } catch (ActivityNotFoundException e) {
            TVCommonLog.e("NativeActivityStackTools", "ActivityNotFoundException: " + e.toString());
        }
        return true;
    }

    /**
     * frameKey must equal the top entry's frame_key, and two nulls count as equal; deeper entries
     * are never searched. With launch false the stack is left unchanged and the call only reports
     * whether the top matched.
     */
    public boolean popToFrame(Context context, String frameKey, boolean launch) {
        if (context == null || this.intentStack.isEmpty()) {
            return false;
        }
        if (!TextUtils.equals(frameKey, this.intentStack.peek().getStringExtra("frame_key"))) {
            return false;
        }
        if (launch) {
            Intent intent = this.intentStack.pop();
            if (intent.getClass() == null) {
                return false;
            }
            intent.putExtra("fromBackStack", true);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                TVCommonLog.e("NativeActivityStackTools", "ActivityNotFoundException: " + e.toString());
            }
            // Runs only on the launch path, and runs even when startActivity failed and was
            // logged.
            AndroidNDKSyncHelper.setExtPullFlag(false);
        }
        return true;
    }

    /**
     * Removes the matching entry and every older entry below it, from index k down to 0. Removing
     * from the highest index down keeps the lower indices valid. Example: [A, B keyed, C] loses B,
     * then A, leaving [C].
     */
    public void removeFrame(String frameKey) {
        if (!this.intentStack.isEmpty()) {
            int indexOfFrameKey = indexOfFrameKey(frameKey);
            if (indexOfFrameKey >= 0) {
                while (indexOfFrameKey >= 0) {
                    this.intentStack.remove(indexOfFrameKey);
                    indexOfFrameKey--;
                }
            }
        }
    }

    public boolean startUrlActivity(Activity activity, String targetUrl, Intent intent) {
        if (activity == null) {
            activity = QQLiveTV.getInstance();
        }
        if (activity == null || activity.isFinishing() || intent == null) {
            return false;
        }
        this.intentStack.push(intent);
        setPendingLaunch(true);
        Intent switchIntent = new Intent(activity, QQLiveTV.class);
        switchIntent.setAction(switchAction);
        switchIntent.putExtra("action", 21);
        switchIntent.putExtra("target_url", targetUrl);
        activity.startActivity(switchIntent);
        return true;
    }
}
