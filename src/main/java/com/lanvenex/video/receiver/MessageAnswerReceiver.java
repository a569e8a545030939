/*
 * Answers a query about whether an intent describes a jump this app can handle. It echoes the
 * app_path and action_name extras back in a CAN_PROCESS_MESSAGE_RESULT broadcast, together with
 * the verdict from OpenJumpParser.isActionJump. The reply is limited to this app's own package
 * only when the Cocos2dx properties select the self status-bar strategy.
 */
package com.lanvenex.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.model.open.OpenJumpParser;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MessageAnswerReceiver  extends BroadcastReceiver{

    private boolean isSelfStatusBarEnabled() {
        // A missing property falls back to "app", so the reply stays an open broadcast unless
        // STATUSBAR_STRATEGY_TAG is exactly "self".
        return "self".equals(Cocos2dxHelper.getPrPt().getProperty("STATUSBAR_STRATEGY_TAG", "app"));
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String appPath = intent.getStringExtra("app_path");
        String actionName = intent.getStringExtra("action_name");

        final boolean isAccept = OpenJumpParser.isActionJump(intent);
        TVCommonLog.i("MessageAnswerReceiver", "message answer"+" app_path: " + appPath + ", action_name: " + actionName+", isvaild: "+isAccept);

        Intent broadcastIntent = new Intent("com.lanvenex.message.center.CAN_PROCESS_MESSAGE_RESULT");
        broadcastIntent.putExtra("app_path", appPath);
        broadcastIntent.putExtra("action_name", actionName);
        broadcastIntent.putExtra("is_accept_result", isAccept);
        if (isSelfStatusBarEnabled()) {
            broadcastIntent.setPackage(QQLiveApplication.getAppContext().getPackageName());
        }

        QQLiveApplication.getAppContext().sendBroadcast(broadcastIntent);

    }
}
