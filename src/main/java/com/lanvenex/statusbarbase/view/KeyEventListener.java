/*
 * Callback for key presses and releases; returning true consumes the event.
 */
package com.lanvenex.statusbarbase.view;

import android.view.KeyEvent;

public interface KeyEventListener {
	boolean onKeyDown(int keyCode, KeyEvent event);
	boolean onKeyUp(int keyCode, KeyEvent event);
}
