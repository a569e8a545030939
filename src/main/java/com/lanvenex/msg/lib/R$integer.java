/*
 * Declares one integer resource ID, entry 0 of type byte 0x08.
 */
package com.lanvenex.msg.lib;

public final class R$integer {
    public static int msg_lib_marquee_h=0x7f080000;
}
