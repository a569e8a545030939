/*
 * Lists drawable resource IDs under type byte 0x02; the first 36 fields, bg_vedio_comm through
 * toast_wifi_wrong, take entries 0x00 to 0x23 in name order, and the four msg_list_ fields after
 * them continue with 0x24 to 0x27.
 */
package com.lanvenex.msg.lib;

public final class R$drawable {
    public static int bg_vedio_comm=0x7f020000;
    public static int bg_video_progress_bar_comm=0x7f020001;
    public static int bg_video_progress_bar_layout_comm=0x7f020002;
    public static int botton_bg_hover_comm=0x7f020003;
    public static int botton_bg_normal_comm=0x7f020004;
    public static int ch_botton_bg_hover_comm=0x7f020005;
    public static int ch_botton_bg_normal_comm=0x7f020006;
    public static int ch_sel_player_error_page_btn_bg_comm=0x7f020007;
    public static int error_image_comm=0x7f020008;
    public static int error_image_wifi_comm=0x7f020009;
    public static int ic_launcher=0x7f02000a;
    public static int msg_lib_account_msg=0x7f02000b;
    public static int msg_lib_bg=0x7f02000c;
    public static int msg_lib_btn_disable=0x7f02000d;
    public static int msg_lib_btn_normal=0x7f02000e;
    public static int msg_lib_btn_press=0x7f02000f;
    public static int msg_lib_btn_selector=0x7f020010;
    public static int msg_lib_business_msg=0x7f020011;
    public static int msg_lib_clear_msg_btn_bg=0x7f020012;
    public static int msg_lib_clear_msg_btn_selector=0x7f020013;
    /**
     * msg_lib_delete_icon here is 0x7f020014, while the view ID of the same name is 0x7f09000e;
     * passing this one to findViewById, or that one to a drawable look-up, reaches a different
     * resource type.
     */
    public static int msg_lib_delete_icon=0x7f020014;
    public static int msg_lib_item_selector=0x7f020015;
    public static int msg_lib_item_selector_box=0x7f020016;
    public static int msg_lib_live_dialog_bk=0x7f020017;
    public static int msg_lib_msg_list_bg=0x7f020018;
    public static int msg_lib_no_msg_icon=0x7f020019;
    public static int msg_lib_no_network_icon=0x7f02001a;
    public static int msg_lib_system_msg=0x7f02001b;
    public static int msg_lib_upgrade_msg=0x7f02001c;
    public static int sel_player_error_page_btn_bg_comm=0x7f02001d;
    public static int service_push_tips_cover_bg=0x7f02001e;
    public static int service_push_tips_text_bg=0x7f02001f;
    public static int service_push_tips_text_bg_circle=0x7f020020;
    public static int toast_bg=0x7f020021;
    public static int toast_wifi=0x7f020022;
    public static int toast_wifi_wrong=0x7f020023;
    /**
     * These four break the name order but carry on the index count after toast_wifi_wrong (0x23),
     * so no two drawable fields share an entry.
     */
    public static int msg_list_white=0x7f020024;
    public static int msg_list_gray=0x7f020025;
    public static int msg_list_bg_color=0x7f020026;
    public static int msg_list_transparent=0x7f020027;
}
