/*
 * Holds the library's shared constants: the version, the SharedPreferences file names, and the
 * broadcast action and permission strings exchanged with other components. It also holds the
 * intent extra keys, the message scope values and platform numbers. Nothing here has behaviour;
 * values must match whatever sends or receives them, so changing a string breaks those peers.
 */
package com.lanvenex.msg.lib.utils;

public class AppConst
{
	/**
	 * Library version reported as a name and an integer code.
	 */
	public static final String VERSION_NAME = "1.1.0";
	public static final int VERSION_CODE = 1;
	/**
	 * The file names used for the general and config SharedPreferences.
	 */
	public static final String PREFS_NAME = "MsgPrefsFile";
	public static final String PREFS_CFG_NAME = "MsgCfgFile";
	/**
	 * Permission strings for message filtering and red-dot changes; they must match the declared
	 * permissions.
	 */
	public static final String PERMISSION_FILTER_MESSAGE = "com.lanvenex.message.center.permission.FILTER_MESSAGE";
	public static final String CHANGE_RED_DOT_STATE = "com.lanvenex.message.center.permission.CHANGE_RED_DOT_STATE";
	/**
	 * Broadcast actions for message accept, reject, processing and result exchange with the
	 * message center.
	 */
	public static final String ACTION_RECEIVABLE_MSG = "com.lanvenex.message.center.RECEIVABLE_MSG";
	public static final String ACTION_REJECTIVE_MSG = "com.lanvenex.message.center.REJECTIVE_MSG";
	public static final String ACTION_CAN_PROCESS_PHOTO = "com.lanvenex.message.center.CAN_PROCESS_PHOTO_MESSAGE";
	public static final String ACTION_CAN_PROCESS_VIDEO = "com.lanvenex.message.center.CAN_PROCESS_VIDEO_MESSAGE";
	public static final String ACTION_PROCESS_MSG_RESULT = "com.lanvenex.message.center.CAN_PROCESS_MESSAGE_RESULT";
	public static final String SELNOLIX_SYSTEM_MSG = "com.selnolix.message.SYSTEM_MSG";
	public static final String ACTION_STATUS_BAR_MARQUEE = "com.lanvenex.message.center.STATUS_BAR_MARQUEE_MSG";
	public static final String ACTION_SWITCH_ENV = "com.lanvenex.message.center.SWITCH_ENV";
	/**
	 * Intent extra keys carried with those broadcasts.
	 */
	public static final String PARAM_ACTION_NAME = "action_name";
	public static final String PARAM_APP_PATH = "app_path";
	public static final String OPERATOR_ACTION = "system_operator_msg";// 运营消息广播action
	public static final String PARAM_PROCESS_RESULT = "is_accept_result";
	public static final String BROADCAST_DATA = "tencent_push_data";
	public static final String STATUS_BAR_DATA = "status_bar_data";
	/**
	 * Names of message kinds.
	 */
	public static final String NAME_NEW_VIDEO_UPDATE = "new_video_update";
	public static final String NAME_SYSTEM_OPERATOR_MSG = "system_operator_msg";
	public static final String NAME_VCOIN_MSG_UPDATE = "vcoin_msg_update";
	public static final String NAME_LIVE_VIDEO_UPDATE = "live_video_update";
	public static final String VIDEO_APP_UPDATE = "tencent_video_app_update";
	public static final String SCOPE_ALBUM = "album";// 专辑
	public static final String SCOPE_VIDEO = "video";// 视频
	public static final String SCOPE_PHOTO = "photo";// 图片
	public static final String SUB_SCOPE_MEMBER = "member";// 会员
	public static final String SUB_SCOPE_VIDEO = "follow";// 视频
	public static final String RED_DOT_MSG_SCOPE = "msg_scope";// 消息一级分类
	public static final String RED_DOT_MSG_SUB_SCOPE = "msg_sub_scope";// 消息二级分类
	public static final String VCOIN_DATA = "vcoin_update_msg";
	public static final String ACTION_VCOIN_STATUSBAR = "com.lanvenex.message.center.SHOW_VCOIN_UPDATE";
	public static final String ACTION_UPDATE_VCOIN = "com.lanvenex.message.center.UPDATE_VCOIN_MESSAGE";
	public static final String ACTION_REFRESH_MSG_CNT = "com.lanvenex.message.center.REFRESH_MSG_CNT";
	//专辑消息显示时间间隔（10分钟）
	public static final long ALBUM_SHOW_TIME_INTERVAL = 10 * 60000;
	//滚动字幕
	public static final String ACTION_GET_STATUS_BAR_STATUS = "com.lanvenex.message.center.GET_STATUS_BAR_STATUS";
	/**
	 * Value that marks the marquee as shown.
	 */
	public static final String MARQUEE_SHOW = "on";
	public static final String TENCENT_GUID_OK = "com.tencent.guid";
	public static final String DATABASES_ROW_ID = "db_row_id";
	/**
	 * Intent extra key for the GUID.
	 */
	public static final String GUID_EXTRAC_DATA = "GUID" ;
	/**
	 * Numeric message type for operator messages.
	 */
	public static final int OPERATOR_MSGTYPE = 3;
	public static final String SWITCH_ENV = "test_env";
	/**
	 * Compile-time debug switch, fixed to false.
	 */
	public static final boolean mbDebug = false;

	/**
	 * Fixed platform and channel numbers.
	 */
	public interface PLATFORM
	{
		// 平台号
		public static final int TV = 42;
		// 渠道号
		public static final int CHID = 10009;
	}
}
