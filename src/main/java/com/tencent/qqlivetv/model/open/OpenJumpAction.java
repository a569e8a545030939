/*
 * Turns an external open request, made of a scheme name, a numeric action and a string attribute
 * map, into navigation inside the app. A caller builds it with the host activity, sets the public
 * fields, calls putAttribute for each parameter and then calls doAction once. doAction checks the
 * scheme, interrupts the user guide and, unless the request comes from video, clears the page
 * stack, then switches on action_name. Each branch either posts a frame jump through
 * gotoFrameImpl, which runs on the GL thread when that thread is running and on the main thread
 * otherwise, or starts an activity for result from the host activity. The attribute map and the
 * from-video flag are state shared by every branch.
 */
package com.tencent.qqlivetv.model.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveTV;
import com.lanvenex.video.activity.ErrorPageActivity;
import com.lanvenex.video.activity.LivePlayerActivity;
import com.lanvenex.video.activity.MovieComingActivity;
import com.lanvenex.video.activity.PlayerActivity;
import com.lanvenex.video.activity.RotatePlayActivity;
import com.lanvenex.video.activity.SelectAndSeeActivity;
import com.lanvenex.video.activity.SportMatchActivity;
import com.lanvenex.video.activity.SportPlayerDetailActivity;
import com.lanvenex.video.activity.SportPlayersActivity;
import com.lanvenex.video.activity.SportTeamDetailActivity;
import com.lanvenex.video.activity.SportTeamsActivity;
import com.lanvenex.video.activity.TimeLineNewsActivity;
import com.lanvenex.video.h5.H5Helper;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.frameManager.ActionValueMap;
import com.tencent.qqlivetv.frameManager.FrameManager;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Keep one instance per request: attrs is filled before doAction and never cleared, so a reused
 * instance would carry the earlier request's attributes into the next jump.
 */
public class OpenJumpAction {

    /**
     * Host activity that every startActivityForResult here runs on, so results come back to its
     * onActivityResult with OPEN_MAIN_RETURN_CODE or OPEN_ONE_COVER_ERROR_PAGE as the request
     * code.
     */
    private final Activity mActivity;

    static final String TAG = OpenJumpAction.class.getSimpleName();

    public static final String OPEN_INTENT_FILTER_ACTION = "com.tencent.qqlivetv.open";
    public static final String OPEN_PROJECTION_INTENT_FILTER_ACTION = "com.tencent.qqlivetv.projection.open";
    /**
     * doAction compares proto_name with this scheme, ignoring case; a missing or different value
     * makes doAction return before anything else happens.
     */
    public static final String SCHEME_PREFIX = "tenvideo2";
    public static final String QQLIVE_TV_OPEN_SCHEME_STRING = "tenvideo2://?";

    /**
     * Search keywords longer than this are cut to their first ten characters before the search
     * frame is opened.
     */
    private static final int MAX_SEARCH_KEY_LENGTH = 10;
    public static final int OPEN_BIND_LIST_ACTION = -100;
    public static final int OPEN_PAY_WITH_CARD = 1001;
    /**
     * Request code used for every activity started here except the error page, so the host can
     * tell those results apart from OPEN_ONE_COVER_ERROR_PAGE.
     */
    public static final int OPEN_MAIN_RETURN_CODE = 1000;
    public static final int OPEN_ONE_COVER_ERROR_PAGE = 1002;

    /**
     * Request parameters keyed by the ATTR_ constants and a few literal keys such as page; written
     * only by putAttribute and read by doAction and the goto methods.
     */
    private HashMap<String, String> attrs;

    /**
     * Must equal SCHEME_PREFIX, case ignored, or doAction does nothing.
     */
    public String proto_name;
    public String version;
    /**
     * Selects the doAction branch; a value not matched by any case there is passed straight to
     * gotoFrameImpl as the frame id, together with every attribute.
     */
    public int action_name;
    public String channel_id;

    //Action
    public static final int ACTION_COVER_ALBUM = 1;
    /**
     * Action codes compared with action_name; album and variety covers share one branch and both
     * open the ACTION_COVER_ALBUM frame.
     */
    public static final int ACTION_COVER_VARIETY = 2;
    public static final int ACTION_LIST = 3;
    public static final int ACTION_HOME = 4;
    public static final int ACTION_COVER_SINGLE = 5;
    public static final int ACTION_COVER_TOPIC = 6;
    public static final int ACTION_PLAYER = 7;
    public static final int ACTION_PLAYER_TV = 8;
    public static final int ACTION_SEARCH = 9;
    public static final int ACTION_HISTORY = 10;
    public static final int ACTION_PERSONAL_CENTER = 11;
    public static final int ACTION_FAVORITE = 12;
    public static final int ACTION_PAY_WITH_CARD = 13;
    public static final int ACTION_STARDETAIL = 14;
    public static final int ACTION_LIVEDETAIL = 15;
    public static final int ACTION_LIVE_PLAYER = 16;
    public static final int ACTION_COLUMNDETAIL = 17;
    public static final int ACTION_SPORT_MATCH = 18;
    public static final int ACTION_MATCH_LIST = 19;
    public static final int ACTION_HOTMATCH_LIST = 20;
    public static final int ACTION_TEAMMATCH_LIST = 21;
    public static final int ACTION_RANDOM_ONE_COVER = 22;
    public static final int ACTION_RANDOM_VIP = 23;

    public static final int ACTION_SPORT_TEAM_LISTS = 24;
    public static final int ACTION_SPORT_PLAYER_LISTS = 25;
    public static final int ACTION_SPORT_TEAM_DETAIL = 26;
    public static final int ACTION_SPORT_PLAYER_DETAIL = 27;
    public static final int ACTION_LIVE_LIST = 28;
    public static final int ACTION_ROTATE_PLAY = 29;
    public static final int ACTION_STAR = 30;
    //明星作品
    public static final int ACTION_STAR_SECTION = 31;
    //时间轴
    public static final int ACTION_TIME_LINE = 32;
    public static final int ACTION_BXBK = 33;
    public static final int ACTION_COVERSET_DETAIL = 57;
    public static final int ACTION_MOVIE_COMING = 58;

    //儿童历史
    public static final int ACTION_CHILDREN_HISTORY = 44;

    //点播列表页
    private static final String CHANNEAL_NAME_TV = "电视剧";
    /**
     * Fallback display names that gotoVideoList appends as cname when the request gives no channel
     * name; each one pairs with the code constant that has the same suffix.
     */
    private static final String CHANNEAL_NAME_MOVIE = "电影";
    private static final String CHANNEL_NAME_VARIETY = "综艺";
    private static final String CHANNEL_NAME_CARTOON = "动漫";
    private static final String CHANNEL_NAME_USTV = "美剧";
    private static final String CHANNEL_NAME_UKTV = "英剧";
    private static final String CHANNEL_NAME_HOLLYWOOD = "好莱坞";
    private static final String CHANNEL_NAME_HOLLYWOOD_PAY = "企鹅影院";
    private static final String CHANNEL_NAME_HEVC = "4K专区";
    private static final String CHANNEL_NAME_HDZONE = "超清专区";
    private static final String CHANNEL_NAME_CHILDREN = "少儿";
    private static final String CHANNEL_NAME_CHILDREN_SING = "唱儿歌";
    private static final String CHANNEL_NAME_CHILDREN_WATCH = "看动画";
    private static final String CHANNEL_NAME_CHILDREN_LEARN = "学知识";
    private static final String CHANNEL_NAME_PLAYLIST = "影集";

    /**
     * Channel codes compared with channel_code in gotoVideoList; the three children sub-channel
     * codes also choose a separate frame id there.
     */
    private static final String CHANNEAL_CODE_TV = "tv";
    private static final String CHANNEAL_CODE_MOVIE = "movie";
    private static final String CHANNEL_CODE_VARIETY = "variety";
    private static final String CHANNEL_CODE_CARTOON = "cartoon";
    private static final String CHANNEL_CODE_USTV = "ustv";
    private static final String CHANNEL_CODE_UKTV = "uktv";
    private static final String CHANNEL_CODE_HOLLYWOOD = "hollywood";
    private static final String CHANNEL_CODE_HOLLYWOOD_PAY = "hollywood_pay";
    private static final String CHANNEL_CODE_HEVC = "hevc";
    private static final String CHANNEL_CODE_HDZONE = "hd_zone";
    private static final String CHANNEL_CODE_CHILDREN = "children";
    private static final String CHANNEL_CODE_CHILDREN_SING = "chld_song";
    private static final String CHANNEL_CODE_CHILDREN_WATCH = "chld_anime";
    private static final String CHANNEL_CODE_CHILDREN_LEARN = "chld_edu";
    private static final String CHANNEL_CODE_PLAYLIST = "playlist";

    /**
     * Home tab key; goHome puts it into the value map only when it is non-empty.
     */
    public static final String TAB_ID = "tab_id";
    public static final String REQ_SCENE = "out_pull";

    /**
     * Attribute keys read from attrs; many are reused as ActionValueMap keys or intent extra keys,
     * so the receiving page gets the same names the request used.
     */
    public static final String ATTR_COVERID = "cover_id";
    public static final String ATTR_VID = "video_id";
    public static final String ATTR_VIDEO_NAME = "video_name";
    public static final String ATTR_COVERID_INDEX = "cover_index";
    public static final String ATTR_TOPIC_ID = "topic_id";
    public static final String ATTR_PLAYER_ID = "playerId";
    public static final String ATTR_ACTIONURL = "actionurl";
    public static final String ATTR_TARGETURL = "target_url";
    public static final String ATTR_IS_CHILD_MODE = "is_child_mode";
    public static final String ATTR_CHANNELCODE = "channel_code";
    public static final String ATTR_CHANNELNAME = "channel_name";
    public static final String ATTR_COLUMNID = "column_id";
    public static final String ATTR_COLUMN_TYPE = "column_type";
    public static final String ATTR_SEARCH_KEY = "search_key";
    public static final String ATTR_STAR_NAME = "starname";
    public static final String ATTR_FRAME_KEY = "frame_key";
    public static final String ATTR_MENU_NAME = "menu_name";
    public static final String ATTR_BIND_TYPE = "bind_type";

    public static final String ATTR_COVERSET_DETAIL_PLAYLIST_ID = "plid";

    public static final String ATTR_CATE_ID = "cateId";
    public static final String ATTR_VIP_COMING_ID = "upcoming_id";
    public static final String ATTR_VIP_POSITION_ID = "position_cid";
    public static final String ATTR_STREAM_ID = "stream_id";

    //live
    public static final String ATTR_LIVE_LIVEID = "live_id";
    public static final String ATTR_LIVE_PID = "pid";

    //sport
    public static final String ATTR_MATCH_ID = "matchId";
    public static final String ATTR_SPORT_COMPETITION_ID = "competition_id";
    public static final String ATTR_COMPETITION_ID = "competitionId";
    public static final String ATTR_SPORT_MATCH_ID = "match_id";
    public static final String ATTR_TEAM_ID = "teamId";
    public static final String ATTR_SPORT_CATEID = "cateid";
    public static final String ATTR_CATEID = "cateId";

    public static final String ATTR_TEAM_NAEM = "teamName";

    public static final String ATTR_ROTATE_CMS_NAME = "cms_name";
    public static final String ATTR_ROTATE_CHANNELID = "channel_id";
    public static final String ATTR_ROTATE_CONTENT_ID = "round_play_id";
    public static final String ATTR_ROTATE_CONTENTFLAG = "content_flag";

    //影片分集id
    public static final String ATTR_EPISODE_IDX = "episode_idx";
    public static final String ATTR_COVER_PULLTYPE = "cover_pulltype";

    //明星作品集
    public static final String ATTR_STAR_SECTION_ID = "section_id";
    /**
     * Set from doAction's argument and read by every goto method: when true the stack is not
     * cleared and true is forwarded as the isFromVideo extra. Public goto methods called without
     * doAction see the last value, false at first.
     */
    private boolean mIsFromVideo = false;
    private static final int CHECK_HOMEPAGE_INTERVAL = 500;

    /**
     * Only stores the activity and creates an empty attribute map; nothing is validated until
     * doAction.
     */
    public OpenJumpAction(Activity activity) {
        mActivity = activity;
        attrs = new HashMap<String, String>();
    }

    /**
     * Must be called before doAction; a repeated key replaces the earlier value, since this is a
     * plain HashMap put.
     */
    public void putAttribute(String key, String attr) {
        attrs.put(key, attr);
    }

    /**
     * Runs the whole request: rejects a wrong scheme, queues the guide interruption and stack
     * clear, then dispatches on action_name. Most branches ignore the goto method's boolean
     * result, so a missing required attribute simply means no navigation and no error to the
     * caller.
     */
    public void doAction(boolean isFromVideo) {
        mIsFromVideo = isFromVideo;
        String channelCode = null;
        // Returning here, before any side effect, leaves the user guide and the page stack
        // untouched for a rejected request.
        if (TextUtils.isEmpty(proto_name) || !proto_name.equalsIgnoreCase(SCHEME_PREFIX)) {
            return;
        }

        // Queued on the GL thread before the jump, so the guide is interrupted ahead of any frame
        // task posted to that same thread.
        interruptUserGuideImpl();

        // Skipped for requests from video; the activity-launching branches check the same flag and
        // call clearStackImpl again, so for them the clear task is posted twice.
        if(!mIsFromVideo) {
            clearStackImpl();
        }

        switch (action_name) {
        //跳转专辑
        case ACTION_COVER_ALBUM:
        case ACTION_COVER_VARIETY: {
            String vid = attrs.get(ATTR_COVERID);
            // Literal key with the same value as ATTR_COVER_PULLTYPE; the episode index and pull
            // type stay strings here and gotoAlbumCover parses them.
            String pullScene = attrs.get("cover_pulltype");
            String coveIndex = attrs.get(ATTR_EPISODE_IDX);
            gotoAlbumCover(vid, coveIndex, pullScene);
            break;
        }
        //跳转分类
        case ACTION_LIST: {
            channelCode = attrs.get(ATTR_CHANNELCODE);
            String channeName = attrs.get(ATTR_CHANNELNAME);
            gotoVideoList(channelCode, channeName);
            break;
        }
        //跳转首页
        case ACTION_HOME:
            // tab_id may be absent; goHome then opens the home frame with no tab in the map.
            String cmd = attrs.get(TAB_ID);
            goHome(cmd);
            break;
        //跳转搜索页
        case ACTION_SEARCH:
            String keyword = attrs.get(ATTR_SEARCH_KEY);
            // A missing keyword becomes empty text so the length check below cannot dereference
            // null; gotoSearch then opens the search frame without a key.
            if(TextUtils.isEmpty(keyword)) {
                 keyword = "";
            }
            // A 12-character keyword such as abcdefghijkl is reduced to abcdefghij, the first
            // MAX_SEARCH_KEY_LENGTH characters.
            if(keyword.length() > MAX_SEARCH_KEY_LENGTH) {
                keyword = keyword.substring(0, MAX_SEARCH_KEY_LENGTH);
            }
            gotoSearch(keyword);
            break;
        //明星搜索
        case ACTION_STARDETAIL:
            String starName = attrs.get(ATTR_STAR_NAME);
            // The star name goes in unchecked, even when null, under a literal key equal to
            // ATTR_STAR_NAME.
            ActionValueMap map = new ActionValueMap();
            map.put("starname", starName);
            gotoFrameImpl(ACTION_STARDETAIL, map, false, false);
            break;
        case ACTION_COVER_TOPIC:
            String topicId = attrs.get(ATTR_TOPIC_ID);
            gotoTopicDetail(topicId);
            break;
            //跳转播放页面
        case ACTION_PLAYER:
            gotoPlayer();
            break;
        case ACTION_LIVE_PLAYER:
            gotoLivePlayer();
            break;
        case ACTION_LIVEDETAIL:
            String pid = attrs.get(ATTR_LIVE_PID);
            gotoLiveDetailPage(pid);
            break;
        case ACTION_COLUMNDETAIL:
            String columnId = attrs.get(ATTR_COLUMNID);
            String columnType = attrs.get(ATTR_COLUMN_TYPE);
             // Reuses the map variable declared in the star case, since case bodies share the
             // switch scope; both column values are passed even when absent.
             map = new ActionValueMap();
            map.put(ATTR_COLUMNID, columnId);
            map.put(ATTR_COLUMN_TYPE, columnType);
            gotoFrameImpl(ACTION_COLUMNDETAIL, map, false, false);
            break;
        case ACTION_SPORT_MATCH:
            gotoSportsMatchDetail();
            break;

        case ACTION_MATCH_LIST:
            gotoMatchList();
            break;
        case ACTION_HOTMATCH_LIST:
            gotoHotMatchList();
            break;
        case ACTION_TEAMMATCH_LIST:
            gotoTeamMatchList();
            break;
        //跳转充值页面
        case ACTION_PAY_WITH_CARD:
            gotoCharge();
            break;
        //历史收藏跳转
        case ACTION_HISTORY:
            // History, personal center and favorite frames need no parameters, so null is passed
            // as the value map.
            gotoFrameImpl(ACTION_HISTORY, null, false, false);
            break;
        case ACTION_PERSONAL_CENTER:
            gotoFrameImpl(ACTION_PERSONAL_CENTER, null, false, false);
            break;
        case ACTION_FAVORITE:
            gotoFrameImpl(ACTION_FAVORITE, null, false, false);
            break;
         //儿童历史
        case ACTION_CHILDREN_HISTORY:
            // Child history is the only one of these parameterless frames that asks gotoFrameImpl
            // to clear the stack.
            gotoFrameImpl(ACTION_CHILDREN_HISTORY, null, false, true);
            break;
        case ACTION_RANDOM_ONE_COVER:
            // Asynchronous: only shows the loading bar and sends a request; navigation depends on
            // the response handler.
            onRandomOneCoverImpl();
            break;
        case ACTION_RANDOM_VIP:
            // Random VIP comes down to the video list of the hollywood_pay channel with its fixed
            // display name.
            onRandomVipImpl();
            break;
        case ACTION_SPORT_TEAM_LISTS:
            gotoSportTeamLists();
            break;
        case ACTION_SPORT_PLAYER_LISTS:
            gotoSportPlayerLists();
            break;
        case ACTION_SPORT_TEAM_DETAIL:
            gotoSportTeamDetail();
            break;
        case ACTION_SPORT_PLAYER_DETAIL:
            gotoSportPlayerDetail();
            break;
        case ACTION_LIVE_LIST:
            // Live list opens an H5 page built from the actionurl and page attributes rather than
            // a frame.
            gotoH5Page();
            break;
        case ACTION_ROTATE_PLAY:
            gotoRotatePlay();
            break;
        case ACTION_STAR:
            gotoStarList();
            break;
        case ACTION_STAR_SECTION:
            // A missing section id makes gotoStarSection return false with no navigation.
            gotoStarSection(attrs.get(ATTR_STAR_SECTION_ID));
            break;
        case ACTION_TIME_LINE:
            // Time line and the next branch both take topic_id and cms_name and differ only in the
            // activity they start.
            callTimeLineNewsActivity(attrs.get(ATTR_TOPIC_ID), attrs.get(ATTR_ROTATE_CMS_NAME));
            break;
        case ACTION_BXBK:
            callSelectAndSeeActivity(attrs.get(ATTR_TOPIC_ID), attrs.get(ATTR_ROTATE_CMS_NAME));
            break;
        case ACTION_COVERSET_DETAIL: {
            String playlistId = attrs.get(ATTR_COVERSET_DETAIL_PLAYLIST_ID);
            ActionValueMap actionValueMap = new ActionValueMap();
            actionValueMap.put(ATTR_COVERSET_DETAIL_PLAYLIST_ID, playlistId);
            gotoFrameImpl(ACTION_COVERSET_DETAIL, actionValueMap, false, false);
            break;
        }
        case ACTION_MOVIE_COMING:
            callMovieComingActivity(attrs.get(ATTR_VIP_COMING_ID), attrs.get(ATTR_VIP_POSITION_ID));
            break;
        default:
            // Fallback for any other action code: every attribute is copied unchanged into the
            // value map, so the target frame reads the request's own keys.
            ActionValueMap actionValueMap = new ActionValueMap();
            Iterator iter = attrs.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                actionValueMap.put(key, attrs.get(key));
            }
            gotoFrameImpl(action_name, actionValueMap, false, false);
            break;
        }
    }

    /**
     * Static so goHome and callers without an instance can jump. When the app instance is not
     * available the jump is dropped silently; otherwise the parameters are handed to
     * FrameStartTask on the GL thread or to GotoFrameTask on the main looper.
     */
    static void gotoFrameImpl(int action, ActionValueMap actionValues, boolean isAlbumDetail, boolean isClearStack) {
        final QQLiveTV context = QQLiveTV.getInstance();
        if (null == context) {
            return;
        }

        // Target loading is set here on the calling thread, only for album-detail jumps, before
        // the frame task is queued.
        if (context.isGLThreadRunning()) {
            final FrameManager fm = FrameManager.getInstance();
            if (isAlbumDetail) {
                context.setTargetLoading(true);
            }

            context.runOnGLThread(new FrameStartTask(isClearStack, fm, action, actionValues, isAlbumDetail, context));

        } else {
            // not on the GL thread yet: hand the jump over to the main thread
            Looper mainLooper = Looper.getMainLooper();
            // A Handler on the main looper makes GotoFrameTask run on the UI thread whatever
            // thread called gotoFrameImpl.
            Handler handler = new Handler(mainLooper);
            handler.post(new GotoFrameTask(action, actionValues, isAlbumDetail, isClearStack));
        }
    }

    /**
     * Starts ErrorPageActivity with error_code as its extra; the distinct request code lets the
     * host recognise this result.
     */
    final void addRandomErrorPage(int errorCode) {
        Intent intent = new Intent(mActivity, ErrorPageActivity.class);
        intent.putExtra("error_code", errorCode);
        mActivity.startActivityForResult(intent, OPEN_ONE_COVER_ERROR_PAGE);
    }

    //设置显示LoadingBar
    final void setProgressShow(boolean isPlay) {
        // Without the app instance nothing is shown; otherwise the native setLoadingShow runs on
        // the GL thread, and unlike gotoFrameImpl this does not first check whether that thread is
        // running.
        final QQLiveTV context = QQLiveTV.getInstance();
        if (null == context)
            return;

        // Copied into a final local so the anonymous Runnable can capture it.
        final boolean jumpIsPlay = isPlay;

        context.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                setLoadingShow(jumpIsPlay);
            }
        });

    }

    /**
     * Returns false and posts nothing when the cover id is empty; otherwise always true, even when
     * the index or pull type fails to parse and falls back to its default.
     */
    public boolean gotoAlbumCover(String vid, String coveIndex, String pullScene) {
        if (TextUtils.isEmpty(vid)) {
            return false;
        }
        // Default -1 when cover_index is absent; for example 3 parses to 3, while abc is logged
        // and leaves -1.
        int nCoverIndex = -1;
        try {
            if (!TextUtils.isEmpty(coveIndex)) {
                nCoverIndex = Integer.parseInt(coveIndex);
            }
        } catch (NumberFormatException e) {
            TVCommonLog.e(TAG, "gotoAlbumCover NumberFormatException coveIndex is " + coveIndex);
        }
        // Default 0 when the pull type is absent or not a number.
        int scene = 0;
        try {
            if (!TextUtils.isEmpty(pullScene)) {
                scene = Integer.parseInt(pullScene);
            }
        } catch (NumberFormatException e) {
            TVCommonLog.e(TAG, "gotoAlbumCover NumberFormatException pullScene is " + pullScene);
        }

        ActionValueMap actionValueMap = new ActionValueMap();
        actionValueMap.put(ATTR_COVERID, vid);
        actionValueMap.put("index", nCoverIndex);
        actionValueMap.put("pullType", scene);

        // isAlbumDetail is true here, so gotoFrameImpl sets target loading when the GL thread is
        // running.
        gotoFrameImpl(ACTION_COVER_ALBUM, actionValueMap, true, false);

        return true;
    }

    /**
     * Needs a video id or a cover id; with neither it returns false before anything is started.
     */
    private boolean gotoPlayer() {
        Intent intent = new Intent(mActivity, PlayerActivity.class);
        String vid = attrs.get(ATTR_VID);
        String cid = attrs.get(ATTR_COVERID);
        String videoName = attrs.get(ATTR_VIDEO_NAME);
        String cidIndex = attrs.get(ATTR_COVERID_INDEX);
        String isChildMode = attrs.get(ATTR_IS_CHILD_MODE);
        if (TextUtils.isEmpty(vid) && TextUtils.isEmpty(cid)) {
            return false;
        }

        // Clears the stack before the player is started when the request is not from video.
        if(!mIsFromVideo) {
            clearStackImpl();
        }
        intent.putExtra("cover_id", cid);
        intent.putExtra("video_id", vid);
        intent.putExtra("video_name", videoName);

        // CurrentPosition is -1 unless cover_index parses, for example 2 gives 2 and x gives -1
        // after a log line.
        int nCidIndex = -1;
        try {
            if (!TextUtils.isEmpty(cidIndex)) {
                nCidIndex = Integer.parseInt(cidIndex);
            }
        } catch (NumberFormatException e) {
            TVCommonLog.e(TAG, "gotoPlayer NumberFormatException cidIndex is " + cidIndex);
        }

        intent.putExtra("CurrentPosition", nCidIndex);
        // Reads the current value of the static QQLiveTV.isNeedTipBackMusic at launch time.
        intent.putExtra("BackMusic", QQLiveTV.isNeedTipBackMusic);
        intent.putExtra("req_scene", REQ_SCENE);
        // The child-mode attribute is forwarded as its raw string, or null, under the key
        // is_child_model.
        intent.putExtra("is_child_model", isChildMode);
        intent.putExtra("isFromVideo", mIsFromVideo);

        // The result returns to the host activity with OPEN_MAIN_RETURN_CODE.
        mActivity.startActivityForResult(intent, OPEN_MAIN_RETURN_CODE);
        return true;
    }

    /**
     * Starts TimeLineNewsActivity with the topic id and cms name under their attribute keys; both
     * may be null and neither is checked.
     */
    private void callTimeLineNewsActivity(String topicId, String cmsName) {
        Intent intent = new Intent(mActivity, TimeLineNewsActivity.class);
        intent.putExtra(ATTR_TOPIC_ID, topicId);
        intent.putExtra(ATTR_ROTATE_CMS_NAME, cmsName);
        intent.putExtra("isFromVideo", mIsFromVideo);
        mActivity.startActivityForResult(intent, OPEN_MAIN_RETURN_CODE);
    }

    /**
     * Same extras as callTimeLineNewsActivity, but starts SelectAndSeeActivity.
     */
    private void callSelectAndSeeActivity(String topicId, String cmsName) {
        Intent intent = new Intent(mActivity, SelectAndSeeActivity.class);
        intent.putExtra(ATTR_TOPIC_ID, topicId);
        intent.putExtra(ATTR_ROTATE_CMS_NAME, cmsName);
        intent.putExtra("isFromVideo", mIsFromVideo);
        mActivity.startActivityForResult(intent, OPEN_MAIN_RETURN_CODE);
    }

    /**
     * Passes the upcoming id and position cid under their attribute keys; nothing is required.
     */
    private void callMovieComingActivity(String upcomingId, String channelId) {
        Intent intent = new Intent(mActivity, MovieComingActivity.class);
        intent.putExtra(ATTR_VIP_COMING_ID, upcomingId);
        intent.putExtra(ATTR_VIP_POSITION_ID, channelId);
        intent.putExtra("isFromVideo", mIsFromVideo);
        mActivity.startActivityForResult(intent, OPEN_MAIN_RETURN_CODE);
    }

    /**
     * The parameter is the live pid taken from the pid attribute; an empty one returns false with
     * no jump.
     */
    public boolean gotoLiveDetailPage(String vid) {
        if (TextUtils.isEmpty(vid)) {
            return false;
        }
        ActionValueMap actionValueMap = new ActionValueMap();
        actionValueMap.put(ATTR_LIVE_PID, vid);
        gotoFrameImpl(ACTION_LIVEDETAIL, actionValueMap, false, false);
        return true;
    }

    /**
     * Needs live_id or stream_id; with neither it returns false before the stack is touched.
     */
    private boolean gotoLivePlayer(){
        Intent intent = new Intent(mActivity, LivePlayerActivity.class);
        String vid = attrs.get(ATTR_LIVE_LIVEID);
        String streamId = attrs.get(ATTR_STREAM_ID);
        String videoName = attrs.get(ATTR_VIDEO_NAME);
        if (TextUtils.isEmpty(vid) && TextUtils.isEmpty(streamId)) {
            return false;
        }

        if(!mIsFromVideo) {
            clearStackImpl();
        }

        // stream_id wins when present: live_id L1 with stream_id S1 sends S1 as video_id, and
        // without stream_id L1 is sent.
        vid = TextUtils.isEmpty(streamId) ? vid : streamId;
        intent.putExtra("video_id", vid);
        intent.putExtra("video_title", videoName);
        intent.putExtra("isFromVideo", mIsFromVideo);
        mActivity.startActivityForResult(intent, OPEN_MAIN_RETURN_CODE);
        return true;
    }

   /**
    * Requires competitionId; null or empty returns false with no jump.
    */
   private boolean gotoMatchList() {
        String competitionId = attrs.get(ATTR_COMPETITION_ID);
        if(competitionId == null || competitionId.equals("")) {
            return false;
        }
        ActionValueMap actionValueMap = new ActionValueMap();
        actionValueMap.put(ATTR_COMPETITION_ID, competitionId);
        gotoFrameImpl(ACTION_MATCH_LIST, actionValueMap, false, false);
        return true;
    }

    /**
     * Always succeeds: the request URL is the fixed hot-match URL, and the jump asks for the stack
     * to be cleared.
     */
    private boolean gotoHotMatchList() {
        StringBuilder requestUrl = new StringBuilder(CoreUrls.HOT_MATCH_LIST_URL);
        ActionValueMap actionValueMap = new ActionValueMap();
        actionValueMap.put("url", requestUrl.toString());
        gotoFrameImpl(ACTION_HOTMATCH_LIST, actionValueMap, false, true);
        return true;
    }

    /**
     * Public overload taking a ready-made URL; doAction does not call it. A null or empty URL
     * returns false.
     */
    public boolean gotoTeamMatchList(String url) {
        if(url == null || url.equals("")) {
            return false;
        }
        StringBuilder requestUrl = new StringBuilder(url);
        ActionValueMap actionValueMap = new ActionValueMap();
        actionValueMap.put("url", requestUrl.toString());
        gotoFrameImpl(ACTION_TEAMMATCH_LIST, actionValueMap, false, true);
        return true;
    }

    /**
     * Only teamId is required. The other three values are concatenated as they are, so Java string
     * concatenation writes a missing one as the text null.
     */
    private boolean gotoTeamMatchList() {
        String teamId = attrs.get(ATTR_TEAM_ID);
        String teamName = attrs.get(ATTR_TEAM_NAEM);
        String channelId = attrs.get(ATTR_CATEID);
        String competitionId = attrs.get(ATTR_COMPETITION_ID);
        if(teamId == null || teamId.equals("")) {
            return false;
        }
        // Query parts are appended in a fixed order: competitionId, cateId, teamId, then teamName,
        // each prefixed with an ampersand.
        StringBuilder requestUrl = new StringBuilder(CoreUrls.TEAM_MATCH_LIST_URL);
        requestUrl.append("&competitionId=" + competitionId);
        requestUrl.append("&cateId=" + channelId);
        requestUrl.append("&teamId=" + teamId);
        requestUrl.append("&teamName=" + teamName);
        ActionValueMap actionValueMap = new ActionValueMap();
        actionValueMap.put("url", requestUrl.toString());
        gotoFrameImpl(ACTION_TEAMMATCH_LIST, actionValueMap, false, true);
        return true;
    }

    /**
     * All three of competition, match and category id must be non-empty, or nothing is started and
     * false is returned.
     */
    private boolean gotoSportsMatchDetail() {
        Intent intent = new Intent(mActivity, SportMatchActivity.class);
        String competitionId = attrs.get(ATTR_SPORT_COMPETITION_ID);
        String matchId = attrs.get(ATTR_SPORT_MATCH_ID);
        String cateId = attrs.get(ATTR_SPORT_CATEID);

        if (TextUtils.isEmpty(competitionId) || TextUtils.isEmpty(matchId) || TextUtils.isEmpty(cateId)) {
            return false;
        }
        if(!mIsFromVideo) {
            clearStackImpl();
        }
        intent.putExtra(ATTR_SPORT_COMPETITION_ID, competitionId);
        intent.putExtra(ATTR_SPORT_MATCH_ID, matchId);
        intent.putExtra(ATTR_SPORT_CATEID, cateId);
        // vid is always sent as empty text.
        intent.putExtra("vid", "");
        intent.putExtra("isFromVideo", mIsFromVideo);
        mActivity.startActivityForResult(intent, OPEN_MAIN_RETURN_CODE);
        return true;
    }

    /**
     * Builds the video-list URL and chooses one of four frame ids from the channel code. The code
     * argument falls back to the channel_code attribute; an empty result returns false. The name
     * argument goes into the map only when given, while the URL's cname also falls back to the
     * attribute.
     */
    public boolean gotoVideoList(String channelCode, String channeName) {

        if (TextUtils.isEmpty(channelCode)) {
            channelCode = attrs.get(ATTR_CHANNELCODE);
        }

        if (TextUtils.isEmpty(channelCode)) {
            return false;
        }

        ActionValueMap actionValueMap = new ActionValueMap();
        actionValueMap.put(ATTR_CHANNELCODE, channelCode);
        String menu = attrs.get(ATTR_MENU_NAME);

        if (!TextUtils.isEmpty(menu)) {
            actionValueMap.put(ATTR_MENU_NAME, menu);
        }

        if (!TextUtils.isEmpty(channeName)) {
            actionValueMap.put(ATTR_CHANNELNAME, channeName);
        }

        // VIDEO_LIST_URL is followed directly by pid, with no separator added here.
        StringBuilder builder = new StringBuilder(CoreUrls.VIDEO_LIST_URL);
        builder.append("pid=" + channelCode);
        // fieldset is 2001 for game and yueshow_video, 2012 for playlist and 2003 for every other
        // code.
        if(channelCode.equals("game")
                || channelCode.equals("yueshow_video")) {
            builder.append("&fieldset=2001");
        }
        else {
            if (channelCode.equals(CHANNEL_CODE_PLAYLIST)) {
                builder.append("&fieldset=2012");
            } else {
                builder.append("&fieldset=2003");
            }
        }

        // Name resolution order: argument, then channel_name attribute, then the fixed table
        // below. For code movie with no name this gives VIDEO_LIST_URL +
        // pid=movie&fieldset=2003&cname= followed by CHANNEAL_NAME_MOVIE.
        String temp = TextUtils.isEmpty(channeName) ? attrs.get(ATTR_CHANNELNAME) : channeName;
        if (TextUtils.isEmpty(temp)) {
            // A code missing from this table, with no name given, gets no cname part at all.
            if (TextUtils.equals(channelCode, CHANNEAL_CODE_TV)) {
                builder.append("&cname=" + CHANNEAL_NAME_TV);
            } else if (TextUtils.equals(channelCode, CHANNEAL_CODE_MOVIE)) {
                builder.append("&cname=" + CHANNEAL_NAME_MOVIE);
            } else if (TextUtils.equals(channelCode, CHANNEL_CODE_VARIETY)) {
                builder.append("&cname=" + CHANNEL_NAME_VARIETY);
            } else if (TextUtils.equals(channelCode, CHANNEL_CODE_CARTOON)) {
                builder.append("&cname=" + CHANNEL_NAME_CARTOON);
            } else if (TextUtils.equals(channelCode, CHANNEL_CODE_UKTV)) {
                builder.append("&cname=" + CHANNEL_NAME_UKTV);
            } else if (TextUtils.equals(channelCode, CHANNEL_CODE_USTV)) {
                builder.append("&cname=" + CHANNEL_NAME_USTV);
            } else if (TextUtils.equals(channelCode, CHANNEL_CODE_HOLLYWOOD)) {
                builder.append("&cname=" + CHANNEL_NAME_HOLLYWOOD);
            } else if (TextUtils.equals(channelCode, CHANNEL_CODE_HEVC)) {
                builder.append("&cname=" + CHANNEL_NAME_HEVC);
            } else if (TextUtils.equals(channelCode, CHANNEL_CODE_HDZONE)) {
                builder.append("&cname=" + CHANNEL_NAME_HDZONE);
            } else if (TextUtils.equals(channelCode, CHANNEL_CODE_CHILDREN)) {
                builder.append("&cname=" + CHANNEL_NAME_CHILDREN);
            } else if (TextUtils.equals(channelCode, CHANNEL_CODE_CHILDREN_SING)) {
                builder.append("&cname=" + CHANNEL_NAME_CHILDREN_SING);
            } else if (TextUtils.equals(channelCode, CHANNEL_CODE_CHILDREN_WATCH)) {
                builder.append("&cname=" + CHANNEL_NAME_CHILDREN_WATCH);
            } else if (TextUtils.equals(channelCode, CHANNEL_CODE_CHILDREN_LEARN)) {
                builder.append("&cname=" + CHANNEL_NAME_CHILDREN_LEARN);
            } else if (TextUtils.equals(channelCode, CHANNEL_CODE_PLAYLIST)) {
                builder.append("&cname=" + CHANNEL_NAME_PLAYLIST);
            }
        } else {
            // A supplied name is appended as given, without URL encoding.
            builder.append("&cname=" + temp);
        }
        actionValueMap.put("url", builder.toString());
        // The three playbill codes, entrylist and the three children sub-channels each go to their
        // own fixed frame id; every other code opens the ACTION_LIST frame.
        if (channelCode.equals("variety_playbill") ||
                channelCode.equals("tv_playbill") ||
                channelCode.equals("movie_playbill")) {
            gotoFrameImpl(34, actionValueMap, false, false);
        } else if (channelCode.equals("entrylist")) {
            gotoFrameImpl(36, actionValueMap, false, false);
        } else if (channelCode.equals(CHANNEL_CODE_CHILDREN_SING) ||
                channelCode.equals(CHANNEL_CODE_CHILDREN_WATCH) ||
                channelCode.equals(CHANNEL_CODE_CHILDREN_LEARN)) {
            gotoFrameImpl(39, actionValueMap, false, false);
        } else {
            gotoFrameImpl(ACTION_LIST, actionValueMap, false, false);
        }
        return true;
    }

    /**
     * An empty keyword leaves the map empty; the search frame is always opened and asked to clear
     * the stack.
     */
    public void gotoSearch(String keyword) {
        ActionValueMap actionValueMap = new ActionValueMap();
        if (!TextUtils.isEmpty(keyword)) {
            actionValueMap.put(ATTR_SEARCH_KEY, keyword);
        }

        gotoFrameImpl(ACTION_SEARCH, actionValueMap, false, true);
    }

    /**
     * Puts the bind type as an int under bind_type and jumps to frame 43 with a stack clear;
     * doAction does not call this.
     */
    public void gotoBindList(int bindType) {
        ActionValueMap actionValueMap = new ActionValueMap();
        actionValueMap.put(ATTR_BIND_TYPE, bindType);
        gotoFrameImpl(43, actionValueMap, false, true);
    }

    //导2 专题详情
    public boolean gotoTopicDetail(String topic) {
        if (TextUtils.isEmpty(topic))
            return false;

        ActionValueMap actionValueMap = new ActionValueMap();
        actionValueMap.put(ATTR_TOPIC_ID, topic);
        gotoFrameImpl(ACTION_COVER_TOPIC, actionValueMap, false, false);
        return true;
    }

    /**
     * Static, so it can be called without an instance; passes isAlbumDetail true, which makes
     * gotoFrameImpl set target loading when the GL thread is running.
     */
    public static void goHome(String tabId) {
        ActionValueMap actionValueMap = new ActionValueMap();
        if (!TextUtils.isEmpty(tabId)) {
            actionValueMap.put(TAB_ID, tabId);
        }

        gotoFrameImpl(ACTION_HOME, actionValueMap, true, false);
    }

    /**
     * Always returns true and always opens the pay-with-card H5 page. The actionurl attribute is
     * URL-decoded as UTF-8; an absent value or a decode failure leaves the URL empty.
     */
    private boolean gotoCharge() {
        String actionUrl = attrs.get(ATTR_ACTIONURL);

        StringBuffer URL = new StringBuffer();
        if (!TextUtils.isEmpty(actionUrl)) {
            try {
                actionUrl = URLDecoder.decode(actionUrl, "UTF-8");
            } catch (Exception e) {
                TVCommonLog.e(TAG, "Exception: " + e.getMessage());
                actionUrl = "";
            }
            URL.append(actionUrl);
        }
        H5Helper.startH5PagePayWithCard(mActivity, URL.toString(), mIsFromVideo);
        return true;
    }

    /**
     * Uses the hollywood_pay code and its display name directly, so the cname comes from the
     * argument rather than the fixed table.
     */
    private void onRandomVipImpl() {
        gotoVideoList(CHANNEL_CODE_HOLLYWOOD_PAY, CHANNEL_NAME_HOLLYWOOD_PAY);
    }

    /**
     * Shows the loading bar first, then sends a RandomOneCoverRequest with request mode 3 through
     * the app engine. OpenResponseHandler gets this instance, so the response can reach this
     * object's methods.
     */
    public void onRandomOneCoverImpl() {

        setProgressShow(true);

        RandomOneCoverRequest request = new RandomOneCoverRequest();
        request.setRequestMode(3);

        // The loading bar was already requested above, so with a null activity it stays shown and
        // no request is sent.
        if (null != mActivity)
        {

            OpenResponseHandler handler = new OpenResponseHandler(this);

            GlobalManager.getInstance().getAppEngine().get(request, handler);
        }

    }

    /**
     * Always succeeds with the fixed star-list URL and asks for a stack clear.
     */
    private boolean gotoStarList() {
        StringBuilder requestUrl = new StringBuilder(CoreUrls.STAR_LIST_URL);
        ActionValueMap actionValueMap = new ActionValueMap();
        actionValueMap.put("url", requestUrl.toString());
        gotoFrameImpl(ACTION_STAR, actionValueMap, false, true);
        return true;
    }

    /**
     * Empty section id returns false; otherwise groupId is appended to STAR_SECTION_URL, for
     * example id 7 adds &groupId=7.
     */
    private boolean gotoStarSection(String sectionId) {
        if (TextUtils.isEmpty(sectionId)) {
            return false;
        }
        StringBuilder requestUrl = new StringBuilder(CoreUrls.STAR_SECTION_URL);
        requestUrl.append("&groupId=" + sectionId);
        ActionValueMap actionValueMap = new ActionValueMap();
        actionValueMap.put("url", requestUrl.toString());
        gotoFrameImpl(ACTION_STAR_SECTION, actionValueMap, false, true);
        return true;
    }

    private boolean gotoH5Page() {
        String actionUrl = attrs.get(ATTR_ACTIONURL);
        String page = attrs.get("page");
        // Any exception while decoding ends the method with false; this includes a missing
        // actionurl, since URLDecoder.decode throws on null.
        try {
            actionUrl = URLDecoder.decode(actionUrl, "UTF-8");
        } catch (Exception e) {
            TVCommonLog.e(TAG, "Exception: " + e.getMessage());
            return false;
        }

        StringBuffer url = new StringBuffer();
        // An empty decoded URL opens nothing, yet the method still returns true.
        if (!TextUtils.isEmpty(actionUrl)) {
            url.append(actionUrl);
            if (!TextUtils.isEmpty(page)) {
                // page is joined with an ampersand, so the decoded URL is assumed to already hold
                // a query string.
                url.append("&");
                url.append("page=" + page);
            }
            H5Helper.startH5Page(mActivity,url.toString(), mIsFromVideo);
        }
        return true;
    }

    /**
     * Requires competitionId; the stack is cleared only after that check, so an empty id leaves
     * the stack alone.
     */
    private boolean gotoSportTeamLists() {
        Intent intent = new Intent(mActivity, SportTeamsActivity.class);
        String competitionId = attrs.get(ATTR_COMPETITION_ID);
        if (TextUtils.isEmpty(competitionId)) {
            return false;
        }
        if(!mIsFromVideo) {
            clearStackImpl();
        }
        intent.putExtra(ATTR_COMPETITION_ID, competitionId);
        intent.putExtra("isFromVideo", mIsFromVideo);
        mActivity.startActivityForResult(intent, OPEN_MAIN_RETURN_CODE);
        return true;
    }

    /**
     * Only competitionId is required; teamId is forwarded even when null.
     */
    private boolean gotoSportPlayerLists() {
        Intent intent = new Intent(mActivity, SportPlayersActivity.class);
        String competitionId = attrs.get(ATTR_COMPETITION_ID);
        String teamId = attrs.get(ATTR_TEAM_ID);
        if (TextUtils.isEmpty(competitionId)) {
            return false;
        }
        if(!mIsFromVideo) {
            clearStackImpl();
        }
        intent.putExtra(ATTR_COMPETITION_ID, competitionId);
        intent.putExtra(ATTR_TEAM_ID, teamId);
        intent.putExtra("isFromVideo", mIsFromVideo);
        mActivity.startActivityForResult(intent, OPEN_MAIN_RETURN_CODE);
        return true;
    }

    /**
     * Competition, team and category ids are all required; the category goes out under the key
     * catId, not cateId.
     */
    private boolean gotoSportTeamDetail() {
        Intent intent = new Intent(mActivity, SportTeamDetailActivity.class);
        String competitionId = attrs.get(ATTR_COMPETITION_ID);
        String teamId = attrs.get(ATTR_TEAM_ID);
        String cateId = attrs.get(ATTR_CATEID);
        if (TextUtils.isEmpty(competitionId) || TextUtils.isEmpty(teamId) || TextUtils.isEmpty(cateId)) {
            return false;
        }
        if(!mIsFromVideo) {
            clearStackImpl();
        }
        intent.putExtra(ATTR_COMPETITION_ID, competitionId);
        intent.putExtra(ATTR_TEAM_ID, teamId);
        intent.putExtra("catId", cateId);
        intent.putExtra("isFromVideo", mIsFromVideo);
        mActivity.startActivityForResult(intent, OPEN_MAIN_RETURN_CODE);
        return true;
    }

    /**
     * Like gotoSportTeamDetail, but also requires playerId and forwards it under playerId.
     */
    private boolean gotoSportPlayerDetail() {
        Intent intent = new Intent(mActivity, SportPlayerDetailActivity.class);
        String competitionId = attrs.get(ATTR_COMPETITION_ID);
        String teamId = attrs.get(ATTR_TEAM_ID);
        String playerId = attrs.get(ATTR_PLAYER_ID);
        String cateId = attrs.get(ATTR_CATEID);
        if (TextUtils.isEmpty(competitionId) || TextUtils.isEmpty(teamId) || TextUtils.isEmpty(cateId) || TextUtils.isEmpty(playerId)) {
            return false;
        }
        if(!mIsFromVideo) {
            clearStackImpl();
        }
        intent.putExtra(ATTR_COMPETITION_ID, competitionId);
        intent.putExtra(ATTR_TEAM_ID, teamId);
        intent.putExtra("catId", cateId);
        intent.putExtra(ATTR_PLAYER_ID, playerId);
        intent.putExtra("isFromVideo", mIsFromVideo);
        mActivity.startActivityForResult(intent, OPEN_MAIN_RETURN_CODE);
        return true;
    }

    /**
     * Has no required attributes and always starts RotatePlayActivity, forwarding possibly null
     * values. The content flag is sent under the key conteng_flag.
     */
    private boolean gotoRotatePlay() {
        Intent intent = new Intent(mActivity, RotatePlayActivity.class);
        String channelId = attrs.get(ATTR_ROTATE_CHANNELID);
        String roundPlayId = attrs.get(ATTR_ROTATE_CONTENT_ID);
        String contentFlag = attrs.get(ATTR_ROTATE_CONTENTFLAG);
        String cmsName = attrs.get(ATTR_ROTATE_CMS_NAME);
        if(!mIsFromVideo) {
            clearStackImpl();
        }
        TVCommonLog.d(TAG, "gotoRotatePlay channel_id = " + channelId);
        intent.putExtra("conteng_flag", contentFlag);
        intent.putExtra(ATTR_ROTATE_CHANNELID, channelId);
        intent.putExtra(ATTR_ROTATE_CONTENT_ID, roundPlayId);
        intent.putExtra(ATTR_ROTATE_CMS_NAME, cmsName);
        intent.putExtra("isFromVideo", mIsFromVideo);
        mActivity.startActivityForResult(intent, OPEN_MAIN_RETURN_CODE);
        return true;
    }

    /**
     * Implemented in native code; the Impl wrappers below run them through runOnGLThread, the
     * thread they are invoked on throughout this class.
     */
    public static native void clearStack();
    final native void interruptUserGuide();
    final native void setLoadingShow(boolean show);

    /**
     * Does nothing when the app instance is missing; otherwise queues the native
     * interruptUserGuide on the GL thread and returns at once.
     */
    public void interruptUserGuideImpl() {

        QQLiveTV context = QQLiveTV.getInstance();
        if (null == context)
            return;
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                interruptUserGuide();
            }
        });
    }
    
    /**
     * Queues a ClearStackTask holding this instance on the GL thread; with no app instance only
     * the log line runs.
     */
    private void clearStackImpl() {
        TVCommonLog.d(TAG, "clearStackImpl.");
        final QQLiveTV context = QQLiveTV.getInstance();
        if(null != context) {
            context.runOnGLThread(new ClearStackTask(this));
        }
    }
}
