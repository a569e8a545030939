/*
 * Maps style and theme resource names to integer IDs. The 11 values fill 0x7f080000 to 0x7f08000a,
 * but not in name order: AppBaseTheme and AppTheme hold the two lowest, and TextCountUnFocus the
 * highest.
 */
package com.lanvenex.statusbarbase;

public final class R$style {
    public static int AnimationActivity = 0x7f080004;
    public static int AppBaseTheme = 0x7f080000;
    public static int AppTheme = 0x7f080001;
    public static int SAOTheme = 0x7f080008;
    public static int TextCountFocus = 0x7f080009;
    public static int TextCountUnFocus = 0x7f08000a;
    public static int UpgradeAnimation = 0x7f080005;
    public static int launcherThemeApp = 0x7f080006;
    public static int video_player_loading_progress_bar = 0x7f080002;
    public static int video_webview_loading_progress_bar = 0x7f080003;
    public static int windowManager = 0x7f080007;
}
