/*
 * Names the two controller kinds, login and register, that callers choose between.
 */
package com.dratatix.datamanager.config;

/**
 * The kinds of controller that ControllerFactory builds.
 */
public enum ManagerType {
	LoginManager,
	RegisterManager
}
