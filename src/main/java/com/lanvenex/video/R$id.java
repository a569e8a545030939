/*
 * Gives a fixed int to each of 543 names, one per field, with no logic and no state. Other code
 * reads these numbers by name. Every field is a public static final int set from a constant, so
 * Java treats each as a compile-time constant: the number is copied into any class that reads it
 * when that class is compiled. A changed value therefore only reaches readers after they are
 * recompiled too. The values fill the range 2131230720 to 2131231262. Fields are listed in
 * character-code order of their names, not by value.
 */
package com.lanvenex.video;

/**
 * Declared final so it can't be subclassed. It holds only static constants, so code reads the
 * fields through the class name and never needs an instance.
 */
public final class R$id {
	/**
	 * Names are case-sensitive and sort by character code, so this upper-case name comes before
	 * every lower-case one. Its value, 2131230983, sits in the middle of the range, which shows
	 * that the listing order says nothing about numeric order.
	 */
	public static final int QQVODView = 2131230983;
	public static final int activity_video_player_main_layout = 2131230932;
	public static final int ad_pic = 2131230898;
	/**
	 * This value is 2131231162, while ad_pic below it is 2131230898 and ad_video_view is
	 * 2131231043. A shared prefix doesn't put values near each other, so code can't find one of
	 * these from another by adding an offset.
	 */
	public static final int ad_stub = 2131231162;
	public static final int ad_video_view = 2131231043;
	public static final int alwaysScroll = 2131230743;
	public static final int animation_video_view = 2131230933;
	public static final int back_icon = 2131230794;
	public static final int background = 2131230826;
	public static final int base_background = 2131231046;
	public static final int base_btn_refresh = 2131231050;
	public static final int base_btn_setting = 2131231051;
	public static final int base_error_extra_text = 2131231049;
	public static final int base_error_text = 2131231048;
	public static final int base_hlistview = 2131231071;
	public static final int base_networkerrotips = 2131231047;
	/**
	 * Related to base_error_text and base_error_extra_text by name, but its value is 2131230966,
	 * not near their 2131231048 and 2131231049. Each must be referenced by its own field.
	 */
	public static final int base_preparing_progress_bar = 2131230966;
	public static final int bg_dialog = 2131231233;
	public static final int bg_layout = 2131230749;
	public static final int bg_line = 2131230813;
	public static final int bg_line_vertical = 2131230829;
	public static final int bg_video_pause_mind = 2131231020;
	public static final int bg_video_pause_mind_definition = 2131231023;
	public static final int bg_video_pause_mind_memu = 2131231022;
	public static final int bg_video_pause_mind_press = 2131231021;
	public static final int big_title = 2131230857;
	public static final int both = 2131230729;
	public static final int bottom = 2131230733;
	public static final int btn_compatible_test = 2131230847;
	public static final int btn_down_load = 2131230846;
	public static final int btn_player_test = 2131230850;
	public static final int btn_trailer = 2131231119;
	public static final int buttonGroup = 2131231163;
	/**
	 * This is one of several separate controller constants: this one 2131230860,
	 * moviecomin_player_controler_view 2131230843, player_controler_view 2131230870,
	 * id_player_controler_view 2131230896 and player_controler_view_tcl 2131230910. Code that
	 * looks up one of them gets nothing from passing another, so callers must keep to the matching
	 * field.
	 */
	public static final int bxbk_player_controler_view = 2131230860;
	/**
	 * Paired with the field above by name. The two values are consecutive, 2131230860 and
	 * 2131230861. Other error-view fields lie elsewhere in the range: player_error_view is
	 * 2131230871 and moviecoming_player_error_view is 2131230844.
	 */
	public static final int bxbk_player_error_view = 2131230861;
	public static final int cancle_button = 2131231165;
	public static final int carsousel_menu_title_item_text = 2131230916;
	public static final int carsousel_menu_title_underline = 2131230917;
	public static final int center = 2131230734;
	public static final int center_horizontal = 2131230735;
	public static final int center_vertical = 2131230736;
	public static final int center_view = 2131230937;
	public static final int channel_list_view = 2131231062;
	public static final int channel_name = 2131230859;
	public static final int circlemode_hlistview = 2131230958;
	public static final int circlemode_text_linearLayout = 2131230959;
	/**
	 * The ten clear_ fields hold the consecutive block 2131230762 to 2131230771, but in a
	 * different order from their names. clear_logohead is lowest at 2131230762, and this one is
	 * highest at 2131230771. Alphabetical position can't be used to work out a value.
	 */
	public static final int clear_button_fail = 2131230771;
	public static final int clear_button_success = 2131230770;
	public static final int clear_content = 2131230768;
	public static final int clear_fail_content = 2131230769;
	public static final int clear_image_waiting = 2131230767;
	public static final int clear_logohead = 2131230762;
	public static final int clear_logosubhead = 2131230763;
	public static final int clear_space_loadingview = 2131230764;
	public static final int clear_space_roundProgressBar = 2131230765;
	public static final int clear_state = 2131230766;
	public static final int clip_horizontal = 2131230737;
	public static final int clip_vertical = 2131230738;
	public static final int collectionView = 2131230877;
	public static final int collection_title = 2131230878;
	public static final int coming_time = 2131231250;
	public static final int content = 2131231219;
	public static final int content_container = 2131231109;
	public static final int content_container_shadow = 2131230900;
	/**
	 * content_line1 to content_line3 run 2131230758, 2131230759, 2131230760. content_line4 to
	 * content_line6 start again at 2131230814. Adding 3 to content_line1 gives 2131230761, which
	 * is the value of icon, not content_line4, so the six lines can't be reached by counting from
	 * the first.
	 */
	public static final int content_line1 = 2131230758;
	public static final int content_line2 = 2131230759;
	public static final int content_line3 = 2131230760;
	public static final int content_line4 = 2131230814;
	public static final int content_line5 = 2131230815;
	public static final int content_line6 = 2131230816;
	public static final int content_recommendation = 2131231208;
	public static final int content_view = 2131230951;
	public static final int controller_player_channel_menu = 2131231044;
	public static final int controller_player_menu = 2131230980;
	public static final int cur_video_name = 2131231063;
	public static final int currentTv = 2131231253;
	public static final int date_text = 2131230858;
	public static final int default_layout = 2131231067;
	public static final int default_menu_view = 2131231068;
	public static final int definition_hlistview = 2131230960;
	public static final int definition_layout = 2131231065;
	public static final int definition_menu = 2131231118;
	public static final int definition_menu_rv = 2131231117;
	public static final int definition_menu_view = 2131231066;
	public static final int definition_text_linearLayout = 2131230961;
	public static final int detail_button = 2131231223;
	public static final int detail_episode_textview = 2131231198;
	public static final int detail_episode_title_top = 2131231196;
	public static final int detail_icon_tailer = 2131231197;
	/**
	 * The dialog fields fall in two clusters. dialog_title_area, dialog_msg_area and this one are
	 * 2131231203 to 2131231205. dialog_logo through dialog_progress_area and
	 * download_progress_text are 2131231234 to 2131231241. Each cluster is consecutive in itself.
	 */
	public static final int dialog_btn_default_area = 2131231205;
	public static final int dialog_content = 2131231235;
	public static final int dialog_default_area = 2131231237;
	public static final int dialog_force_area = 2131231238;
	public static final int dialog_logo = 2131231234;
	public static final int dialog_msg_area = 2131231204;
	public static final int dialog_msg_scrollview = 2131231236;
	public static final int dialog_progress_area = 2131231240;
	public static final int dialog_title_area = 2131231203;
	public static final int disabled = 2131230744;
	public static final int divide_view = 2131231098;
	public static final int download_progress_text = 2131231241;
	public static final int duration = 2131231159;
	public static final int end = 2131230746;
	public static final int episode_layout = 2131231038;
	public static final int episode_list = 2131230963;
	public static final int episode_menu = 2131231039;
	public static final int error_cancel_button = 2131230793;
	public static final int error_extra_text = 2131230791;
	public static final int error_image = 2131230789;
	public static final int error_retry_button = 2131230792;
	public static final int error_text = 2131230790;
	public static final int exit_button = 2131231164;
	/**
	 * The feedback_N and feedback_imgN fields interleave. feedback_1 is 2131230798, feedback_img1
	 * is 2131230799, feedback_2 is 2131230800, and so on up to feedback_img6 at 2131230809. Within
	 * this run, feedback_N equals 2131230796 + 2N. That holds only for N from 1 to 6, because
	 * feedback_layout takes 2131230797 just before it and feedback_more_layout takes 2131230810
	 * just after.
	 */
	public static final int feedback_1 = 2131230798;
	public static final int feedback_2 = 2131230800;
	public static final int feedback_3 = 2131230802;
	public static final int feedback_4 = 2131230804;
	public static final int feedback_5 = 2131230806;
	public static final int feedback_6 = 2131230808;
	public static final int feedback_img1 = 2131230799;
	public static final int feedback_img2 = 2131230801;
	public static final int feedback_img3 = 2131230803;
	public static final int feedback_img4 = 2131230805;
	public static final int feedback_img5 = 2131230807;
	public static final int feedback_img6 = 2131230809;
	public static final int feedback_layout = 2131230797;
	public static final int feedback_more = 2131230811;
	public static final int feedback_more_layout = 2131230810;
	public static final int fill = 2131230739;
	public static final int fill_horizontal = 2131230740;
	public static final int fill_vertical = 2131230741;
	public static final int follow = 2131231224;
	public static final int follow_button = 2131231221;
	public static final int follow_button_frame = 2131231220;
	/**
	 * follow_cid, follow_ctype and follow_vtype hold 2131230722 to 2131230724. They sit at the low
	 * end of the range, next to view_click at 2131230721, away from the other follow fields at
	 * 2131231220 to 2131231224.
	 */
	public static final int follow_cid = 2131230722;
	public static final int follow_ctype = 2131230723;
	public static final int follow_star = 2131231222;
	public static final int follow_vtype = 2131230724;
	public static final int force_button = 2131231239;
	public static final int framelayout_match_main = 2131230899;
	public static final int framelayout_match_main_tcl = 2131230906;
	public static final int gif_view = 2131231167;
	/**
	 * grid_focus is 2131230727. It sits in the low run that starts at 2131230720 and also holds
	 * view_click, the follow_ constants, search_focus, item_holder and lb_focus_animator. These
	 * are kept apart from the view constants with nearby names.
	 */
	public static final int grid_focus = 2131230727;
	public static final int icon = 2131230761;
	public static final int icon_playing = 2131231256;
	public static final int icon_video_player_loading = 2131230935;
	public static final int icon_video_player_loading_default = 2131230936;
	public static final int id_btn_matchDetail_prePay = 2131231014;
	public static final int id_content_container_shadow = 2131230890;
	public static final int id_framelayout_main = 2131230889;
	public static final int id_iv_main_background = 2131230888;
	public static final int id_iv_matchDetail_liveIcon = 2131231007;
	public static final int id_iv_matchDetail_preLiveIcon = 2131231012;
	public static final int id_layout_bxbk_main = 2131230855;
	public static final int id_layout_cover = 2131231154;
	public static final int id_layout_matchDetailInfoView = 2131230902;
	public static final int id_layout_moviecoming_main = 2131230827;
	public static final int id_layout_text = 2131231148;
	public static final int id_layout_text_tips = 2131231150;
	public static final int id_layout_time_line_timeView = 2131231115;
	public static final int id_layout_video_container = 2131231108;
	public static final int id_matchContent_layout_container = 2131231017;
	public static final int id_match_teamLogoView_guest = 2131231016;
	public static final int id_match_teamLogoView_home = 2131231015;
	public static final int id_player_controler_view = 2131230896;
	public static final int id_player_error_view = 2131230897;
	public static final int id_playing_video_title = 2131230834;
	public static final int id_recommendation_view = 2131230943;
	public static final int id_recyclerview_horizontal = 2131230881;
	public static final int id_recyclerview_horizontal_views = 2131230895;
	public static final int id_tips_imageView = 2131231156;
	public static final int id_tips_imageView_bg = 2131231155;
	public static final int id_tips_info = 2131231152;
	public static final int id_tips_text_bg_circle = 2131231153;
	public static final int id_tips_text_bg_rect = 2131231149;
	public static final int id_tips_title = 2131231151;
	public static final int id_ts_guestSoce = 2131231009;
	public static final int id_ts_homeSoce = 2131231005;
	public static final int id_ts_liveTips = 2131231004;
	public static final int id_tvImageView_pic = 2131231110;
	public static final int id_tv_duration = 2131231111;
	public static final int id_tv_hover = 2131231112;
	public static final int id_tv_matchDetail_compare = 2131231006;
	public static final int id_tv_matchDetail_liveType = 2131231008;
	public static final int id_tv_matchDetail_preLiveTips = 2131231011;
	public static final int id_tv_matchDetail_preLiveType = 2131231013;
	public static final int id_tv_matchDetail_title = 2131231003;
	public static final int id_tv_timeline_subTitle = 2131230893;
	public static final int id_tv_title = 2131231113;
	public static final int id_video_selector_container = 2131230828;
	public static final int id_videoview_background = 2131230891;
	public static final int item_bottom = 2131230929;
	public static final int item_bottomleft = 2131230928;
	public static final int item_bottommiddle = 2131230930;
	public static final int item_bottomright = 2131230931;
	public static final int item_carousel_extra = 2131230915;
	public static final int item_carousel_image = 2131230913;
	public static final int item_carousel_text = 2131230914;
	public static final int item_container = 2131231248;
	public static final int item_focus_bg = 2131231254;
	public static final int item_holder = 2131230726;
	/**
	 * The six item_ corner and edge fields take 2131230926 to 2131230931 in the order topleft,
	 * topright, bottomleft, bottom, bottommiddle, bottomright. That order differs from the name
	 * order seen here.
	 */
	public static final int item_topleft = 2131230926;
	public static final int item_topright = 2131230927;
	/**
	 * Holds the lowest value in the class, 2131230720, which is 0x7F080000 in hex. Every other
	 * field is this value plus an offset from 1 to 542. The highest is vod_menu_tips_select, at
	 * 2131231262 (0x7F08021E).
	 */
	public static final int item_touch_helper_previous_elevation = 2131230720;
	public static final int item_videoicon = 2131230925;
	public static final int iv_cannot_play_image = 2131230901;
	public static final int iv_match_collection_loading = 2131231002;
	public static final int iv_play_icon = 2131230908;
	public static final int iv_pre_release = 2131230781;
	public static final int iv_qr_code = 2131230772;
	public static final int iv_release = 2131230784;
	public static final int iv_test = 2131230778;
	public static final int iv_timeLine_node = 2131231114;
	public static final int ivb_video_view = 2131231019;
	/**
	 * lb_focus_animator is 2131230728, while lb_shadow_normal and lb_shadow_focused are 2131231124
	 * and 2131231125. The shadow pair is consecutive, with the normal one first, but the group is
	 * not.
	 */
	public static final int lb_focus_animator = 2131230728;
	public static final int lb_shadow_focused = 2131231125;
	public static final int lb_shadow_normal = 2131231124;
	public static final int left = 2131230730;
	public static final int left_layout = 2131230750;
	public static final int linelayout_country_type_year = 2131230836;
	public static final int list_match_video_layout = 2131230865;
	public static final int list_title = 2131230904;
	public static final int live_btn_cancel = 2131231129;
	public static final int live_btn_ok = 2131231128;
	public static final int live_menu_remind = 2131231026;
	public static final int live_menu_remind_image = 2131231027;
	public static final int live_msg_info = 2131231127;
	public static final int live_msg_title = 2131231126;
	public static final int ll_infos = 2131230788;
	public static final int ll_test_btns = 2131230785;
	/**
	 * Spelled as it stands. A reference must use this exact identifier, since any other spelling
	 * names a field that doesn't exist here and fails to compile.
	 */
	public static final int loack_view_left = 2131230823;
	public static final int loack_view_right = 2131230824;
	public static final int loack_view_slide = 2131230822;
	public static final int loacl_back = 2131230818;
	public static final int loacl_before = 2131230819;
	/**
	 * loading_center_view is 2131230986. It sits between the samll_window_ and small_window_
	 * fields, which take 2131230984, 2131230985, 2131230987 and 2131230988. Ids from the two
	 * spellings are different constants and are not interchangeable.
	 */
	public static final int loading_center_view = 2131230986;
	/**
	 * loading_center_view_network and its neighbours loading_video_player_loading_network_text and
	 * loading_video_player_loading_network take 2131230990 to 2131230992. That is separate from
	 * video_player_loading_network at 2131230938.
	 */
	public static final int loading_center_view_network = 2131230990;
	public static final int loading_error_btn_layout = 2131231056;
	public static final int loading_error_cancel_button = 2131231058;
	public static final int loading_error_extra_text = 2131231055;
	public static final int loading_error_image = 2131231053;
	public static final int loading_error_retry_button = 2131231057;
	public static final int loading_error_text = 2131231054;
	public static final int loading_playing_background = 2131230982;
	public static final int loading_video_framelayout = 2131230981;
	public static final int loading_video_player_loading_network = 2131230992;
	public static final int loading_video_player_loading_network_text = 2131230991;
	public static final int loading_video_prepare_layout = 2131230989;
	public static final int loading_video_prepare_loading_image = 2131230994;
	public static final int loading_video_prepare_loading_image_layout = 2131230993;
	public static final int loading_video_prepare_title_text = 2131230995;
	public static final int login_tips = 2131231122;
	public static final int login_tips_arrow = 2131231123;
	public static final int logo = 2131231000;
	public static final int match_coll_pos_text = 2131230866;
	public static final int menu_layout = 2131230820;
	public static final int menu_remind = 2131231028;
	public static final int menu_remind_image = 2131230975;
	public static final int menu_root = 2131231116;
	public static final int menu_tip_pic = 2131231130;
	public static final int message = 2131231157;
	public static final int message_info = 2131231158;
	public static final int movie_coming_video_item_layout = 2131231247;
	public static final int moviecomin_player_controler_view = 2131230843;
	public static final int moviecoming_player_error_view = 2131230844;
	/**
	 * The msg_lib_ fields and the three msg_*_wording fields together fill the consecutive block
	 * 2131231131 to 2131231147. Their numeric order is not the name order: msg_lib_live_msg_title
	 * is lowest and msg_lib_item_wording is highest.
	 */
	public static final int msg_lib_clear_msg_btn = 2131231135;
	public static final int msg_lib_delete_icon = 2131231137;
	public static final int msg_lib_delete_wording = 2131231138;
	public static final int msg_lib_item_icon = 2131231146;
	public static final int msg_lib_item_wording = 2131231147;
	public static final int msg_lib_live_btn_cancel = 2131231134;
	public static final int msg_lib_live_btn_ok = 2131231133;
	public static final int msg_lib_live_msg_info = 2131231132;
	public static final int msg_lib_live_msg_title = 2131231131;
	public static final int msg_lib_msg_list_view = 2131231136;
	public static final int msg_lib_no_msg_icon = 2131231139;
	public static final int msg_lib_no_network_icon = 2131231140;
	public static final int msg_lib_push_msg_list_item_container = 2131231145;
	public static final int msg_lib_tips_wording = 2131231141;
	public static final int msg_select_pos_wording = 2131231142;
	public static final int msg_total_num_wording = 2131231143;
	public static final int msg_unread_count_wording = 2131231144;
	public static final int my_title = 2131231225;
	public static final int name_weixintx = 2131230833;
	public static final int nav_recyclerview = 2131230886;
	/**
	 * negativeButton is 2131231207, and positiveButton, listed further down, is 2131231206. They
	 * follow dialog_btn_default_area at 2131231205, so the three make a consecutive run.
	 */
	public static final int negativeButton = 2131231207;
	public static final int network_error_tips = 2131231045;
	public static final int next_video_tips_name = 2131231073;
	public static final int next_video_tips_start_time = 2131231072;
	public static final int none = 2131230731;
	public static final int normal = 2131230745;
	public static final int pic = 2131230924;
	public static final int pic_button = 2131230920;
	public static final int pic_imagetag = 2131230912;
	public static final int pic_left = 2131231210;
	/**
	 * The four corner pic_ fields take 2131231243 to 2131231246 in the order left_top, right_top,
	 * left_bottom, right_bottom. This is the reverse of how the two words sort in the names.
	 */
	public static final int pic_left_bottom = 2131231245;
	public static final int pic_left_top = 2131231243;
	public static final int pic_middle = 2131231231;
	public static final int pic_right = 2131231232;
	public static final int pic_right_bottom = 2131231246;
	public static final int pic_right_top = 2131231244;
	public static final int pic_today = 2131231226;
	public static final int pic_today_rank = 2131231230;
	public static final int pic_today_watch_num = 2131231229;
	public static final int playback_menu = 2131231121;
	public static final int player_controler_view = 2131230870;
	public static final int player_controler_view_tcl = 2131230910;
	public static final int player_divid = 2131231102;
	public static final int player_english_name_textview = 2131231100;
	public static final int player_episode_single_item_bg = 2131231195;
	public static final int player_error_view = 2131230871;
	public static final int player_error_view_match_detail = 2131230905;
	public static final int player_error_view_tcl = 2131230911;
	public static final int player_logo_imageview = 2131231096;
	public static final int player_menu_episode_arrow_left = 2131230962;
	public static final int player_menu_episode_arrow_right = 2131230964;
	public static final int player_menu_episode_prompt = 2131231192;
	public static final int player_menu_episode_prompt_arrow = 2131231194;
	public static final int player_menu_episode_prompt_content = 2131231193;
	public static final int player_name_textview = 2131231099;
	public static final int player_number_view = 2131231097;
	public static final int player_pause_mask = 2131231018;
	public static final int player_position_textview = 2131231101;
	public static final int player_team_textview = 2131231103;
	public static final int playset_subtitle = 2131230796;
	public static final int playset_title = 2131230795;
	public static final int pos_text = 2131230880;
	public static final int pos_title = 2131230879;
	public static final int positiveButton = 2131231206;
	public static final int preview_video_bottom_layout = 2131230946;
	public static final int progress_bar = 2131230753;
	public static final int prompt = 2131230812;
	public static final int proportion_menu = 2131231120;
	public static final int proportion_text_linearLayout = 2131231059;
	public static final int qrcode_pic = 2131230952;
	public static final int qrimg = 2131230752;
	public static final int qrimg_layout = 2131230751;
	public static final int recommend_pic_title = 2131231211;
	public static final int recommendation_title = 2131231209;
	public static final int right = 2131230732;
	/**
	 * rightLayout (2131230756) and right_layout (2131230825) are two distinct fields. They differ
	 * only in case and underscore, and Java keeps them apart.
	 */
	public static final int rightLayout = 2131230756;
	public static final int right_layout = 2131230825;
	public static final int right_more = 2131230883;
	public static final int right_view = 2131230841;
	public static final int rl_btn_h5_check = 2131230787;
	public static final int rl_btn_player_check = 2131230786;
	public static final int rl_btn_pre_release = 2131230779;
	public static final int rl_btn_release = 2131230782;
	public static final int rl_btn_test = 2131230776;
	public static final int rl_btns = 2131230775;
	public static final int rl_playerview = 2131230907;
	public static final int rl_right = 2131230774;
	/**
	 * The rotate_player_ fields mostly share the block 2131231078 to 2131231094.
	 * rotate_player_video_list_view (2131231060) and rotate_player_channel_list_view (2131231061)
	 * are exceptions, and rotate_video_view is 2131230942. So the prefix doesn't mark one
	 * contiguous block.
	 */
	public static final int rotate_player_buffering_layout = 2131231085;
	public static final int rotate_player_channel = 2131231084;
	public static final int rotate_player_channel_list_view = 2131231061;
	public static final int rotate_player_error_view = 2131231078;
	public static final int rotate_player_infoview = 2131231083;
	public static final int rotate_player_loading_speed_text = 2131231086;
	public static final int rotate_player_loading_text = 2131231087;
	public static final int rotate_player_loading_view = 2131231079;
	public static final int rotate_player_menu = 2131231082;
	public static final int rotate_player_next_video_tips_view = 2131231088;
	public static final int rotate_player_tips_time = 2131231090;
	public static final int rotate_player_tips_view = 2131231089;
	public static final int rotate_player_video_list_view = 2131231060;
	public static final int rotate_player_vip_tips_extra_text = 2131231094;
	public static final int rotate_player_vip_tips_image = 2131231092;
	public static final int rotate_player_vip_tips_layout = 2131231091;
	public static final int rotate_player_vip_tips_text = 2131231093;
	public static final int rotate_player_vip_tips_view = 2131231080;
	public static final int rotate_player_watermask = 2131231081;
	public static final int rotate_video_view = 2131230942;
	/**
	 * Spelled as it stands, with the samll_ prefix. The five fields using it (2131230984,
	 * 2131230996 to 2131230999) are separate from the small_window_ fields. Each must be
	 * referenced under its own spelling.
	 */
	public static final int samll_window_loading_progress_layout = 2131230984;
	public static final int samll_window_show_tips_bottom = 2131230999;
	public static final int samll_window_show_tips_bottom_layout = 2131230998;
	public static final int samll_window_show_tips_top = 2131230997;
	public static final int samll_window_show_tips_top_layout = 2131230996;
	public static final int search_focus = 2131230725;
	public static final int selectSee_left_view = 2131230830;
	public static final int slide_layout = 2131230821;
	public static final int small_window_error_page_view = 2131231052;
	public static final int small_window_loading_network = 2131230988;
	public static final int small_window_loading_network_text = 2131230987;
	public static final int small_window_progress_bar = 2131230985;
	public static final int splash_cover_img = 2131231095;
	public static final int splash_layout = 2131231001;
	public static final int sport_button_recyclerview = 2131231010;
	public static final int sport_loading = 2131230885;
	public static final int sport_player_detail_infoview = 2131230864;
	public static final int sport_player_detail_layout = 2131230863;
	public static final int sport_player_detail_recyclerview = 2131230867;
	public static final int sport_player_list_layout = 2131230882;
	public static final int sport_player_loading = 2131230869;
	public static final int sport_team_detail_infoview = 2131230873;
	public static final int sport_team_detail_layout = 2131230872;
	public static final int sport_team_detail_recyclerview = 2131230874;
	public static final int sport_team_list_layout = 2131230876;
	public static final int sport_team_loading = 2131230875;
	public static final int square_tag_list = 2131231161;
	/**
	 * stars is 2131231212, start_0 to start_4 are 2131231213 to 2131231217, and stars_num is
	 * 2131231218. Within start_0 to start_4, start_N equals 2131231213 + N. Outside those five
	 * values the sum lands on stars_num or beyond, not on another start_ field.
	 */
	public static final int stars = 2131231212;
	public static final int stars_num = 2131231218;
	public static final int start = 2131230747;
	public static final int start_0 = 2131231213;
	public static final int start_1 = 2131231214;
	public static final int start_2 = 2131231215;
	public static final int start_3 = 2131231216;
	public static final int start_4 = 2131231217;
	/**
	 * The statusbar fields, together with statusbarbase_main_layout, fill 2131231168 to 2131231191
	 * with no gaps. statusbarbase_main_layout is lowest and statusbar_logoImage is highest, which
	 * again differs from the name order.
	 */
	public static final int statusbar_ad_view = 2131231177;
	public static final int statusbar_logo = 2131231189;
	public static final int statusbar_logoImage = 2131231191;
	public static final int statusbar_logo_line = 2131231190;
	public static final int statusbar_message = 2131231178;
	public static final int statusbar_messageCount = 2131231180;
	public static final int statusbar_messageCount_focus = 2131231183;
	public static final int statusbar_messageImage = 2131231179;
	public static final int statusbar_messageImage_focus = 2131231182;
	public static final int statusbar_message_focus = 2131231181;
	public static final int statusbar_msgshow = 2131231175;
	public static final int statusbar_msgshow_view = 2131231176;
	public static final int statusbar_search_image = 2131231170;
	public static final int statusbar_search_view = 2131231169;
	public static final int statusbar_time = 2131231187;
	public static final int statusbar_timeText = 2131231188;
	public static final int statusbar_vcoin = 2131231184;
	public static final int statusbar_vcoinCount = 2131231186;
	public static final int statusbar_vcoinImage = 2131231185;
	public static final int statusbar_vip_logo = 2131231173;
	public static final int statusbar_vip_nick = 2131231174;
	public static final int statusbar_vip_user_View = 2131231172;
	public static final int statusbar_viptab = 2131231171;
	/**
	 * Sorted after every statusbar_ name because 'b' comes after '_' in character-code order.
	 * That's also why it has the lowest value of the group yet appears last.
	 */
	public static final int statusbarbase_main_layout = 2131231168;
	public static final int stub_menu_tips = 2131230947;
	public static final int stub_trailer_tips = 2131230948;
	public static final int stub_vod_menu_tips_animation = 2131230950;
	public static final int stub_vod_menu_tips_text = 2131230949;
	/**
	 * Spelled as it stands, value 2131230862. It sits between bxbk_player_error_view (2131230861)
	 * and sport_player_detail_layout (2131230863).
	 */
	public static final int sufaceView = 2131230862;
	public static final int tab_text = 2131230922;
	public static final int tab_underline = 2131230923;
	public static final int table = 2131230903;
	public static final int team_logo = 2131230884;
	public static final int team_logo_imageview = 2131231104;
	public static final int team_name_textview = 2131231105;
	public static final int team_rank_textview = 2131231107;
	public static final int team_record_textview = 2131231106;
	public static final int test_linear = 2131230845;
	public static final int test_loading_view = 2131230854;
	public static final int test_video_view = 2131230853;
	public static final int text = 2131231166;
	public static final int text_bellow_qrcode = 2131230953;
	public static final int text_network_reconnect_operation = 2131230755;
	public static final int text_network_remind_title = 2131230754;
	public static final int text_nodata = 2131230868;
	public static final int text_rightofqrqode_1 = 2131230954;
	public static final int text_rightofqrqode_2 = 2131230955;
	public static final int text_test_advice = 2131230852;
	public static final int text_test_error = 2131230851;
	public static final int text_test_info = 2131230849;
	public static final int text_test_speed = 2131230848;
	public static final int time_point = 2131231251;
	public static final int title = 2131230757;
	public static final int title_button = 2131230921;
	public static final int title_container = 2131231160;
	public static final int title_pic = 2131231227;
	public static final int title_time_container = 2131230856;
	public static final int toast_icon = 2131231200;
	public static final int toast_layout = 2131231199;
	public static final int toast_textview = 2131231201;
	public static final int top = 2131230742;
	public static final int top_num = 2131231242;
	public static final int trailer_tip_pic = 2131231202;
	public static final int tv_item_content = 2131230919;
	public static final int tv_item_title = 2131230918;
	public static final int tv_pre_release = 2131230780;
	public static final int tv_prompt = 2131230773;
	public static final int tv_release = 2131230783;
	public static final int tv_show_detail_tips = 2131231074;
	public static final int tv_test = 2131230777;
	public static final int tv_timeline_content = 2131230894;
	public static final int tv_timeline_title = 2131230892;
	public static final int tv_vip_tips = 2131230909;
	public static final int txpic = 2131230956;
	public static final int txt_coming_time = 2131231252;
	public static final int underline_image = 2131231255;
	public static final int video_actors = 2131230840;
	public static final int video_actors_yy = 2131230839;
	public static final int video_bottom_episode_layout = 2131231025;
	public static final int video_bottom_layout = 2131230974;
	public static final int video_country_year = 2131230837;
	public static final int video_detail_Layout = 2131231069;
	public static final int video_detail_view = 2131231070;
	public static final int video_list = 2131230842;
	public static final int video_list_loading_bar = 2131231075;
	public static final int video_list_loading_text_view = 2131231076;
	public static final int video_list_view = 2131231077;
	public static final int video_pause_play_image = 2131231042;
	public static final int video_player_loading_network = 2131230938;
	public static final int video_player_pause_focused = 2131231037;
	public static final int video_player_rewind_forward_layout = 2131231040;
	public static final int video_player_start = 2131231035;
	public static final int video_player_start_focused = 2131231036;
	public static final int video_player_start_pause_layout = 2131231031;
	/**
	 * The three time seekbar fields are consecutive: second at 2131231032, plain at 2131231033 and
	 * white at 2131231034. The plain one is in the middle, not first.
	 */
	public static final int video_player_time_second_seekbar = 2131231032;
	public static final int video_player_time_seekbar = 2131231033;
	public static final int video_player_time_seekbar_white = 2131231034;
	public static final int video_player_watermask = 2131230967;
	public static final int video_prepare_channel_text = 2131231064;
	public static final int video_prepare_layout = 2131230934;
	public static final int video_prepare_loading_image = 2131230940;
	public static final int video_prepare_loading_image_layout = 2131230939;
	public static final int video_prepare_loading_progress_bar = 2131230944;
	public static final int video_prepare_menu_tips = 2131230945;
	public static final int video_prepare_title_text = 2131230941;
	public static final int video_preparing_progress_bar = 2131230971;
	public static final int video_preparing_progress_bar_layout = 2131230970;
	public static final int video_preparing_progress_loading_speed_text = 2131230973;
	public static final int video_preparing_progress_loading_text = 2131230972;
	public static final int video_projection_playing_tips = 2131231024;
	public static final int video_seek_bar_layout = 2131231030;
	public static final int video_speed_time_text = 2131231041;
	public static final int video_title_text = 2131230969;
	public static final int video_top_layout = 2131230968;
	public static final int video_total_time_text = 2131231029;
	public static final int video_type_keyword = 2131230838;
	public static final int video_type_text = 2131231249;
	public static final int video_voice_layout = 2131230976;
	public static final int videoview = 2131230832;
	/**
	 * viewPager (2131230817) and viewpager (2131230887) differ only in the case of one letter.
	 * Java treats them as two fields with different values, so a reference that gets the case
	 * wrong points at the other id.
	 */
	public static final int viewPager = 2131230817;
	public static final int view_click = 2131230721;
	public static final int viewpager = 2131230887;
	public static final int vip_title_pic = 2131230831;
	/**
	 * The six vod_menu_tips_ fields fill 2131231257 to 2131231262, the top of the range. Their
	 * order by value is background, menu_icon, hand, press, menu, select.
	 */
	public static final int vod_menu_tips_background = 2131231257;
	public static final int vod_menu_tips_hand = 2131231259;
	public static final int vod_menu_tips_menu = 2131231261;
	public static final int vod_menu_tips_menu_icon = 2131231258;
	public static final int vod_menu_tips_press = 2131231260;
	public static final int vod_menu_tips_select = 2131231262;
	/**
	 * voice_button is 2131230978, between voice_progress (2131230977) and voice_progressbar
	 * (2131230979). video_voice_layout comes just before, at 2131230976.
	 */
	public static final int voice_button = 2131230978;
	public static final int voice_progress = 2131230977;
	public static final int voice_progressbar = 2131230979;
	public static final int watch_item = 2131231228;
	public static final int webview = 2131230965;
	public static final int webview_container = 2131230957;
	public static final int weixin_tixing = 2131230835;
	/**
	 * The last field by name, not by value. Its value, 2131230748, is near the low end of the
	 * range.
	 */
	public static final int wrap_content = 2131230748;

	/**
	 * Public no-argument constructor. It sets nothing because the class has no instance fields, so
	 * an instance carries no data, and every constant is reached through the class name.
	 */
	public R$id() {
	}
}
