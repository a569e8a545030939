/*
 * Keeps one shared TipsWindownView and forwards show and hide calls for push-message tips to it.
 */
package com.lanvenex.msg.lib.tips;

import android.content.Context;

import com.lanvenex.msg.lib.item.PushMsgItem;

public class TipsWindownManager
{

	private static TipsWindownManager sInstance = null;
	private TipsWindownView mTipsWindownView;

	private TipsWindownManager(Context context)
	{
		// Uses the application context because the singleton outlives whichever caller created it;
		// later getInstance calls ignore their context argument.
		mTipsWindownView = new TipsWindownView(context.getApplicationContext());
	}

	public static TipsWindownManager getInstance(Context context)
	{
		synchronized (TipsWindownManager.class)
		{
			if (sInstance == null)
			{
				sInstance = new TipsWindownManager(context);
			}
			return sInstance;
		}
	}

	public void hideTipsView()
	{
		mTipsWindownView.hideFloatView();
	}

	public void showTipsView(PushMsgItem msgItem)
	{
		mTipsWindownView.showTipsView(msgItem);

	}

}
