/*
 * Gets each request's outcome: the reply on success, a message on error.
 */
package com.dratatix.datamanager.inteface.open;

import com.dratatix.datamanager.model.request.RequestBean;

public interface OnDataCallBack {
	void onCallBack(RequestBean r, String result);

	void onErrorCallBack(RequestBean r, String result);
}
