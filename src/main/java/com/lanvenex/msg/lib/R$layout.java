/*
 * Holds layout resource IDs under type byte 0x03, entries 0x00 to 0x06, each naming one layout in
 * the packaged resource table.
 */
package com.lanvenex.msg.lib;

public final class R$layout {
    public static int layout_network_tips=0x7f030000;
    public static int msg_lib_live_dialog_layout=0x7f030001;
    public static int msg_lib_push_msg_list=0x7f030002;
    public static int msg_lib_push_msg_list_item=0x7f030003;
    public static int msg_lib_tips_float_layout=0x7f030004;
    public static int toast_icon_layout=0x7f030005;
    public static int toast_layout=0x7f030006;
}
