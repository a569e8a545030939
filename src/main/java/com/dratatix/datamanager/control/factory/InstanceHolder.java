/*
 * Holds the single ControllerFactory, built when this class is first loaded.
 */
package com.dratatix.datamanager.control.factory;

final class InstanceHolder {

	public static ControllerFactory instance = new ControllerFactory();
}
