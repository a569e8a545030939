/*
 * Ids for five styles, as non-final static ints that cannot be switch case labels.
 */
package com.example.basejavalib;

public final class R$style {
    public static int Dialog = 0x7f070004;
    public static int video_player_loading_progress_bar = 0x7f070002;
    public static int video_webview_loading_progress_bar = 0x7f070003;
    public static int AppTheme = 0x7f070001;
    public static int AppBaseTheme = 0x7f070000;
}
