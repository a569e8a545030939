/*
 * Maps each string resource name to the int id the resource table uses for it, so code can fetch
 * text by a named constant instead of a raw number. Every value here shares the high half 0x7f05.
 * Under the Android packed-id layout, the top byte 0x7f marks the app's own package, the next byte
 * is the type slot that holds these string entries, and the low 16 bits index the entry. Each
 * field is a static final int set from a constant expression, so the compiler copies its value
 * into every class that reads it, and a changed value reaches callers only after they are
 * recompiled. The ids must match the resource table built alongside this class, since a lookup
 * with an id not in that table fails at run time.
 */
package com.lanvenex.video;

/** 资源文件索引：字符串索引	 */
public final class R$string {
	/**
	 * Fields are ordered by name, with capitalised names first as in character-code order, and not
	 * by value, so ids jump about down the list. MATCH_COLLECTION is 0x7f05013d, the next field
	 * PLAYER_STATISTIC is 0x7f05013f, and TEAM_STATISTIC after it takes 0x7f05013e between them.
	 * Where a new entry sits here says nothing about its id.
	 */
	public static final int MATCH_COLLECTION=( 0x7f05013d);
	/**
	 * A parenthesised initialiser is still a constant expression, so these fields can serve as
	 * switch case labels. Two labels with the same value in one switch would not compile.
	 */
	public static final int PLAYER_STATISTIC=( 0x7f05013f);
	public static final int TEAM_STATISTIC=( 0x7f05013e);
	/**
	 * The entry index is id & 0xffff: for action_settings, 0x7f05000e & 0xffff = 0x000e, or 14.
	 * The type byte is (id >>> 16) & 0xff, which is 0x05 for every field of this class and 0x06
	 * for the style table. That lets code tell a string id from a style id when both arrive as a
	 * plain int.
	 */
	public static final int action_settings=( 0x7f05000e);
	public static final int activity_media_center=( 0x7f050018);
	/**
	 * The alertdialog_ ids are not contiguous: title is 0x7f05010f, ok is 0x7f050112 and cancel is
	 * 0x7f050113. The 0x7f050110 and 0x7f050111 between them belong to exit_title and
	 * exit_message, so one id cannot be derived from another by adding an offset.
	 */
	public static final int alertdialog_cancel=( 0x7f050113);
	public static final int alertdialog_ok=( 0x7f050112);
	public static final int alertdialog_title=( 0x7f05010f);
	/**
	 * The *_center ids run from 0x7f05001d to 0x7f050022 in the order music, video, tv, game, app,
	 * setting, and the two viptab_ entries follow at 0x7f050023 and 0x7f050024.
	 * activity_media_center sits apart from them at 0x7f050018.
	 */
	public static final int app_center=( 0x7f050021);
	/**
	 * app_name holds the lowest id, 0x7f050000, which is 2131034112 in decimal (0x7f000000 =
	 * 2130706432 plus 0x050000 = 327680). Every value here stays below 0x7fffffff, so all are
	 * positive as Java ints and order the same way whether compared as signed or unsigned.
	 */
	public static final int app_name=( 0x7f050000);
	/**
	 * The auth_ strings fall in two separate blocks: 0x7f050034 to 0x7f050039 here, and the
	 * auth_refresh_ entries at 0x7f05017a to 0x7f05017d. A shared prefix therefore does not mark
	 * one id range.
	 */
	public static final int auth_deviceid_fail_title=( 0x7f050036);
	public static final int auth_fail_msg_cibn=( 0x7f050038);
	public static final int auth_fail_msg_icntv=( 0x7f050037);
	public static final int auth_fail_msg_snm=( 0x7f050039);
	public static final int auth_fail_title=( 0x7f050034);
	public static final int auth_login_fail_title=( 0x7f050035);
	public static final int auth_refresh_message=( 0x7f05017b);
	public static final int auth_refresh_negative_button=( 0x7f05017d);
	public static final int auth_refresh_position_button=( 0x7f05017c);
	public static final int auth_refresh_title=( 0x7f05017a);
	/**
	 * auto_play_start is 0x7f0500e9 and auto_play_end is 0x7f0500ea, so name order puts end first
	 * while value order puts start first.
	 */
	public static final int auto_play_end=( 0x7f0500ea);
	public static final int auto_play_start=( 0x7f0500e9);
	public static final int back_backapp=( 0x7f050116);
	public static final int back_exit_app_cancel=( 0x7f050118);
	public static final int back_exit_app_ok=( 0x7f050117);
	public static final int back_gohome=( 0x7f050115);
	/**
	 * The back_ ids run from 0x7f050114 to 0x7f050118 without a gap, in the order message, gohome,
	 * backapp, exit_app_ok, exit_app_cancel.
	 */
	public static final int back_message=( 0x7f050114);
	/**
	 * The three bg_video_pause_mind_ ids rise in the order press 0x7f05004e, memu 0x7f05004f,
	 * definition 0x7f050050, which is the reverse of their name order.
	 */
	public static final int bg_video_pause_mind_definition=( 0x7f050050);
	public static final int bg_video_pause_mind_memu=( 0x7f05004f);
	public static final int bg_video_pause_mind_press=( 0x7f05004e);
	public static final int bid_type_1=( 0x7f050063);
	public static final int bid_type_2=( 0x7f050064);
	public static final int bid_type_3=( 0x7f050065);
	/**
	 * Several separate ids carry a cancel text: cancel 0x7f050011, msg_lib_cancel 0x7f050003,
	 * upgrade_dialog_btn_cancel 0x7f050027, alertdialog_cancel 0x7f050113 and back_exit_app_cancel
	 * 0x7f050118. Each is its own entry, so editing one string leaves the others unchanged.
	 */
	public static final int cancel=( 0x7f050011);
	/**
	 * The childrenhistory_ ids fill 0x7f050107 through 0x7f05010e, directly after the feedback_
	 * block. They repeat its pattern of title, qrcode_remind, tips, then network error toast,
	 * remind title and remind operation.
	 */
	public static final int childrenhistory_network_error_toast=( 0x7f05010c);
	public static final int childrenhistory_network_remind_operation=( 0x7f05010e);
	public static final int childrenhistory_network_remind_title=( 0x7f05010d);
	public static final int childrenhistory_qrcode_remind=( 0x7f050108);
	public static final int childrenhistory_tips1=( 0x7f050109);
	public static final int childrenhistory_tips2=( 0x7f05010a);
	public static final int childrenhistory_tips3=( 0x7f05010b);
	public static final int childrenhistory_title=( 0x7f050107);
	/**
	 * The clear_space_ ids form one unbroken block from 0x7f05017e to 0x7f050187. Its last entry,
	 * clear_space_download_text at 0x7f050187 (entry 0x187 = 391), is the highest value in this
	 * class.
	 */
	public static final int clear_space_available_space=( 0x7f05017f);
	public static final int clear_space_clear_rubbish_finish=( 0x7f050183);
	public static final int clear_space_clearing_rubbish=( 0x7f050180);
	public static final int clear_space_clearing_rubbish_content=( 0x7f050181);
	public static final int clear_space_data_unit=( 0x7f05017e);
	public static final int clear_space_download_text=( 0x7f050187);
	public static final int clear_space_fail_content=( 0x7f050182);
	public static final int clear_space_lack_of_space=( 0x7f050184);
	public static final int clear_space_logohead=( 0x7f050185);
	public static final int clear_space_logosubhead=( 0x7f050186);
	public static final int compare=( 0x7f050141);
	public static final int compatible_test=( 0x7f050133);
	public static final int detail_drm_msg=( 0x7f0500e1);
	public static final int detail_videos_unusual_toast=( 0x7f050053);
	/**
	 * The egg_ ids span 0x7f05011d to 0x7f050130, but 0x7f05011f and 0x7f050120 go to two version
	 * entries without that prefix, one of them webview_version. The test entries
	 * start_player_test, start_h5_test and compatible_test follow at 0x7f050131 to 0x7f050133.
	 */
	public static final int egg_adchid=( 0x7f050129);
	public static final int egg_board=( 0x7f050122);
	public static final int egg_btn_pre_release=( 0x7f05012e);
	public static final int egg_btn_release=( 0x7f05012f);
	public static final int egg_btn_test=( 0x7f050130);
	public static final int egg_download_version=( 0x7f05011d);
	public static final int egg_dpi=( 0x7f05012c);
	public static final int egg_guid=( 0x7f050124);
	public static final int egg_ip=( 0x7f050126);
	public static final int egg_mac=( 0x7f050123);
	public static final int egg_mediaplayerckey_version=( 0x7f05011e);
	public static final int egg_model=( 0x7f050121);
	public static final int egg_open_id=( 0x7f050125);
	public static final int egg_platform=( 0x7f05012a);
	public static final int egg_qr_propt=( 0x7f05012d);
	public static final int egg_sdk_media_player_ver=( 0x7f050128);
	public static final int egg_start_time=( 0x7f05012b);
	public static final int egg_ver_name=( 0x7f050127);
	public static final int exit_message=( 0x7f050111);
	public static final int exit_title=( 0x7f050110);
	/**
	 * The feedback_ ids fill every value from 0x7f0500eb to 0x7f050106, 28 entries in all. The
	 * order is feedback_title, qrcode_remind, tips1 to tips6, subtitle, the three network entries,
	 * feedback_1 to feedback_6, then more, fail, more_title, prompt and the two more_prompt
	 * entries, with the four address entries last.
	 */
	public static final int feedback_1=( 0x7f0500f7);
	public static final int feedback_2=( 0x7f0500f8);
	public static final int feedback_3=( 0x7f0500f9);
	public static final int feedback_4=( 0x7f0500fa);
	public static final int feedback_5=( 0x7f0500fb);
	public static final int feedback_6=( 0x7f0500fc);
	public static final int feedback_fail=( 0x7f0500fe);
	public static final int feedback_guid_address=( 0x7f050105);
	public static final int feedback_ip_address=( 0x7f050104);
	public static final int feedback_mac_address=( 0x7f050103);
	public static final int feedback_more=( 0x7f0500fd);
	public static final int feedback_more_prompt1=( 0x7f050101);
	public static final int feedback_more_prompt2=( 0x7f050102);
	public static final int feedback_more_title=( 0x7f0500ff);
	public static final int feedback_network_error_toast=( 0x7f0500f4);
	public static final int feedback_network_remind_operation=( 0x7f0500f6);
	public static final int feedback_network_remind_title=( 0x7f0500f5);
	public static final int feedback_prompt=( 0x7f050100);
	public static final int feedback_qrcode_remind=( 0x7f0500ec);
	public static final int feedback_sn_address=( 0x7f050106);
	public static final int feedback_subtitle=( 0x7f0500f3);
	public static final int feedback_tips1=( 0x7f0500ed);
	public static final int feedback_tips2=( 0x7f0500ee);
	public static final int feedback_tips3=( 0x7f0500ef);
	public static final int feedback_tips4=( 0x7f0500f0);
	public static final int feedback_tips5=( 0x7f0500f1);
	public static final int feedback_tips6=( 0x7f0500f2);
	public static final int feedback_title=( 0x7f0500eb);
	public static final int file_scanner=( 0x7f05001b);
	public static final int first_img_already=( 0x7f0500e7);
	public static final int game_center=( 0x7f050020);
	public static final int get_tv_skey_fail=( 0x7f050176);
	public static final int hello_world=( 0x7f050033);
	public static final int last_img_already=( 0x7f0500e8);
	public static final int live_disconnect_msg=( 0x7f0500e2);
	/**
	 * Values 0x7f05014b to 0x7f05015a hold, in turn, match_detail_loading_data_failed, three tips_
	 * entries at 0x7f05014c to 0x7f05014e, and the sport_ entries from 0x7f05014f. Within the
	 * sport_ block, team and player entries alternate by value.
	 */
	public static final int match_detail_loading_data_failed=( 0x7f05014b);
	public static final int menu_rotate_left_desc=( 0x7f0500e5);
	public static final int menu_rotate_right_desc=( 0x7f0500e6);
	public static final int menu_slide_desc=( 0x7f0500e4);
	/**
	 * The mini_player_ ids run from 0x7f050143 to 0x7f05014a without gaps. text_living and
	 * text_living_second are separate entries at 0x7f050146 and 0x7f050147.
	 */
	public static final int mini_player_living=( 0x7f050143);
	public static final int mini_player_living_end=( 0x7f050144);
	public static final int mini_player_logintips=( 0x7f05014a);
	public static final int mini_player_no_living=( 0x7f050145);
	public static final int mini_player_no_right_tips=( 0x7f050149);
	public static final int mini_player_no_vip_tips=( 0x7f050148);
	public static final int mini_player_text_living=( 0x7f050146);
	public static final int mini_player_text_living_second=( 0x7f050147);
	/**
	 * These shadow entries are string-type ids despite their percent names, so they resolve
	 * through string lookups and yield text, not a number. The timeline_, selectandsee_ and
	 * movie_coming_ entries fill 0x7f05003a to 0x7f050045, four per group in the value order
	 * height, width, marginLeft, marginTop. For movie_coming that gives 0x42, 0x43, 0x44, 0x45, an
	 * order that differs from the name order here.
	 */
	public static final int movie_coming_shadow_height_percent=( 0x7f050042);
	public static final int movie_coming_shadow_marginLeft_percent=( 0x7f050044);
	public static final int movie_coming_shadow_marginTop_percent=( 0x7f050045);
	public static final int movie_coming_shadow_width_percent=( 0x7f050043);
	/**
	 * The msg_lib_ ids fill 0x7f050001 to 0x7f05000d right after app_name. Video and album entries
	 * interleave by value: video_title 0x04, album_title 0x05, video_summary 0x06, album_summary
	 * 0x07.
	 */
	public static final int msg_lib_album_summary=( 0x7f050007);
	public static final int msg_lib_album_title=( 0x7f050005);
	public static final int msg_lib_btn_ok=( 0x7f050002);
	public static final int msg_lib_cancel=( 0x7f050003);
	public static final int msg_lib_look_detail=( 0x7f050001);
	public static final int msg_lib_msg_list_empty=( 0x7f05000b);
	public static final int msg_lib_network_disconnect=( 0x7f05000c);
	public static final int msg_lib_tips_notification=( 0x7f05000d);
	public static final int msg_lib_upload_photo_more=( 0x7f050008);
	public static final int msg_lib_upload_photo_signal=( 0x7f050009);
	public static final int msg_lib_version_upgrade_tip=( 0x7f05000a);
	public static final int msg_lib_video_summary=( 0x7f050006);
	public static final int msg_lib_video_title=( 0x7f050004);
	public static final int music_center=( 0x7f05001d);
	/**
	 * network_disconnected at 0x7f050119 and network_disconnected_extra at 0x7f05011a are separate
	 * entries from video_player_error_network_disconnected at 0x7f050095 and its _comm form at
	 * 0x7f05002d.
	 */
	public static final int network_disconnected=( 0x7f050119);
	public static final int network_disconnected_extra=( 0x7f05011a);
	public static final int network_retry_connect=( 0x7f05011b);
	public static final int network_seting=( 0x7f05011c);
	public static final int notification_video_update_title=( 0x7f050135);
	public static final int open=( 0x7f050019);
	public static final int picture_center=( 0x7f05001c);
	public static final int play_history_less_minute=( 0x7f0500d6);
	public static final int play_history_watch=( 0x7f0500d7);
	public static final int player_error_copyright=( 0x7f05006e);
	public static final int player_error_live_end_tips=( 0x7f050094);
	public static final int player_error_live_not_started_tips=( 0x7f050093);
	public static final int player_error_page_cancel_text=( 0x7f050075);
	public static final int player_error_page_feedback_text=( 0x7f050076);
	public static final int player_error_page_retry_text=( 0x7f050074);
	public static final int player_error_page_retry_text_comm=( 0x7f050031);
	public static final int player_error_page_setting_text_comm=( 0x7f050032);
	public static final int player_error_remind=( 0x7f050073);
	/**
	 * The player_menu_ ids cover 0x7f050058 to 0x7f05005e. video_prepare_menu_tips follows at
	 * 0x7f05005f, then the vod_menu_tips_ entries press, menu, select at 0x7f050060 to 0x7f050062.
	 */
	public static final int player_menu_definition_login_tips=( 0x7f05005b);
	public static final int player_menu_definition_uhd_unsupport=( 0x7f05005a);
	public static final int player_menu_proportion_full_screen=( 0x7f05005d);
	public static final int player_menu_proportion_original=( 0x7f05005c);
	public static final int player_menu_remind_text=( 0x7f050058);
	public static final int player_menu_remind_text_live=( 0x7f050059);
	public static final int player_menu_see_total_video=( 0x7f05005e);
	public static final int player_video_unkown_title=( 0x7f050054);
	public static final int power_off=( 0x7f05000f);
	/**
	 * The preview_ ids run from 0x7f05016e to 0x7f050173 in the order watch, click, confirm, buy,
	 * is_watch, watch_all.
	 */
	public static final int preview_buy=( 0x7f050171);
	public static final int preview_click=( 0x7f05016f);
	public static final int preview_confirm=( 0x7f050170);
	public static final int preview_is_watch=( 0x7f050172);
	public static final int preview_watch=( 0x7f05016e);
	public static final int preview_watch_all=( 0x7f050173);
	/**
	 * The projection_member_ ids fill 0x7f050137 to 0x7f05013c in the order bind_succ, bind_fail,
	 * bind_double, del_succ, del_fail, del_fail_no_find.
	 */
	public static final int projection_member_bind_double=( 0x7f050139);
	public static final int projection_member_bind_fail=( 0x7f050138);
	public static final int projection_member_bind_succ=( 0x7f050137);
	public static final int projection_member_del_fail=( 0x7f05013b);
	public static final int projection_member_del_fail_no_find=( 0x7f05013c);
	public static final int projection_member_del_succ=( 0x7f05013a);
	public static final int qqlivetv_version=( 0x7f05011f);
	public static final int qrcode_attention_more=( 0x7f050179);
	public static final int qrcode_attention_notification=( 0x7f050178);
	public static final int qrcode_attention_remind=( 0x7f050177);
	public static final int reboot=( 0x7f050010);
	public static final int recommendation_default_tips=( 0x7f05015c);
	public static final int rotate_play_channel_charge_tip=( 0x7f05006a);
	public static final int rotate_play_channel_gointo=( 0x7f05006b);
	/**
	 * The numbered suffixes line up: bid_type_N is 0x7f050062 + N and
	 * rotate_play_channel_need_pay_bid_N is 0x7f050066 + N, so N = 2 gives 0x64 and 0x68. Adding N
	 * to a base holds only while the build keeps this layout.
	 */
	public static final int rotate_play_channel_need_pay_bid_1=( 0x7f050067);
	public static final int rotate_play_channel_need_pay_bid_2=( 0x7f050068);
	public static final int rotate_play_channel_need_pay_bid_3=( 0x7f050069);
	public static final int rotate_play_channel_not_exist=( 0x7f050066);
	/**
	 * The rotate_player_ block, 0x7f050163 to 0x7f05016d, lies far from the rotate_play_channel_
	 * block at 0x7f050066 to 0x7f05006b, even though the names differ by only a few letters.
	 */
	public static final int rotate_player_channel_list=( 0x7f050163);
	public static final int rotate_player_default_set=( 0x7f050168);
	public static final int rotate_player_defination=( 0x7f050167);
	public static final int rotate_player_get_channel_info=( 0x7f05016b);
	public static final int rotate_player_get_video_error_tips=( 0x7f05016d);
	public static final int rotate_player_look_video_detail=( 0x7f050169);
	public static final int rotate_player_next_video_tips=( 0x7f05016c);
	public static final int rotate_player_setting=( 0x7f050164);
	public static final int rotate_player_video_detail=( 0x7f05016a);
	public static final int rotate_player_video_playing=( 0x7f050165);
	public static final int rotate_player_video_prepare=( 0x7f050166);
	public static final int samll_window_show_tips_top_string=( 0x7f050140);
	public static final int selectandsee_shadow_height_percent=( 0x7f05003e);
	public static final int selectandsee_shadow_marginLeft_percent=( 0x7f050040);
	public static final int selectandsee_shadow_marginTop_percent=( 0x7f050041);
	public static final int selectandsee_shadow_width_percent=( 0x7f05003f);
	public static final int server_error_retry_once_more=( 0x7f05015b);
	public static final int setting_center=( 0x7f050022);
	public static final int sky_pay_cancel=( 0x7f05015f);
	public static final int sky_pay_error_unknow=( 0x7f05015e);
	public static final int sky_pay_fail=( 0x7f050160);
	public static final int sky_pay_request_fail=( 0x7f05015d);
	public static final int sky_pay_requesting=( 0x7f050162);
	public static final int sky_pay_virtual=( 0x7f050161);
	public static final int sport_default_loading_data_failed=( 0x7f050151);
	public static final int sport_not_begin=( 0x7f05015a);
	public static final int sport_player_data=( 0x7f050155);
	public static final int sport_player_detail_nodata=( 0x7f050153);
	public static final int sport_players_statics=( 0x7f050159);
	public static final int sport_team_data=( 0x7f050156);
	public static final int sport_team_detail_nodata=( 0x7f050152);
	public static final int sport_team_fixtures=( 0x7f050154);
	public static final int sport_team_players=( 0x7f050157);
	public static final int sport_team_statics=( 0x7f050158);
	public static final int sport_teamplayers_coll_title=( 0x7f05014f);
	public static final int sport_teams_coll_title=( 0x7f050150);
	public static final int start_h5_test=( 0x7f050132);
	public static final int start_player_test=( 0x7f050131);
	public static final int text_btn_refresh=( 0x7f050052);
	public static final int time_line_video_playing_hover=( 0x7f050174);
	public static final int timeline_shadow_height_percent=( 0x7f05003a);
	public static final int timeline_shadow_marginLeft_percent=( 0x7f05003c);
	public static final int timeline_shadow_marginTop_percent=( 0x7f05003d);
	public static final int timeline_shadow_width_percent=( 0x7f05003b);
	/**
	 * tips_matchcollections_nodata at 0x7f050142 lies apart from the other three tips_ entries,
	 * which sit at 0x7f05014c to 0x7f05014e.
	 */
	public static final int tips_default_nodata=( 0x7f05014c);
	public static final int tips_matchcollections_nodata=( 0x7f050142);
	public static final int tips_players_nodata=( 0x7f05014e);
	public static final int tips_sport_teams_nodata=( 0x7f05014d);
	public static final int toast_exit=( 0x7f050134);
	public static final int trailer=( 0x7f0500e3);
	public static final int tv_center=( 0x7f05001f);
	/**
	 * The upgrade_ entries occupy three separate blocks: 0x7f050012 to 0x7f050017, 0x7f050025 to
	 * 0x7f05002c, and 0x7f0500d8 to 0x7f0500e0.
	 */
	public static final int upgrade_check_available_storage_space_failed=( 0x7f0500de);
	public static final int upgrade_check_fail=( 0x7f05002a);
	public static final int upgrade_check_new=( 0x7f05002c);
	public static final int upgrade_check_ok_start_download=( 0x7f0500e0);
	public static final int upgrade_content_title_txt=( 0x7f050016);
	public static final int upgrade_content_txt=( 0x7f050017);
	public static final int upgrade_dialog_btn_cancel=( 0x7f050027);
	public static final int upgrade_dialog_btn_install=( 0x7f0500dc);
	public static final int upgrade_dialog_btn_quit=( 0x7f0500d8);
	public static final int upgrade_dialog_btn_upgrade=( 0x7f050026);
	public static final int upgrade_dialog_clear_button=( 0x7f0500dd);
	public static final int upgrade_dialog_download_fail=( 0x7f0500db);
	public static final int upgrade_dialog_download_finished=( 0x7f0500da);
	public static final int upgrade_dialog_downloading=( 0x7f0500d9);
	public static final int upgrade_dialog_title=( 0x7f050025);
	public static final int upgrade_fail_desc1=( 0x7f050028);
	public static final int upgrade_fail_desc2=( 0x7f050029);
	public static final int upgrade_hint_content_txt=( 0x7f050015);
	public static final int upgrade_hint_title=( 0x7f050014);
	public static final int upgrade_install_failed=( 0x7f0500df);
	public static final int upgrade_look_txt=( 0x7f050012);
	public static final int upgrade_new_already=( 0x7f05002b);
	public static final int upgrade_now_txt=( 0x7f050013);
	public static final int video_center=( 0x7f05001e);
	public static final int video_player_empty_time=( 0x7f050046);
	/**
	 * Most video_player_error_ ids lie between 0x7f05006c and 0x7f0500d5, interleaved with the
	 * player_error_ entries. The _comm entries for both prefixes sit together much lower, at
	 * 0x7f05002d to 0x7f050032.
	 */
	public static final int video_player_error_account_auth_failed=( 0x7f0500a3);
	public static final int video_player_error_account_expired=( 0x7f0500d1);
	public static final int video_player_error_account_locked=( 0x7f0500bb);
	public static final int video_player_error_account_logout=( 0x7f0500d4);
	public static final int video_player_error_accountdevice_toomuch=( 0x7f0500d3);
	public static final int video_player_error_appeal=( 0x7f05006c);
	public static final int video_player_error_appeal_failed=( 0x7f050071);
	public static final int video_player_error_appeal_repeat=( 0x7f050070);
	public static final int video_player_error_appeal_success=( 0x7f05006f);
	public static final int video_player_error_appeal_tips=( 0x7f050072);
	public static final int video_player_error_area=( 0x7f05008d);
	public static final int video_player_error_authorized_error=( 0x7f0500a7);
	public static final int video_player_error_av_def_error=( 0x7f0500ac);
	public static final int video_player_error_av_src=( 0x7f05007b);
	public static final int video_player_error_av_unsupported=( 0x7f050083);
	public static final int video_player_error_buffering=( 0x7f050089);
	public static final int video_player_error_cannot_play=( 0x7f05007c);
	public static final int video_player_error_cdkey_change=( 0x7f0500c4);
	public static final int video_player_error_cdkey_fail=( 0x7f0500c1);
	public static final int video_player_error_cdkey_useless=( 0x7f0500c3);
	public static final int video_player_error_change_test_qq=( 0x7f0500cd);
	public static final int video_player_error_check_retry=( 0x7f05009f);
	public static final int video_player_error_checkandretry=( 0x7f0500c2);
	public static final int video_player_error_connect_error=( 0x7f0500a4);
	public static final int video_player_error_creat_error=( 0x7f0500a6);
	public static final int video_player_error_device_unsupported=( 0x7f05008b);
	public static final int video_player_error_exit_retry=( 0x7f0500ae);
	public static final int video_player_error_getfilminfo_error=( 0x7f0500b1);
	public static final int video_player_error_getkey_error=( 0x7f0500af);
	public static final int video_player_error_getvinfo_error=( 0x7f0500ab);
	public static final int video_player_error_http=( 0x7f05008c);
	public static final int video_player_error_inner_error=( 0x7f0500a0);
	public static final int video_player_error_live_already_end=( 0x7f050082);
	public static final int video_player_error_live_id_error=( 0x7f050084);
	public static final int video_player_error_live_not_start=( 0x7f050081);
	public static final int video_player_error_live_signal_interrupt=( 0x7f050080);
	public static final int video_player_error_login_abnormal=( 0x7f0500b9);
	public static final int video_player_error_login_info_error=( 0x7f0500a1);
	public static final int video_player_error_login_retry=( 0x7f0500ba);
	public static final int video_player_error_memory=( 0x7f050087);
	public static final int video_player_error_menu_exit_retry=( 0x7f0500ad);
	public static final int video_player_error_net_buffering=( 0x7f05008a);
	public static final int video_player_error_network=( 0x7f050078);
	public static final int video_player_error_network_disconnected=( 0x7f050095);
	/**
	 * Each plain entry in this group sits 0x68 above its _comm twin: network_disconnected 0x95 =
	 * 0x2d + 0x68, and likewise extra 0x96 and 0x2e, server_receiver 0x97 and 0x2f,
	 * server_exception 0x98 and 0x30. Each pair remains two separate entries.
	 */
	public static final int video_player_error_network_disconnected_comm=( 0x7f05002d);
	public static final int video_player_error_network_disconnected_extra=( 0x7f050096);
	public static final int video_player_error_network_disconnected_extra_comm=( 0x7f05002e);
	public static final int video_player_error_no_support_live=( 0x7f0500d5);
	public static final int video_player_error_nofunction=( 0x7f0500b5);
	public static final int video_player_error_nomonney=( 0x7f0500bc);
	public static final int video_player_error_nopri=( 0x7f0500b6);
	public static final int video_player_error_nopri_activity=( 0x7f0500c5);
	public static final int video_player_error_nopri_api=( 0x7f0500ce);
	public static final int video_player_error_nopri_ip=( 0x7f0500c6);
	public static final int video_player_error_nopri_ip_feedback=( 0x7f0500c7);
	public static final int video_player_error_noqqfriend=( 0x7f0500be);
	public static final int video_player_error_noqzone=( 0x7f0500c0);
	public static final int video_player_error_not_exist=( 0x7f0500b0);
	public static final int video_player_error_not_started=( 0x7f050092);
	public static final int video_player_error_officeial_download=( 0x7f05007f);
	public static final int video_player_error_open_failed=( 0x7f05007a);
	public static final int video_player_error_open_retry=( 0x7f0500bf);
	public static final int video_player_error_over=( 0x7f05008e);
	public static final int video_player_error_param=( 0x7f0500b4);
	public static final int video_player_error_param_check_fail=( 0x7f0500c8);
	public static final int video_player_error_param_error=( 0x7f05009c);
	public static final int video_player_error_parsejson_error=( 0x7f0500b2);
	public static final int video_player_error_pay=( 0x7f050091);
	public static final int video_player_error_play_error=( 0x7f05009e);
	public static final int video_player_error_player=( 0x7f050079);
	public static final int video_player_error_player_error=( 0x7f0500aa);
	public static final int video_player_error_pls_clean_memory=( 0x7f050088);
	public static final int video_player_error_quit=( 0x7f05006d);
	public static final int video_player_error_quit_retry=( 0x7f0500cf);
	public static final int video_player_error_recharge=( 0x7f0500bd);
	public static final int video_player_error_relogin=( 0x7f0500d2);
	public static final int video_player_error_relogin_in_center=( 0x7f0500a2);
	public static final int video_player_error_reson_unknow=( 0x7f05009b);
	public static final int video_player_error_retry=( 0x7f0500d0);
	public static final int video_player_error_retrylater=( 0x7f0500b8);
	public static final int video_player_error_safe_check=( 0x7f0500cb);
	public static final int video_player_error_server=( 0x7f050077);
	public static final int video_player_error_server_busy=( 0x7f0500b7);
	public static final int video_player_error_server_exception=( 0x7f050098);
	public static final int video_player_error_server_exception_comm=( 0x7f050030);
	public static final int video_player_error_server_loading=( 0x7f050099);
	public static final int video_player_error_server_receiver=( 0x7f050097);
	public static final int video_player_error_server_receiver_comm=( 0x7f05002f);
	public static final int video_player_error_source_error=( 0x7f0500a9);
	public static final int video_player_error_state_error=( 0x7f05009d);
	public static final int video_player_error_test_api=( 0x7f0500cc);
	public static final int video_player_error_timeout=( 0x7f0500a5);
	public static final int video_player_error_too_frequently=( 0x7f0500c9);
	public static final int video_player_error_too_many_people_watch=( 0x7f05007d);
	public static final int video_player_error_try_again_later=( 0x7f05007e);
	public static final int video_player_error_trylook_error=( 0x7f050090);
	/**
	 * trylook_limit is 0x7f05008f and trylook_error is 0x7f050090, so the value order runs
	 * opposite to the name order.
	 */
	public static final int video_player_error_trylook_limit=( 0x7f05008f);
	public static final int video_player_error_unkown=( 0x7f050085);
	public static final int video_player_error_unsafe=( 0x7f0500ca);
	public static final int video_player_error_url_null=( 0x7f0500a8);
	public static final int video_player_error_vip_auth_fail=( 0x7f050086);
	/**
	 * The loading family fills 0x7f050047 to 0x7f05004d in the order loading, play, play_second,
	 * play_three, prepare, network, title. live_title follows at 0x7f050051, start at 0x7f050055
	 * and end at 0x7f050057, with video_player_trailer_end at 0x7f050056 between them.
	 */
	public static final int video_player_loading=( 0x7f050047);
	public static final int video_player_loading_end=( 0x7f050057);
	public static final int video_player_loading_live_title=( 0x7f050051);
	public static final int video_player_loading_network=( 0x7f05004c);
	public static final int video_player_loading_play=( 0x7f050048);
	public static final int video_player_loading_play_second=( 0x7f050049);
	public static final int video_player_loading_play_three=( 0x7f05004a);
	public static final int video_player_loading_prepare=( 0x7f05004b);
	public static final int video_player_loading_start=( 0x7f050055);
	public static final int video_player_loading_title=( 0x7f05004d);
	/**
	 * video_player_playing_end at 0x7f050175 is a distinct entry from video_player_loading_end at
	 * 0x7f050057 and video_player_trailer_end at 0x7f050056.
	 */
	public static final int video_player_playing_end=( 0x7f050175);
	public static final int video_player_preview_movie=( 0x7f050136);
	public static final int video_player_toast_live_play_end=( 0x7f05009a);
	public static final int video_player_toast_uhd=( 0x7f0500b3);
	public static final int video_player_trailer_end=( 0x7f050056);
	public static final int video_prepare_menu_tips=( 0x7f05005f);
	public static final int viptab_user_unvip=( 0x7f050023);
	public static final int viptab_user_vip=( 0x7f050024);
	public static final int vod_menu_tips_menu=( 0x7f050061);
	public static final int vod_menu_tips_press=( 0x7f050060);
	public static final int vod_menu_tips_select=( 0x7f050062);
	public static final int wait=( 0x7f05001a);
	/**
	 * Coming last by name does not make webview_version the highest id. It is 0x7f050120 (entry
	 * 288), below clear_space_download_text at 0x7f050187.
	 */
	public static final int webview_version=( 0x7f050120);
}
