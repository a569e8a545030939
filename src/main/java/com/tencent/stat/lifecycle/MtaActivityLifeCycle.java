/*
 * Registers a caller's lifecycle callback with the Application, wrapped in a new a, and returns
 * whether registration went through.
 */
package com.tencent.stat.lifecycle;

import android.app.Application;
import android.os.Build;

import com.tencent.stat.common.StatCommonHelper;
import com.tencent.stat.common.StatLogger;

public class MtaActivityLifeCycle {
	static StatLogger logger = StatCommonHelper.getLogger();

	public static Boolean registerActivityLifecycleCallbacks(Application application, MtaActivityLifecycleCallback compatible) {
		if (application == null || compatible == null) {
			return false;
		} else if (Build.VERSION.SDK_INT < 14) {
			return false;
		} else {
			try {
				logger.d("............ start registerActivityLifecycleCallbacks.");
				application.registerActivityLifecycleCallbacks(new a(compatible));
				logger.d("............ end registerActivityLifecycleCallbacks.");
				return true;
			} catch (Throwable e) {
				e.printStackTrace();
				return false;
			}
		}
	}
}
