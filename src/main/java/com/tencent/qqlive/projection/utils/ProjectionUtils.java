/*
 * Collects constants shared across the projection feature: network timeouts, preference keys,
 * intent actions and extra names, and numeric codes for play status, play actions, error reports
 * and barrage lock state. Actions and extras are matched by exact string or number, so senders and
 * receivers must take them from here rather than retype them. ProjectionReportError, for example,
 * builds its broadcast from PROJECTION_MESSAGE, PROJECTION_MESSAGE_INTENT_TYPE, its REPORT_ERROR
 * value and REPORT_EAGLE_EYE_TYPE. Unlike the other values, the three timeouts are given as
 * numbers directly.
 */
package com.tencent.qqlive.projection.utils;

public class ProjectionUtils {
	
	/*** server request ***/
	public static final int CGI_CONNECT_TIME_OUT = 10 * 1000;
	/**
	 * In milliseconds, 300 * 1000 is five minutes. That is thirty times the ten-second CGI connect
	 * timeout above.
	 */
	public static final int LONGPOLL_CONNECT_TIME_OUT = 300 * 1000;
	public static final int NETWORK_UNAVAIABLE_TIMEOUT = 50;
	
	/*** sharedpre ***/
	public static final String PROJECTION_SHAREPRE_KEY = "projection";
	public static final String RUNNING_PACKAGENAME = "running_package_name";
	public static final String ADD_MEMBER = "projection_add_member";
	public static final String IS_QQLIVE_TV_CURRENT = "is_qqlivetv_current"; 
	
	/*** open player activity ***/
	public static final String PROJECTION_OPEN_PLAYER = "android.intent.action.PROJECTION_PLAYER";
	
	/*** longpoll status ***/
	public static final int PLAYSTATUS_PLAY = 0x1;
	/**
	 * Status codes run 1 through 8 and then jump to 0xB (11) for volume. Values 9 and 10 have no
	 * constant here.
	 */
	public static final int PLAYSTATUS_PAUSE = 0x2;
	public static final int PLAYSTATUS_QUIT = 0x3;
	public static final int PLAYSTATUS_BUFFER = 0x4;
	public static final int PLAYSTATUS_NO_AUTH = 0x5;
	public static final int PLAYSTATUS_ERROR = 0x6;
	public static final int PLAYSTATUS_PLAY_ADS = 0x7;
	public static final int PLAYSTATUS_OFFSET = 0x8;
	public static final int PLAYSTATUS_VOL = 0xB;
	
	/**
	 * Play, pause and quit share the numbers 1 to 3 with the status codes, and volume is 0xB in
	 * both tables. The number alone therefore does not tell which table a value belongs to.
	 */
	public static final int PLAYACTION_PLAY = 0x1;
	public static final int PLAYACTION_PAUSE = 0x2;
	public static final int PLAYACTION_QUIT = 0x3;
	public static final int PLAYACTION_CLARITY = 0x4;
	public static final int PLAYACTION_VOL = 0xB;
	
	/*** qrcode ***/
	public static final String PROJECTION_QRCODE_DATA_INTENT_NAME = "qr_name";
	public static final String PROJECTION_QRCODE_DATA_INTENT_QRSTRING = "qr_string";
	public static final String PROJECTION_QRCODE_DATA = "projection_qrcode_data";
	
	/*** member data ***/
	public static final String ADD_MEMBER_INTENT_NAME = "member";
	public static final String PROJECTION_REQUEST_DEL_MEMBER = "request_projection_del_member";
	/**
	 * This has the same string "member" as ADD_MEMBER_INTENT_NAME. An intent carrying both extras
	 * keeps only the last one put, because Bundle keys are unique.
	 */
	public static final String PROJECTION_RESUEST_DEL_MEMBER_DATA_INTENT_NAME = "member";
	
	/*** control ***/
	public static final String CONTROL_PHONE_INFO_NAME = "control_phone_info";
	
	/*** longpoll control ***/
	public static final String PROJECTION_LONGPOLL_CONTROL = "android.intent.action.PROJECTION_CONTROL";
	/**
	 * The three strings below are the values defined for this key.
	 */
	public static final String PROJECTION_LONGPOLL_CONTROL_ACTION_KEY = "control_action";
	public static final String PROJECTION_LONGPOLL_CONTROL_ACTION_CONNECT = "connect";
	public static final String PROJECTION_LONGPOLL_CONTROL_ACTION_DISCONNECT = "disconnect";
	public static final String PROJECTION_LONGPOLL_CONTROL_ACTION_DISCONNECT_WITHOUT_ALWAYSCONNECT = "disconnect_without_alwaysconnect";
	
	public static final String CONTROL_INTENT_NAME = "control";
	public static final String CONTROL_PLAY = "control_play";
	/**
	 * Receivers compare this exact string value, "control_pasuse", so both sides must use this
	 * constant.
	 */
	public static final String CONTROL_PAUSE = "control_pasuse";
	public static final String CONTROL_STOP = "control_stop";
	public static final String CONTROL_CLARITY = "control_clarity";
	public static final String CONTROL_SEEK = "control_seek";
	public static final String CONTROL_VOL = "control_vol";
	
	public static final String CONTROL_TOKEN_INTENT_NAME = "token";
	
	/*** report ***/
	public static final String REPORT_GET_QRCODE_DATA = "com.tencent.projection.get_qrcode_data";
	public static final String REPORT_GET_MEMBER_DATA = "com.tencent.projection.get_member_data";
	public static final String REPORT_INTENT_NAME = "report";
	
	public static final String REPORT_PLAY = "report_play";
	/**
	 * The value "report_pasuse" is compared as written. Use the constant rather than a literal.
	 */
	public static final String REPORT_PAUSE = "report_pasuse";
	public static final String REPORT_STOP = "report_stop";
	public static final String REPORT_SEEK = "report_seek";
	public static final String REPORT_VOL = "report_vol";
	
	/*** report error****/
	public static final int REPORT_EAGLE_EYE_TYPE = 1003;
	/**
	 * ProjectionReportError throttles by msgErrCode, so each distinct code gets its own ten-minute
	 * window.
	 */
	public static final int REPORT_EAGLE_EYE_CODE_REPEAT = 1;
	public static final int REPORT_EAGLE_EYE_CODE_CANNOT_CONNECT = 2;
	
	/**** lock data ****/
	public static final int BARRAGE_LOCK_DATA_ON = 1;
	public static final int BARRAGE_LOCK_DATA_OFF= 2;
	/**
	 * The default equals the OFF value (2), so the lock counts as off until it is set to 1.
	 */
	public static final int BARRAGE_LOCK_DATA_DEFAULT = 2;
	
	/**** service ****/
	public static final String PROJECTION_SERVICE_ACTION = "com.tencent.qqlive.projection.LongPullService";
	
	/**** control ****/
	public static final String CONTROL_BARRAGE_TEXTSIZE_INTENT_NAME = "barrageTextSize";
	public static final String CONTROL_BARRAGE_ROWCOUNTS_INTENT_NAME = "barrageRowCounts";
	public static final String CONTROL_BARRAGE_MOVETIME_INTENT_NAME = "barrageMoveTime";
	public static final String CONTROL_BARRAGE_MSG_INTENT_NAME = "barrageMsg";
	public static final String CONTROL_BARRAGE_LOCK_SWITCH_INTENT_NAME = "barrageLockFlag";
	
	/**** projection message ****/
	public static final String PROJECTION_MESSAGE = "com.tencent.projection";
	public static final String PROJECTION_MESSAGE_INTENT_TYPE = "type";
	/**
	 * When the "type" extra on a PROJECTION_MESSAGE broadcast holds this value, the broadcast is
	 * an error report. ProjectionReportError.report sets it together with msgType, msgErrCode and
	 * msg.
	 */
	public static final int PROJECTION_MESSAGE_INTENT_TYPE_REPORT_ERROR = 1;
	
		
}
