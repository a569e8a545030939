/*
 * Holds style ids for two loading progress bar styles and two app themes.
 */
package com.tencent.java.videocomm;

public final class R$style {
    public static int video_player_loading_progress_bar=0x7f070002;
    public static int video_webview_loading_progress_bar=0x7f070003;

    public static int AppBaseTheme=0x7f070000;
    public static int AppTheme=0x7f070001;

}
