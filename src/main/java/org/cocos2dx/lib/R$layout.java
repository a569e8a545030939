/*
 * Ids for three layout resources, 0x7f030000 to 0x7f030002, in order.
 */
package org.cocos2dx.lib;

public final class R$layout {
    public static int layout_network_tips=0x7f030000;
    public static int toast_icon_layout=0x7f030001;
    public static int toast_layout=0x7f030002;
}
