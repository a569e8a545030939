/*
 * Common empty base for the login and activation request bodies.
 */
package com.dratatix.datamanager.model.request;

public abstract class ReqBody  {}
