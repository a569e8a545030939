/*
 * IDs for four layout resources, numbered 0x7f030000 to 0x7f030003 in name order, for passing to
 * inflation calls.
 */
package com.lanvenex.statusbarbase;

public final class R$layout {
    public static int layout_network_tips = 0x7f030000;
    public static int statusbarbase_main_layout = 0x7f030001;
    public static int toast_icon_layout = 0x7f030002;
    public static int toast_layout = 0x7f030003;
}
