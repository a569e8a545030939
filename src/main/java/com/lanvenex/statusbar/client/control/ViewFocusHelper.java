package com.lanvenex.statusbar.client.control;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

public class ViewFocusHelper {
	// Returns false when a dpad-up press cannot move focus any further up in the activity
	public static boolean nextFocusUp(Activity currentActivity, KeyEvent event) {
		boolean result = true;
		// Key-up events and other keys always return true.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
			result = nextFocus(currentActivity, View.FOCUS_UP);
			if (!result) {
				return false;
			}
		}

		return true;
	}
	
	/**
	 * Returns false when nothing in the activity has focus.
	 */
	private static boolean nextFocus(Activity currentActivity, int direction) {
		View view = currentActivity.getCurrentFocus();
		if (view == null) {
			return false;
		}
		
		View nextFocusView = view.focusSearch(direction);
		if (nextFocusView == null) {
			// no view found in that direction: focus stays unless a list or grid
			// can still move its selection (not on the first item or first row)
			if (view instanceof ListView) {
				int selection = ((ListView)view).getSelectedItemPosition();
				if (selection == 0) {
					return false;
				}
			} else if (view instanceof GridView) {
				GridView girdView = (GridView)view;
				int selection = girdView.getSelectedItemPosition();
				// Positions below the column count are the top row; with 4 columns, positions 0 to
				// 3 cannot move up.
				if (selection < girdView.getNumColumns()) {
					return false;
				}
			} else {
				return false;
			}
		} else if (nextFocusView == view) {
			return false;
		} else {
			// A target that is not visible counts as no move.
			if (nextFocusView.getVisibility() != View.VISIBLE) {
				return false;
			}
		}


		return true;
	}
}
