/*
 * Runnable that sets a load-error flag in plugin preferences, starts projection when it is
 * allowed, and then asks the activity to check its GUID.
 */
package com.lanvenex.video;

import com.lanvenex.video.projection.ProjectionHelper;
import com.tencent.qqlivetv.model.mine.CommonCfgManager;
import com.tencent.qqlivetv.plugincenter.model.PluginPreferences;

import org.cocos2dx.lib.Cocos2dxHelper;

class PluginCenterInitTask implements Runnable{
   final QQLiveTV activity ;
   
   PluginCenterInitTask(QQLiveTV tv){
	   activity = tv;
   }
   
	@Override
	public void run() {
        PluginPreferences.getInstance().setQqliveLoadError(true);
        boolean flag = false;
        // Projection starts only when the per-center menu string contains "MultiScreen" and the
        // config also reports multi-screen support; in any other case the flag stays false.
        if(Cocos2dxHelper.getPerCenterMenu().indexOf("MultiScreen") >= 0)
            flag = CommonCfgManager.isSupportMultiScreen();
        if(flag)
            ProjectionHelper.startProjection();
        activity.checkGUID();
	}

}
