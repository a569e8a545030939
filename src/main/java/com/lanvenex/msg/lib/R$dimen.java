/*
 * Maps dimension resource names to integer IDs under type byte 0x05; each ID is only a key into
 * the packaged resource table, and the size itself lives there, so code turns an ID into a value
 * through the Android Resources API at run time. Entry indices run from 0x0000,
 * toast_layout_padding_bottom, up to 0x0052 (82), msg_tips_text_maxWidth, and follow no name
 * order.
 */
package com.lanvenex.msg.lib;

/**
 * Every field is a non-final public static int, so reads get the field's current value rather than
 * an inlined constant, and none of them can be used as a case label.
 */
public final class R$dimen {
    public static int activity_horizontal_margin=0x7f05001f;
    public static int activity_vertical_margin=0x7f050020;
    /**
     * The ch_ prefixed button sizes, entries 0x12 and 0x13, are separate keys from
     * error_player_button_height_comm (0x0d) and error_player_button_width_comm (0x0e), so a view
     * sized through one pair is unaffected by edits to the other.
     */
    public static int ch_error_player_button_height_comm=0x7f050012;
    public static int ch_error_player_button_width_comm=0x7f050013;
    public static int ch_extra_title_text=0x7f05001e;
    public static int ch_title_text=0x7f05001d;
    public static int clear_btn_height=0x7f050027;
    public static int clear_btn_margin_right=0x7f050025;
    public static int clear_btn_margin_top=0x7f050026;
    public static int clear_btn_width=0x7f050028;
    public static int clear_icon_height=0x7f050029;
    public static int clear_icon_margin_left=0x7f05002b;
    public static int clear_icon_width=0x7f05002a;
    public static int clear_wording_margin_left=0x7f05002c;
    public static int clear_wording_text_size=0x7f05002d;
    public static int err_wording_margin_left=0x7f050038;
    public static int err_wording_margin_top=0x7f050039;
    public static int err_wording_text_size=0x7f050037;
    public static int error_button_margin_left=0x7f050018;
    public static int error_button_margin_left_comm=0x7f050011;
    /**
     * Plain and _comm variants are distinct entries: error_player_button_height is 0x7f050014
     * while error_player_button_height_comm is 0x7f05000d, so choosing the wrong name sizes the
     * view from a different resource without any error.
     */
    public static int error_player_button_height=0x7f050014;
    public static int error_player_button_height_comm=0x7f05000d;
    public static int error_player_button_text_size_comm=0x7f05001c;
    public static int error_player_button_width=0x7f050015;
    public static int error_player_button_width_comm=0x7f05000e;
    public static int error_player_extra_margin_top=0x7f050017;
    public static int error_player_extra_margin_top_comm=0x7f050010;
    public static int error_player_extra_title_size_comm=0x7f05001b;
    public static int error_player_margin_top=0x7f050016;
    public static int error_player_margin_top_comm=0x7f05000f;
    public static int error_player_title_size_comm=0x7f05001a;
    public static int font_toast_text=0x7f050019;
    public static int msg_lib_font_size_20=0x7f050022;
    public static int msg_lib_span_75=0x7f050021;
    public static int msg_list_item_icon_height=0x7f05003f;
    public static int msg_list_item_icon_margin_left=0x7f050040;
    public static int msg_list_item_icon_width=0x7f05003e;
    public static int msg_list_item_wording_height=0x7f050043;
    public static int msg_list_item_wording_margin_left=0x7f050041;
    public static int msg_list_item_wording_text_size=0x7f050042;
    public static int msg_list_item_wording_width=0x7f050044;
    /**
     * The page size entries 0x24 (height) and 0x23 (width) sit apart from the list view's own size
     * entries 0x3b and 0x3a, so the page and the list inside it are sized independently.
     */
    public static int msg_list_page_height=0x7f050024;
    public static int msg_list_page_width=0x7f050023;
    public static int msg_list_view_height=0x7f05003b;
    public static int msg_list_view_margin_left=0x7f05003d;
    public static int msg_list_view_margin_top=0x7f05003c;
    public static int msg_list_view_width=0x7f05003a;
    public static int msg_select_wording_margin_left=0x7f05002e;
    public static int msg_select_wording_margin_top=0x7f05002f;
    public static int msg_tips_image_height=0x7f050048;
    /**
     * The msg_tips names mix camelCase suffixes such as marginLeft with the snake_case used in the
     * rest of the class; code must use the exact spelling, since no msg_tips_image_margin_left
     * field exists.
     */
    public static int msg_tips_image_marginLeft=0x7f050049;
    public static int msg_tips_image_marginTop=0x7f05004a;
    public static int msg_tips_image_width=0x7f050047;
    public static int msg_tips_notice_textSize=0x7f05004c;
    public static int msg_tips_text_circle_width=0x7f050051;
    public static int msg_tips_text_layout_height=0x7f05004d;
    public static int msg_tips_text_layout_marginLeft=0x7f05004e;
    public static int msg_tips_text_layout_marginTop=0x7f05004f;
    public static int msg_tips_text_maxWidth=0x7f050052;
    public static int msg_tips_text_paddingLeft=0x7f050050;
    public static int msg_tips_title_textSize=0x7f05004b;
    public static int msg_tips_view_height=0x7f050046;
    public static int msg_tips_view_width=0x7f050045;
    public static int msg_unread_count_text_size=0x7f050033;
    public static int msg_unread_count_wording_margin_left=0x7f050030;
    public static int msg_unread_count_wording_margin_top=0x7f050031;
    public static int msg_unread_margin_left_to_total=0x7f050032;
    public static int no_msg_icon_height=0x7f050034;
    public static int no_msg_icon_margin_left=0x7f050035;
    public static int no_msg_icon_margin_top=0x7f050036;
    public static int toast_icon_height=0x7f050007;
    public static int toast_icon_margin_right=0x7f050005;
    public static int toast_icon_padding_bottom=0x7f05000b;
    public static int toast_icon_padding_left=0x7f050008;
    public static int toast_icon_padding_right=0x7f050009;
    public static int toast_icon_padding_top=0x7f05000a;
    public static int toast_icon_width=0x7f050006;
    public static int toast_layout_padding_bottom=0x7f050000;
    public static int toast_text_max_width=0x7f05000c;
    public static int toast_text_padding_bottom=0x7f050004;
    public static int toast_text_padding_left=0x7f050001;
    public static int toast_text_padding_right=0x7f050002;
    public static int toast_text_padding_top=0x7f050003;
}
