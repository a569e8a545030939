/*
 * Maps string resource names to integer IDs for text lookups. The 37 IDs span 0x7f070000 to
 * 0x7f070024 with no gap or repeat and are numbered in runs of related names, not alphabetically.
 */
package com.lanvenex.statusbarbase;

public final class R$string {
    public static int action_settings = 0x7f07000e;
    public static int activity_media_center = 0x7f070018;
    /**
     * The picture, music, video, tv, game, app and setting center labels run 0x7f07001c to
     * 0x7f070022, right after file_scanner at 0x1b.
     */
    public static int app_center = 0x7f070021;
    public static int app_name = 0x7f07000d;
    /**
     * The auth strings form one run: three titles at 0x7f070007 to 0x09, then three failure
     * messages at 0x0a to 0x0c.
     */
    public static int auth_deviceid_fail_title = 0x7f070009;
    public static int auth_fail_msg_cibn = 0x7f07000b;
    public static int auth_fail_msg_icntv = 0x7f07000a;
    public static int auth_fail_msg_snm = 0x7f07000c;
    public static int auth_fail_title = 0x7f070007;
    public static int auth_login_fail_title = 0x7f070008;
    public static int cancel = 0x7f070011;
    public static int file_scanner = 0x7f07001b;
    public static int game_center = 0x7f070020;
    public static int hello_world = 0x7f070006;
    public static int music_center = 0x7f07001d;
    public static int open = 0x7f070019;
    public static int picture_center = 0x7f07001c;
    public static int player_error_page_retry_text_comm = 0x7f070004;
    public static int player_error_page_setting_text_comm = 0x7f070005;
    public static int power_off = 0x7f07000f;
    public static int reboot = 0x7f070010;
    public static int setting_center = 0x7f070022;
    public static int tv_center = 0x7f07001f;
    /**
     * Upgrade strings take 0x7f070012 to 0x17 in this order: look and now, then hint title, hint
     * content, content title and content.
     */
    public static int upgrade_content_title_txt = 0x7f070016;
    public static int upgrade_content_txt = 0x7f070017;
    public static int upgrade_hint_content_txt = 0x7f070015;
    public static int upgrade_hint_title = 0x7f070014;
    public static int upgrade_look_txt = 0x7f070012;
    public static int upgrade_now_txt = 0x7f070013;
    public static int video_center = 0x7f07001e;
    /**
     * The four player error texts hold the lowest IDs, 0x7f070000 to 0x03, and the retry and
     * setting button labels come next at 0x04 and 0x05.
     */
    public static int video_player_error_network_disconnected_comm = 0x7f070000;
    public static int video_player_error_network_disconnected_extra_comm = 0x7f070001;
    public static int video_player_error_server_exception_comm = 0x7f070003;
    public static int video_player_error_server_receiver_comm = 0x7f070002;
    public static int viptab_user_unvip = 0x7f070023;
    public static int viptab_user_vip = 0x7f070024;
    public static int wait = 0x7f07001a;
}
