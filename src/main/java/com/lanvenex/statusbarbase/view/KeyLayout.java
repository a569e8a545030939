/*
 * A LinearLayout that offers key events to an optional listener before normal view dispatch.
 * dispatchKeyEvent sends down events to onKeyDown and up events to onKeyUp. Each hands the event
 * to the listener and, if the listener does not consume it, falls back to the LinearLayout default
 * handler. The event goes on to super.dispatchKeyEvent, and so to child views, only when that
 * handler also returns false.
 */
package com.lanvenex.statusbarbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.lanvenex.statusbarbase.server.log.StatusBarLog;

/*
* 新建类,拦截view键盘分发事件，通过keylistener回调程序调用客户逻辑处理
* 
* */
public class KeyLayout extends LinearLayout {

	/**
	 * Null until setKeyListener is called; while it is null, both handlers go straight to the
	 * default behaviour.
	 */
	private KeyEventListener keylistener = null;

	public KeyLayout(Context context, AttributeSet attrs, int defStyle) {
		
		super(context, attrs, defStyle);
	}
	public KeyLayout(Context context, AttributeSet attrs) {
		
		super(context, attrs);
	}
	
	public void setKeyListener(KeyEventListener keylistener) {
		this.keylistener = keylistener;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		StatusBarLog.d("KeyView", "dispatchKeyEvent.keycode="+event.getKeyCode());

		int keycode = event.getKeyCode();
		
		// Actions other than down and up skip both handlers and go straight to the default
		// dispatch.
		if(( (event.getAction() == KeyEvent.ACTION_DOWN) &&  onKeyDown(keycode, event)) ||
				( (event.getAction() == KeyEvent.ACTION_UP) && onKeyUp(keycode, event) )) {
			return true;
		}
		boolean handle = super.dispatchKeyEvent(event) ;
		StatusBarLog.d("KeyView", "dispatchKeyEvent.handle="+handle);
		return handle;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		StatusBarLog.d("KeyView", "onkeydown.keycode="+keyCode+",event="+event);
		boolean handle = false;
		
		// This check also covers direct calls that pass an event of another action; those skip the
		// listener.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if(keylistener != null) {
				handle = keylistener.onKeyDown(keyCode, event);
				if (handle) {
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		StatusBarLog.d("KeyView", "onKeyUp.keycode="+keyCode+",event="+event);
		boolean handle = false;
		
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if(keylistener != null) {
				handle = keylistener.onKeyUp(keyCode, event);
				if (handle) {
					return true;
				}
			}
		}
		return super.onKeyUp(keyCode, event);
	}
}
