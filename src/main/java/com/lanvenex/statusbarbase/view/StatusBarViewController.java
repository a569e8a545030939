/*
 * Builds the status bar from one inflated layout and redraws its sections (logo, time, message
 * count, scrolling message, search, ad, VIP tab, coin count) from StatusBarItem state. refreshItem
 * picks the section method by item key, and refreshAllView runs it over the data manager's items.
 * Within a section, isActive decides whether it shows and isVisible selects the focused look,
 * while the itemParam string decides whether hidden sections keep their space or collapse. The
 * last ad, VIP and coin data stay in fields for later redraws. Ad images return through
 * AdImageLoadListener, and VIP images through two universal-image-loader listeners.
 */
package com.lanvenex.statusbarbase.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.statusbarbase.data.AdvertisementData;
import com.lanvenex.statusbarbase.data.MsgData;
import com.lanvenex.statusbarbase.data.StatusBarDataManager;
import com.lanvenex.statusbarbase.data.StatusBarItem;
import com.lanvenex.statusbarbase.data.StatusBarItemFactory;
import com.lanvenex.statusbarbase.data.StatusBarItemFactory.StatusBarItems;
import com.lanvenex.statusbarbase.data.UserInfoData;
import com.lanvenex.statusbarbase.report.CommonParams;
import com.lanvenex.statusbarbase.report.ReportManager;
import com.lanvenex.statusbarbase.report.UniformStatData;
import com.lanvenex.statusbarbase.server.log.StatusBarLog;
import com.lanvenex.statusbarbase.util.AppUtils2;
import com.lanvenex.statusbarbase.util.AsyncImageLoader;
import com.lanvenex.statusbarbase.util.ImageCallback;
import com.lanvenex.statusbarbase.util.ResourceIdUtils;
import com.lanvenex.statusbarbase.util.StatusBarConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Properties;

public class StatusBarViewController {
	/**
	 * Package-visible so the image listener classes log under the same tag.
	 */
	static final String TAG=StatusBarViewController.class.getSimpleName();
	
	private StatusBarDataManager statusBarDataList;		
	Context context;	

	private KeyLayout mainLayout = null;
	private View searchView = null;
	private View vipTabView = null;
	private View msgShowView = null;
	private View logoView = null;
	private View timeView = null;
	private View messageView = null;
	private View messageFocusView = null;
	private View vcoinView = null;
	
	private ImageView searchImage = null;
	/**
	 * vipUserImage, vipLogoImage and adImageView are package-visible because the load listeners in
	 * this package write their bitmaps into them directly.
	 */
	CircleImageView vipUserImage = null;
	ImageView vipLogoImage = null;
	private TextView vipNickText = null;
	ImageView adImageView = null;
	private ImageView logoImage = null;
	private TextView timeText = null;
	private ImageView messageImage = null;
	private TextView messageCountText = null;
	private ImageView messageImageFocus = null;
	private TextView messageCountFocusText = null;
	private ImageView vcoinImage = null;
	private TextView vcoinCountText = null;
	private MsgMarqueeView msgMarqueeView = null;
	private LoopListener marqueeListener=null;	
	//广告图片加载监听
	private AdImageLoadListener adImageLoadListener = null;
	/**
	 * Caller's callback from the latest refreshAdView, forwarded by AdImageLoadListener after each
	 * load; refreshItem resets it to null.
	 */
	ImageCallback adLoadCallback = null;
	/**
	 * Last ad bitmap that loaded successfully; refreshAdView shows it again instead of reloading
	 * when the ad data is judged unchanged.
	 */
	Bitmap adBitmap = null;
	
	//通用图片加载缓存相关定义
	private ImageLoader imageLoader = null;	
	private HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	
	private Typeface typeface = null;
	//时间区域margintop,设置字体的位置
	private int timeMarginTop = 0;
	private int weatherMarginTop = 0;
	/**
	 * Controller's own ad path and action: refreshAdView copies incoming data into it before
	 * loading, refreshItem passes it back in, and a failed load empties both fields.
	 */
	AdvertisementData adData = null;
	//用户VIP信息数据
	private UserInfoData vipTabData = null;
	
	private String logoName = "";
	private String itemParam = null;
	/**
	 * Last coin count given to refreshVcoinView, replayed when refreshItem redraws the coin
	 * section.
	 */
	private int vcoinCount = 0;
	/**
	 * Set-up order matters: the shared image loader is configured first, then initViews inflates
	 * the layout, and only afterwards can the dimensions, typeface and logo drawable be applied,
	 * since logoImage comes from initViews.
	 */
	public StatusBarViewController(Context context,
			StatusBarDataManager arrayList,LoopListener loopListener) {
		StatusBarLog.i(TAG, "StatusbarViewControl");
		
		this.context = context;
		//初始化图片加载器
		imageLoader = ImageLoader.getInstance();
		//图片本地缓存5M
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheOnDisk(true)
		.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
						.diskCacheSize(1024*1024*5)
						.defaultDisplayImageOptions(options)
						.build();		
		// Configures the ImageLoader singleton that refreshVipTabView later uses for the avatar
		// and VIP icon; 1024*1024*5 gives 5,242,880 bytes of disk cache.
		imageLoader.init(config);
		
		this.statusBarDataList = arrayList;
		this.marqueeListener=loopListener;
		adImageLoadListener = new AdImageLoadListener(this);
		adData = new AdvertisementData();
		
		initViews();	
		
		//设置时间区的MarginTop属性
		int timeTopId = ResourceIdUtils.getDimenId(context, "statusbar_time_margin_top_newfont");
		timeMarginTop = this.context.getResources().getDimensionPixelSize(timeTopId);
		int weatherTopid = ResourceIdUtils.getDimenId(context, "statusbar_weather_un_margin_top_newfont");
		weatherMarginTop = this.context.getResources().getDimensionPixelSize(weatherTopid);
		
		// If the font file cannot be loaded, typeface stays null and refreshTimeView then leaves
		// the time text in its default font.
		try {
			typeface = Typeface.createFromFile("/system/fonts/FZLTXH_GBK.ttf");
			StatusBarLog.i(TAG, "typeface is ok.");
		}catch(Exception e) {
			StatusBarLog.i(TAG, "typeface is exception.");
			typeface = null;
		}
		logoName = AppUtils2.getLogoIconName();
		// An empty logo name leaves the layout's own logo background in place.
		if(!logoName.equals("")) {
			logoImage.setBackgroundResource(ResourceIdUtils.getDrawableId(this.context, logoName));
		}
		StatusBarLog.i(TAG, " logo . logoName :" + logoName + ", sLicense:" + AppUtils2.channel);
	}
	
	/**
	 * Parses the count text and shows it capped at 99; empty or unparsable text counts as 0.
	 * Examples: "150" shows "99+", "7" shows "7", and "abc" or "-3" clears the text and makes the
	 * view INVISIBLE so it still holds its space.
	 */
	private void setCountText(TextView countText,String textNumber){
		int number =0;
		if(!TextUtils.isEmpty(textNumber)){
			try{
				number = Integer.valueOf(textNumber);
			}catch(Exception e){

			}
		}
		if(number>99){
			countText.setText("99+");
			countText.setVisibility(View.VISIBLE);
		}else if(number<=0){
			countText.setText("");
			countText.setVisibility(View.INVISIBLE);
		}else{
			countText.setText(number+"");
			countText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Inflates the main layout without a parent and looks up every child view by resource name
	 * through ResourceIdUtils; with a null context it returns and leaves all view fields null,
	 * which getView retries later.
	 */
	private void initViews() {
		if(context == null) {
			return;
		}
		mainLayout = (KeyLayout) LayoutInflater.from(context).inflate(
				ResourceIdUtils.getLayoutId(context, "statusbarbase_main_layout"), null);
		mainLayout.setVisibility(View.INVISIBLE);
		searchView = mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_search_view"));
		searchImage = (ImageView)mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_search_image"));
		vipTabView = mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_viptab"));
		vipUserImage = (CircleImageView)mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_vip_user_View"));
		vipLogoImage = (ImageView)mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_vip_logo"));		
		vipNickText = (TextView)mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_vip_nick"));
		msgShowView = mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_msgshow"));
		msgMarqueeView = (MsgMarqueeView)mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_msgshow_view"));
		adImageView = (ImageView)mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_ad_view"));
		logoView = mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_logo"));
		logoImage = (ImageView)mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_logoImage"));
		timeView = mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_time"));
		timeText = (TextView)mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_timeText"));
		messageView = mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_message"));
		messageImage = (ImageView)mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_messageImage"));
		messageCountText = (TextView)mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_messageCount"));
		messageFocusView = mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_message_focus"));
		messageImageFocus = (ImageView)mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_messageImage_focus"));
		messageCountFocusText = (TextView)mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_messageCount_focus"));
		vcoinView = mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_vcoin"));
		vcoinImage = (ImageView)mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_vcoinImage"));
		vcoinCountText = (TextView)mainLayout.findViewById(ResourceIdUtils.getViewId(context, "statusbar_vcoinCount"));
		
		// Both start INVISIBLE so they keep their layout space; refreshSearchView later sets the
		// search area's visibility.
		mainLayout.setVisibility(View.INVISIBLE);
		searchView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Stops and empties the marquee, then decides how much space to free: with "msgshow" in
	 * itemParam the marquee stays INVISIBLE; otherwise it collapses, and the shared msgShowView
	 * container collapses too unless itemParam names "advertisement", since the ad also relies on
	 * that container. A null itemParam collapses only the marquee. Background and scale are reset
	 * either way.
	 */
	private void resetMsgShow() {
		StatusBarLog.d(TAG, "stopMsgView.mItemParam："+itemParam);
		msgMarqueeView.stop();
		msgMarqueeView.setText("");
		//默认不隐藏旁边的广告
		if(itemParam != null && itemParam.contains("msgshow")) {
			msgMarqueeView.setVisibility(View.INVISIBLE);
		}
		else {
			msgMarqueeView.setVisibility(View.GONE);
			if(itemParam != null && !itemParam.contains("advertisement")){
				msgShowView.setVisibility(View.GONE);
			}
		}
		msgShowView.setBackgroundResource(0);
		msgShowView.setScaleX(1.0f);
		msgShowView.setScaleY(1.0f);
	}
		
	/**
	 * Inflates on demand when the constructor could not, so callers get null only while context is
	 * null.
	 */
	public View getView() {
		if(mainLayout == null) {
			initViews();
		}
		return mainLayout;
	}
	
	/**
	 * 初始化Statusbar在进入Launcher初始化时UI的状态
	 */
	public void refreshAllView() {
		StatusBarLog.d(TAG, "refreshAllView.nums="+statusBarDataList.size());
		// Items are redrawn in the data manager's order, which matters because refreshSearchView
		// reads the VIP tab's current visibility.
		for(int i=0;i<statusBarDataList.size();i++) {
			StatusBarItem item = statusBarDataList.getItem(i);
			refreshItem(item);
		}
	}
	
	/**
	 * When active, the search icon has three looks: unfocused, focused, or focused on the VIP
	 * page, detected from whether vipTabView is currently VISIBLE. When inactive, the area
	 * collapses (GONE) only if itemParam is non-null and lacks "search"; a null itemParam keeps
	 * its space (INVISIBLE).
	 */
	public void refreshSearchView(StatusBarItem item) {
		StatusBarLog.d(TAG, "refreshSearchView.");
		if(item.isActive()) {
			StatusBarLog.d(TAG, "refreshSearchView.item is visible.has focus="+item.isVisible());
			if(item.isVisible()) {
				if(vipTabView != null && vipTabView.getVisibility() == View.VISIBLE) {
					//当前页面是VIPTAB时，需要切换特殊的图标
					StatusBarLog.d(TAG, "refreshSearchView. vip");
			        searchImage.setBackgroundResource(ResourceIdUtils.getDrawableId(context, "statusbar_viptab_search_focused"));
				}
				else {
					StatusBarLog.d(TAG, "refreshSearchView. not vip");
			        searchImage.setBackgroundResource(ResourceIdUtils.getDrawableId(context, "statusbar_icon_search_txt_hover"));
				}
			}
			else {
		        searchImage.setBackgroundResource(ResourceIdUtils.getDrawableId(context, "statusbar_icon_search_txt_normal"));
			}
			searchView.setVisibility(View.VISIBLE);
		}
		else {
			StatusBarLog.d(TAG, "refreshSearchView.not visible");
			if(itemParam != null && !itemParam.contains("search")) {
				searchView.setVisibility(View.GONE);
			}
			else {
				searchView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * 显示会员币数量
	 * @param item
	 * @param vcoin 会员币数量
	 */
	public void refreshVcoinView(StatusBarItem item, int vcoin) {
		StatusBarLog.d(TAG, "refreshVcoinView.item:"+item+",vcoin:"+vcoin);
		if(item == null) { 
			return;
		}
		if(item.isActive()) {
			StatusBarLog.d(TAG, "refreshVcoinView.visible");
			vcoinView.setVisibility(View.VISIBLE);
			// Formats the count: 1..9999 as is, 10000..999999 as whole ten-thousands plus "W"
			// (25000 gives "2W", 999999 gives "99W"), 1000000 and above as "99W+", and 0 or
			// negative as "0".
			String coinText = "0";
			if(vcoin <= 9999 && vcoin > 0){
				coinText = vcoin + "";
			}
			else if(vcoin > 9999 && vcoin < 1000000) {
				coinText = vcoin/10000 + "W";
			}
			else if(vcoin >= 1000000) {
				coinText = "99W+";
			}
			vcoinCountText.setText(coinText);
			if(item.isVisible()) {
				StatusBarLog.d(TAG, "refreshVcoinView.hasFocus");
				//当前页面为VIPTAB时，设置特殊图标
				if(itemParam != null && itemParam.contains("search") && itemParam.contains("viptab")) {
					vcoinImage.setBackgroundResource(ResourceIdUtils.getDrawableId(context, "statusbar_vcoin_focus_vip"));
				}
				else {
					vcoinImage.setBackgroundResource(ResourceIdUtils.getDrawableId(context, "statusbar_vcoin_focus_normal"));
				}
			}
			else {
				StatusBarLog.d(TAG, "refreshVcoinView.hasFocus false.");
				vcoinImage.setBackgroundResource(ResourceIdUtils.getDrawableId(context, "statusbar_vcoin_normal"));
			}
		}
		else {
			StatusBarLog.d(TAG, "refreshVcoinView.gone");
			vcoinView.setVisibility(View.GONE);
		}
		// Stored even when the item is inactive, so refreshItem can replay it later.
		vcoinCount = vcoin;
	}

	/**
	 * Redraws the ad slot, which shares msgShowView with the scrolling message. The ad counts as
	 * unchanged only when the incoming and stored paths are both non-empty and the incoming path
	 * equals the incoming action; then a cached bitmap is shown again. Otherwise the path and
	 * action are copied into adData and AsyncImageLoader loads the path, with AdImageLoadListener
	 * showing the bitmap. When refreshItem passes adData itself, the copy is onto the same object.
	 */
	public void refreshAdView(StatusBarItem item,AdvertisementData adItem,ImageCallback loadCallback) {
		if(item == null || adItem == null) {
			return;
		}
		boolean adDataChanged = true;
		if(!TextUtils.isEmpty(adItem.path) && !TextUtils.isEmpty(adData.path) && TextUtils.equals(adItem.path, adItem.action)) {
			adDataChanged = false;
		}
		// Stored before any early return, so the pending or next load reports to the latest
		// caller's callback, or to none after refreshItem.
		adLoadCallback = loadCallback;
		// Inactive: with "advertisement" in itemParam the image keeps its space; otherwise it
		// collapses, and the container also collapses unless itemParam names "msgshow".
		if(!item.isActive()) {
			msgShowView.setBackgroundColor(Color.TRANSPARENT);
			//默认不隐藏旁边的广告
			if(itemParam!=null && itemParam.contains("advertisement")){
				adImageView.setVisibility(View.INVISIBLE);
			}else{
				adImageView.setVisibility(View.GONE);
				if(itemParam != null && !itemParam.contains("msgshow")){
					msgShowView.setVisibility(View.GONE);
				}
			}
			StatusBarLog.d(TAG, "refreshAdView.item visible is false");
			return;
		}
		StatusBarLog.d(TAG, "refreshAdView.item visible is true.data change="+adDataChanged);
		// Hides the marquee because the ad now occupies the shared container.
		msgMarqueeView.setVisibility(View.INVISIBLE);
		if(item.isVisible()) {
			msgShowView.setBackgroundResource(ResourceIdUtils.getDrawableId(context, "statusbar_msg_show_focused"));
		}
		else {
			msgShowView.setBackgroundColor(Color.TRANSPARENT);
		}
		adImageView.setVisibility(View.VISIBLE);
		msgShowView.setVisibility(View.VISIBLE);
		// If the data is unchanged but no bitmap has loaded yet, neither branch runs and the image
		// view keeps whatever it last showed.
		if(adBitmap != null && !adDataChanged) {
			adImageView.setImageBitmap(adBitmap);
			return;
		}
		else if(adDataChanged) {
			adData.path = adItem.path;
			adData.action = adItem.action;
			AsyncImageLoader.getInstance().loadImage(adItem.path, adImageLoadListener);
		}
	}
	
	/**
	 * With a message and an active item, the focus state sets the text colour and stores the
	 * matching background on the item, which is then applied to the marquee. A message starts
	 * scrolling only once, guarded by its consumed flag; later calls resume a paused marquee.
	 * Empty text, an inactive item, or a null msg (as refreshItem passes) reset the section,
	 * except that a running marquee on an active item is only restyled.
	 */
	public void refreshShowMsgView(StatusBarItem item, MsgData msg) {
		StatusBarLog.d(TAG, "refreshShowMsgView.");
		if(item.isActive() && msg != null) {
			if(item.isVisible()) {
				StatusBarLog.d(TAG, "refreshShowMsgView.focus");
				item.setIconRes(ResourceIdUtils.getDrawableId(context, "statusbar_msg_show_focused"));
				msgMarqueeView.setTextColor(Color.parseColor("#ffffff"));
			}
			else {
				StatusBarLog.d(TAG, "refreshShowMsgView.normal");
				msgMarqueeView.setTextColor(Color.parseColor("#999999"));
				item.setIconRes(ResourceIdUtils.getDrawableId(context, "statusbar_msg_show_normal"));
			}
			String content = msg.contentText;
				if(!TextUtils.isEmpty(content)) {
					StatusBarLog.d(TAG, "refreshShowMsgView.sContent=" + content);
					if(!msg.consumed) {
						StatusBarLog.d(TAG, "refreshShowMsgView.begin scroll.");
						msgMarqueeView.start(msg.contentText, msg.iconRes, marqueeListener);
						msg.consumed = true;
					}
					else if(!msgMarqueeView.isRunning()) {
						//恢复滚动
						msgMarqueeView.resume();
					}
					msgMarqueeView.setBackgroundResource(item.getIconRes());
					msgMarqueeView.setVisibility(View.VISIBLE);
					msgShowView.setVisibility(View.VISIBLE);
				}
				else {
					StatusBarLog.d(TAG, "refreshShowMsgView.content is empty.");
					resetMsgShow();
				}
		}
		else {
			if(item.isActive() && msgMarqueeView.isRunning()) {
				 StatusBarLog.d(TAG, "refreshShowMsgView.isScrolling.");
				 if(item.isVisible()) {
					 StatusBarLog.d(TAG, "refreshShowMsgView.isScrolling focus");
					item.setIconRes(ResourceIdUtils.getDrawableId(context, "statusbar_msg_show_focused"));
					msgMarqueeView.setTextColor(Color.parseColor("#ffffff"));
				 }
				 else {
					 StatusBarLog.d(TAG, "refreshShowMsgView.isScrolling normal");		
					 msgMarqueeView.setTextColor(Color.parseColor("#999999"));
					 item.setIconRes(ResourceIdUtils.getDrawableId(context, "statusbar_msg_show_normal"));
				 }
				 msgMarqueeView.setBackgroundResource(item.getIconRes());
				 return;
			}
			StatusBarLog.d(TAG, "refreshShowMsgView.view is invisible.");
			resetMsgShow();
		}
	}
	
	/**
	 * Applies user data when given: the avatar loads from its URL or falls back to the default
	 * drawable, and the VIP icon collapses when no URL is given and is made visible by
	 * VipTabLogoLoadListener once loaded. The data is cached even when null or when item is null,
	 * so a later refreshItem redraws with it.
	 */
	public void refreshVipTabView(StatusBarItem item, UserInfoData data) {		
		if(item != null) {
			if(data != null) {
				StatusBarLog.i(TAG, "refreshVipTabView. data:"+data.toString());
				//用户头像
				if(TextUtils.isEmpty(data.getUserLogo())) {
					StatusBarLog.d(TAG, "refreshVipTabView. logo is empty");
					vipUserImage.setImageResource(ResourceIdUtils.getDrawableId(context, "statusbar_viptab_user_logo"));
				}
				else {
					imageLoader.displayImage(data.getUserLogo(), vipUserImage, new VipLogoLoadListener(this));
				}
				//VIP图标
				if(!TextUtils.isEmpty(data.getVipTypeLogo())) {
					imageLoader.displayImage(data.getVipTypeLogo(), vipLogoImage, new VipTabLogoLoadListener(this));
				}
				else {
					vipLogoImage.setVisibility(View.GONE);
				}			
				//昵称
				String tips = data.getUserTips();
				if(tips != null && tips.contains("*")) {
					// Each "*" becomes the nickname, e.g. tips "VIP *" with nick "abc" gives "VIP
					// abc".
					tips = tips.replace("*", data.getUserNick());
				}
				vipNickText.setText(tips);
			}
			if(item.isActive()) {			
				vipTabView.setVisibility(View.VISIBLE);
				if(item.isVisible()) {
					StatusBarLog.d(TAG, "refreshVipTabView. visible focus mItemParam："+itemParam);
					if(itemParam != null && itemParam.contains("search")) {
						vipTabView.setBackgroundResource(ResourceIdUtils.getDrawableId(context, "statusbar_viptab_bg_focused"));
					}
					else {
						vipTabView.setBackgroundResource(ResourceIdUtils.getDrawableId(context, "statusbar_viptab_bg_focused_normal"));
					}
					
					// Every focused refresh of the VIP tab sends one focus event through
					// ReportManager, so repeated refreshes report repeatedly.
					Properties itemProperties = CommonParams.getIconProps(
							StatusBarItems.VIPTAB.itemKey, StatusBarConfig.msgPageAction);
					UniformStatData uniformStatData = ReportManager
							.getInitedStatData(context);
					uniformStatData.setElementData("STATUSBAR",
							"VIPTAB",null, null,
							null, null,
							"viptab_viptitle_focused");
					ReportManager.setUniformStatData(uniformStatData,
							itemProperties, "focus", null);
					ReportManager.reportUAStream(context, uniformStatData);
				}
				else {
					StatusBarLog.d(TAG, "refreshVipTabView. visible normal");
					vipTabView.setBackgroundResource(ResourceIdUtils.getDrawableId(context, "statusbar_viptab_bg_normal"));
				}
			}
			else {
				StatusBarLog.d(TAG, "refreshVipTabView. gone");
				vipTabView.setVisibility(View.GONE);
				// Clears the item's isVisible flag so a hidden tab is not treated as focused.
				item.setVisible(false);
			}
		}
		vipTabData = data;
	}
	
	
	

	/**
	 * itemParam is matched by substring, e.g. "search", "viptab", "msgshow" or "advertisement";
	 * set it before refreshing, since hidden sections collapse or keep their space depending on
	 * it.
	 */
	public void setItemParam(String itemParam) {
		this.itemParam = itemParam;
	}
	
	/**
	 * 判断消息栏是否在滚动显示
	 * @return
	 */
	public boolean isMsgScrolling() {
		if(msgMarqueeView != null && msgMarqueeView.isRunning()) {
			return true;
		}
		return false;
	}
	
	public void refreshLogoView(StatusBarItem item) {
		StatusBarLog.d(TAG, "refreshLogoView.");
		if(item != null) {
			// Hidden both when inactive and when StatusBarItemFactory says the key should not be
			// shown.
			if(!item.isActive() || !StatusBarItemFactory.getInstance().shouldShowItem(item.getKey())) {
				StatusBarLog.d(TAG, "refreshLogoView. gone");
				logoView.setVisibility(View.GONE);
				return;
			}
			StatusBarLog.d(TAG, "refreshLogoView. visible");
				logoView.setVisibility(View.VISIBLE);
		}
	}
	
	public void refreshTimeView(StatusBarItem item) {
		if(item != null) {
			if(!item.isActive()) {
				timeView.setVisibility(View.GONE);
				return;
			}
			timeView.setVisibility(View.VISIBLE);
			// Shows the item's text as given; the custom typeface is applied only when it loaded
			// in the constructor.
			timeText.setText(item.getText());
			if(typeface != null) {
				timeText.setTypeface(typeface);
			}
		}
	}
	
	/**
	 * Uses two separate views for the unfocused and focused message icon and swaps them, so
	 * exactly one is VISIBLE for an active item and both are GONE for an inactive one. The focused
	 * icon is written into the item before display, replacing its previous icon resource.
	 */
	public void refreshMessageView(StatusBarItem item) {
		StatusBarLog.d(TAG, "refreshMessageView.");
		if(item != null) {	
			StatusBarLog.d(TAG, "refreshMessageView.item.visible="+item.isActive());
			if(!item.isActive()) {
				messageView.setVisibility(View.GONE);
				messageFocusView.setVisibility(View.GONE);
				return;
			}
			if(!item.isVisible()) {
				messageView.setVisibility(View.VISIBLE);
				messageFocusView.setVisibility(View.GONE);
				messageImage.setImageResource(item.getIconRes());
				setCountText(messageCountText, item.getText());
			}
			else {
				//当前页面为VIPTAB时，设置特殊图标
				if(itemParam != null && itemParam.contains("search") && itemParam.contains("viptab")) {
					item.setIconRes(ResourceIdUtils.getDrawableId(context, "statusbar_viptab_msg_focused"));
				}
				else {
					item.setIconRes(ResourceIdUtils.getDrawableId(context, "msg_focus"));
				}
				messageImageFocus.setImageResource(item.getIconRes());
				messageView.setVisibility(View.GONE);
				messageFocusView.setVisibility(View.VISIBLE);
				setCountText(messageCountFocusText, item.getText());
			}
		}
	}		

	/**
	 * Dispatches by item key to one section method; unknown keys and null items are ignored. The
	 * message, ad, VIP and coin sections are redrawn from cached state: no new message (null),
	 * adData with a null callback, vipTabData and vcoinCount.
	 */
	public void refreshItem(StatusBarItem item) {
		if(item != null) {
			if(StatusBarItems.LOGO.itemKey.equals(item.getKey())) {
				refreshLogoView(item);
			}
			else if(StatusBarItems.TIME.itemKey.equals(item.getKey())) {
				refreshTimeView(item);
			}
			else if(StatusBarItems.MESSAGE.itemKey.equals(item.getKey())) {
				refreshMessageView(item);
			}
			else if(StatusBarItems.MSGSHOW.itemKey.equals(item.getKey())) {
				refreshShowMsgView(item, null);
			}
			else if(StatusBarItems.SEARCH.itemKey.equals(item.getKey())) {
				refreshSearchView(item);
			}			
			else if(StatusBarItems.ADVERTISEMENT.itemKey.equals(item.getKey())) {
				refreshAdView(item, adData, null);
			}
			else if(StatusBarItems.VIPTAB.itemKey.equals(item.getKey())) {
				refreshVipTabView(item, vipTabData);
			}
			else if(StatusBarItems.VCOIN.itemKey.equals(item.getKey())) {
				refreshVcoinView(item, vcoinCount);
			}
		}
	}
}
