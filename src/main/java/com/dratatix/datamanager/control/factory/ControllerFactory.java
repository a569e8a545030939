/*
 * Maps a ManagerType to a new controller, a LoginController or a RegisterController, and keeps one
 * shared factory object in InstanceHolder.
 */
package com.dratatix.datamanager.control.factory;

import com.dratatix.datamanager.config.ManagerType;
import com.dratatix.datamanager.control.task.BaseController;
import com.dratatix.datamanager.control.task.LoginController;
import com.dratatix.datamanager.control.task.RegisterController;

public final class ControllerFactory {

	public static ControllerFactory getInstance() {
		synchronized (ControllerFactory.class) {
			return InstanceHolder.instance;
		}
	}

	public static BaseController createController(ManagerType m) {
		BaseController resultController = null;
		switch (m) {
		case LoginManager:
			return new LoginController();

		case RegisterManager:
			return new RegisterController();
		}
		// Any other type yields null, and a null type throws at the switch.
		return resultController;
	}
}
