/*
 * Holds dimension resource ids as non-final public static ints for the toast layout, toast icon,
 * error page and activity margin sizes, each read by name.
 */
package com.tencent.java.videocomm;

/**
 * The 33 values form one unbroken run with no repeats, although they are declared out of order; a
 * new entry that reused a value would make two names resolve to one dimension.
 */
public final class R$dimen {
    public static int toast_icon_height=0x7f050007;
	public static int toast_icon_width=0x7f050006;
	public static int toast_text_padding_bottom=0x7f050004;
	public static int toast_text_padding_top=0x7f050003;
	public static int toast_icon_margin_right=0x7f050005;
    public static int toast_text_padding_right=0x7f050002;
    public static int toast_text_padding_left=0x7f050001;
    public static int toast_layout_padding_bottom=0x7f050000;
    /**
     * Most names ending in _comm have a plain twin, such as error_player_button_height below; the
     * two hold different ids, so code that picks one variant gets its own resource.
     */
    public static int error_player_button_height_comm=0x7f05000d;
    public static int error_player_button_width_comm=0x7f05000e;
    public static int toast_text_max_width=0x7f05000c;
    public static int toast_icon_padding_top=0x7f05000a;
    public static int toast_icon_padding_bottom=0x7f05000b;
    public static int toast_icon_padding_right=0x7f050009;
    public static int toast_icon_padding_left=0x7f050008;
    public static int error_player_title_size_comm=0x7f05001a;
    public static int error_player_extra_title_size_comm=0x7f05001b;
    public static int error_player_button_text_size_comm=0x7f05001c;
    public static int error_button_margin_left_comm=0x7f050011;
    public static int font_toast_text=0x7f050019;
    public static int error_button_margin_left=0x7f050018;
    public static int error_player_extra_margin_top=0x7f050017;
    public static int error_player_button_width=0x7f050015;
    public static int error_player_button_height=0x7f050014;
    public static int error_player_margin_top=0x7f050016;
    public static int error_player_extra_margin_top_comm=0x7f050010;
    public static int error_player_margin_top_comm=0x7f05000f;
    /**
     * This ch_ pair sits beside the _comm button sizes but has ids of its own.
     */
    public static int ch_error_player_button_width_comm=0x7f050013;
    public static int ch_error_player_button_height_comm=0x7f050012;
	public static int ch_extra_title_text=0x7f05001e;
	public static int ch_title_text=0x7f05001d;
	public static int activity_vertical_margin=0x7f050020;
	public static int activity_horizontal_margin=0x7f05001f;
}
