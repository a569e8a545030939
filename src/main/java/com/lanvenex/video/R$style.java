/*
 * Maps each style and theme name to its int id, packed like the string ids but with type byte
 * 0x06, so the values start at 0x7f060000. These are compile-time constants copied into the
 * classes that read them, so callers need recompiling when a value changes.
 */
package com.lanvenex.video;

/** 资源文件索引：样式索引	 */
public final class R$style {
	/**
	 * Ordered by name with capitalised names first, the values still fill 0x7f060000 through
	 * 0x7f060021 with no gap: 34 entries, from AppBaseTheme at 0x7f060000 to
	 * feedback_loading_progress_bar at entry 33.
	 */
	public static final int AnimationActivity=( 0x7f060003);
	public static final int AnimationFade=( 0x7f06000e);
	public static final int AppBaseTheme=( 0x7f060000);
	public static final int AppStartTheme=( 0x7f060010);
	public static final int AppTheme=( 0x7f060001);
	public static final int Dialog=( 0x7f06000a);
	public static final int DialogFullScreen=( 0x7f06001c);
	public static final int MainActivityStyle=( 0x7f060019);
	public static final int MyStarRatingBar=( 0x7f06001d);
	public static final int OpenActivityStyle=( 0x7f060018);
	public static final int PlayerDialog=( 0x7f06001e);
	public static final int QQLiveAnimation_Activity=( 0x7f06001b);
	public static final int QQLiveTVActivityStyle=( 0x7f06001a);
	public static final int SAOTheme=( 0x7f060007);
	public static final int TextCountFocus=( 0x7f060008);
	public static final int TextCountUnFocus=( 0x7f060009);
	public static final int Theme=( 0x7f06000d);
	public static final int UpgradeAnimation=( 0x7f060004);
	public static final int commonButtonStyle=( 0x7f060017);
	public static final int detail_main_subtitle=( 0x7f060012);
	public static final int detail_main_title=( 0x7f060011);
	public static final int detail_title_brief_text=( 0x7f060015);
	public static final int detail_title_text=( 0x7f060013);
	public static final int detail_title_value=( 0x7f060014);
	public static final int feedback_loading_progress_bar=( 0x7f060021);
	public static final int launcherThemeApp=( 0x7f060005);
	public static final int live_dialog_translucent=( 0x7f06001f);
	public static final int loading_progress_circle=( 0x7f06000f);
	public static final int msg_lib_live_dialog_translucent=( 0x7f060002);
	public static final int small_window_loading_progress_bar=( 0x7f060016);
	public static final int tv_h5_dialog_transparent=( 0x7f060020);
	public static final int video_player_loading_progress_bar=( 0x7f06000b);
	public static final int video_webview_loading_progress_bar=( 0x7f06000c);
	public static final int windowManager=( 0x7f060006);
}
