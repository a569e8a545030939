/*
 * Turns a message's fields into one intent and delivers it. The intent goes out either as a
 * broadcast kept inside this app or as a view-activity start. The read state is recorded in the
 * message provider only when delivery went ahead.
 */
package com.lanvenex.msg.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvenex.msg.lib.MsgLog;
import com.lanvenex.msg.lib.db.PushMsgProviderHelper;
import com.lanvenex.msg.lib.utils.AppUtils;

/**
 * The message center's entry for other programs (the status bar): opens the target of a message
 * and marks the message read.
 */
public final class MsgCntrApi {
    private static final String TAG = "MsgCntrApi";

    private MsgCntrApi() {
    }

    /**
     * Type 4 messages are broadcast by their action; the others open their app path. The message
     * at dbRowId (when above 0) is marked read once its target was reached. With useJar (the
     * message center lives in this app) the target stays in this app. msgPageAction, the package
     * on screen, goes with the intent as the package it came from.
     *
     * @return whether the target was reached
     */
    public static boolean JumpTo(Context context, int msgType, String scope, String actionName, String appPath,
                                 int dbRowId, boolean useJar, String msgPageAction) {
        Intent intent;
        // The flags isauto and is_show_view go only to the broadcast branch; scope goes only to
        // the activity branch.
        if (msgType == 4) {
            if (TextUtils.isEmpty(actionName)) {
                return false;
            }
            intent = new Intent(actionName);
            intent.putExtra("isauto", 1);
            intent.putExtra("is_show_view", true);
            intent.putExtra("from_package_name", msgPageAction);
            // setPackage keeps the broadcast to receivers in this app, whatever useJar says.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } else {
            if (TextUtils.isEmpty(appPath)) {
                return false;
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appPath));
            // NEW_TASK is needed because context may be a service or application context rather
            // than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("scope", scope);
            intent.putExtra("from_package_name", msgPageAction);
            if (useJar) {
                intent.setPackage(context.getPackageName());
            }
            // Checked before starting, so a path that nothing handles returns false instead of
            // throwing ActivityNotFoundException, and the message stays unread.
            if (!AppUtils.isActivityExist(context, intent)) {
                MsgLog.e(TAG, "nothing opens " + appPath);
                return false;
            }
            context.startActivity(intent);
        }
        // A dbRowId of 0 or less skips the provider update but still returns true.
        if (dbRowId > 0) {
            PushMsgProviderHelper.updateMsgReadState(context, dbRowId);
        }
        return true;
    }
}
