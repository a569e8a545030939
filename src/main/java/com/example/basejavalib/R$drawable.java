/*
 * Holds integer resource ids for drawable resources, one public static int per drawable name. The
 * fields are not final, so they cannot be switch case labels and can be reassigned at run time.
 * The values are distinct within the class, and the names must be used exactly as spelled,
 * including the botton_ prefixes.
 */
package com.example.basejavalib;

public final class R$drawable {
    public static int error_image_wifi_comm = 0x7f02000b;
    public static int bg_vedio_comm = 0x7f020000;
    public static int toast_bg = 0x7f02000e;
    public static int botton_bg_normal_comm = 0x7f020004;
    public static int upgrade_dialog_ok_btn_bg = 0x7f020012;
    public static int ic_launcher = 0x7f02000c;
    public static int sel_player_error_page_btn_bg_comm = 0x7f02000d;
    public static int ch_botton_bg_hover_comm = 0x7f020007;
    public static int toast_wifi_wrong = 0x7f020010;
    public static int button_default = 0x7f020005;
    public static int toast_wifi = 0x7f02000f;
    public static int upgrade_dialog_cancel_btn_bg = 0x7f020011;
    public static int ch_botton_bg_normal_comm = 0x7f020008;
    public static int ch_sel_player_error_page_btn_bg_comm = 0x7f020009;
    public static int error_image_comm = 0x7f02000a;
    public static int button_selected = 0x7f020006;
    public static int botton_bg_hover_comm = 0x7f020003;
    public static int bg_video_progress_bar_comm = 0x7f020001;
    public static int bg_video_progress_bar_layout_comm = 0x7f020002;
}
