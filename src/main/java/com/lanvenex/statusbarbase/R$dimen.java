/*
 * Maps dimension resource names to integer IDs that code hands to the Android resource APIs to
 * read sizes, margins and paddings. The 112 IDs fill 0x7f060000 through 0x7f06006f with no gap or
 * repeat. Fields are listed by name, so neighbouring lines seldom hold neighbouring values. Names
 * starting with toast_ take 0x7f060000 to 0x7f06000c. The error-page and ch_ names, plus
 * font_toast_text, take 0x7f06000d to 0x7f06001e, and every statusbar_ name lies in 0x7f06001f to
 * 0x7f06006f.
 */
package com.lanvenex.statusbarbase;

/**
 * The fields are static but not final, so Java treats each as an ordinary variable: callers read
 * it at run time, and it cannot appear as a switch case label.
 */
public final class R$dimen {
    public static int ch_error_player_button_height_comm = 0x7f060012;
    public static int ch_error_player_button_width_comm = 0x7f060013;
    public static int ch_extra_title_text = 0x7f06001e;
    public static int ch_title_text = 0x7f06001d;
    /**
     * Each plain error dimension is its _comm twin plus 7. For example, button height is
     * 0x7f060014 against 0x7f06000d, and the same holds for width (0x15/0x0e), margin top
     * (0x16/0x0f), extra margin top (0x17/0x10) and button margin left (0x18/0x11).
     */
    public static int error_button_margin_left = 0x7f060018;
    public static int error_button_margin_left_comm = 0x7f060011;
    public static int error_player_button_height = 0x7f060014;
    public static int error_player_button_height_comm = 0x7f06000d;
    /**
     * The five error-page text sizes run 0x7f06001a to 0x7f06001e, directly after font_toast_text
     * at 0x7f060019. The three _comm sizes for title, extra title and button text come first, then
     * the two ch_ titles.
     */
    public static int error_player_button_text_size_comm = 0x7f06001c;
    public static int error_player_button_width = 0x7f060015;
    public static int error_player_button_width_comm = 0x7f06000e;
    public static int error_player_extra_margin_top = 0x7f060017;
    public static int error_player_extra_margin_top_comm = 0x7f060010;
    public static int error_player_extra_title_size_comm = 0x7f06001b;
    public static int error_player_margin_top = 0x7f060016;
    public static int error_player_margin_top_comm = 0x7f06000f;
    public static int error_player_title_size_comm = 0x7f06001a;
    public static int font_toast_text = 0x7f060019;
    public static int statusbar_ad_height = 0x7f06003e;
    public static int statusbar_ad_margin_left = 0x7f06003f;
    public static int statusbar_ad_margin_top = 0x7f060040;
    public static int statusbar_ad_width = 0x7f06003d;
    public static int statusbar_count_focus_margin_left = 0x7f06005a;
    public static int statusbar_count_focus_margin_top = 0x7f06005b;
    /**
     * All eight statusbar text-size entries sit together at 0x7f060068 to 0x7f06006f, after every
     * statusbar layout measure. These are the msgshow font and time sizes, the weather and count
     * sizes, and the nick and vcoin count sizes.
     */
    public static int statusbar_count_focus_text_size = 0x7f06006c;
    public static int statusbar_count_un_margin_left = 0x7f06005c;
    public static int statusbar_count_un_margin_top = 0x7f06005d;
    public static int statusbar_count_unfocus_text_size = 0x7f06006d;
    public static int statusbar_disk_un_margin_top = 0x7f060059;
    /**
     * For the icon and icon-text boxes, the unfocused ID is the focused one plus 2: icon height is
     * 0x7f060020 against 0x22, and text width is 0x33 against 0x35. The two icon top margins run
     * the other way, with unfocused at 0x23 before focused at 0x24.
     */
    public static int statusbar_icon_height = 0x7f060020;
    public static int statusbar_icon_height_unfocused = 0x7f060022;
    public static int statusbar_icon_margin_top_focused = 0x7f060024;
    public static int statusbar_icon_margin_top_unfocused = 0x7f060023;
    public static int statusbar_icon_txt_height = 0x7f060034;
    public static int statusbar_icon_txt_height_unfocused = 0x7f060036;
    public static int statusbar_icon_txt_width = 0x7f060033;
    public static int statusbar_icon_txt_width_unfocused = 0x7f060035;
    public static int statusbar_icon_width = 0x7f06001f;
    public static int statusbar_icon_width_unfocused = 0x7f060021;
    public static int statusbar_list_margin_right = 0x7f060041;
    public static int statusbar_logo_height = 0x7f060043;
    public static int statusbar_logo_margin_left = 0x7f060044;
    public static int statusbar_logo_margin_top = 0x7f060045;
    public static int statusbar_logo_width = 0x7f060042;
    public static int statusbar_logoline_height = 0x7f060047;
    public static int statusbar_logoline_margin_left = 0x7f060048;
    public static int statusbar_logoline_margin_top = 0x7f060049;
    public static int statusbar_logoline_width = 0x7f060046;
    public static int statusbar_message_dot_width = 0x7f06005f;
    public static int statusbar_message_dotfocus_width = 0x7f060060;
    public static int statusbar_message_un_margin_top = 0x7f06005e;
    /**
     * msgshow takes width 0x7f060037, height 0x38, margins 0x39 to 0x3a and paddings 0x3b to 0x3c,
     * while its font and time sizes sit apart at 0x68 and 0x69.
     */
    public static int statusbar_msgshow_font_size = 0x7f060068;
    public static int statusbar_msgshow_height = 0x7f060038;
    public static int statusbar_msgshow_margin_left = 0x7f060039;
    public static int statusbar_msgshow_margin_top = 0x7f06003a;
    public static int statusbar_msgshow_padding_left = 0x7f06003b;
    public static int statusbar_msgshow_padding_right = 0x7f06003c;
    public static int statusbar_msgshow_time_size = 0x7f060069;
    public static int statusbar_msgshow_width = 0x7f060037;
    public static int statusbar_search_margin_left = 0x7f060025;
    public static int statusbar_search_margin_top = 0x7f060026;
    /**
     * Each _newfont margin is the ID right after its plain one: time goes 0x7f06004a then 0x4b,
     * and weather goes 0x4e then 0x4f.
     */
    public static int statusbar_time_margin_top = 0x7f06004a;
    public static int statusbar_time_margin_top_newfont = 0x7f06004b;
    /**
     * The vcoin image takes 0x7f060061 to 0x63 (width, height, top) and the count takes 0x64 to
     * 0x67 (width, height, left, top).
     */
    public static int statusbar_vcoinCount_height = 0x7f060065;
    public static int statusbar_vcoinCount_left = 0x7f060066;
    public static int statusbar_vcoinCount_text_size = 0x7f06006f;
    public static int statusbar_vcoinCount_top = 0x7f060067;
    public static int statusbar_vcoinCount_width = 0x7f060064;
    public static int statusbar_vcoinImage_height = 0x7f060062;
    public static int statusbar_vcoinImage_top = 0x7f060063;
    public static int statusbar_vcoinImage_width = 0x7f060061;
    /**
     * The viptab run covers 0x7f060027 to 0x32 in this order: tab width, height and margins, then
     * the user box, then the logo, then the nick margins.
     */
    public static int statusbar_viptab_height = 0x7f060028;
    public static int statusbar_viptab_logo_height = 0x7f06002f;
    public static int statusbar_viptab_logo_margin_left = 0x7f060030;
    public static int statusbar_viptab_logo_width = 0x7f06002e;
    public static int statusbar_viptab_margin_left = 0x7f060029;
    public static int statusbar_viptab_margin_top = 0x7f06002a;
    public static int statusbar_viptab_nick_margin_left = 0x7f060031;
    public static int statusbar_viptab_nick_margin_right = 0x7f060032;
    public static int statusbar_viptab_nick_text_size = 0x7f06006e;
    public static int statusbar_viptab_user_height = 0x7f06002c;
    public static int statusbar_viptab_user_margin_left = 0x7f06002d;
    public static int statusbar_viptab_user_width = 0x7f06002b;
    public static int statusbar_viptab_width = 0x7f060027;
    /**
     * Weather layout entries fill 0x7f06004c to 0x56 without interruption: paddings, view margins,
     * text margins, then the celsiusImage values. Wifi follows at 0x57 to 0x58 and disk at 0x59.
     */
    public static int statusbar_weather_celsiusImage_focus_margin_left = 0x7f060053;
    public static int statusbar_weather_celsiusImage_focus_margin_top = 0x7f060052;
    public static int statusbar_weather_celsiusImage_focus_width = 0x7f060054;
    public static int statusbar_weather_celsiusImage_un_margin_top = 0x7f060056;
    public static int statusbar_weather_celsiusImage_unfocus_width = 0x7f060055;
    public static int statusbar_weather_focus_padding_left = 0x7f06004c;
    public static int statusbar_weather_focus_text_size = 0x7f06006b;
    public static int statusbar_weather_text_un_margin_left = 0x7f060051;
    public static int statusbar_weather_text_un_margin_top = 0x7f060050;
    public static int statusbar_weather_un_margin_top = 0x7f06004e;
    public static int statusbar_weather_un_margin_top_newfont = 0x7f06004f;
    public static int statusbar_weather_un_padding_left = 0x7f06004d;
    public static int statusbar_weather_un_text_size = 0x7f06006a;
    public static int statusbar_wifi_un_margin_left = 0x7f060057;
    public static int statusbar_wifi_un_margin_top = 0x7f060058;
    /**
     * Toast IDs run in this order: layout bottom padding at 0x7f060000, text paddings left, right,
     * top and bottom at 0x01 to 0x04, icon margin right, width and height at 0x05 to 0x07, icon
     * paddings at 0x08 to 0x0b, and text max width at 0x0c.
     */
    public static int toast_icon_height = 0x7f060007;
    public static int toast_icon_margin_right = 0x7f060005;
    public static int toast_icon_padding_bottom = 0x7f06000b;
    public static int toast_icon_padding_left = 0x7f060008;
    public static int toast_icon_padding_right = 0x7f060009;
    public static int toast_icon_padding_top = 0x7f06000a;
    public static int toast_icon_width = 0x7f060006;
    public static int toast_layout_padding_bottom = 0x7f060000;
    public static int toast_text_max_width = 0x7f06000c;
    public static int toast_text_padding_bottom = 0x7f060004;
    public static int toast_text_padding_left = 0x7f060001;
    public static int toast_text_padding_right = 0x7f060002;
    public static int toast_text_padding_top = 0x7f060003;
}
