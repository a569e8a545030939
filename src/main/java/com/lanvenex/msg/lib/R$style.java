/*
 * Holds five style IDs under type byte 0x07, entries 0x00 to 0x04, usable for themes and dialog
 * styles.
 */
package com.lanvenex.msg.lib;

public final class R$style {
    public static int AppBaseTheme=0x7f070000;
    public static int AppTheme=0x7f070001;
    public static int msg_lib_live_dialog_translucent=0x7f070004;
    public static int video_player_loading_progress_bar=0x7f070002;
    public static int video_webview_loading_progress_bar=0x7f070003;
}
