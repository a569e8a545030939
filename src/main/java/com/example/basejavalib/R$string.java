/*
 * Holds integer resource ids for string resources, one public static int per name. A string is
 * read by passing its id to a resource lookup such as getString. The fields are not final, so they
 * cannot be switch case labels and can be reassigned at run time. The twenty-two values are
 * distinct within the class and are not declared in numeric order.
 */
package com.example.basejavalib;

public final class R$string {
    /**
     * The extra_comm and plain network-disconnected strings are separate ids, so code that shows
     * both a title and an extra line must look up each one.
     */
    public static int video_player_error_network_disconnected_extra_comm = 0x7f060001;
    public static int upgrade_dialog_btn_cancel = 0x7f060010;
    public static int auth_fail_msg_snm = 0x7f06000c;
    public static int upgrade_check_new = 0x7f060015;
    public static int upgrade_new_already = 0x7f060014;
    public static int upgrade_fail_desc1 = 0x7f060011;
    public static int upgrade_check_fail = 0x7f060013;
    public static int player_error_page_retry_text_comm = 0x7f060004;
    public static int hello_world = 0x7f060006;
    public static int app_name = 0x7f06000d;
    public static int video_player_error_network_disconnected_comm = 0x7f060000;
    public static int auth_fail_msg_cibn = 0x7f06000b;
    public static int player_error_page_setting_text_comm = 0x7f060005;
    public static int video_player_error_server_exception_comm = 0x7f060003;
    public static int auth_login_fail_title = 0x7f060008;
    public static int upgrade_dialog_btn_upgrade = 0x7f06000f;
    public static int auth_fail_title = 0x7f060007;
    public static int upgrade_fail_desc2 = 0x7f060012;
    public static int video_player_error_server_receiver_comm = 0x7f060002;
    public static int auth_fail_msg_icntv = 0x7f06000a;
    public static int auth_deviceid_fail_title = 0x7f060009;
    public static int upgrade_dialog_title = 0x7f06000e;
}
