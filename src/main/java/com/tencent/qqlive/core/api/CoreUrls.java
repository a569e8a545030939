package com.tencent.qqlive.core.api;

import android.text.TextUtils;

import com.tencent.qqlive.utils.GlobalCompileConfig;

/**
 * The content server's URLs that the requests start from. The host is the app's video domain
 * (GlobalCompileConfig, from the VIDEO_DOMAIN setting); each URL ends where its callers go on
 * appending parameters.
 */
public final class CoreUrls {

	private CoreUrls() {
	}

	/** "http://" and the video domain, read from the settings if the start has not done so yet. */
	private static String host() {
		String domain = GlobalCompileConfig.getVideoDomain();
		if (TextUtils.isEmpty(domain) || domain.endsWith(".")) {
			GlobalCompileConfig.initConfig();
			domain = GlobalCompileConfig.getVideoDomain();
		}
		return "http://" + domain;
	}

	public static final String BASE_URL = host() + "/i-tvbin/cfg/get_cfg?";

	// details
	public static final String videoInfoUrl = host() + "/i-tvbin/qtv_video/video_detail/get_video_info?format=json&";
	public static final String coverDetailUrl = host() + "/i-tvbin/qtv_video/cover_details/get_cover_details?";
	public static final String streamDetailUrl = host() + "/i-tvbin/qtv_video/live_details/get_stream_details?";
	public static final String VIDEO_LIST_URL = host() + "/i-tvbin/qtv_video/video_list/get_video_list?";
	public static final String VIDEO_RECOMMENDATION_URL = host() + "/i-tvbin/qtv_video/video_recommend/get_video_recommend?";
	public static final String RANDOM_ONE_COVER_URL = host() + "/i-tvbin/qtv_video/random_cover/get_random_cover?";
	public static final String EXIT_DIALOG_URL = host() + "/i-tvbin/qtv_video/exit_recommend/get_exit_recommend?";
	public static final String SPLASH_COVER_URL = host() + "/i-tvbin/qtv_video/splash/get_splash_cover?";
	public static final String MOVIE_COMING_URL = host() + "/i-tvbin/qtv_video/upcoming/get_upcoming?";
	public static final String STAR_LIST_URL = host() + "/i-tvbin/qtv_video/star/get_star_list?";
	public static final String STAR_SECTION_URL = host() + "/i-tvbin/qtv_video/star/get_star_section?";
	public static final String LIVE_POLL_URL = host() + "/i-tvbin/qtv_video/live_poll/get_live_poll?live_id=";
	public static final String URL_TIMELINE_INFO = host() + "/i-tvbin/timeline/get_timeline_info?";
	public static final String URL_BXBK_CHANNELS = host() + "/i-tvbin/bxbk/get_channels?";
	public static final String URL_BXBK_CHANNEL_VIDEOS = host() + "/i-tvbin/bxbk/get_channel_videos?";

	// carousel and rotate play
	public static final String CAROUSEL_CHANNEL_URL = host() + "/i-tvbin/carousel/get_channel_list?";
	public static final String ROTATE_CHANNELS_URL = host() + "/i-tvbin/rotate/get_channels?format=json";
	public static final String ROTATE_NEXT_VIDEO_URL = host() + "/i-tvbin/rotate/get_next_video?format=json";

	// sports
	public static final String HOT_MATCH_LIST_URL = host() + "/i-tvbin/qtv_video/match/get_hot_match_list?format=json";
	public static final String TEAM_MATCH_LIST_URL = host() + "/i-tvbin/qtv_video/match/get_team_match_schedule?format=json";
	public static final String MATCH_DETAIL_URL = host() + "/i-tvbin/qtv_video/match/get_match_detail?";
	public static final String MATCH_QUERY_DETAIL_URL = host() + "/i-tvbin/qtv_video/match/query_match_detail?";
	public static final String MATCH_COLLECTION_URL = host() + "/i-tvbin/qtv_video/match/get_match_collection?";
	public static final String TEAM_LIST_URL = host() + "/i-tvbin/qtv_video/match/get_team_list?";
	public static final String TEAM_DETAIL_URL = host() + "/i-tvbin/qtv_video/match/get_team_detail?";
	public static final String PLAYER_LIST_URL = host() + "/i-tvbin/qtv_video/match/get_player_list?";
	public static final String PLAYER_DETAIL_URL = host() + "/i-tvbin/qtv_video/match/get_player_detail?";

	// account, vip and pay
	public static final String autoRefreshTokenUrl = host() + "/i-tvbin/auth/auto_refresh_token?";
	public static final String LICENSE_ACCOUNT_URL = host() + "/i-tvbin/auth/get_license_account?";
	public static final String VIP_INFO_URL = host() + "/i-tvbin/vip/get_vip_info?format=json";
	public static final String VIP_GROW_INFO_URL = host() + "/i-tvbin/vip/get_vip_grow_info?format=json";
	public static final String VIP_GROWTH_SYSTEM_URL = host() + "/i-tvbin/vip/get_growth_system?format=json";
	public static final String VIP_ICON_URL = host() + "/i-tvbin/vip/get_vip_icon?format=json";
	public static final String SINGLE_PAY_INFO_URL = host() + "/i-tvbin/pay/get_single_pay_info?";
	public static final String VIP_PAY_INFO_URL = host() + "/i-tvbin/pay/get_vip_pay_info?";
	public static final String DEFAULT_CHARGE_URL = host() + "/i-tvbin/h5/charge?proj=charge";
	public static final String DEFAULT_VIP_PAY_URL = host() + "/i-tvbin/h5/vip_pay?proj=vippay";
	public static final String DEFAULT_LOGIN_URL = host() + "/i-tvbin/h5/login?proj=login";
	public static final String VCOIN_URL = host() + "/i-tvbin/h5/vcoin?proj=vcoin";
	public static final String MY_VIP_URL = host() + "/i-tvbin/h5/my_vip?proj=myvip";
	public static final String OPEN_VIP_URL = host() + "/i-tvbin/h5/open_vip?proj=openvip";

	// device, flags and upgrades
	public static final String OTT_FLAG_URL = host() + "/i-tvbin/user_info/get_ott_flag?format=json&";
	public static final String DEVICE_FUNCTION_URL = host() + "/i-tvbin/device/get_device_function?format=json&";
	public static final String UPGRADE_CHECK_URL = host() + "/i-tvbin/upgrade_apk/get_app_upgrade_info?";
	public static final String PLUGIN_UPGRADE_URL = host() + "/i-tvbin/upgrade_plugin/get_plugin_upgrade_info?";
	public static final String iconUrl = host() + "/i-tvbin/cfg/get_cfg?";
	public static final String IOT_INOUT_LAN_URL = host() + "/i-tvbin/iot/in_out_lan?";
}
