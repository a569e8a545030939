/*
 * Holds integer resource ids that Android resolves through Resources.getInteger.
 */
package com.lanvenex.video;

public final class R$integer
{
	public static final int marquee_h = 2131361793;
	public static final int msg_lib_marquee_h = 2131361792;
}
