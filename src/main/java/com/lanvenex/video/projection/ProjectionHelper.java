/*
 * Starts and stops the projection service on a dedicated background thread and supplies its server
 * URLs. startProjection lazily creates the thread and posts the shared ProjectionStarter, and
 * stopProjection unregisters the play-state receiver that the starter may have registered and
 * quits the thread. The static receiver field is shared with ProjectionStarter and
 * PlayStateReceiver, so the receiver is registered at most once until stopProjection clears it.
 */
package com.lanvenex.video.projection;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.HandlerThread;

import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlive.utils.GlobalCompileConfig.SERVER_ENV;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * ProjectionHelper
 * 
 */
public class ProjectionHelper {

    static BroadcastReceiver playStateReceiver = null;

    /**
     * One shared instance is used so that removeCallbacks can find and replace an earlier pending
     * post.
     */
    public static Runnable startRunnable = new ProjectionStarter();
        
    private static HandlerThread handlerThread = null;
    private static Handler handler = null;
    
    public ProjectionHelper() {
    }
    
    public static void startProjection() {
    	synchronized (ProjectionHelper.class) {
            if (handlerThread == null) {
                handlerThread = new HandlerThread("StartProjectinThread");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }

	        if (handler != null) {
	        	// Removing before posting collapses bursts of start requests into at most one
	        	// pending run.
	        	handler.removeCallbacks(startRunnable);
	            handler.post(startRunnable);
	        }			
		}
        
    }

    public static boolean isLowMemoryDevice() {
        int mempolicy = Cocos2dxHelper.getEconomicMemoryPolicy();
        // A policy value of 0 or 1 counts as low memory, while 2 or higher does not.
        if (mempolicy < 2) {
            return true;
        }

        return false;
      }
      
    /**
     * After this, handlerThread is null, so the next startProjection builds a fresh thread and
     * handler.
     */
    public static void stopProjection() {
    	if (playStateReceiver != null) {
            QQLiveApplication.getAppContext().unregisterReceiver(playStateReceiver);
            playStateReceiver = null;
        }

        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
       
    }
    
    static String getLongPollUrl() {
        String longPollServer = Cocos2dxHelper.getPrPt().getProperty("PROJECTION_LONGPOLL", "conn.poll.video.example");
        // Any environment other than release replaces the configured host with the video domain.
        if (SERVER_ENV.SERVER_ENV_RELEASE.ordinal() !=  GlobalCompileConfig.mSverEnv) {
            longPollServer = GlobalCompileConfig.getVideoDomain();
        }
        longPollServer = "http://" + longPollServer.trim();
        return longPollServer;
    }

    static String getCgiUrl() {
        String cgiServer = Cocos2dxHelper.getPrPt().getProperty("PROJECTION_CGI", "api.poll.video.example");

        if (SERVER_ENV.SERVER_ENV_RELEASE.ordinal() !=  GlobalCompileConfig.mSverEnv) {
        	cgiServer = GlobalCompileConfig.getVideoDomain();
        }
        cgiServer = "http://" + cgiServer.trim();
        return cgiServer;
    }
}
