/*
 * Maps string names to int identifiers for auth failure titles and messages, player error texts
 * and app labels.
 */
package com.tencent.qqlivetv.h5;

public final class R$string {
    public static int app_name = 0x7f06000d;
    /**
     * IcntvAuthManager looks up auth_fail_title and auth_fail_msg_icntv by name through
     * Cocos2dxHelper instead of reading these fields. Renaming an entry therefore breaks that
     * lookup even though no field reference changes.
     */
    public static int auth_deviceid_fail_title = 0x7f060009;
    public static int auth_fail_msg_cibn = 0x7f06000b;
    public static int auth_fail_msg_icntv = 0x7f06000a;
    public static int auth_fail_msg_snm = 0x7f06000c;
    public static int auth_fail_title = 0x7f060007;
    public static int auth_login_fail_title = 0x7f060008;
    public static int hello_world = 0x7f060006;
    public static int player_error_page_retry_text_comm = 0x7f060004;
    public static int player_error_page_setting_text_comm = 0x7f060005;
    public static int video_player_error_network_disconnected_comm = 0x7f060000;
    public static int video_player_error_network_disconnected_extra_comm = 0x7f060001;
    public static int video_player_error_server_exception_comm = 0x7f060003;
    public static int video_player_error_server_receiver_comm = 0x7f060002;
}
