/*
 * Maps each drawable resource name to the int id that Android calls such as Resources.getDrawable,
 * ImageView.setImageResource and View.setBackgroundResource take to load that image, shape,
 * selector or animation from the app's packaged resource table. Every field is a public static
 * final int with a literal initializer, so it is a compile-time constant that Java copies into
 * each class that reads it instead of reading it from here at run time. The class holds no state
 * and has no methods, and callers only read its fields. The ids span 2130837504 through
 * 2130837898.
 */
package com.lanvenex.video;

/**
 * Final and with no members besides constants, so it works only as a namespace. Renaming or
 * deleting a field breaks compilation of every class that names it. Changing only a number here
 * leaves already compiled classes holding the old value until they are rebuilt, because the value
 * is inlined at each use.
 */
public final class R$drawable
{
	/**
	 * This is the lowest id in the class. 2130837504 is 0x7F020000 in hexadecimal. In Android's
	 * packed resource id format, the top byte 0x7F marks the app's own package and the next byte
	 * 0x02 is the resource type shared by every id here. The low 16 bits are the entry index,
	 * which is zero for this field.
	 */
	public static final int anim_selectandsee_playing_focused = 2130837504;
	public static final int anim_selectandsee_playing_unfocused = 2130837505;
	public static final int app_start_background = 2130837506;
	public static final int attention = 2130837507;
	public static final int bg_carousel_item = 2130837508;
	public static final int bg_carousel_items = 2130837509;
	public static final int bg_carousel_title_menu_item = 2130837510;
	public static final int bg_feedback_qr_image = 2130837511;
	public static final int bg_force_upgrade = 2130837512;
	public static final int bg_move_coming_item = 2130837513;
	public static final int bg_move_coming_item_focus = 2130837514;
	public static final int bg_movie_coming_item_selector = 2130837515;
	public static final int bg_movie_coming_shape_text = 2130837516;
	public static final int bg_player_menu_episode_prompt_content = 2130837517;
	public static final int bg_recomendation_default = 2130837518;
	public static final int bg_recommendation_thin_item = 2130837519;
	public static final int bg_select_and_see_item = 2130837520;
	public static final int bg_select_and_see_items = 2130837521;
	public static final int bg_setting_key_mask = 2130837522;
	public static final int bg_sport_player = 2130837523;
	public static final int bg_text_feedback_remind = 2130837524;
	public static final int bg_time_line_circle = 2130837525;
	public static final int bg_time_line_item = 2130837526;
	public static final int bg_time_line_items = 2130837527;
	public static final int bg_top_num = 2130837528;
	/**
	 * bg_vedio (2130837529) and bg_vedio_comm (2130837530) are two separate resources. Swapping
	 * one field for the other at a call site changes which drawable is loaded, and both names must
	 * exist in the resource table for both ids to resolve.
	 */
	public static final int bg_vedio = 2130837529;
	public static final int bg_vedio_comm = 2130837530;
	public static final int bg_vi_shadow_focus = 2130837531;
	/**
	 * The _vip field on the next line holds 2130837533, one above this field's 2130837532. The two
	 * are distinct ids, so each needs its own resource behind it.
	 */
	public static final int bg_video_player_blue_bar = 2130837532;
	public static final int bg_video_player_blue_bar_vip = 2130837533;
	public static final int bg_video_player_menu_definition_login_tips1 = 2130837534;
	public static final int bg_video_player_menu_definition_login_tips2 = 2130837535;
	/**
	 * The four voice fields hold 2130837536 through 2130837539. Code that reaches
	 * bg_video_player_voice2 by adding 1 to bg_video_player_voice1 relies on adjacency that holds
	 * in these numbers but is guaranteed by nothing in this class. Naming each field keeps the
	 * lookup correct even if the ids move.
	 */
	public static final int bg_video_player_voice1 = 2130837536;
	public static final int bg_video_player_voice2 = 2130837537;
	public static final int bg_video_player_voice3 = 2130837538;
	public static final int bg_video_player_voice4 = 2130837539;
	public static final int bg_video_player_white_bar = 2130837540;
	public static final int bg_video_player_white_bar_vip = 2130837541;
	/**
	 * bg_video_progress_bar (2130837542) and its _comm partner (2130837543) follow the same
	 * pattern as the _layout pair below them (2130837544 and 2130837545). Each of the four is its
	 * own resource.
	 */
	public static final int bg_video_progress_bar = 2130837542;
	public static final int bg_video_progress_bar_comm = 2130837543;
	public static final int bg_video_progress_bar_layout = 2130837544;
	public static final int bg_video_progress_bar_layout_comm = 2130837545;
	public static final int bg_video_rewind_text = 2130837546;
	public static final int bg_video_rewind_triangle = 2130837547;
	public static final int bg_video_seekbar_back = 2130837548;
	public static final int bg_video_seekbar_play = 2130837549;
	public static final int bg_video_seekbar_play_white = 2130837550;
	public static final int bg_video_seekbar_speed = 2130837551;
	public static final int bg_vod_menu_tips = 2130837552;
	public static final int bnt_weixin_remind = 2130837553;
	public static final int bnt_weixin_remind_s = 2130837554;
	public static final int border_outer = 2130837555;
	public static final int botton_bg_hover = 2130837556;
	public static final int botton_bg_hover_comm = 2130837557;
	public static final int botton_bg_normal = 2130837558;
	public static final int botton_bg_normal_comm = 2130837559;
	public static final int btn_focus = 2130837560;
	/**
	 * This id is 2130837890, or 0x7F020182 with entry index 386. It lies far above its neighbours
	 * btn_focus (2130837560) and btn_normal (2130837561). Declaration order in this class
	 * therefore says nothing about id order, and code must not derive an id from a field's
	 * position in the list.
	 */
	public static final int btn_focus_chiq = 2130837890;
	public static final int btn_normal = 2130837561;
	public static final int btn_player_item_hover = 2130837562;
	public static final int btn_player_item_normal = 2130837563;
	public static final int btn_player_item_playing = 2130837564;
	public static final int button_carousel_item = 2130837565;
	public static final int button_carousel_items = 2130837566;
	public static final int button_default = 2130837567;
	public static final int button_default_no_padding = 2130837568;
	public static final int button_focused = 2130837569;
	public static final int button_oval_bg = 2130837570;
	public static final int button_oval_focused = 2130837571;
	public static final int button_oval_normal = 2130837572;
	public static final int button_oval_text_color = 2130837573;
	public static final int button_recommendation_item = 2130837574;
	public static final int button_selected = 2130837575;
	public static final int button_selected_no_padding = 2130837576;
	public static final int button_selector = 2130837577;
	public static final int button_unsupport = 2130837578;
	public static final int carouse_menu_title_shadow = 2130837579;
	public static final int carouse_menu_title_underline = 2130837580;
	public static final int carousel_player_menu_bg = 2130837581;
	public static final int ch_botton_bg_hover_comm = 2130837582;
	public static final int ch_botton_bg_normal_comm = 2130837583;
	public static final int ch_sel_player_error_page_btn_bg_comm = 2130837584;
	/**
	 * Numbered 2130837886, well above clear_space_bg's 2130837585 on the next line. It is one of
	 * the 21 fields whose ids sit at the top of the range.
	 */
	public static final int channel_item_mask = 2130837886;
	public static final int clear_space_bg = 2130837585;
	public static final int clear_space_button_exit_bg = 2130837586;
	public static final int clear_space_finish = 2130837587;
	public static final int clear_space_waiting_anim = 2130837588;
	public static final int color_selector = 2130837589;
	public static final int color_selector_chiq = 2130837590;
	public static final int common_button_bg = 2130837591;
	public static final int container_selecter = 2130837592;
	public static final int detail_common_button_bg = 2130837593;
	public static final int dialog_message_tip_icon = 2130837594;
	public static final int dot = 2130837595;
	public static final int dot_scale = 2130837596;
	public static final int easter_egg_btn_bg = 2130837597;
	public static final int egg_bg_prompt = 2130837598;
	public static final int egg_bg_selected = 2130837599;
	public static final int egg_bg_selected_focus = 2130837600;
	public static final int egg_btn_bg = 2130837601;
	/**
	 * error_image (2130837602), error_image_comm (2130837603), error_image_wifi (2130837604) and
	 * error_image_wifi_comm (2130837605) form two base-and-_comm pairs. The caller chooses one of
	 * the four ids by name.
	 */
	public static final int error_image = 2130837602;
	public static final int error_image_comm = 2130837603;
	public static final int error_image_wifi = 2130837604;
	public static final int error_image_wifi_comm = 2130837605;
	public static final int feedback_button_selector = 2130837606;
	public static final int feedback_button_selector_chiq = 2130837607;
	public static final int feedback_progress_bar_layout = 2130837608;
	public static final int followed = 2130837609;
	public static final int free = 2130837610;
	public static final int free_inverted = 2130837611;
	public static final int hlv_overscroll_edge = 2130837612;
	public static final int hlv_overscroll_glow = 2130837613;
	public static final int ic_launcher = 2130837614;
	public static final int icon_app_init_bg = 2130837615;
	public static final int icon_app_init_blue = 2130837616;
	public static final int icon_app_init_green = 2130837617;
	public static final int icon_app_init_yellow = 2130837618;
	public static final int icon_arrow_left = 2130837619;
	public static final int icon_arrow_right = 2130837620;
	public static final int icon_child_history_public = 2130837621;
	public static final int icon_child_history_public_focus = 2130837622;
	public static final int icon_dynamic_large = 2130837623;
	public static final int icon_networkerror = 2130837624;
	public static final int icon_nodata = 2130837625;
	public static final int icon_rotate_channel = 2130837626;
	public static final int icon_rotate_playing = 2130837627;
	public static final int icon_statusbar_logo = 2130837628;
	public static final int icon_statusbar_logo1 = 2130837629;
	public static final int icon_statusbar_logo_cibn = 2130837630;
	public static final int icon_statusbar_logo_cntv = 2130837631;
	public static final int icon_statusbar_logo_guizhou = 2130837632;
	public static final int icon_statusbar_logo_snm = 2130837633;
	public static final int icon_trailer = 2130837634;
	public static final int icon_trailer_inverted = 2130837635;
	public static final int icon_video_child_history_border = 2130837636;
	public static final int icon_video_fast_forward = 2130837637;
	public static final int icon_video_pause_play = 2130837638;
	/**
	 * The four loading fields run from 2130837639 to 2130837642.
	 * icon_video_player_loading_default_vip (2130837641) comes before
	 * icon_video_player_loading_vip (2130837642), so within this run the ids follow name order
	 * rather than any order of variants.
	 */
	public static final int icon_video_player_loading = 2130837639;
	public static final int icon_video_player_loading_default = 2130837640;
	public static final int icon_video_player_loading_default_vip = 2130837641;
	public static final int icon_video_player_loading_vip = 2130837642;
	public static final int icon_video_rewind = 2130837643;
	public static final int image_feedback_girl = 2130837644;
	public static final int image_history_children = 2130837645;
	public static final int img_miniplayer_default = 2130837646;
	public static final int img_vi_df = 2130837647;
	public static final int img_vip_icon = 2130837648;
	public static final int img_welcome = 2130837649;
	public static final int item_check_right = 2130837650;
	public static final int item_check_right_normal = 2130837651;
	public static final int item_shadow = 2130837652;
	public static final int lal_logo = 2130837653;
	public static final int lb_card_shadow_focused = 2130837654;
	public static final int lb_card_shadow_normal = 2130837655;
	public static final int lb_rounded_rect_bg = 2130837656;
	public static final int left_normal = 2130837657;
	/**
	 * line_00 through line_11 hold the twelve consecutive ids 2130837658 to 2130837669, which are
	 * entry indexes 0x9A to 0xA5. Mapping a number from 0 to 11 onto these needs an explicit array
	 * or switch over the fields, because nothing here ties the suffix to the id arithmetically.
	 */
	public static final int line_00 = 2130837658;
	public static final int line_01 = 2130837659;
	public static final int line_02 = 2130837660;
	public static final int line_03 = 2130837661;
	public static final int line_04 = 2130837662;
	public static final int line_05 = 2130837663;
	public static final int line_06 = 2130837664;
	public static final int line_07 = 2130837665;
	public static final int line_08 = 2130837666;
	public static final int line_09 = 2130837667;
	public static final int line_10 = 2130837668;
	public static final int line_11 = 2130837669;
	public static final int live_notify_dialog_bk = 2130837670;
	public static final int live_notify_dialog_btn_disable = 2130837671;
	public static final int live_notify_dialog_btn_normal = 2130837672;
	public static final int live_notify_dialog_btn_press = 2130837673;
	public static final int live_notify_dialog_btn_selector = 2130837674;
	public static final int live_type_living = 2130837675;
	public static final int live_type_unlive = 2130837676;
	public static final int loack_view_left = 2130837677;
	public static final int loack_view_right = 2130837678;
	public static final int loack_view_slide = 2130837679;
	public static final int loacl_back = 2130837680;
	public static final int loacl_before = 2130837681;
	public static final int loading_scan = 2130837682;
	public static final int look_back_icon = 2130837683;
	public static final int match_collection_loading = 2130837684;
	public static final int match_collection_recommond_img = 2130837685;
	public static final int match_team_default_logo = 2130837686;
	public static final int menu_tips = 2130837687;
	public static final int message = 2130837688;
	public static final int movie_coming_btn_selector = 2130837689;
	public static final int movie_coming_shor_mengban = 2130837690;
	public static final int movie_coming_time_point_gold = 2130837691;
	public static final int movie_coming_time_point_gray = 2130837692;
	public static final int movie_coming_vertical_line = 2130837693;
	public static final int msg = 2130837694;
	public static final int msg_dot = 2130837695;
	public static final int msg_dot1 = 2130837696;
	public static final int msg_dot3 = 2130837697;
	public static final int msg_dot4 = 2130837698;
	public static final int msg_focus = 2130837699;
	/**
	 * The eighteen msg_lib_ fields from here down hold 2130837700 through 2130837717. Each button,
	 * selector and icon name gets its own id, so a selector and the states it refers to are looked
	 * up separately.
	 */
	public static final int msg_lib_account_msg = 2130837700;
	public static final int msg_lib_bg = 2130837701;
	public static final int msg_lib_btn_disable = 2130837702;
	public static final int msg_lib_btn_normal = 2130837703;
	public static final int msg_lib_btn_press = 2130837704;
	public static final int msg_lib_btn_selector = 2130837705;
	public static final int msg_lib_business_msg = 2130837706;
	public static final int msg_lib_clear_msg_btn_bg = 2130837707;
	public static final int msg_lib_clear_msg_btn_selector = 2130837708;
	public static final int msg_lib_delete_icon = 2130837709;
	public static final int msg_lib_item_selector = 2130837710;
	public static final int msg_lib_item_selector_box = 2130837711;
	public static final int msg_lib_live_dialog_bk = 2130837712;
	public static final int msg_lib_msg_list_bg = 2130837713;
	public static final int msg_lib_no_msg_icon = 2130837714;
	public static final int msg_lib_no_network_icon = 2130837715;
	public static final int msg_lib_system_msg = 2130837716;
	public static final int msg_lib_upgrade_msg = 2130837717;
	/**
	 * msg_list_bg_color (2130837880), msg_list_gray (2130837879), msg_list_transparent
	 * (2130837881) and msg_list_white (2130837878) break the rising sequence around them. They
	 * belong to the 21 ids from 2130837878 to 2130837898 held by fields spread through this class.
	 * That group also includes trans, the ten transparent fields, upgrade_hint_bg,
	 * userinfo_setting_bg, channel_item_mask, bg, black_transparent_90 and the btn_focus variant.
	 */
	public static final int msg_list_bg_color = 2130837880;
	public static final int msg_list_gray = 2130837879;
	public static final int msg_list_transparent = 2130837881;
	public static final int msg_list_white = 2130837878;
	/**
	 * The sequence resumes at 2130837718, right after msg_lib_upgrade_msg's 2130837717. The four
	 * fields above do not take part in it.
	 */
	public static final int msg_more = 2130837718;
	public static final int msg_more_normal = 2130837719;
	public static final int no_copyright = 2130837720;
	public static final int no_copyright_inverted = 2130837721;
	public static final int pic_statusbar_line = 2130837722;
	public static final int player_dialog_bg = 2130837723;
	public static final int player_dialog_enter_btn = 2130837724;
	public static final int player_menu_bg = 2130837725;
	public static final int player_menu_bg_episode = 2130837726;
	public static final int player_menu_definition = 2130837727;
	public static final int player_menu_definition_select = 2130837728;
	public static final int player_menu_definition_select_focus = 2130837729;
	public static final int player_menu_episode_prompt_arrow = 2130837730;
	public static final int player_menu_icon = 2130837731;
	public static final int player_menu_list_selector = 2130837732;
	public static final int player_menu_list_selector_focused = 2130837733;
	public static final int player_pause_icon_focused = 2130837734;
	public static final int player_start_icon_focused = 2130837735;
	public static final int player_start_icon_normal = 2130837736;
	public static final int projection_playing = 2130837737;
	public static final int qrcode_tips_img = 2130837738;
	public static final int qrimg = 2130837739;
	public static final int rating_bar = 2130837740;
	public static final int recommendation_view_btn_selector = 2130837741;
	public static final int rim_light = 2130837742;
	public static final int rim_light_list = 2130837743;
	/**
	 * The fifteen rotate_player_ fields hold 2130837744 through 2130837758, one id per name. Code
	 * switching between the plain, _common and _focus playing icons further down must change the
	 * field it passes.
	 */
	public static final int rotate_player_channel_bg = 2130837744;
	public static final int rotate_player_channel_focus = 2130837745;
	public static final int rotate_player_channel_icon = 2130837746;
	public static final int rotate_player_channel_key_icon = 2130837747;
	public static final int rotate_player_menu = 2130837748;
	public static final int rotate_player_menu_list_selector = 2130837749;
	public static final int rotate_player_menu_select = 2130837750;
	public static final int rotate_player_ok = 2130837751;
	public static final int rotate_player_text_color = 2130837752;
	public static final int rotate_player_tips = 2130837753;
	public static final int rotate_player_video_playing_icon = 2130837754;
	public static final int rotate_player_video_playing_icon_common = 2130837755;
	public static final int rotate_player_video_playing_icon_focus = 2130837756;
	public static final int rotate_player_vip_tips_icon = 2130837757;
	public static final int rotate_player_viptag_bg = 2130837758;
	public static final int sel_button_disable = 2130837759;
	public static final int sel_button_normal = 2130837760;
	public static final int sel_button_press = 2130837761;
	public static final int sel_carousel_item_text = 2130837762;
	public static final int sel_carousel_item_text_chiq = 2130837763;
	public static final int sel_carousel_item_text_tcl = 2130837764;
	public static final int sel_detail_episode_item_btn_bg = 2130837765;
	public static final int sel_detail_episode_item_btn_bg_chiq = 2130837766;
	public static final int sel_detail_episode_text_btn_fg = 2130837767;
	public static final int sel_egg_version_bg = 2130837768;
	public static final int sel_egg_version_text_bg = 2130837769;
	public static final int sel_player_definition_select = 2130837770;
	public static final int sel_player_definition_select_item_bg = 2130837771;
	public static final int sel_player_definition_select_uhd_unsupport = 2130837772;
	public static final int sel_player_definition_single_item_bg = 2130837773;
	public static final int sel_player_episode_image_free = 2130837774;
	public static final int sel_player_episode_image_icontrailer = 2130837775;
	public static final int sel_player_episode_image_nocopyright = 2130837776;
	public static final int sel_player_episode_single_item_bg_playing = 2130837777;
	public static final int sel_player_episode_single_item_bg_playing_chiq = 2130837778;
	public static final int sel_player_episode_single_item_bg_playing_tcl = 2130837779;
	public static final int sel_player_episode_text_normal = 2130837780;
	public static final int sel_player_episode_text_playing = 2130837781;
	public static final int sel_player_episode_text_playing_chiq = 2130837782;
	public static final int sel_player_episode_text_playing_tcl = 2130837783;
	public static final int sel_player_episode_text_uhd_unsupport = 2130837784;
	public static final int sel_player_error_page_btn_bg = 2130837785;
	public static final int sel_player_error_page_btn_bg_comm = 2130837786;
	public static final int sel_right_arrow = 2130837787;
	public static final int sel_setting_definition_font = 2130837788;
	public static final int sel_userinfo_setting_item_bg = 2130837789;
	public static final int select_and_see_playing = 2130837790;
	public static final int select_and_see_playing_focused = 2130837791;
	public static final int select_and_see_playing_focused1 = 2130837792;
	public static final int select_and_see_playing_focused2 = 2130837793;
	public static final int select_and_see_playing_focused3 = 2130837794;
	public static final int select_and_see_playing_unfocused = 2130837795;
	public static final int select_and_see_playing_unfocused1 = 2130837796;
	public static final int select_and_see_playing_unfocused2 = 2130837797;
	public static final int select_and_see_playing_unfocused3 = 2130837798;
	public static final int selectandsee_item_left_unfocus = 2130837799;
	public static final int selectandsee_item_text_focused = 2130837800;
	public static final int selectandsee_item_textstate_focused = 2130837801;
	public static final int selection_text_image_water_mask = 2130837802;
	public static final int selector_movie_coming_item = 2130837803;
	public static final int service_push_tips_cover_bg = 2130837804;
	public static final int service_push_tips_text_bg = 2130837805;
	public static final int service_push_tips_text_bg_circle = 2130837806;
	public static final int small_view_bottom_layout_bg = 2130837807;
	public static final int small_view_top_layout_bg = 2130837808;
	public static final int soccer_in_icon = 2130837809;
	public static final int splash_logo = 2130837810;
	public static final int sport_player_avatar_bg = 2130837811;
	public static final int sport_player_avatar_mask = 2130837812;
	public static final int sport_player_bg = 2130837813;
	public static final int sport_player_default_avatar = 2130837814;
	/**
	 * star_empty (2130837815), start_full (2130837816) and start_half (2130837817) are three
	 * independent ids. Any rating display picks one per position by name, because the ids carry no
	 * fill level.
	 */
	public static final int star_empty = 2130837815;
	public static final int start_full = 2130837816;
	public static final int start_half = 2130837817;
	/**
	 * The nineteen statusbar_ fields hold 2130837818 through 2130837836. Focused and normal forms
	 * such as statusbar_msg_show_focused (2130837823) and statusbar_msg_show_normal (2130837824)
	 * are separate resources rather than states of one id.
	 */
	public static final int statusbar_icon_search_txt_hover = 2130837818;
	public static final int statusbar_icon_search_txt_normal = 2130837819;
	public static final int statusbar_loading = 2130837820;
	public static final int statusbar_msg_market = 2130837821;
	public static final int statusbar_msg_person = 2130837822;
	public static final int statusbar_msg_show_focused = 2130837823;
	public static final int statusbar_msg_show_normal = 2130837824;
	public static final int statusbar_msg_system = 2130837825;
	public static final int statusbar_vcoin_focus_normal = 2130837826;
	public static final int statusbar_vcoin_focus_vip = 2130837827;
	public static final int statusbar_vcoin_normal = 2130837828;
	public static final int statusbar_viptab_arrow = 2130837829;
	public static final int statusbar_viptab_bg_focused = 2130837830;
	public static final int statusbar_viptab_bg_focused_normal = 2130837831;
	public static final int statusbar_viptab_bg_normal = 2130837832;
	public static final int statusbar_viptab_msg_focused = 2130837833;
	public static final int statusbar_viptab_search_focused = 2130837834;
	public static final int statusbar_viptab_user_logo = 2130837835;
	public static final int statusbar_viptab_viplogo_no = 2130837836;
	public static final int stills_download_fail = 2130837837;
	public static final int stills_downloading = 2130837838;
	public static final int submitted = 2130837839;
	public static final int tag_children_date = 2130837840;
	public static final int team_item_bg = 2130837841;
	public static final int teamicon = 2130837842;
	public static final int text_mask_1h = 2130837843;
	public static final int thumb_logo = 2130837844;
	public static final int tips = 2130837845;
	public static final int toast_bg = 2130837846;
	public static final int toast_wifi = 2130837847;
	public static final int toast_wifi_wrong = 2130837848;
	public static final int trailer_btn_focused = 2130837849;
	public static final int trailer_btn_normal = 2130837850;
	public static final int trailer_see_total_btn_selector = 2130837851;
	public static final int trailer_tips = 2130837852;
	/**
	 * trans (2130837882) and transparent (2130837884) are different ids, with bg (2130837883)
	 * numbered between them. They name distinct resources even if they look the same, so they are
	 * not interchangeable in code that compares ids.
	 */
	public static final int trans = 2130837882;
	public static final int transparent = 2130837884;
	/**
	 * The transparent_ fields are declared in string order (10, 15, 5, 50, 6, 60, 80, 90), but
	 * their ids rise with the numeric suffix. For example, transparent_5 is 2130837888,
	 * transparent_10 is 2130837892 (0x7F020184), and transparent_90 is 2130837898. Two other
	 * fields take 2130837889 and 2130837890 between _5 and _6.
	 */
	public static final int transparent_10 = 2130837892;
	public static final int transparent_15 = 2130837893;
	public static final int transparent_5 = 2130837888;
	public static final int transparent_50 = 2130837894;
	public static final int transparent_5_chiq = 2130837889;
	public static final int transparent_6 = 2130837891;
	public static final int transparent_60 = 2130837895;
	public static final int transparent_80 = 2130837896;
	public static final int transparent_90 = 2130837898;
	public static final int trend_classic = 2130837853;
	public static final int trend_follow = 2130837854;
	public static final int trend_personal = 2130837855;
	public static final int unfollowed = 2130837856;
	/**
	 * The six upgrade_dialog_ fields hold 2130837857 through 2130837862. upgrade_hint_bg shares
	 * the prefix but sits at 2130837885 among the top group.
	 */
	public static final int upgrade_dialog_cancel_btn_bg = 2130837857;
	public static final int upgrade_dialog_cancel_btn_normal = 2130837858;
	public static final int upgrade_dialog_default_logo = 2130837859;
	public static final int upgrade_dialog_ok_btn_bg = 2130837860;
	public static final int upgrade_dialog_ok_btn_normal = 2130837861;
	public static final int upgrade_dialog_rocket_logo = 2130837862;
	public static final int upgrade_hint_bg = 2130837885;
	public static final int userinfo_setting_bg = 2130837887;
	public static final int video_cover_cursor = 2130837863;
	public static final int video_player_menu_button_chosen_selector = 2130837864;
	public static final int video_player_menu_button_selector = 2130837865;
	public static final int video_prepare_loading_progress_bar_animation = 2130837866;
	/**
	 * The five vod_menu_tips_ fields hold 2130837867 through 2130837871.
	 * vod_menu_tips_menu_icon_animation (2130837870) falls between the _a (2130837869) and _b
	 * (2130837871) icons because the ids follow name order.
	 */
	public static final int vod_menu_tips_background = 2130837867;
	public static final int vod_menu_tips_hand = 2130837868;
	public static final int vod_menu_tips_menu_icon_a = 2130837869;
	public static final int vod_menu_tips_menu_icon_animation = 2130837870;
	public static final int vod_menu_tips_menu_icon_b = 2130837871;
	/**
	 * Three distinct ids, 2130837872 to 2130837874, one per numbered field. Use the names as
	 * written, since a misspelled reference does not compile.
	 */
	public static final int waiting_ponint1 = 2130837872;
	public static final int waiting_ponint2 = 2130837873;
	public static final int waiting_ponint3 = 2130837874;
	public static final int water_mask = 2130837875;
	public static final int water_mask_fg = 2130837876;
	public static final int wechat_public_number_no_go = 2130837877;
	/**
	 * Declared after the alphabetical run yet numbered 2130837883. Java ignores declaration order
	 * for static final constants, so moving a field within the class changes neither its value nor
	 * any caller.
	 */
	public static final int bg = 2130837883;
	/**
	 * This is the second-highest id, 2130837897 or 0x7F020189. The highest is transparent_90 at
	 * 2130837898, which is entry index 394 counted from anim_selectandsee_playing_focused at index
	 * 0.
	 */
	public static final int black_transparent_90 = 2130837897;
}
