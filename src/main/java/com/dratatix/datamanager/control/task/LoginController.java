/*
 * Builds the login URL and then starts the request, preferring a URL given in the request's
 * BaseReqHead.
 */
package com.dratatix.datamanager.control.task;

import com.dratatix.datamanager.config.ServerConfig;

import java.io.File;

public final class LoginController extends BaseController {

	@Override
	public final void buildUrl() {
		if (request.getBaseReqhead().getUrl() != null) {
			url = request.getBaseReqhead().getUrl();
		} else {
			// Default form is loginHost:loginPort, then the fixed service path, joined with
			// File.separator, which is "/" on Android.
			StringBuffer s = new StringBuffer();
			s.append(ServerConfig.loginHost);
			s.append(":");
			s.append(ServerConfig.loginPort);
			s.append(File.separator);
			s.append("snmaaa/Service");
			s.append(File.separator);
			s.append("Login");
			url = s.toString();
		}
		start();
	}
}
