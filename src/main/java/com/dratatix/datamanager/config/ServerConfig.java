/*
 * Holds mutable static endpoints for the login and register services, each split into a host
 * string and a separate port, plus the content-type header name and its form value.
 */
package com.dratatix.datamanager.config;

/**
 * Addresses and header values of the login and register services. The caller of this library may
 * set them; the defaults name the host of the app's settings (src/main/assets/config.ini).
 */
public final class ServerConfig {

	/**
	 * The host string carries the scheme; the port is kept in its own field.
	 */
	public static String loginHost = "http://localhost";

	public static int loginPort = 18080;

	public static String registerHost = "http://localhost";

	public static int registerPort = 18080;

	public static final String headerContentType = "Content-Type";

	/**
	 * Replaced by the content type of a request head that carries one.
	 */
	public static String formContentType = "application/x-www-form-urlencoded";

	private ServerConfig() {
	}
}
