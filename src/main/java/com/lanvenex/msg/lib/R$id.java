/*
 * Names view IDs under type byte 0x09, running from network_error_tips at 0x7f090000 to
 * toast_textview at 0x7f090024; code matches these against the IDs views carry, so a lookup such
 * as findViewById returns null when no view in the searched tree has the ID.
 */
package com.lanvenex.msg.lib;

public final class R$id {
    /**
     * The base_ group holds entries 0x01 to 0x07 contiguously, although its names sort in a
     * different order.
     */
    public static int base_background=0x7f090001;
    public static int base_btn_refresh=0x7f090006;
    public static int base_btn_setting=0x7f090007;
    public static int base_error_extra_text=0x7f090005;
    public static int base_error_text=0x7f090004;
    public static int base_networkerrotips=0x7f090003;
    public static int base_preparing_progress_bar=0x7f090002;
    public static int id_layout_cover=0x7f09001f;
    public static int id_layout_text=0x7f090019;
    public static int id_layout_text_tips=0x7f09001b;
    public static int id_tips_imageView=0x7f090021;
    public static int id_tips_imageView_bg=0x7f090020;
    public static int id_tips_info=0x7f09001d;
    public static int id_tips_text_bg_circle=0x7f09001e;
    public static int id_tips_text_bg_rect=0x7f09001a;
    public static int id_tips_title=0x7f09001c;
    public static int msg_lib_clear_msg_btn=0x7f09000c;
    public static int msg_lib_delete_icon=0x7f09000e;
    public static int msg_lib_delete_wording=0x7f09000f;
    public static int msg_lib_item_icon=0x7f090017;
    public static int msg_lib_item_wording=0x7f090018;
    public static int msg_lib_live_btn_cancel=0x7f09000b;
    public static int msg_lib_live_btn_ok=0x7f09000a;
    public static int msg_lib_live_msg_info=0x7f090009;
    public static int msg_lib_live_msg_title=0x7f090008;
    public static int msg_lib_msg_list_view=0x7f09000d;
    public static int msg_lib_no_msg_icon=0x7f090010;
    public static int msg_lib_no_network_icon=0x7f090011;
    public static int msg_lib_push_msg_list_item_container=0x7f090016;
    public static int msg_lib_tips_wording=0x7f090012;
    public static int msg_select_pos_wording=0x7f090013;
    public static int msg_total_num_wording=0x7f090014;
    public static int msg_unread_count_wording=0x7f090015;
    public static int network_error_tips=0x7f090000;
    public static int toast_icon=0x7f090023;
    /**
     * toast_layout as a view ID is 0x7f090022, distinct from the layout resource toast_layout at
     * 0x7f030006, so the two same-named constants cannot stand in for each other.
     */
    public static int toast_layout=0x7f090022;
    public static int toast_textview=0x7f090024;
}
