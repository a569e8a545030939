/*
 * Named integer codes for the app's pages and jump actions, kept in one holder class with no
 * behavior; each constant's own comment names the page it stands for. The values are all distinct
 * but neither contiguous nor declared in numeric order: 3 follows 4, 62 sits before 56, and 2, 5,
 * 45 to 50, 52, 55 and 59 to 61 are unassigned. A new code should therefore be checked against the
 * whole list rather than taken as the last value plus one. ACTION_NO_PAGE is the only negative
 * value.
 */
package com.tencent.qqlivetv.frameManager;

/**
 * Every field is a public static final int with a literal initializer, which makes it a
 * compile-time constant that Java copies into each class that reads it. Changing a value here
 * takes effect elsewhere only after those classes are recompiled, and any number already stored or
 * sent under the old value will no longer match.
 */
public class ActionID {

	/**末页 **/
	public final static int ACTION_NO_PAGE = -1;
	/**随意进入到某一个页面 **/
	public final static int ACTION_COVER_ALBUM = 1;
	
	/**主页(相当于第一个页面的位置 **/
	public final static int ACTION_HOME = 4 ;
	/**列表页(横版)**/
	public final static int ACTION_LIST = 3 ;
	
	/**专题页(横版)**/
	public final static int ACTION_TOPIC_DETAIL = 6 ;
	/**播放页(横版)**/
	public final static int ACTION_PLAYER = 7 ;
	/**播放页(竖版)**/
	public final static int ACTION_PLAYER_TV = 8 ;
	/**搜索页(横版)**/
	public final static int ACTION_SEARCH = 9 ;
	/**历史页(横版)**/
	public final static int ACTION_HISTORY = 10 ;
	/**个人中心页(横版)**/
	public final static int ACTION_PERSONAL_CENTER = 11 ;
	/**收藏页面(横版)**/
	public final static int ACTION_FAVORITE = 12 ;
	/**订购页(横版)**/
	public final static int ACTION_PAY_WITH_CARD = 13 ;
	/**明星详情(横版)**/
	public final static int ACTION_STARDETAIL = 14 ;
	/**直播列表页(横版)**/
	public final static int ACTION_LIVEDETAIL = 15 ;
	/**直播播放页(横版)**/
	public final static int ACTION_LIVE_PLAYER = 16 ;
	/**专栏页(横版)**/
	public final static int ACTION_COLUMNDETAIL = 17 ;
	/**赛事直播页(横版)**/
	public final static int ACTION_SPORT_MATCH = 18 ;
	/**赛事列表页(横版)**/
	public final static int ACTION_MATCH_LIST = 19 ;
	/**热点对战页(横版)**/
	public final static int ACTION_HOTMATCH_LIST = 20 ;
	/**球队列表页(横版)**/
	public final static int ACTION_TEAMMATCH_LIST = 21;
	/**随机播放一个合集**/
	public final static int ACTION_RANDOM_ONE_COVER = 22;
	/**随机播放一个VIP**/
	public final static int ACTION_RANDOM_VIP = 23;
	/**运动球队列表页**/
	public final static int ACTION_SPORT_TEAM_LISTS = 24;
	/**运动明星列表页**/
	public final static int ACTION_SPORT_PLAYER_LISTS = 25;
	/**运动球队动态**/
	public final static int ACTION_SPORT_TEAM_DETAIL = 26;
	/**运动球员动态**/
	public final static int ACTION_SPORT_PLAYER_DETAIL = 27 ;
	/**H5页面**/
	public final static int ACTION_H5 = 28 ;
	/**轮播图**/
	public final static int ACTION_ROTATE_PLAY = 29 ;
	/**明星页**/
	public final static int ACTION_STAR = 30 ;
	/**明星影视剧专区**/
	public final static int ACTION_STAR_SECTION = 31 ;
	/**时间轴页面**/
	public final static int ACTION_TIMELINE = 32 ;
	/**直播回看页**/
	public final static int ACTION_SELECT_AND_SEE = 33 ;
	/**直播预告列表**/
	public final static int ACTION_PLAY_BILL_LIST = 34 ;
	/**专题详情**/
	public final static int ACTION_SELECTION = 35 ;
	
	/**列表页面**/
	public final static int ACTION_ENTRY_LIST = 36 ;
	/**无版权提示**/
	public final static int ACTION_NOCOPYRIGHT = 37 ;
	/**错误提示**/
	public final static int ACTION_ERROR = 38 ;
	/**儿童频道**/
	public final static int ACTION_CHILDREN_CHANNEL = 39 ;
	/**图片轮播**/
	public final static int ACTION_IMAGE_SLIDE = 40 ;
	/***热播页面**/
	public final static int ACTION_HOT_LIST = 41 ;
	/**软件信息页面**/
	public final static int ACTION_SOFTWARE_INFO = 42 ;
	/**手机多屏扫描绑定页面**/
	public final static int ACTION_MULTYSCREEN_BIND = 43 ;
	/**儿童看吧历史记录**/
	public final static int ACTION_CHILDREN_HISTORY = 44 ;
	/** 增加/续费vip页面 */
	public final static int ACTION_CHARGE_ACTIVITY = 51;
	/** 调用登陆页面 */
	public final static int ACTION_LOGIN = 53;
	/** 调用登陆页面4K */
	public final static int ACTION_LOGIN_4K = 54;
	/**直播无权限提示页面 */
	public final static int ACTION_SPORT_LIVE_NO_RIGHT = 62;
	/** 调用跳转到网页的页面*/
	public final static int ACTION_AD_WEBVIEW = 56;
	/** 封面详情 */
	public final static int ACTION_COVERSET_DETAIL = 57;
	/** 电影大片页面 */
	public final static int ACTION_MOVIE_COMING = 58;
}
