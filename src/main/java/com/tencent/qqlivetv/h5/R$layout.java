/*
 * Maps the three layout names to int identifiers.
 */
package com.tencent.qqlivetv.h5;

public final class R$layout {
    public static int layout_network_tips = 0x7f030000;
    public static int toast_icon_layout = 0x7f030001;
    public static int toast_layout = 0x7f030002;
}
