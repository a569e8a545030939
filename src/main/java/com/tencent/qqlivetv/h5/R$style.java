/*
 * Maps theme and progress bar style names to int identifiers.
 */
package com.tencent.qqlivetv.h5;

public final class R$style {
    public static int AppBaseTheme = 0x7f070000;
    public static int AppTheme = 0x7f070001;
    public static int video_player_loading_progress_bar = 0x7f070002;
    public static int video_webview_loading_progress_bar = 0x7f070003;
}
