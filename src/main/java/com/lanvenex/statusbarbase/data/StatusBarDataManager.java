/*
 * Builds and keeps the status bar's item list, shared per Context, and turns items on or off from
 * a config string and runtime state. The constructor fills the inherited list from
 * StatusBarItemFactory through insertSorted. resetItems, reached directly or through
 * setShowItemFilter, shows badges for configured items that pass isItemEffective and pushes the
 * stored message count into the message item. updateTime and updateMessageCount rewrite text only
 * on an active item whose text differs, and return whether anything changed.
 */
package com.lanvenex.statusbarbase.data;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.statusbarbase.data.StatusBarItemFactory.StatusBarItems;
import com.lanvenex.statusbarbase.server.control.StatusbarParamUtils;
import com.lanvenex.statusbarbase.server.log.StatusBarLog;
import com.lanvenex.utils.network.NetworkUtils;
import com.lanvenex.statusbarbase.util.ResourceIdUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StatusBarDataManager extends ItemManager {
	private static final String logTag = StatusBarDataManager.class.getSimpleName();
	private static StatusBarDataManager instance;
	private static Context context;
	private int messageCount = 0;
	public boolean timeEnabled = true;
	
	private StatusBarDataManager(Context context) {
		this.context = context;
		initData();
	}
	
	/**
	 * Returns the shared instance, and builds a new one when none exists or the caller passes a
	 * different Context object, compared by reference. In that case the item list is rebuilt from
	 * the factory. The class lock makes the check and the construction one step.
	 */
	public static StatusBarDataManager getInstance(Context context) {
		synchronized (StatusBarDataManager.class) {
			if (instance == null || StatusBarDataManager.context != context) {
				instance = new StatusBarDataManager(context);
			}
			return instance;
		}
	}
	
	private String getTimeText() {
		String timestr = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		timestr = format.format(new Date(System.currentTimeMillis()));
		// Keeps everything from the first space on, so a formatted " 09:30" keeps its leading
		// space. updateTime compares this string with the item text.
		return timestr.substring(timestr.indexOf(" "));
	}
	
	/**
	 * Asks the factory for one item per StatusBarItems constant. The message item is created with
	 * messageCount, which is still 0 during construction.
	 */
	private void initData() {
		StatusBarItem item = null;
		for (StatusBarItems type : StatusBarItems.values()) {
			StatusBarLog.d(logTag, "initdata.item=" + type.itemKey);
			switch (type) {
			case LOGO:
				item = StatusBarItemFactory.getInstance().createLogoItem();
				break;
			case TIME:
				item = StatusBarItemFactory.getInstance().createTimeItem();
				break;
			case MESSAGE:
				item = StatusBarItemFactory.getInstance().createMessageItem(messageCount);
				break;
			case MSGSHOW:
				item = StatusBarItemFactory.getInstance().createMsgShowItem();
				break;
			case SEARCH:
				item = StatusBarItemFactory.getInstance().createSearchItem();
				break;
			case ADVERTISEMENT:
				item = StatusBarItemFactory.getInstance().createAdItem();
				break;
			case VIPTAB:
				item = StatusBarItemFactory.getInstance().createVipTabItem();
				break;
			case VCOIN:
				item = StatusBarItemFactory.getInstance().createVCoinItem();
				break;
			default:
				break;
			}
			if (item != null)
				insertSorted(item);
		}
		StatusBarLog.d(logTag, "initdata.finish.");
	}
	
	/**
	 * Only the time item depends on state: it counts as effective only while NetworkUtils reports
	 * a connection. Any other non-null item is effective, and null is not.
	 */
	private boolean isItemEffective(StatusBarItem item) {
		boolean ret=false;
		if (item == null)
			return ret;
		String itemname = item.getKey();
		ret = true;
		if (StatusBarItems.TIME.itemKey.equals(itemname)) {
			ret = NetworkUtils.isConnect(context) ? true : false;
		}
		StatusBarLog.i(logTag, "isEffetive.itemname=" + item.getKey() + ",ret=" + ret);
		return ret;
	}
	
	/**
	 * Writes the stored messageCount into the message item's text through updateMessageCount;
	 * every other item is ignored.
	 */
	private void refreshMessageItem(StatusBarItem item) {
		if (item == null || item.getKey() == null) 
			return;
		if (item.getKey().equals(StatusBarItems.MESSAGE.itemKey)) {
			updateMessageCount(messageCount);						
		}
	}
	
	private boolean isMsgOrAdItem(StatusBarItem item) {
		if (item == null || item.getKey() == null)
			return false;
		if (item.getKey().equals(StatusBarItems.MSGSHOW.itemKey) 
				|| item.getKey().equals(StatusBarItems.ADVERTISEMENT.itemKey))
				return true;
		return false;
	}

	/**
	 * Picks the msg_focus or msg drawable by name and sets visibility to match status. Returns
	 * false only for a null item.
	 */
	private boolean updateMessageItem(StatusBarItem item, boolean status) {
		boolean ret = false;
		if (item != null) {
			if (status) {
				item.setIconRes(ResourceIdUtils.getDrawableId(context, "msg_focus"));				
			} else {
				item.setIconRes(ResourceIdUtils.getDrawableId(context, "msg"));
			}
			item.setVisible(status);
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Only stores the count; the item text changes the next time resetItems or updateMessageCount
	 * runs.
	 */
	public void setMessageCount(int count) {
		this.messageCount = count;		
	}
	
	/**
	 * Shows the effective items named in config and hides the others.
	 * @param config names of the items to show
	 */
	public void resetItems(String config) {  
		StatusBarLog.d(logTag, "resetItems.params=" + config);
		// An empty or null config leaves every item as it is.
		if (!TextUtils.isEmpty(config)) {			
			for (int index = 0; index < size(); index++) {
				StatusBarItem item = getItem(index);			
				if (item == null)
					continue;
				// contains is a plain substring test on the whole config, so a key matches
				// wherever it appears in the string, not per separated entry. An item that fails
				// any of the three tests gets its badge hidden.
				if (item.isShown() && config.contains(item.getKey()) && isItemEffective(item)) {
					// Matching message-show and advertisement items keep their current badge
					// state; only the other items are switched on.
					if (!isMsgOrAdItem(item)) {
						item.setBadgeVisible(true);
						StatusBarLog.d(logTag, "resetItems.setvisible.name=" + item.getKey());						
					} 
					refreshMessageItem(item);
				} else {
					item.setBadgeVisible(false);
				}
			}		  
		}    	
	}	  
	
	public void setShowItemFilter(String packagename, String params) {
		StatusBarLog.i(logTag, "setShowItemFilter  packageName:" +packagename + ", params:" +params);
		// With no params, falls back to the launcher's parameters. The same string becomes the
		// factory filter and drives resetItems.
		if (TextUtils.isEmpty(params)) {
			params = StatusbarParamUtils.getLauncherParam();
		}
		StatusBarItemFactory.getInstance().setFilter(params);
		resetItems(params);
	}
	
	/**
	 * Refreshes the time item's text.
	 * @return true if the text changed
	 */
	public boolean updateTime() {
		StatusBarItem timestamp = this.findItemByKey(StatusBarItems.TIME.itemKey); 
		if (timestamp == null) {
			StatusBarLog.i(logTag, "updateTime.time item is null.");
			timestamp = StatusBarItemFactory.getInstance().createTimeItem();
			this.insertSorted(timestamp);
		}
		// The badge is switched on only with a network connection and timeEnabled set, and only if
		// the item is not yet active.
		if (NetworkUtils.isConnect(context) && timeEnabled && timestamp != null && !timestamp.isActive()) {
			timestamp.setBadgeVisible(true);
		}		
		String content = getTimeText();		
		// Text is written only when it differs, so a second call within the same minute returns
		// false.
		if (timestamp != null && timestamp.isActive() && !content.equals(timestamp.getText())) {
			timestamp.setText(content);		
			return true;
		}
		return false;
	}	
	
	/**
	 * Updates the count shown on the message item.
	 * @return true if the shown count differs from the given one
	 */
	public boolean updateMessageCount(int params) {
		StatusBarLog.d(logTag, "updateMessageCount.count=" + params);
		StatusBarItem message = this.findItemByKey(StatusBarItems.MESSAGE.itemKey);		
		// The count is compared as its decimal string, so 5 against "5" counts as no change. A
		// negative count still returns true but leaves the text as it was.
		if (message != null && message.isActive() && !(params + "").equals(message.getText())) {	
			if (params >= 0)
				message.setText(params + "");
			return true;
		}
		if (message != null)
			StatusBarLog.d(logTag, "updateMessageCount.visible=" + message.isActive() 
				+",content=" + message.getText());
		return false;
	}	

	public boolean setSearchItem(StatusBarItem item, boolean params) {
		if (item != null) {
			item.setVisible(params);
		}
		return (item != null);
	}
	
	/**
	 * Chooses the handler by the item's key. The time item ignores visible and only refreshes its
	 * text. The message item also swaps its icon, and the other known keys only set visibility.
	 * Unknown keys and null items return false.
	 */
	public boolean setItemState(StatusBarItem item, boolean visible, boolean show) {
		if (item != null) {
			String itemname = item.getKey();
			if (StatusBarItems.TIME.itemKey.equals(itemname)) {
				return updateTime();
			} else if (StatusBarItems.MESSAGE.itemKey.equals(itemname)) {
				return updateMessageItem(item, visible);
			} else if (StatusBarItems.SEARCH.itemKey.equals(itemname)) {
				return setSearchItem(item, visible);		
			} else if(StatusBarItems.MSGSHOW.itemKey.equals(itemname)){
				return setMsgShowItem(item,visible);
			} else if(StatusBarItems.ADVERTISEMENT.itemKey.equals(itemname)){
				return setAdItem(item, visible);
			} else if(StatusBarItems.VIPTAB.itemKey.equals(itemname)){
				return setVipTabItem(item, visible);
			} else if(StatusBarItems.VCOIN.itemKey.equals(itemname)){
				return setVCoinItem(item, visible);
			}
		}
		return false;
	}  
	
	public int getMessageCount() {
		return messageCount;
	}
	
	public boolean setMsgShowItem(StatusBarItem item, boolean params) {
		if (item != null) {
			item.setVisible(params);
		}
		return (item != null);
	}
	
	public boolean setAdItem(StatusBarItem item, boolean params) {
		if (item != null) {
			item.setVisible(params);
		}
		return (item != null);
	}
	
	public boolean setVipTabItem(StatusBarItem item, boolean params) {
		if (item != null) {
			item.setVisible(params);
		}
		return (item != null);
	}
	
	/**
	 * Like the other setters, this changes visibility only for a non-null item, and the return
	 * tells whether anything was set.
	 */
	public boolean setVCoinItem(StatusBarItem item, boolean params) {
		if (item != null) {
			item.setVisible(params);
		}
		return (item != null);
	}
}
