/*
 * Acts only while pause focus is on the episode row and the episode chooser holds focus. Outside
 * that state every key returns false.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.KeyEvent;
import android.view.View;

class PlayerKeyListener implements View.OnKeyListener
{

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) 
	{
		if(QQVODView.PlayPauseFocused.PLAYER_PAUSE_EPISODE == view.mPlayPauseFocused)
		{
			if(view.mEpisodeChooserView.getFocusedChild() != null || view.mEpisodeChooserView.hasFocus())
			{//聚焦在剧集上时
				// Button A is converted for both down and up actions, before the key-up filter, so
				// the chooser receives a full Enter press.
				if(keyCode == KeyEvent.KEYCODE_BUTTON_A)
				{//确定键需要进行消息转化
					KeyEvent keyEvent = new KeyEvent(event.getAction(), KeyEvent.KEYCODE_ENTER);
					view.mEpisodeChooserView.dispatchKeyEvent(keyEvent);
					return true;
				}
				// Every other key-down is left unconsumed; the switch acts on key-up only.
				if(event.getAction()!=KeyEvent.ACTION_UP)
				{
					return false;
				}
				switch (keyCode)
				{
					case KeyEvent.KEYCODE_BACK:
					case KeyEvent.KEYCODE_BUTTON_B:
					case KeyEvent.KEYCODE_ESCAPE:
					{
						view.setMenuVisibleMode(false);
						view.startPlayer();
						return true;
					}
					case KeyEvent.KEYCODE_DPAD_UP://上键退出剧集到进度条
					{
						// Both the visible focus and the stored enum change, so later keys are
						// handled as speed-bar keys.
						view.switchPauseFocus(QQVODView.PlayPauseFocused.PLAYER_PAUSE_SPEEDBAR);
						view.mPlayPauseFocused = QQVODView.PlayPauseFocused.PLAYER_PAUSE_SPEEDBAR;
						return true;
					}
					case KeyEvent.KEYCODE_DPAD_DOWN:
					{//广告播放时把该事件交给播放器
						if(null != view.mTVK_IMediaPlayer && view.mTVK_IMediaPlayer.isPlayingAD())
						{
							view.mTVK_IMediaPlayer.onKeyEvent(event);
						}
						// DOWN and MENU break out and return false, so the key is still passed on
						// after being handled here.
						break;
					}
					case KeyEvent.KEYCODE_MENU:
					{
						view.showMenu();
						break;
					}
				}
			}
		}
		return false;
	}
	
	PlayerKeyListener(QQVODView parent)
	{
		view = parent;
	}
	
	final QQVODView view;
}
