/*
 * Builds the fixed registration URL from registerHost and registerPort and starts a RegisterTask
 * on it.
 */
package com.dratatix.datamanager.control.task;

import android.text.TextUtils;

import com.dratatix.datamanager.config.ServerConfig;

import java.io.File;

public final class RegisterController extends BaseController {

	/**
	 * Overrides the base start so that a RegisterTask, not a LoginTask, sends the request, with a
	 * register error text when url is empty.
	 */
	@Override
	public final void start() {
		if (TextUtils.isEmpty(url)) {
			notifyResult(false, "erro! register failed;system url is erro !");
			return;
		}
		RegisterTask task = new RegisterTask(this);
		task.execute(new String[] { url });
	}

	@Override
	public final void buildUrl() {
		StringBuffer s = new StringBuffer();
		s.append(ServerConfig.registerHost);
		s.append(":");
		s.append(ServerConfig.registerPort);
		s.append(File.separator);
		s.append("snmpboss/Service");
		s.append(File.separator);
		s.append("RegisterUser");
		url = s.toString();
		start();
	}

}
