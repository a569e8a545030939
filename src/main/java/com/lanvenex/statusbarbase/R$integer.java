/*
 * Holds one integer resource ID, marquee_h, at 0x7f0a0000.
 */
package com.lanvenex.statusbarbase;

public final class R$integer {
    public static int marquee_h = 0x7f0a0000;
}
