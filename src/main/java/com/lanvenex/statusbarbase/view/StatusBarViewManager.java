/*
 * Runs a status-bar overlay window. StatusBarViewController builds the window's view, the manager
 * attaches it to a WindowManager, and it moves focus among StatusBarItem entries held by
 * StatusBarDataManager. Work is spread over three places: uiHandler receives numbered delayed
 * messages and posted runnables, asyncHandler on its own HandlerThread receives per-item focus
 * updates from sendItemUpdate, and a plain thread runs MsgCountUpdater. Broadcast receivers and
 * the public entry points feed in messages, ads, user info and page params. Clicks end in
 * broadcasts and ReportManager reports. The constructor's call order builds the store and handlers
 * before the view and receivers, release tears everything down, and switchContext moves the view
 * to another window manager.
 */
package com.lanvenex.statusbarbase.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.BadTokenException;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvenex.statusbarbase.data.AdvertisementData;
import com.lanvenex.statusbarbase.data.MsgData;
import com.lanvenex.statusbarbase.data.StatusBarDataManager;
import com.lanvenex.statusbarbase.data.StatusBarItem;
import com.lanvenex.statusbarbase.data.StatusBarItemFactory;
import com.lanvenex.statusbarbase.data.UserInfoData;
import com.lanvenex.statusbarbase.report.CommonParams;
import com.lanvenex.statusbarbase.report.ReportManager;
import com.lanvenex.statusbarbase.report.UniformStatData;
import com.lanvenex.statusbarbase.server.log.StatusBarLog;
import com.lanvenex.statusbarbase.util.AppUtils2;
import com.lanvenex.statusbarbase.util.ImageCallback;
import com.lanvenex.statusbarbase.util.ResourceIdUtils;
import com.lanvenex.statusbarbase.util.StatusBarConfig;

import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ImageCallback so that onImageLoaded gets the result of loading the ad image. The
 * helper objects created in the constructor receive this manager and read its package-visible
 * fields.
 */
public class StatusBarViewManager implements ImageCallback{

	final static String logTag = StatusBarViewManager.class.getSimpleName();
	final private int maxFocusItems = 20;
	
	
	Context context;
	private WindowManager windowManager;
	private LayoutParams layoutParams;
	
	StatusBarViewController viewFactory;
	private KeyLayout statusBarLayout;
	StatusBarDataManager itemStore;
	StatusBarHandler uiHandler;
	/**
	 * Delay in milliseconds for message 11, which showForPackage and showStatusParams schedule;
	 * calls that arrive within 500 ms cancel and replace it.
	 */
	final private int shortDelayMs = 500;
	/**
	 * Delay in milliseconds for messages 12 and 14, which are scheduled after a click has been
	 * handled.
	 */
	final private int hideDelayMs = 180;
	
	private LoopListener itemListener;
	private KeyEventListener keyListener;

	/**
	 * Upper bound for the ad timeout that showAdvertisement accepts.
	 */
	final private int adTimeoutMax = 10000;
	/**
	 * Delay for message 19, which showStatusBar restarts on every call.
	 */
	final private int autoHideDelayMs = 2000;
	/**
	 * Created and started in the constructor; release quits the thread and sets both fields to
	 * null, and after that sendItemUpdate does nothing.
	 */
	private HandlerThread asyncThread = null;
	private Handler asyncHandler = null;
	private View.OnTouchListener touchListener;
	private View.OnGenericMotionListener genericMotionListener;
	
	private IntentFilter msgIntentFilter;
	private IntentFilter marqueeIntentFilter;
	private MsgCountReceiver msgReceiver;
	private MsgCenterReceiver marqueeReceiver;
	
	UserInfoData userInfoData = null;
	MsgData msgData = null;
	AdvertisementData adData = null;
	/**
	 * Key of the item that last held focus. getCurrentFocusItem tries it first; setStatusBarFocus,
	 * hideMsg and hideAd rewrite it.
	 */
	String lastFocusItemName = "";
	/**
	 * Starts at adTimeoutMax and is set by showAdvertisement. switchFocus and clearFocus use it to
	 * re-arm message 18 when focus leaves the ad.
	 */
	private int adTimeoutMs = adTimeoutMax;
	/**
	 * Package-visible count that refreshItemState passes to the data manager.
	 */
	int refreshIndex = 0;
	
	/**
	 * Last params accepted by showStatusParams. It is cleared to "" in switchContext and
	 * hideStatusBarForPackage so the next identical params are not skipped; showMsg checks it for
	 * "vcoin".
	 */
	private String currentParams = "";
	/**
	 * Context whose window manager hosts the view now. It can differ from context after
	 * switchContext, and clearContext and release set it to null.
	 */
	private Context windowContext;
	/**
	 * Set by focusStatusBar and cleared by clearFocus and the click handlers; showStatusBar only
	 * calls clearFocus while this is false.
	 */
	private boolean hasFocused = false;
	/**
	 * While true, showMsg returns early; hideStatusBar resets it to false.
	 */
	boolean msgShowBlocked = false;
	/**
	 * Taken from the userLogin field in updateUserInfo and kept until a later payload carries that
	 * field again; showMsg uses it to decide on vcoin messages.
	 */
	private boolean userLoggedIn = false;
	
	
	/**
	 * The order matters: the listeners must exist before initView hands them to the views,
	 * initData must create itemStore and uiHandler before initView and the message sends use them,
	 * and initFilter must build the filters that registerReceivers passes on.
	 */
	public StatusBarViewManager(Context context){
		itemListener = new ScrollTimesCallback(this);
		keyListener = new KeyDownHandler(this);
		touchListener = new TouchFocusListener(this);
		genericMotionListener = new HoverListener(this);
		StatusBarLog.i(logTag, "StatusbarViewManager  20151214");
		
		this.context = context;
		this.windowContext = context;
		msgData = new MsgData(this.context);		
		adData = new AdvertisementData();
		
		asyncThread = new HandlerThread("StatusbarAsynThread");
		// The thread is started before getLooper, because a HandlerThread that is not running
		// yields no looper to build MsgHandler on.
		asyncThread.start();
		asyncHandler = new MsgHandler(this, asyncThread.getLooper());
		StatusBarItemFactory.getInstance().init(context);
		initData();
		initView();
		initFilter();
		registerReceivers();
		// Message 2 is sent once the view, store and receivers all exist.
		uiHandler.sendEmptyMessage(2);
		// Arms the first delayed app check; in debug mode no check is armed.
		sendCheckAppMessage();
	}
	
	/**
	 * 自适应机顶盒屏幕，返回y坐标需要偏移量。
	 * @return 竖直方向偏移量
	 */
	private int getYOffset(){
		// Only two exact display sizes are shifted. For example, 1920x1008 gives -72, which moves
		// the Gravity.TOP window up 72 pixels; 1280x672 gives -30, and every other size gives 0.
		int yOffset = 0;
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		if(screenWidth==1280 && screenHeight==672){
			yOffset = -30;
		}else if(screenWidth==1920 && screenHeight==1008){
			yOffset = -72;
		}
		return yOffset;
	}
	
	/**
	 * Returns the remembered item only while it is both active and enabled, and otherwise the
	 * store's last active item. It returns null when neither exists or when a lookup throws;
	 * setStatusBarFocus and focusStatusBar treat null as nothing to focus.
	 */
	final StatusBarItem getCurrentFocusItem(){
		StatusBarItem item = null;
		try {
			item = itemStore.findItemByKey(lastFocusItemName);
			if (item == null || !item.isActive() || !item.isEnabled()) {
				// stays null if the fallback lookup fails
				item = null;
				item = itemStore.getLastActiveItem();
			}
		} catch (Exception e) {
			StatusBarLog.e(logTag, "getCurrentFocusItem error : " + e.getMessage());
		}
		return item;
	} 
	
	
	/**
	 * Reads the class name of the top activity of the foreground task; showStatusBar only logs it.
	 */
	private String getTopActivityName(Context mContext){		
	    ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
	    List<RunningTaskInfo> taskInfo = am.getRunningTasks(1);	    
	    String topAvtivity = taskInfo.get(0).topActivity.getClassName();
	    return topAvtivity;
	}
	
	/**
	 * Looks up the VCOIN item and posts ItemUpdateRunnable to uiHandler, so the view change runs
	 * through that handler rather than on the calling thread.
	 */
	private void refreshVcoin(int vcoin){
		StatusBarLog.i(logTag, "refreshVcoin.vcoin="+vcoin );
		StatusBarItem item = itemStore.findItemByKey(StatusBarItemFactory.StatusBarItems.VCOIN.itemKey);
		uiHandler.post(new ItemUpdateRunnable(this, item,vcoin ));
	}	
	
	/**
	 * Writes into the layoutParams field; both callers pass that same object, and switchContext
	 * assigns the field before calling. FLAG_NOT_FOCUSABLE keeps the window from taking key focus
	 * until setStatusBarFocus clears the flag.
	 */
	private void applyLayoutParams(LayoutParams lParams){
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.y = getYOffset();
		layoutParams.gravity = Gravity.TOP;
	}
	
	/**
	 * Used for the MSGSHOW item. It resets msgData, reports the item as unfocused, then hides and
	 * disables it and passes null data to the message view. A null item is ignored.
	 */
	private void hideItem(StatusBarItem item){
		if (item != null){
			msgData.reset();
			sendItemUpdate(item, false);
			item.setVisible(false);
			item.setEnabled(false);
			item.setBadgeVisible(false);
			viewFactory.refreshShowMsgView(item, null);
		}
	}
	
	
	/**
	 * Does nothing unless both items are non-null. The old item is reported unfocused before the
	 * new one is reported focused. Leaving the ad restarts the expiry message 18 with adTimeoutMs,
	 * and landing on the ad cancels 18, so no expiry is pending while the ad holds focus.
	 */
	void switchFocus(StatusBarItem oldItem, StatusBarItem newItem){
		if (oldItem != null && newItem != null){
			sendItemUpdate(oldItem, false);
			sendItemUpdate(newItem, true);
			if (StatusBarItemFactory.StatusBarItems.ADVERTISEMENT.itemKey.equals(oldItem.getKey())) {
				uiHandler.removeMessages(18);
				uiHandler.sendEmptyMessageDelayed(18, adTimeoutMs);
			}
			if (StatusBarItemFactory.StatusBarItems.ADVERTISEMENT.itemKey.equals(newItem.getKey())) {
				uiHandler.removeMessages(18);
			}
		}
	}
	
	
	/**
	 * Posts what 0 with arg1 set to the new flag and arg2 set to the item's visible flag before
	 * the change, then overwrites that flag with b. The order matters: if setVisible ran first,
	 * arg2 would lose the old value. For example, a visible item with b false posts (0, 0, 1,
	 * item) and is then left not visible.
	 */
	void sendItemUpdate(StatusBarItem item, boolean b){
		if (item != null && asyncHandler != null){
			asyncHandler.sendMessage(asyncHandler.obtainMessage
					(0, b ? 1 : 0, item.isVisible() ? 1 : 0, item));
			item.setVisible(b);
		}
	}
	
	/**
	 * Returns false when the bar is not visible, when no item can take focus, or on any exception.
	 * On success it remembers the key, reports the item focused and cancels the ad expiry if the
	 * item is the ad.
	 */
	final boolean setStatusBarFocus(){
		StatusBarLog.i(logTag, "setStatusBarFocus.isVisibility()="+isStatusBarVisible());
		if(!isStatusBarVisible()){
			return false;
		}
		try{
			StatusBarItem item = getCurrentFocusItem();
			if (item != null){
				lastFocusItemName = item.getKey();
				sendItemUpdate(item, true);
				
				StatusBarLog.i(logTag, "setStatusBarFocus.mLastFocusItemName="+lastFocusItemName );
				if (StatusBarItemFactory.StatusBarItems.ADVERTISEMENT.itemKey.equals(item.getKey())) {
					uiHandler.removeMessages(18);
				}
				
				// Clearing FLAG_NOT_FOCUSABLE and pushing the params lets the overlay window take
				// key input; clearFocus sets the flag back. When windowManager is null after
				// clearContext the layout is not updated, but true is still returned.
				layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				if(windowManager != null){
					windowManager.updateViewLayout(statusBarLayout, layoutParams);
				}
				return true;
			}else{
				StatusBarLog.i(logTag, "setStatusBarFocus no item." );
				return false;
			}
		}catch(Exception e){
			StatusBarLog.i(logTag, "setStatusBarFocus exception--->"+e );
			return false;
		}
	}
	
	/**
	 * Five built-in keys go to their own handlers and return at once. Any other key is looked up,
	 * and its non-empty target is passed to AppUtils2.handleItemClick. If that call returns false,
	 * a short toast is shown and nothing is scheduled or reported.
	 */
	final void doItemClick(String itemName){
		StatusBarLog.i(logTag, "doItemClick.itemName="+itemName );
		if (itemName.equals(StatusBarItemFactory.StatusBarItems.SEARCH.itemKey)){
			enterSearch();
			return;
		}else if (itemName.equals(StatusBarItemFactory.StatusBarItems.VIPTAB.itemKey)){
			enterViptab();
			return;
		}else if (itemName.equals(StatusBarItemFactory.StatusBarItems.MSGSHOW.itemKey)){
			enterMsgshow();
			return;
		}else if (itemName.equals(StatusBarItemFactory.StatusBarItems.ADVERTISEMENT.itemKey)){
			clickOnAd();
			return;
		}else if (itemName.equals(StatusBarItemFactory.StatusBarItems.VCOIN.itemKey)){
			enterVcoin();
			return;
		}
		StatusBarItem item = itemStore.findItemByKey(itemName);
		if (item != null){
			String itemAction = item.getTarget();
			if (itemAction != null && !"".equals(itemAction)){
				if (!AppUtils2.handleItemClick(context, item.getKey(), itemAction)){
					Toast.makeText(context, "抱歉，本版本暂不支持该功能", Toast.LENGTH_SHORT).show();
					return;
				}
				StatusBarLog.i(logTag, "doItemClick.wait a minute to hide statusbar.action=" + itemAction);
				// Message 12 follows after hideDelayMs, 180 ms, only for clicks that AppUtils2
				// accepted.
				uiHandler.sendEmptyMessageDelayed(12, hideDelayMs);
				ReportManager.reportIconClick(context, StatusBarConfig.msgPageAction, item.getKey());
				// Only items whose target equals the MESSAGE item's target get the extra
				// message-count reports.
				if (StatusBarItemFactory.StatusBarItems.MESSAGE.target.equals(itemAction)){					
					ReportManager.reportMsgIconClick(context, StatusBarConfig.msgPageAction, itemStore.getMessageCount());
					Properties pro = CommonParams.getMsgIconProps(StatusBarConfig.msgPageAction, itemStore.getMessageCount());
					UniformStatData data = ReportManager.getInitedStatData(context);
					data.setElementData("STATUSBAR", "ICONSHOW", null, null, null, null, "message_icon_clicked");
					ReportManager.setUniformStatData(data, pro, "click", null);
					ReportManager.reportUAStream(context, data);				
				}
			}
		}
	}
	
	/**
	 * 判断statusbar是否可见
	 * @return true 可见;false 不可见
	 */
	private boolean isStatusBarVisible(){
		// All three conditions are needed: the layout exists, it is attached to a window (it has a
		// parent), and it is VISIBLE. The INVISIBLE state left by initView or hideStatusBar counts
		// as not visible.
		if(statusBarLayout!=null && statusBarLayout.getParent()!=null 
				&& statusBarLayout.getVisibility()==View.VISIBLE){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * itemStore is a shared singleton. MsgCountUpdater runs on its own new thread, not on
	 * asyncThread.
	 */
	private void initData(){
		StatusBarLog.i(logTag, "initData.");
		itemStore = StatusBarDataManager.getInstance(context);
		uiHandler = new StatusBarHandler(this);
		MsgCountUpdater mcu = new MsgCountUpdater(this);
		new Thread( mcu ).start();
		StatusBarLog.i(logTag, "initData.finish.");
	}
	
	/**
	 * The view stays attached to the window but starts INVISIBLE; showStatusBar makes it visible.
	 * The same touch and hover listeners go to five child views that are found by resource name
	 * through ResourceIdUtils.
	 */
	private void initView(){
		StatusBarLog.i(logTag, "initView.");
		viewFactory = new StatusBarViewController(context, itemStore, itemListener);
		statusBarLayout = (KeyLayout)viewFactory.getView();
		statusBarLayout.setVisibility(View.INVISIBLE);
		statusBarLayout.setKeyListener(keyListener);
		ImageView imageTag = (ImageView) statusBarLayout
				.findViewById(ResourceIdUtils.getViewId(context, "statusbar_search_image"));
		imageTag.setOnTouchListener(touchListener);
		imageTag.setOnGenericMotionListener(genericMotionListener);
		MsgMarqueeView msgmarqueeView = (MsgMarqueeView) statusBarLayout
				.findViewById(ResourceIdUtils.getViewId(context, "statusbar_msgshow_view"));
		msgmarqueeView.setOnTouchListener(touchListener);
		msgmarqueeView.setOnGenericMotionListener(genericMotionListener);
		imageTag = (ImageView) statusBarLayout
				.findViewById(ResourceIdUtils.getViewId(context, "statusbar_messageImage"));
		imageTag.setOnTouchListener(touchListener);
		imageTag.setOnGenericMotionListener(genericMotionListener);
		imageTag = (ImageView) statusBarLayout
				.findViewById(ResourceIdUtils.getViewId(context, "statusbar_messageImage_focus"));
		imageTag.setOnTouchListener(touchListener);
		imageTag.setOnGenericMotionListener(genericMotionListener);
		imageTag = (ImageView) statusBarLayout
				.findViewById(ResourceIdUtils.getViewId(context, "statusbar_ad_view"));
		imageTag.setOnTouchListener(touchListener);
		imageTag.setOnGenericMotionListener(genericMotionListener);
		
		layoutParams = new LayoutParams();
		// In debug mode with an Activity, the window goes through that activity's window manager
		// with a type one above the activity window's type. Otherwise it uses the system
		// WINDOW_SERVICE with TYPE_PHONE. switchContext repeats this choice, so the two must stay
		// in step.
		if(StatusBarConfig.debugMode && windowContext instanceof Activity){
			StatusBarLog.i(logTag, " init by activity");
			Window window = ((Activity) windowContext).getWindow();
			windowManager = window.getWindowManager();
			layoutParams.type = window.getAttributes().type + 1;
			layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN;
		}else{
			StatusBarLog.i(logTag, " init by context");
			windowManager = (WindowManager) windowContext.getSystemService(Context.WINDOW_SERVICE);
			layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		applyLayoutParams(layoutParams);
		windowManager.addView(statusBarLayout, layoutParams);
	}
	/**
	 * 清除当前上下文
	 */
	private void clearContext(){
		// A null windowManager means the view was already detached here, so the call returns
		// early.
		if(windowManager == null){
			StatusBarLog.i(logTag, "already clear current context.");
			return;
		}
		if(statusBarLayout != null && statusBarLayout.getParent()!=null){
			try{
				// clearFocus comes before the removal because it calls updateViewLayout, which
				// needs the view still attached to this window manager.
				clearFocus();
				windowManager.removeViewImmediate(statusBarLayout);
			}catch(IllegalArgumentException e){
				StatusBarLog.e(logTag, "clear current context failed.");
			}
		}
		// Only the window side is dropped: context and the receivers stay, so broadcasts such as
		// checkRejectMsg still go out and switchContext can attach the view again later.
		windowManager = null;
		windowContext = null;
		StatusBarLog.i(logTag, "clear current context.");
		uiHandler.removeMessages(19);
		checkRejectMsg();
	}
	
	final void showStatusBar(){
		StatusBarLog.i(logTag, "showStatusBar.mHasFocused="+hasFocused );
		// Logs an empty name when windowContext is null after clearContext.
		StatusBarLog.i(logTag, "showStatusBar.activityName="+(windowContext != null ? getTopActivityName(windowContext) : "") );
		// Focus given by focusStatusBar survives a repeated show; otherwise the bar always opens
		// unfocused.
		if(!hasFocused){
			clearFocus();
		}
		sendCheckAppMessage();
		StatusBarLog.i(logTag, "showStatusBar.");
		statusBarLayout.setVisibility(View.VISIBLE);
		viewFactory.refreshAllView();
		uiHandler.removeMessages(19);
		// Each call pushes message 19 back by autoHideDelayMs, 2000 ms.
		uiHandler.sendEmptyMessageDelayed(19, autoHideDelayMs);
	}
	
	final void hideStatusBar(){
		// hideAd runs first; it may move focus and may call showMsg or checkReceiveMsg before the
		// bar goes invisible.
		msgShowBlocked = false;
		hideAd();
		try {			
			
			 statusBarLayout.setVisibility(View.INVISIBLE);
			 StatusBarLog.i(logTag, "hideStatusBar.");

			 StatusBarItem item = itemStore.findItemByKey(StatusBarItemFactory.StatusBarItems.MSGSHOW.itemKey);
			 hideItem(item);
			 clearFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Runs after the hide steps even if they threw, because the catch above only prints the
		// trace.
		checkRejectMsg();
		
	}
	
	private void initFilter() {
		StatusBarLog.i(logTag, "initFilter.");
		// The first filter feeds MsgCountReceiver and the second feeds MsgCenterReceiver;
		// registerReceivers pairs them up.
		msgIntentFilter = new IntentFilter();
		msgIntentFilter.addAction("com.selnolix.message.SYSTEM_MSG");
		msgIntentFilter.addAction("com.lanvenex.message.center.REFRESH_MSG_CNT");
		
		marqueeIntentFilter = new IntentFilter();
		marqueeIntentFilter.addAction("com.lanvenex.message.center.STATUS_BAR_MARQUEE_MSG");
		marqueeIntentFilter.addAction("com.lanvenex.message.center.REMOVE_MESSAGE");

	}

	/**
	 * Each receiver is registered only while its field is null, so repeated calls do not register
	 * twice. They are bound to context, not windowContext, so switchContext and clearContext leave
	 * them in place.
	 */
	private void registerReceivers(){
		StatusBarLog.i(logTag, "registerReceivers.");
		if (msgReceiver == null){
			msgReceiver = new MsgCountReceiver(this);
			context.registerReceiver(msgReceiver, msgIntentFilter);
		}
		if (marqueeReceiver == null){
			marqueeReceiver = new MsgCenterReceiver(this);
			context.registerReceiver(marqueeReceiver, marqueeIntentFilter);
		}
	}
	
	/**
	 * Setting the fields back to null keeps each register matched by one unregister, which lets
	 * registerReceivers work again later.
	 */
	private void unregisterReceivers(){
		if (msgReceiver != null){
			context.unregisterReceiver(msgReceiver);
			msgReceiver = null;
		}
		if (marqueeReceiver != null){
			context.unregisterReceiver(marqueeReceiver);
			marqueeReceiver = null;
		}
	}
	
	final void clearFocus(){
		StatusBarLog.i(logTag, "clearFocus.");
		// Only the first visible item is reported as unfocused; lastFocusItemName is kept, so the
		// next setStatusBarFocus returns to the same item if it is still active and enabled.
		hasFocused = false;

		StatusBarItem item = itemStore.getFirstVisibleItem();
		if (item != null){
			sendItemUpdate(item, false);
			
			if (StatusBarItemFactory.StatusBarItems.ADVERTISEMENT.itemKey.equals(item.getKey())) {
				// When the unfocused item is the ad, its expiry message 18 restarts with the full
				// adTimeoutMs.
				uiHandler.removeMessages(18);
				uiHandler.sendEmptyMessageDelayed(18, adTimeoutMs); 
			}
		}
		
		if(windowManager != null){
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			windowManager.updateViewLayout(statusBarLayout, layoutParams);
		}
	}
	
	
	/**
	 * When the MSGSHOW item is visible, focus moves to the next item, or else the previous one,
	 * and clearFocus runs only when neither exists. msgData is reset before the refresh, so the
	 * view receives the emptied data. An item that exists but is not visible goes through
	 * hideItem. Either way, checkReceiveMsg then asks for further messages.
	 */
	final void hideMsg() {
		StatusBarLog.i(logTag, "hideMsg.");	
		StatusBarItem item = itemStore.findItemByKey(StatusBarItemFactory.StatusBarItems.MSGSHOW.itemKey);
		if (item != null && item.isVisible()){
			StatusBarItem next = itemStore.findNextItem(item);
			StatusBarItem pre = next;
			if (pre == null){
				pre = itemStore.findPreviousItem(item);
			}
			msgData.reset();
			item.setVisible(false);
			item.setEnabled(false);
			viewFactory.refreshShowMsgView(item, msgData);
			if (pre != null){
				lastFocusItemName = pre.getKey();
				sendItemUpdate(pre, true);
			}else{
				clearFocus();
			}
		}else if (item != null){
			hideItem(item);
		}
		checkReceiveMsg();
	}
	
	
	
	//ui operation if need
	private void enterSearch(){
		StatusBarLog.i(logTag, "StatusbarViewManager.enterSearch.");
		final Intent intent = new Intent(
				"com.lanvenex.statusbar.ENTER_SEARCH");
		// The search broadcast carries the current page package and has no target package; the
		// VIPTAB and VCOIN broadcasts below are limited to this app's package.
		intent.putExtra("search_pkgname", StatusBarConfig.msgPageAction);
		if (context != null) {
			context.sendBroadcast(intent);
			uiHandler.sendEmptyMessageDelayed(14, hideDelayMs);
			hasFocused = false;
		}
		ReportManager.reportIconClick(context, StatusBarConfig.msgPageAction, StatusBarItemFactory.StatusBarItems.SEARCH.itemKey);
	}
	
	private void enterViptab(){
		StatusBarLog.i(logTag, "StatusbarViewManager.enterViptab.");
		final Intent intent = new Intent(
				"com.lanvenex.statusbar.ENTER_VIPTAB");
		if (context != null) {
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
			uiHandler.sendEmptyMessageDelayed(14, hideDelayMs);
			hasFocused = false;
		}
		Properties pro = CommonParams.getIconProps(StatusBarItemFactory.StatusBarItems.VIPTAB.itemKey, StatusBarConfig.msgPageAction);
		UniformStatData data = ReportManager.getInitedStatData(context);
		data.setElementData("STATUSBAR", "VIPTAB", null, null, null, null, "viptab_viptitle_clicked");
		ReportManager.setUniformStatData(data, pro, "click", null);
		ReportManager.reportUAStream(context, data);
	}
	
	/**
	 * Acts only when the message has an app path and doJumpAction reports success. The reports
	 * read msgData fields before hideItem resets msgData, so that order must stay. Both message 14
	 * and message 12 are scheduled.
	 */
	private void enterMsgshow(){
		StatusBarLog.i(logTag, "StatusbarViewManager.enterMsgshow.");
		if (msgData != null && msgData.hasAppPath && msgData.doJumpAction(context)){
			ReportManager.reportIconClick(context, StatusBarConfig.msgPageAction, StatusBarItemFactory.StatusBarItems.MSGSHOW.itemKey);
			ReportManager.reportMsgShowClick(context, StatusBarConfig.msgPageAction, msgData.scope, msgData.msgType, msgData.messageId);
			Properties pro = CommonParams.getMsgShowProps(StatusBarConfig.msgPageAction, msgData.scope, msgData.msgType, msgData.messageId, msgData.actionName,
					msgData.appPath);
			UniformStatData data = ReportManager.getInitedStatData(context);
			data.setElementData("STATUSBAR", "MESSAGESHOW", null, null, null, null, "message_tips_clicked");
			ReportManager.setUniformStatData(data, pro, "click", null);
			ReportManager.reportUAStream(context, data);
			uiHandler.sendEmptyMessageDelayed(14, hideDelayMs);
			uiHandler.sendEmptyMessageDelayed(12, hideDelayMs);
			hasFocused = false;
			StatusBarItem item = itemStore.findItemByKey(StatusBarItemFactory.StatusBarItems.MSGSHOW.itemKey);
			hideItem(item);
		}
	}
	/**
	 * The click report always goes out, but message 14 and the focus reset happen only when
	 * AppUtils2.sendAdBroadcast returns true. The unified report also passes the ad's target type.
	 */
	private void clickOnAd() {
		StatusBarLog.i(logTag, "StatusbarViewManager.clickOnAd."); 
		ReportManager.reportIconClick(context, StatusBarConfig.msgPageAction,
				StatusBarItemFactory.StatusBarItems.ADVERTISEMENT.itemKey);
		if (AppUtils2.sendAdBroadcast(context, adData.action, adData.getJson())) {
			uiHandler.sendEmptyMessageDelayed(14, hideDelayMs);
			hasFocused = false;
		}
		Properties pro = adData.toProperties();
		UniformStatData data = ReportManager.getInitedStatData(context);
		data.setElementData("STATUSBAR", "ADTISEMENT", null, null, null, null, "ad_banner_click");
		ReportManager.setUniformStatData(data, pro, "click", adData.getTargetType());
		ReportManager.reportUAStream(context, data);
	}
	
	private void enterVcoin(){
		StatusBarLog.i(logTag, "StatusbarViewManager.enterVcoin.");
		final Intent intent = new Intent(
				"com.lanvenex.statusbar.ENTER_VCOIN");
		if (context != null) {
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
			uiHandler.sendEmptyMessageDelayed(14, hideDelayMs);
			hasFocused = false;
		}
		Properties pro = CommonParams.getIconProps(StatusBarItemFactory.StatusBarItems.VCOIN.itemKey, StatusBarConfig.msgPageAction);
		UniformStatData data = ReportManager.getInitedStatData(context);
		data.setElementData("STATUSBAR", "VCOIN", null, null, null, null, "viptab_vcoin_clicked");
		ReportManager.setUniformStatData(data, pro, "click", null);
		ReportManager.reportUAStream(context, data);
	}
	
	//business operation 
	final void checkReceiveMsg(){
		// When MSGSHOW may be shown, a receivable broadcast goes out. Otherwise, when VIPTAB may
		// be shown, a reject broadcast goes out. With neither, nothing is sent. A null context
		// after release returns early.
		StatusBarLog.i(logTag, "checkReceiveMsg.");
		try {
			if (context == null){
				return;
			}
			if(StatusBarItemFactory.getInstance().shouldShowItem(StatusBarItemFactory.StatusBarItems.MSGSHOW.itemKey)){
				StatusBarLog.i(logTag, "checkReceiveMsg.showmsg is valid.");
				Intent intent = new Intent(
						"com.lanvenex.message.center.RECEIVABLE_MSG");
				context.sendBroadcast(intent);
			}else if (StatusBarItemFactory.getInstance().shouldShowItem(StatusBarItemFactory.StatusBarItems.VIPTAB.itemKey)){
				final Intent intent = new Intent(
						"com.lanvenex.message.center.REJECTIVE_MSG");
				context.sendBroadcast(intent);
			}
		} catch (Exception e) {
			StatusBarLog.e(logTag, "checkReceiveMsg error :" + e.getMessage());
		}
	}
	
	/**
	 * Sends the reject broadcast only when the MSGSHOW item may be shown. hideStatusBar and
	 * clearContext call it once the bar can no longer display messages.
	 */
	final void checkRejectMsg(){
		try {
			if (context == null){
				return;
			}
			if (!StatusBarItemFactory.getInstance().shouldShowItem(StatusBarItemFactory.StatusBarItems.MSGSHOW.itemKey)){
				return;
			}
			StatusBarLog.i(logTag, "checkRejectMsg.");
			final Intent intent = new Intent(
					"com.lanvenex.message.center.REJECTIVE_MSG");
			context.sendBroadcast(intent);			
		} catch (Exception e) {
			StatusBarLog.e(logTag, "checkRejectMsg error :" + e.getMessage());
		}
	}
	
	final void doCheckApp(){
		// When the top package is the current page package or the status bar's own package, the
		// bar is kept; the inner return only logs. Any other package hides the bar.
		String curPackageName = AppUtils2.getTopAppPackageName(context);
		StatusBarLog.i(logTag, "doCheckApp topapp=" + curPackageName );
		if (curPackageName.equals(StatusBarConfig.msgPageAction) || curPackageName.equals("com.lanvenex.statusbar")){
			if (!isStatusBarVisible()){
				StatusBarLog.i(logTag, "doCheckApp statusbar is hide ,may auto show");
				return;
			}
		}else{
			StatusBarLog.i(logTag, "doCheckApp hideStatusBar" + ", curPackageName : " + curPackageName + 
					",last mPkgName :"+ StatusBarConfig.msgPageAction);
			hideStatusBar();
		}
	}
	
	/**
	 * In non-debug mode, any pending message 17 is replaced by one due in 5000 ms; showStatusBar
	 * re-arms it, and the show and hide entry points cancel it.
	 */
	final void sendCheckAppMessage(){
		if(!StatusBarConfig.debugMode){
			StatusBarLog.i(logTag, "sendCheckAppMessage.");
			uiHandler.removeMessages(17);
			uiHandler.sendEmptyMessageDelayed(17, 5000);
		}
	}

	/**
	 * Clears the ad's badge and visible flag, and if the ad was visible moves focus to the next
	 * item, or the previous one, or clears focus. The ad view is refreshed with null. Afterwards a
	 * stored message with text is shown again through showMsg; without one, checkReceiveMsg asks
	 * for a new message.
	 */
	final void hideAd() {
		StatusBarLog.i(logTag, "hideAd.");	
		StatusBarItem item = itemStore.findItemByKey(StatusBarItemFactory.StatusBarItems.ADVERTISEMENT.itemKey);
		if (item != null && item.isVisible()) {
			item.setBadgeVisible(false);
			item.setVisible(false);
			StatusBarItem next = itemStore.findNextItem(item);
			StatusBarItem pre = next;
			if (pre == null) {
				pre = itemStore.findPreviousItem(item);
			}
			if (pre != null) {
				lastFocusItemName = pre.getKey();
				sendItemUpdate(pre, true);
			} else {
				clearFocus();
			}
		} else if (item != null) {
			item.setBadgeVisible(false);
			item.setVisible(false);
		}
		if (item != null) {
			viewFactory.refreshAdView(item, adData, null); 
		}
		if (msgData != null && !TextUtils.isEmpty(msgData.contentText)) {
			showMsg();
		} else {
			checkReceiveMsg();
		}
	}
	
	//update ui not for business
	private void refreshUserInfo(){
		// Nothing is posted until updateUserInfo has built userInfoData; the VIPTAB view is
		// refreshed through a runnable posted to uiHandler.
		if (userInfoData == null){
			return;
		}
		StatusBarLog.i(logTag, "refreshUserInfo. userInfoData :" + userInfoData.toString());
		StatusBarItem item = itemStore.findItemByKey(StatusBarItemFactory.StatusBarItems.VIPTAB.itemKey);
		uiHandler.post(new UserInfoRefresher(this, item ));
	}

	/**
	 * The null token removes every pending message and runnable on uiHandler. After release,
	 * context and statusBarLayout are both null, so switchContext returns at once, and
	 * checkReceiveMsg and checkRejectMsg return early.
	 */
	public void release(){
		uiHandler.removeCallbacksAndMessages(null);
		if (asyncHandler != null){
			asyncHandler.removeCallbacksAndMessages(null);
			asyncHandler = null;
		}
		if (asyncThread != null){
			asyncThread.quit();
			asyncThread = null;
		}
		unregisterReceivers();
		if (windowManager != null && statusBarLayout != null && statusBarLayout.getParent()!=null){
			try{
				windowManager.removeView(statusBarLayout);
			}catch(IllegalArgumentException e){
				StatusBarLog.e(logTag, "release failed.");
			}
		}
		statusBarLayout = null;
		context = null;
		this.windowContext = null;
	}
	
	/**
	 * A null newContext only detaches the view through clearContext and keeps the receivers. The
	 * same context, or a new context that resolves to the same window manager, returns without
	 * change, and the new params are dropped.
	 */
	public void switchContext(Context newContext) {
		StatusBarLog.i(logTag, "switchContext.context:" + newContext);
		if (context == null && statusBarLayout == null) {
			return;
		}
		
		StatusBarLog.i(logTag, "Old windowManager: " + windowManager);
		
		if(newContext == null){
			clearContext();
			return;
		}
		if(this.windowContext == newContext){
			StatusBarLog.e(logTag, "Switch context to the same context!");
			return;
		}
		
		WindowManager newWindowManager;
		LayoutParams newParams = new LayoutParams();
		if(StatusBarConfig.debugMode && newContext instanceof Activity){
			Window window = ((Activity) newContext).getWindow();
			newWindowManager = window.getWindowManager();
			newParams.type = window.getAttributes().type + 1;
			newParams.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN;
		}else{
			StatusBarLog.i(logTag, " switch to context");
			newWindowManager = (WindowManager) newContext.getSystemService(Context.WINDOW_SERVICE);
			newParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		
		if(newWindowManager == windowManager){
			StatusBarLog.e(logTag, "Switch context to the same windowManager!");
			return;
		}
		
		StatusBarLog.i(logTag, "params.type = " + newParams.type + ".");
		
		//remove from old windowManager
		if(windowManager != null && statusBarLayout != null && statusBarLayout.getParent()!=null){
			StatusBarLog.i(logTag, "remove view from old windowManager.");
			try{
				windowManager.removeViewImmediate(statusBarLayout);
			}catch(IllegalArgumentException e){
				StatusBarLog.e(logTag, "remove view from old windowManager failed.");
			}
		}
		
		windowManager = newWindowManager;
		layoutParams = newParams;
		this.windowContext = newContext;
		applyLayoutParams(layoutParams);
		// Cleared so that a showStatusParams call repeating the previous params is not taken as a
		// duplicate in the new window.
		currentParams = "";
		viewFactory.setItemParam("");
		
		StatusBarLog.i(logTag, "New windowManager: " + windowManager);
		
		//add to new windowManager
		if(statusBarLayout != null && statusBarLayout.getParent()==null){
			try {
				statusBarLayout.setVisibility(View.INVISIBLE);
				windowManager.addView(statusBarLayout, layoutParams);
				StatusBarLog.i(logTag, "Switch context success");
			} catch (IllegalStateException e) {
				StatusBarLog.e(logTag, "View has already added to other window manager");
			} catch (BadTokenException e) {
				StatusBarLog.e(logTag, "Activity is not running.");
			}
		}else{
			StatusBarLog.e(logTag, "View has already added to other window manager");
		}
		
	}
	
	/**
	 * pkg is not used. Any pending message 18 is replaced by one sent at once.
	 */
	public void onAdExpired(String pkg) {
		uiHandler.removeMessages(18);
		uiHandler.sendEmptyMessage(18);
	}
	
	/**
	 * pkg is only logged.
	 */
	public void updateVcoin(String pkg, int vcoin) {
		StatusBarLog.i(logTag, "updateVcoin.pkg="+pkg +",vcoin=" + vcoin);
		refreshVcoin(vcoin);
		
	}
	
	@Override
	public void onImageLoaded(String url, Bitmap bitmap) { 
		// On success, the parsed ad JSON is broadcast and a show event is reported. A null url or
		// bitmap counts as failure and expires the ad at once through onAdExpired.
		if (url != null && bitmap != null) {
			StatusBarLog.i(logTag, "load ad pic success, show....");			
			if (context != null){
				Intent intent = new Intent(
						"com.lanvenex.statusbar.SHOW_AD");
				intent.putExtra("com.lanvenex.statusbar.param.data", adData.getJson());
				context.sendBroadcast(intent);
				
				Properties pro = adData.toProperties();
				UniformStatData data = ReportManager.getInitedStatData(context);
				data.setElementData("STATUSBAR", "ADTISEMENT", null, null, null, null, "ad_banner_show");
				ReportManager.setUniformStatData(data, pro, "show", null);
				ReportManager.reportUAStream(context, data);
			}
		}else{
			StatusBarLog.i(logTag, "load ad pic fail");
			onAdExpired(StatusBarConfig.msgPageAction);
		}
	}

	/**
	 * msgPageAction is a shared static that the reports and doCheckApp read. Pending messages 17,
	 * 12 and 11 are cancelled and 11 is scheduled after 500 ms, so quick repeated calls collapse
	 * into one. strActiviy is only logged.
	 */
	public void showForPackage(String strPkgName, String strActiviy){
		StatusBarLog.d(logTag, "showStatusBar.activityName:" + strActiviy);
		StatusBarConfig.msgPageAction = strPkgName;
		uiHandler.removeMessages(17);
		uiHandler.removeMessages(12);
		uiHandler.removeMessages(11);
		uiHandler.sendEmptyMessageDelayed(11, shortDelayMs);
	}
	
	/**
	 * Works only when the ad item exists and may be shown. adData is parsed before the path check,
	 * so a payload without a path still replaces the stored ad data. The timeout is capped at
	 * adTimeoutMax: 3000 stays 3000 and 15000 becomes 10000. A zero or negative timeout makes the
	 * expiry message due at once, because Handler treats negative delays as zero.
	 */
	public void showAdvertisement(String pkg, String json, int timeout) {
		StatusBarLog.i(logTag, "showAdvertisement.pkg="+pkg +",data=" + json+",timeout=+"+timeout );
		StatusBarItem item = itemStore.findItemByKey(StatusBarItemFactory.StatusBarItems.ADVERTISEMENT.itemKey);
		if (item != null && StatusBarItemFactory.getInstance().shouldShowItem(item.getKey()) ){
			adData.parseAdData(json);
			if (!TextUtils.isEmpty(adData.path)) {
				uiHandler.post(new AdvertisementShower(this, item));
				adTimeoutMs = (timeout < adTimeoutMax)?timeout:adTimeoutMax; 
				uiHandler.removeMessages(18);
				uiHandler.sendEmptyMessageDelayed(18, adTimeoutMs);
			}else{
				StatusBarLog.i(logTag, "showAdvertisement.url is null");
			}
		} else {
			StatusBarLog.e(logTag, "showAdvertisement fail as invalidItem");
		}
	}
	
	/**
	 * Both arguments are ignored. It needs a focusable item and a visible bar; it sets hasFocused
	 * and sends message 13 rather than calling setStatusBarFocus directly.
	 */
	public boolean focusStatusBar(String pkg, String tag) {
		StatusBarLog.i(logTag, "focusStatusBar.");
		
		if (getCurrentFocusItem() != null &&isStatusBarVisible()){
			hasFocused = true;
			uiHandler.sendEmptyMessage(13);
			return true;
		}else {
			StatusBarLog.i(logTag, "focusStatusBar.not focus item or is not visible.");
			return false;
		}
	}
	
	public void refreshItemState() {
		// MessageRefresher is posted only when updateMessageCount returns true; setMessageCount
		// runs every time afterwards.
		if (itemStore.updateMessageCount(refreshIndex)){
			uiHandler.post(new MessageRefresher(this));
		}
		itemStore.setMessageCount(refreshIndex);
	}
	
	
	/**
	 * The package is recorded even when the call is skipped. The call is a duplicate only when
	 * both strings are non-empty and equal: "a,vcoin" followed by "a,vcoin" returns early, while
	 * an empty params string is always processed. Otherwise the new filter is applied and message
	 * 11 is rescheduled after 500 ms.
	 */
	public void showStatusParams(String strPkgName, String params){
		StatusBarConfig.msgPageAction = strPkgName;
		if ((!TextUtils.isEmpty(currentParams) && !TextUtils.isEmpty(params) 
				&& TextUtils.equals(currentParams, params))){
			StatusBarLog.i(logTag, "showStatusParams packageName:"+ strPkgName +",same params="+currentParams);
			return;
		}
		currentParams = params;
		viewFactory.setItemParam(params);
		uiHandler.removeMessages(17);
		StatusBarLog.i(logTag, "showStatusParams packageName:"+ strPkgName + " ,params="+params);
		itemStore.setShowItemFilter(strPkgName, params);
		
		uiHandler.removeMessages(12);
		uiHandler.removeMessages(11);
		uiHandler.sendEmptyMessageDelayed(11, shortDelayMs);
	}
	
	public void showMsg(){
		if (msgData != null){
			StatusBarLog.i(logTag, "showmsg.msg=" + msgData.contentText);
		}else{
			return;
		}
		// vcoin_msg_update is only shown to logged-in users on pages whose params allow vcoin
		if(!userLoggedIn || (currentParams!=null && !currentParams.contains("vcoin")) ){ 
			// Applies only when the user is not logged in or currentParams lacks "vcoin". For
			// example, with params "search,viptab" a vcoin_msg_update message is dropped even for
			// a logged-in user, and checkReceiveMsg broadcasts again.
			if("vcoin_msg_update".equals(msgData.actionName)){
				StatusBarLog.i(logTag, "showMsg.mItemParam="+currentParams);
				checkReceiveMsg();
				return;
			}
		}
		StatusBarItem item = itemStore.findItemByKey(StatusBarItemFactory.StatusBarItems.MSGSHOW.itemKey);
		// A blocked, absent or disallowed MSGSHOW item returns silently, and msgData keeps the
		// message, which hideAd can show again later.
		if (msgShowBlocked || item == null || !StatusBarItemFactory.getInstance().shouldShowItem(item.getKey())){
			return;
		}
		item.setBadgeVisible(true);				
		StatusBarLog.i(logTag, "showMsg item visible = " + item.isActive());
		item.setText(msgData.contentText);
		// The item is enabled only when the message has an app path, matching the check in
		// enterMsgshow.
		item.setEnabled(msgData.hasAppPath);
		viewFactory.refreshShowMsgView(item, msgData);
	}
	
	public void hideStatusBarForPackage(String strPkgName, String params){
		// Message 17 is cancelled before the package check, so even a call for another package
		// stops the pending app check.
		uiHandler.removeMessages(17);
		StatusBarLog.i(logTag, "hideStatusBar packageName:" + strPkgName 
				+ ", mPkgName:" + StatusBarConfig.msgPageAction);
		if (!StatusBarConfig.msgPageAction.equals(strPkgName)){
			return;
		}
		currentParams = "";
		viewFactory.setItemParam("");
		uiHandler.removeMessages(11);
		// Any pending message 11 from the show paths is cancelled and message 12 is sent at once.
		uiHandler.sendEmptyMessage(12);
	}
	
	/**
	 * Absent fields keep their defaults. When parsing throws partway, fields read before the error
	 * keep their parsed values, the rest stay at the defaults, and the user info is still rebuilt
	 * and refreshed. userLoggedIn changes only when the payload contains userLogin.
	 */
	public void updateUserInfo(String strPkgName, String jsonUserInfo){
		StatusBarLog.i(logTag, "updateUserInfo.pkg="+strPkgName +",data=" + jsonUserInfo);
		String userLogo = "";
		String userNick = "";
		int userVipType = 0;
		String userVipTypeLogo = "";
		String userTips = "立即开通VIP看大片";
		try {
			JSONObject obj = new JSONObject(jsonUserInfo);
			if (obj.has("userLogo")){
				userLogo = obj.getString("userLogo");
			}
			if (obj.has("userNick")){
				userNick = obj.getString("userNick");
			}
			if (obj.has("userVipType")){
				userVipType = obj.getInt("userVipType");
			}
			if (obj.has("userVipTypeLogo")){
				userVipTypeLogo = obj.getString("userVipTypeLogo");
			}
			if (obj.has("userTips")){
				userTips = obj.getString("userTips");
			}
			if (obj.has("userLogin")){
				userLoggedIn = obj.getBoolean("userLogin");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			StatusBarLog.e(logTag, "StatusbarViewManager updateUserInfo json error!!");
		}
		userInfoData = new UserInfoData(userLogo, userNick, userVipType, userVipTypeLogo, userTips);
		refreshUserInfo();
	}
}
