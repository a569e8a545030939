/*
 * Builds the TV identity from Cocos2dxHelper values and starts projection through ProjectManager,
 * running on ProjectionHelper's background thread. Low-memory devices also get a play-state
 * receiver that posts this task again when playback state changes.
 */
package com.lanvenex.video.projection;

import android.content.IntentFilter;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.projection.manage.ProjectManager;
import com.tencent.qqlive.projection.videoprojection.TVInfo;
import com.tencent.qqlivetv.model.mine.CommonCfgManager;

import org.cocos2dx.lib.Cocos2dxHelper;

final class ProjectionStarter implements Runnable {
	
	public ProjectionStarter() {
	}

	@Override
	public void run() {
        // Without a GUID no identity can be built, so the start is skipped and only logged.
        if (!TextUtils.isEmpty(Cocos2dxHelper.getGUID())) {
            final String PRO_APPID = "YOUR_APP_ID";
            
            TVInfo  info = new TVInfo();
            info.tvGuid = Cocos2dxHelper.getGUID();
            info.tvName = Cocos2dxHelper.getBoxId();
            info.tvQua = Cocos2dxHelper.getTvAppQUA(false);
            info.tvSkey = Cocos2dxHelper.getGUIDToken();
            
            // The memory class decides the first argument to ProjectManager.startProjection, and
            // only low-memory devices listen for play-state changes.
            if (ProjectionHelper.isLowMemoryDevice()) {
            	// The null check keeps repeated runs from registering a second receiver;
            	// stopProjection unregisters it and resets the field.
            	if (ProjectionHelper.playStateReceiver == null) {
                    ProjectionHelper.playStateReceiver = new PlayStateReceiver();
                    IntentFilter intentFilter = new IntentFilter("com.tencent.videotv.play_state_change");
                    QQLiveApplication.getAppContext().registerReceiver(ProjectionHelper.playStateReceiver, intentFilter);                                       
                }
            	ProjectManager.startProjection(true, QQLiveApplication.getAppContext(), PRO_APPID, info, ProjectionHelper.getLongPollUrl(), ProjectionHelper.getCgiUrl(), CommonCfgManager.getProjectionConnectConfig());
            } else {
            	ProjectManager.startProjection(false, QQLiveApplication.getAppContext(), PRO_APPID, info, ProjectionHelper.getLongPollUrl(), ProjectionHelper.getCgiUrl(), CommonCfgManager.getProjectionConnectConfig());
            }
        } else {
            TVCommonLog.e("Projection", "ProjectionReceive  Can't get guid" );
        }
        
    }
	
}
