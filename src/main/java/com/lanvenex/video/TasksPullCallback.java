/*
 * Cocos2dx callback that, when asked to pull tasks, fetches the activity's tasks JSON and sends it
 * as a request through the native HTTP proxy.
 */
package com.lanvenex.video;

import android.text.TextUtils;

import com.tencent.qqlive.easyndk.NativeHttpProxy;

import org.cocos2dx.lib.Cocos2dxActivity;

class TasksPullCallback implements Cocos2dxActivity.PullHttpTasksCallBack {
    final QQLiveTV activity;

    TasksPullCallback(QQLiveTV qqlivetv) {
        activity = qqlivetv;
    }

    @Override
    public void pullTasksJson() {
        String s = activity.getTasksJson();
        // A null or empty JSON string sends nothing.
        if (!TextUtils.isEmpty(s))
            NativeHttpProxy.getInstance().sendHttpRequest(s);
    }
}
