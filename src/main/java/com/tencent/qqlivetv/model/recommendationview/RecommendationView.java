/*
 * Panel that lists recommended videos, or shows a single picture, and reports when it is shown and
 * clicked as quit-dialog events on the player page. prepareData resets loaded and starts an
 * asynchronous request through the app engine. setActive picks which buttons are shown, posts one
 * of two messages to a handler on the main looper depending on loaded, and schedules a view
 * update. showRecommendation chooses between the grid and the picture by the data's type and
 * records the time it was shown. getElapsedTime measures from that time for click reports.
 */
package com.tencent.qqlivetv.model.recommendationview;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlive.core.RequestHandler;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants.Module;
import com.tencent.qqlivetv.model.stat.UniformStatConstants.Page;
import com.tencent.qqlivetv.widget.sports.HorizontalGridView;

import java.util.ArrayList;
import java.util.Properties;

public class RecommendationView extends FrameLayout {

  /**
   * For data type 3, the first entry supplies the picture URL and topic id given to the ad image
   * view; the list in data is not used for this.
   */
  ArrayList<RecommendationVideo> items = new ArrayList();
  /**
   * showRecommendation needs this and its item list to be non-null before it shows anything;
   * clearData resets it to null.
   */
  RecommendationData data;
  RecommendationView.ABTEST_POLICY abTestPolicy;
  String cid;
  String vid;
  /**
   * Set by setActive to "active" or "passive", and sent with every show and click report.
   */
  String showAction = "";
  /**
   * Set by showRecommendation to "ad_p" or "p" only for types other than 1 and 2. For types 1 and
   * 2 it keeps its earlier value, which is "" at first.
   */
  String showType = "";
  Context context;
  RecommendationActions listener;
  RecommendationAdapter adapter;
  HorizontalGridView gridView;
  Button exitButton;
  private Button cancelButton;
  private LinearLayout buttonGroup;
  private TextView titleView;
  /**
   * Time in milliseconds of the last successful show; it stays 0 until the first one.
   */
  private long startTime;
  RecommendationView.VideoType videoType;
  private ViewStub adStub;
  private AsyncCachedImageView adImageView;
  private RequestHandler<RecommendationData> requestHandler;
  /**
   * Decides which message setActive posts; prepareData and clearData reset it to false.
   */
  Boolean loaded = Boolean.valueOf(false);
  /**
   * Built in initView on the context's main looper, so its messages are handled by callback on the
   * UI thread.
   */
  private Handler handler;
  /**
   * Field initializers run before the constructor body, so this already exists when initView
   * passes it to the handler.
   */
  private Handler.Callback callback = new RecommendationHandlerCallback(this);
  ItemClickCallback dataCallback = new RecommendationItemClickListener(this);

  public RecommendationView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RecommendationView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    this.initView(context);
  }

  /**
   * Maps data type codes 1, 2 and 3 to the long, short and no-video layouts. Any other code gives
   * null, which applyVideoTypeLayout treats as no change.
   */
  private RecommendationView.VideoType parseVideoType(int type) {
    switch(type) {
      case 1:
        return RecommendationView.VideoType.LONG_VIDEO;
      case 2:
        return RecommendationView.VideoType.SHORT_VIDEO;
      case 3:
        return RecommendationView.VideoType.NO_VIDEO;
      default:
        return null;
    }
  }

  /**
   * Inflates the layout into this view itself and looks up the child views by resource name. It
   * must run before anything else uses them. The ad picture is not looked up here; showAdView
   * inflates it from the stub later.
   */
  private void initView(Context context) {
    this.handler = new Handler(context.getMainLooper(), this.callback);
    View.inflate(context, ResHelper.getLayoutResIDByName(this.context, "recommendation_view"), this);
    this.buttonGroup = (LinearLayout)this.findViewById(ResHelper.getIdResIDByName(this.context, "buttonGroup"));
    this.adStub = (ViewStub)this.findViewById(ResHelper.getIdResIDByName(this.context, "ad_stub"));
    this.exitButton = (Button)this.findViewById(ResHelper.getIdResIDByName(this.context, "exit_button"));
    this.cancelButton = (Button)this.findViewById(ResHelper.getIdResIDByName(this.context, "cancle_button"));
    this.titleView = (TextView)this.findViewById(ResHelper.getIdResIDByName(this.context, "title"));
    this.exitButton.setOnClickListener(new MainButtonClickListener(this));
    this.cancelButton.setOnClickListener(new SecondaryButtonClickListener(this));
    this.gridView = (HorizontalGridView)this.findViewById(ResHelper.getIdResIDByName(this.context, "id_recyclerview_horizontal"));
    this.gridView.setFocusDrawingOrderEnabled(true);
    this.gridView.setItemAnimator(new DefaultItemAnimator());
  }

  /**
   * Takes each top margin from a dimension resource for the type and writes it into the children's
   * LinearLayout params. The casts throw unless those children sit in a LinearLayout. Because a
   * margin of 0 is skipped, a value set by an earlier type stays in place. For example, NO_VIDEO
   * keeps the grid's top margin from a previous LONG_VIDEO layout.
   */
  private void applyVideoTypeLayout(RecommendationView.VideoType type) {
    if(type != null) {
      int titleMarginTop = 0;
      int gridMarginTop = 0;
      int buttonMarginTop = 0;
      switch(type) {
        case LONG_VIDEO:
          this.gridView.setHorizontalMargin((int)this.context.getResources().getDimension(ResHelper.getDimenResIDByName(this.context, "recommendation_thin_list_inner_margin")));
          titleMarginTop = (int)this.context.getResources().getDimension(ResHelper.getDimenResIDByName(this.context, "recommendation_list_tips_margin_top"));
          gridMarginTop = (int)this.context.getResources().getDimension(ResHelper.getDimenResIDByName(this.context, "recommendation_thin_list_margin_top"));
          buttonMarginTop = (int)this.context.getResources().getDimension(ResHelper.getDimenResIDByName(this.context, "recommendation_thin_list_button_margin_top"));
          break;
        case SHORT_VIDEO:
          this.gridView.setHorizontalMargin(-65);
          titleMarginTop = (int)this.context.getResources().getDimension(ResHelper.getDimenResIDByName(this.context, "recommendation_list_tips_margin_top"));
          gridMarginTop = (int)this.context.getResources().getDimension(ResHelper.getDimenResIDByName(this.context, "recommendation_fat_list_margin_top"));
          buttonMarginTop = (int)this.context.getResources().getDimension(ResHelper.getDimenResIDByName(this.context, "recommendation_fat_list_button_margin_top"));
          break;
        // Picture mode sets neither the grid's top margin nor its horizontal margin, because
        // showAdView hides the grid in that mode.
        case NO_VIDEO:
          titleMarginTop = (int)this.context.getResources().getDimension(ResHelper.getDimenResIDByName(this.context, "recommendation_pic_tips_margin_top"));
          buttonMarginTop = (int)this.context.getResources().getDimension(ResHelper.getDimenResIDByName(this.context, "recommendation_pic_button_margin_top"));
      }

      // A margin of 0 leaves the layout's own value untouched.
      LinearLayout.LayoutParams layoutParams;
      if(titleMarginTop != 0) {
        layoutParams = (LinearLayout.LayoutParams)this.titleView.getLayoutParams();
        layoutParams.topMargin = titleMarginTop;
        this.titleView.setLayoutParams(layoutParams);
      }

      if(gridMarginTop != 0) {
        layoutParams = (LinearLayout.LayoutParams)this.gridView.getLayoutParams();
        layoutParams.topMargin = gridMarginTop;
        this.gridView.setLayoutParams(layoutParams);
      }

      if(buttonMarginTop != 0) {
        layoutParams = (LinearLayout.LayoutParams)this.buttonGroup.getLayoutParams();
        layoutParams.topMargin = buttonMarginTop;
        this.buttonGroup.setLayoutParams(layoutParams);
      }

      TVCommonLog.d("RecommendationView", "type-->" + type + "tipsMarginTop-->" + titleMarginTop + "gridViewMarginTop-->" + gridMarginTop + "buttonGroupMarginTop--->" + buttonMarginTop);
    }
  }

  /**
   * Empty cid or vid are left out, but showAction and type are always put. A null for either of
   * those makes Properties.put throw NullPointerException. Each report goes out twice: as a UA
   * stream event and as a custom event with the same properties.
   */
  public static void reportQuitDialogShow(String cid, String vid, String showAction, String type) {
    Properties pros = new Properties();
    if(!TextUtils.isEmpty(cid)) {
      pros.put("cid", cid);
    }

    if(!TextUtils.isEmpty(vid)) {
      pros.put("vid", vid);
    }

    pros.put("show_action", showAction);
    pros.put("type", type);
    StatEvent event = StatUtil.getInitedStatData();
    event.setEventInfo(Page.PAGE_PLAYER_ACTIVITY.name, Module.MODULE_RECOMMEND.name, (String)null, (String)null, (String)null, (String)null);
    StatUtil.setUniformStatData(event, pros, PathManager.getInstance().toJsonString(), "show", (String)null);
    StatUtil.reportUAStream(event);
    StatUtil.reportCustomEvent("video_player_quitdialog_show", pros);
  }

  /**
   * opt is sent as "position" and duration as "timespan", both as decimal strings; e.g. the back
   * key sends -2. Empty target ids are left out. Every click carries the element name
   * "ui_button_cancle", whatever was pressed.
   */
  public static void reportQuitDialogClick(String cid, String vid, String showAction, String type, int opt, long duration, String tagCid, String tagVid, String tagTid) {
    Properties pros = new Properties();
    if(!TextUtils.isEmpty(cid)) {
      pros.put("cid", cid);
    }

    if(!TextUtils.isEmpty(vid)) {
      pros.put("vid", vid);
    }

    if(!TextUtils.isEmpty(tagCid)) {
      pros.put("target_cid", tagCid);
    }

    if(!TextUtils.isEmpty(tagVid)) {
      pros.put("target_vid", tagVid);
    }

    if(!TextUtils.isEmpty(tagTid)) {
      pros.put("target_tid", tagTid);
    }

    pros.put("show_action", showAction);
    pros.put("type", type);
    pros.put("position", "" + opt);
    pros.put("timespan", "" + duration);
    StatEvent event = StatUtil.getInitedStatData();
    event.setEventInfo(Page.PAGE_PLAYER_ACTIVITY.name, Module.MODULE_RECOMMEND.name, (String)null, "ui_button_cancle", (String)null, (String)null);
    StatUtil.setUniformStatData(event, pros, PathManager.getInstance().toJsonString(), "click", (String)null);
    StatUtil.reportUAStream(event);
    StatUtil.reportCustomEvent("video_player_quitdialog_click", pros);
  }

  /**
   * Without data or items it only posts message 65539 and shows nothing. Types 1 and 2 show the
   * grid with the adapter. Type 3 shows the picture view with the first item, and any other type
   * shows the picture view with no picture loaded. The show is reported only on the paths that
   * display something.
   */
  final void showRecommendation() {
    if(this.data != null && this.data.getItems() != null) {
      this.titleView.setText(this.data.getTip());
      this.applyVideoTypeLayout(this.parseVideoType(this.data.getType()));
      this.setVisibility(VISIBLE);
      if(this.data.getType() != 1 && this.data.getType() != 2) {
        if(this.data.getType() == 3) {
          this.showType = "ad_p";
          this.showAdView();
          // With no entries, the picture view keeps the background set in showAdView.
          if(this.items.size() > 0) {
            this.adImageView.showPage(((RecommendationVideo)this.items.get(0)).getPicUrl(), ((RecommendationVideo)this.items.get(0)).getTopicId());
          }
        } else {
          this.showType = "p";
          this.showAdView();
        }
      } else {
        // Once a ViewStub has been inflated, it passes setVisibility on to the inflated view, so
        // this hides the ad layout.
        if(this.adImageView != null) {
          this.adStub.setVisibility(GONE);
        }

        this.gridView.setVisibility(VISIBLE);
        this.gridView.setAdapter(this.adapter);
        this.titleView.setVisibility(VISIBLE);
      }

      // Elapsed time for click reports counts from here, so a failed show leaves the previous
      // start time in place.
      this.startTime = System.currentTimeMillis();
      reportQuitDialogShow(this.cid, this.vid, this.showAction, this.showType);
    } else {
      this.handler.sendEmptyMessage(65539);
    }
  }

  /**
   * The stub is inflated only on the first call, and the picture view is set up then with a cache
   * limit of 5 and the launcher icon as background. Later calls reuse it. The "ad_pic" view must
   * be inside the stub's layout, or the lookup returns null. Every call then switches to the
   * picture layout and hides the grid and the title.
   */
  final void showAdView() {
    if(this.adImageView == null) {
      this.adStub.inflate();
      this.adImageView = (AsyncCachedImageView)this.findViewById(ResHelper.getIdResIDByName(this.context, "ad_pic"));
      this.adImageView.setMaxCacheCount(5);
      this.adImageView.setBackgroundResource(ResHelper.getDrawableResIDByName(this.context, "ic_launcher"));
    }

    this.applyVideoTypeLayout(RecommendationView.VideoType.NO_VIDEO);
    this.adImageView.setVisibility(VISIBLE);
    this.adStub.setVisibility(VISIBLE);
    this.gridView.setVisibility(GONE);
    this.titleView.setVisibility(GONE);
    this.setVisibility(VISIBLE);
  }

  /**
   * Milliseconds since the last successful show. For example, shown at 1000 and called at 4500
   * gives 3500.
   */
  public long getElapsedTime() {
    TVCommonLog.i("RecommendationView", this.startTime + " hsh. time =  " + System.currentTimeMillis());
    return System.currentTimeMillis() - this.startTime;
  }

  /**
   * The button is made focusable first, because requestFocus has no effect on a view that cannot
   * take focus.
   */
  public void focusExitButton() {
    this.exitButton.setFocusable(true);
    this.exitButton.setFocusableInTouchMode(true);
    this.exitButton.requestFocus();
  }

  public void setListener(RecommendationActions listener) {
    this.listener = listener;
  }

  /**
   * true shows the cancel button and marks the show as active; false hides the button. The flag is
   * unboxed, so it must not be null.
   */
  public void setActive(Boolean flag) {
    if(flag.booleanValue()) {
      this.showAction = "active";
      this.cancelButton.setVisibility(VISIBLE);
    } else {
      this.cancelButton.setVisibility(GONE);
      this.showAction = "passive";
    }

    if(!this.loaded.booleanValue()) {
      this.handler.sendEmptyMessage(65539);
    } else {
      this.handler.sendEmptyMessage(65537);
    }

    // getHandler() is null while the view is detached, so the update 400 ms later is scheduled
    // only when the view is attached.
    if(this.getHandler() != null) {
      this.getHandler().postDelayed(new ViewUpdateRunnable(this), 400L);
    }

  }

  /**
   * Stores the ids and starts the request; the result arrives later through
   * RecommendationDataResponseHandler. Unlike clearData, this leaves any earlier data in place.
   */
  public void prepareData(String cid, String vid) {
    this.loaded = Boolean.valueOf(false);
    Log.d("RecommendationView", "prepareRecommendatonDatas cid-->" + cid + ";vid-->" + vid);
    this.cid = cid;
    this.vid = vid;
    this.requestHandler = new RecommendationRequest(this.cid, this.vid);
    GlobalManager.getInstance().getAppEngine().get(this.requestHandler, new RecommendationDataResponseHandler(this, this));
  }

  public void clearData() {
    Log.d("RecommendationView", "clearRecommendationDatas");
    this.data = null;
    this.loaded = Boolean.valueOf(false);
  }

  /**
   * Children get the event first. Only when none of them consumes it and a child has focus is a
   * key-down (action 0) passed on to onKeyDown.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    boolean ret = super.dispatchKeyEvent(event);
    if(!ret && this.getFocusedChild() != null && event.getAction() == 0) {
      ret = this.onKeyDown(event.getKeyCode(), event);
    }

    return ret;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back key is reported as a quit-dialog click at position -2.
    if(event.getKeyCode() == 4) {
      reportQuitDialogClick(this.cid, this.vid, this.showAction, this.showType, -2, this.getElapsedTime(), (String)null, (String)null, (String)null);
    }

    return super.onKeyDown(keyCode, event);
  }

  static enum ABTEST_POLICY {
    SMALL_LIST,
    BIG_LIST,
    BIG_FOUR,
    BIG_THREE
  }

  /**
   * Layout modes chosen by parseVideoType for data types 1, 2 and 3.
   */
  public static enum VideoType {
    LONG_VIDEO,
    SHORT_VIDEO,
    NO_VIDEO
  }
}
