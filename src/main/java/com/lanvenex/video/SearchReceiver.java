/*
 * Opens search when a broadcast names this app's package in the "search_pkgname" extra, ignoring
 * case.
 */
package com.lanvenex.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqlivetv.model.open.NativeActivityStackTools;
import com.tencent.qqlivetv.model.open.OpenJumpAction;

import org.cocos2dx.lib.Cocos2dxHelper;

class SearchReceiver extends BroadcastReceiver
{
	
    final QQLiveTV activity;
	
    SearchReceiver(QQLiveTV qqlivetv)
    {
        super();
        this.activity = qqlivetv;
    }

    public void onReceive(Context context, Intent intent)
    {
        // A null intent or a missing extra fails the check, since equalsIgnoreCase returns false
        // for a null argument.
        if(intent != null && Cocos2dxHelper.getCocos2dxPackageName().equalsIgnoreCase(intent.getStringExtra("search_pkgname")))
        {
            // When the activity holds a back intent, search starts through the native activity
            // stack with that intent; otherwise a jump action opens search with an empty query.
            if(activity.mSearchBackIntent != null)
            {
                NativeActivityStackTools.getInstance().startSearchActivity(null, activity.mSearchBackIntent);
            } else
            {
                (new OpenJumpAction(activity)).gotoSearch("");
            }
        }
    }
}
