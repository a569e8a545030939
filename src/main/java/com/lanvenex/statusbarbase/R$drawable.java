/*
 * Maps drawable resource names to integer IDs for images and backgrounds. The 60 IDs cover
 * 0x7f020000 to 0x7f02003b with no gap or repeat and follow the alphabetical order of the names,
 * with bg as the one exception.
 */
package com.lanvenex.statusbarbase;

public final class R$drawable {
    /**
     * bg breaks that order: it is first by name but holds 0x7f020039, between trans at 0x7f020038
     * and transparent at 0x7f02003a. As a result, each name from bg_vedio_comm through trans gets
     * its zero-based alphabetical position minus one; for example, bg_vedio_comm, second by name,
     * is 0x7f020000.
     */
    public static int bg = 0x7f020039;
    public static int bg_vedio_comm = 0x7f020000;
    public static int bg_video_progress_bar_comm = 0x7f020001;
    public static int bg_video_progress_bar_layout_comm = 0x7f020002;
    public static int botton_bg_hover_comm = 0x7f020003;
    public static int botton_bg_normal_comm = 0x7f020004;
    public static int button_selector = 0x7f020005;
    public static int ch_botton_bg_hover_comm = 0x7f020006;
    public static int ch_botton_bg_normal_comm = 0x7f020007;
    public static int ch_sel_player_error_page_btn_bg_comm = 0x7f020008;
    public static int dot = 0x7f020009;
    public static int dot_scale = 0x7f02000a;
    public static int error_image_comm = 0x7f02000b;
    public static int error_image_wifi_comm = 0x7f02000c;
    public static int ic_launcher = 0x7f02000d;
    /**
     * The statusbar logo variants take the consecutive IDs 0x7f02000e to 0x7f020013, and this
     * class only names them without choosing one.
     */
    public static int icon_statusbar_logo = 0x7f02000e;
    public static int icon_statusbar_logo1 = 0x7f02000f;
    public static int icon_statusbar_logo_cibn = 0x7f020010;
    public static int icon_statusbar_logo_cntv = 0x7f020011;
    public static int icon_statusbar_logo_guizhou = 0x7f020012;
    public static int icon_statusbar_logo_snm = 0x7f020013;
    public static int message = 0x7f020014;
    public static int msg = 0x7f020015;
    public static int msg_dot = 0x7f020016;
    public static int msg_dot1 = 0x7f020017;
    public static int msg_dot3 = 0x7f020018;
    public static int msg_dot4 = 0x7f020019;
    public static int msg_focus = 0x7f02001a;
    public static int msg_more = 0x7f02001b;
    public static int msg_more_normal = 0x7f02001c;
    public static int pic_statusbar_line = 0x7f02001d;
    public static int sel_button_disable = 0x7f02001e;
    public static int sel_button_normal = 0x7f02001f;
    public static int sel_button_press = 0x7f020020;
    public static int sel_player_error_page_btn_bg_comm = 0x7f020021;
    /**
     * Focus-state pairs are separate drawables with adjacent IDs, such as search text hover at
     * 0x7f020022 and normal at 0x7f020023, and their order follows the names, not the state.
     */
    public static int statusbar_icon_search_txt_hover = 0x7f020022;
    public static int statusbar_icon_search_txt_normal = 0x7f020023;
    public static int statusbar_loading = 0x7f020024;
    public static int statusbar_msg_market = 0x7f020025;
    public static int statusbar_msg_person = 0x7f020026;
    public static int statusbar_msg_show_focused = 0x7f020027;
    public static int statusbar_msg_show_normal = 0x7f020028;
    public static int statusbar_msg_system = 0x7f020029;
    public static int statusbar_vcoin_focus_normal = 0x7f02002a;
    public static int statusbar_vcoin_focus_vip = 0x7f02002b;
    public static int statusbar_vcoin_normal = 0x7f02002c;
    public static int statusbar_viptab_arrow = 0x7f02002d;
    public static int statusbar_viptab_bg_focused = 0x7f02002e;
    public static int statusbar_viptab_bg_focused_normal = 0x7f02002f;
    public static int statusbar_viptab_bg_normal = 0x7f020030;
    public static int statusbar_viptab_msg_focused = 0x7f020031;
    public static int statusbar_viptab_search_focused = 0x7f020032;
    public static int statusbar_viptab_user_logo = 0x7f020033;
    public static int statusbar_viptab_viplogo_no = 0x7f020034;
    public static int toast_bg = 0x7f020035;
    public static int toast_wifi = 0x7f020036;
    public static int toast_wifi_wrong = 0x7f020037;
    public static int trans = 0x7f020038;
    public static int transparent = 0x7f02003a;
    public static int upgrade_hint_bg = 0x7f02003b;
}
