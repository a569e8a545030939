/*
 * Lists string resource IDs under type byte 0x06, using each entry from 0x00 to 0x1a once; the
 * text behind an ID is chosen from the resource table for the device's current locale when it is
 * looked up, so the same constant can yield different strings.
 */
package com.lanvenex.msg.lib;

public final class R$string {
    public static int app_name=0x7f06000d;
    public static int auth_deviceid_fail_title=0x7f060009;
    /**
     * The three auth_fail_msg_ variants are separate entries, 0x0b, 0x0a and 0x0c; code picks one
     * by name and no field relates them, so another variant would need its own entry.
     */
    public static int auth_fail_msg_cibn=0x7f06000b;
    public static int auth_fail_msg_icntv=0x7f06000a;
    public static int auth_fail_msg_snm=0x7f06000c;
    public static int auth_fail_title=0x7f060007;
    public static int auth_login_fail_title=0x7f060008;
    public static int hello_world=0x7f060006;
    public static int msg_lib_album_summary=0x7f060014;
    public static int msg_lib_album_title=0x7f060012;
    public static int msg_lib_btn_ok=0x7f06000f;
    public static int msg_lib_cancel=0x7f060010;
    public static int msg_lib_look_detail=0x7f06000e;
    public static int msg_lib_msg_list_empty=0x7f060018;
    public static int msg_lib_network_disconnect=0x7f060019;
    public static int msg_lib_tips_notification=0x7f06001a;
    public static int msg_lib_upload_photo_more=0x7f060015;
    public static int msg_lib_upload_photo_signal=0x7f060016;
    public static int msg_lib_version_upgrade_tip=0x7f060017;
    public static int msg_lib_video_summary=0x7f060013;
    public static int msg_lib_video_title=0x7f060011;
    public static int player_error_page_retry_text_comm=0x7f060004;
    public static int player_error_page_setting_text_comm=0x7f060005;
    public static int video_player_error_network_disconnected_comm=0x7f060000;
    public static int video_player_error_network_disconnected_extra_comm=0x7f060001;
    public static int video_player_error_server_exception_comm=0x7f060003;
    public static int video_player_error_server_receiver_comm=0x7f060002;
}
