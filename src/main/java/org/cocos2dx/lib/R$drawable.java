/*
 * Integer ids for drawable resources in the 0x7f02 range. The 14 fields run from 0x7f020000 to
 * 0x7f02000d, and here alphabetical order matches numeric order.
 */
package org.cocos2dx.lib;

public final class R$drawable {
    /**
     * The fields are non-final statics, so they are read at run time and cannot be switch case
     * labels.
     */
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
    public static int sel_player_error_page_btn_bg_comm=0x7f02000a;
    public static int toast_bg=0x7f02000b;
    public static int toast_wifi=0x7f02000c;
    public static int toast_wifi_wrong=0x7f02000d;
}
