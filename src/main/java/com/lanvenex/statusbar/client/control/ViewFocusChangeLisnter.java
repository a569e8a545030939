/*
 * Callback pair notifying when a view gains or loses focus.
 */
package com.lanvenex.statusbar.client.control;

public interface ViewFocusChangeLisnter {
	void onGetFocus();
	void onLostFocus();
}
