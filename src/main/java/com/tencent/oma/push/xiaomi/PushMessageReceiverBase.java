/*
 * Receives Xiaomi push SDK callbacks and acts only on registration results: a successful
 * "register" result hands the returned registration id to the RegIdManager singleton, which stores
 * it and reports any change. Every other callback either logs or does nothing, and all callbacks
 * are final, so subclasses cannot change this handling.
 */
package com.tencent.oma.push.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.oma.log.util.Log;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/*
 * 小米 广播接收器，主要处理regid变更相关逻辑
 */
public abstract class PushMessageReceiverBase extends PushMessageReceiver {

    @Override
    public final void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Log.d("onCommandResult," + miPushCommandMessage.toString());
    }

    // 消息对象，直接忽略
    @Override
    public final void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
    }

    // 消息对象，直接忽略
    @Override
    public final void onReceiveMessage(Context context, MiPushMessage miPushMessage) {
        Log.d("onReceiveMessage," + miPushMessage.toString());
    }

    // 消息对象，直接忽略
    @Override
    public final void onReceivePassThroughMessage(Context context,
                                                  MiPushMessage miPushMessage) {
    }

    /**
     * The id is the first command argument and stays null when the argument list is null or empty.
     * Only a "register" command with result code 0 reaches the update; a nonzero code logs the
     * SDK's reason instead.
     */
    @Override
    public final void onReceiveRegisterResult(Context context,
                                              MiPushCommandMessage message) {
        String command = message.getCommand();
        String regId = null;
        Log.d("onReceiveRegisterResult is called " + message.toString());
        List<String> args = message.getCommandArguments();
        if (args != null && args.size() > 0) {
            regId = args.get(0);
        }
        if ("register".equals(command)) {
            long code = message.getResultCode();
            if (code == 0) {
                Log.i("success RegId:[" + regId + "]");
                // 获取及更新RegId
                RegIdManager.getInstance().update(context, regId);
            } else {
                Log.e("xiao mi register fail,reason:[" + message.getReason() + "]");
            }
        } else {
            Log.i("unknown command : " + message.getReason());
        }
    }

    /**
     * Always returns null, so this receiver never hands out a service binder.
     */
    @Override
    public final IBinder peekService(Context myContext, Intent service) {
        return null;
    }
}
