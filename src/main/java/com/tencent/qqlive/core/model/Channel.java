/*
 * Stores a Channel-typed ParcelableObject2 in ParcelableObject's shared static creator.
 */
package com.tencent.qqlive.core.model;

public class Channel extends ParcelableObject {
	static {
		creator = new ParcelableObject2<Channel>(Channel.class);
	}
}
