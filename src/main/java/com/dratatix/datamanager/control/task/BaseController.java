/*
 * Base for request controllers: init stores the request, form pairs and callback, then a
 * subclass's buildUrl sets url and calls start, which by default sends it with a LoginTask.
 * Outcomes reach the OnDataCallBack through notifyResult.
 */
package com.dratatix.datamanager.control.task;

import android.os.Handler;
import android.text.TextUtils;

import com.dratatix.datamanager.inteface.listener.DataListener;
import com.dratatix.datamanager.inteface.open.OnDataCallBack;
import com.dratatix.datamanager.model.request.RequestBean;
import com.dratatix.datamanager.tools.Log2;

import java.util.List;

public abstract class BaseController {

	/**
	 * Built together with the controller, so the controller must be created on a thread that has a
	 * Looper.
	 */
	Handler handler = new ResultHandler(this);

	public String url;

	public List params;

	public DataListener listener;

	public RequestBean request;

	OnDataCallBack callback;

	public abstract void buildUrl();

	public void start() {
		if (TextUtils.isEmpty(url)) {
			notifyResult(false, "erro! login failed;system url is erro !");
			return;
		}
		LoginTask loginTask = new LoginTask(this);
		loginTask.execute(new String[] { url });
	}

	public final void init(RequestBean r, List pairs,
			OnDataCallBack callBack) {
		callback = callBack;
		request = r;
		params = pairs;
	}

	/**
	 * Calling this before init leaves callback null and throws.
	 */
	final void notifyResult(boolean result, String message) {
		if (result) {
			callback.onCallBack(request, message);
		} else {
			Log2.print("DataManager", "erro msg : " + message);
			callback.onErrorCallBack(request, message);
		}
	}

}
