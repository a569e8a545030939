/*
 * Runnable that invokes the activity's onCocos2dInitFinished when it is executed, so the call can
 * be posted.
 */
package com.lanvenex.video;

class Cocos2dInitTask implements Runnable
{
	final QQLiveTV activity;
	
    Cocos2dInitTask(QQLiveTV qqlivetv) {

        activity = qqlivetv;
    }

    public void run() {
        activity.onCocos2dInitFinished();
    }
}
