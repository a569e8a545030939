/*
 * Maps color resource names to integer IDs that the Android resource APIs accept wherever a color
 * reference is expected. The 29 IDs fill 0x7f050000 through 0x7f05001c with no gap or repeat. They
 * are not in name order, so a field's place in this list says nothing about its value.
 */
package com.lanvenex.statusbarbase;

public final class R$color {
    public static int background_color = 0x7f050016;
    public static int black = 0x7f050001;
    public static int black90 = 0x7f050011;
    public static int btn_player_item_hover = 0x7f05000a;
    public static int btn_player_item_normal = 0x7f05000b;
    public static int button_press_focus = 0x7f05001a;
    public static int button_press_normal = 0x7f050019;
    public static int ch_text = 0x7f050015;
    public static int color_mainpage_titletext_focus = 0x7f050003;
    public static int dark = 0x7f05001b;
    public static int dark_gray = 0x7f050018;
    public static int egg_bg_focus = 0x7f050013;
    public static int egg_bg_normal = 0x7f050012;
    public static int egg_focus_text = 0x7f050014;
    public static int light = 0x7f05001c;
    public static int player_episode_text_normal_focused = 0x7f050009;
    public static int player_episode_text_normal_unfocused = 0x7f050008;
    public static int player_episode_text_playing_focused = 0x7f050007;
    public static int player_episode_text_playing_unfocused = 0x7f050006;
    public static int player_error_extra_text_color_comm = 0x7f05000d;
    public static int player_overlayer_background = 0x7f050005;
    public static int player_pause_mask = 0x7f050004;
    public static int system_time_color = 0x7f050017;
    /**
     * This color transparent (0x7f050002) and the drawable of the same name (0x7f02003a) are
     * different IDs of different resource types, so the class qualifier decides which resource a
     * use refers to.
     */
    public static int transparent = 0x7f050002;
    public static int tvdialog_bg = 0x7f05000e;
    public static int webview_bg = 0x7f05000c;
    public static int white = 0x7f050000;
    public static int white50 = 0x7f050010;
    public static int white60 = 0x7f05000f;
}
