/*
 * Holds integer resource ids for color resources, one public static int per color name. The fields
 * are not final, so they are not compile-time constants. They cannot be used as switch case
 * labels, and any code can reassign them at run time.
 */
package com.example.basejavalib;

public final class R$color {
    /**
     * The values share the same upper bits and are distinct within this class. They are not
     * declared in numeric order, so no field's id can be inferred from its position.
     */
    public static int white = 0x7f040000;
    public static int transparent = 0x7f040002;
    public static int black = 0x7f040001;
    public static int color_mainpage_titletext_focus = 0x7f040003;
    public static int player_pause_mask = 0x7f040004;
    public static int player_overlayer_background = 0x7f040005;
    public static int player_episode_text_playing_unfocused = 0x7f040006;
    public static int player_episode_text_playing_focused = 0x7f040007;
    public static int player_episode_text_normal_unfocused = 0x7f040008;
    public static int player_episode_text_normal_focused = 0x7f040009;
    public static int btn_player_item_hover = 0x7f04000a;
    public static int btn_player_item_normal = 0x7f04000b;
    public static int webview_bg = 0x7f04000c;
    public static int background_color = 0x7f040016;
    public static int ch_text = 0x7f040015;
    public static int egg_focus_text = 0x7f040014;
    public static int egg_bg_focus = 0x7f040013;
    public static int egg_bg_normal = 0x7f040012;
    public static int black90 = 0x7f040011;
    public static int white50 = 0x7f040010;
    public static int white60 = 0x7f04000f;
    public static int tvdialog_bg = 0x7f04000e;
    public static int player_error_extra_text_color_comm = 0x7f04000d;
}
