/*
 * Takes requests handed off after a 003 login reply, and stores a session under an account name.
 */
package com.dratatix.datamanager.inteface.listener;

import com.dratatix.datamanager.inteface.open.OnDataCallBack;
import com.dratatix.datamanager.model.request.RequestBean;

public interface DataListener {

	void dispatch(RequestBean r, OnDataCallBack callback);

	void saveSession(String userName, String result);
}
