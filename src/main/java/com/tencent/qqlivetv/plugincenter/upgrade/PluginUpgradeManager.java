/*
 * Keeps the registry of known plugins and upgrades them one at a time on a dedicated handler
 * thread. Building the singleton loads the persisted plugins, merges in defaults from the bundled
 * asset list, and queues a save if anything changed. scheduleUpgradeCheck queues the list-building
 * step, which fills pendingNames, and startSingleUpdate hands the head of that list to
 * PluginUpgradeHelper. onUpdateResult removes a finished name and starts the next one.
 * Dependencies wait in waitingUpdates and move to dependentUpdates as their results arrive; the
 * group is then checked against host version ranges and either installed by DefaultPluginUpdater
 * or dropped as a whole.
 */
package com.tencent.qqlivetv.plugincenter.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.model.mine.CommonCfgManager;
import com.tencent.qqlivetv.plugincenter.model.PluginConfig;
import com.tencent.qqlivetv.plugincenter.model.PluginDepend;
import com.tencent.qqlivetv.plugincenter.model.PluginItem;
import com.tencent.qqlivetv.plugincenter.model.PluginPreferences;
import com.tencent.qqlivetv.plugincenter.utils.PluginUtils;
import com.tencent.qqlivetv.utils.PreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PluginUpgradeManager
{
	/**
	 * Set once under the class lock in getInstance; volatile so other threads see a fully built
	 * manager.
	 */
	private static volatile PluginUpgradeManager instance = null;

	private Context appContext;
	private Handler handler;
	private HandlerThread updateThread;

	/**
	 * Plugin names still to upgrade; the head is the one in progress and is removed only when its
	 * result reaches onUpdateResult.
	 */
	CopyOnWriteArrayList<String> pendingNames;
	/**
	 * Remote config names, or every loaded plugin name when that config is empty; rebuilt by each
	 * list-building message.
	 */
	ArrayList<String> remotePluginNames;

	PluginUpgradeHelper storage;

	private ConcurrentHashMap<String, PluginItem> defaultPlugins;
	/**
	 * Known plugins keyed by name, replaced from PluginPreferences in checkUpdate and persisted by
	 * message 4.
	 */
	ConcurrentHashMap<String, PluginItem> loadedPlugins;
	/**
	 * Plugins whose update reported error code 0, created on the first result and read when a
	 * dependent group is applied.
	 */
	ConcurrentHashMap<String, PluginItem> updatedPlugins;

	/**
	 * Dependencies still waiting for their own update result; copy-on-write, so moveDependents can
	 * remove entries while iterating.
	 */
	private CopyOnWriteArrayList<PluginDepend> waitingUpdates;
	List<PluginDepend> dependentUpdates;

	/**
	 * UpgradeHandler switches on these numeric values directly, so changing one breaks dispatch.
	 */
	public final int MSG_INIT_LIST= 0x01;
	public final int MSG_START_NEXT = 0x02;
	public final int MSG_CHECK_UPDATE = 0x03;
	public final int MSG_SAVE_DEFAULT = 0x04;
	public final int MSG_UPDATE_PLUGIN = 0x05;

	private PluginUpgradeManager()
	{
		defaultPlugins = new ConcurrentHashMap<String, PluginItem>();
		loadedPlugins = new ConcurrentHashMap<String, PluginItem>();

		init();
	}

	public static PluginUpgradeManager getInstance()
	{
		if (instance == null)
		{
			synchronized (PluginUpgradeManager.class)
			{
				if (instance == null)
				{
					instance = new PluginUpgradeManager();
				}
			}
		}
		return instance;
	}
	void scheduleTask(int msg)
	{
		try
		{
		// Recreates the thread and handler when none exist or the thread has died, so a message is
		// never posted to a dead looper.
		if (handler == null || updateThread == null || !updateThread.isAlive())
		{
			updateThread = new HandlerThread("PluginUpdateThread");
			updateThread.start();
			handler = new UpgradeHandler(this, updateThread.getLooper());
		}
		// Removing queued copies first collapses repeated requests for the same step into one
		// pending message.
		handler.removeMessages(msg);
		handler.sendEmptyMessage(msg);
		}
		catch(Exception e){
			TVCommonLog.e("PluginUpgradeManager","scheduleTask "
					+ " msg = " +msg
					+ "Exception = "+e.getMessage());
		}
	}
	/**
	 * Names match ignoring case, and every matching waiting entry moves, so a module listed twice
	 * moves twice.
	 */
	private void moveDependents(String moduleName)
	{
		if (waitingUpdates != null && !waitingUpdates.isEmpty())
		{
			for (PluginDepend item : waitingUpdates)
			{
				if (moduleName.equalsIgnoreCase(item.name))
				{
					dependentUpdates.add(item);
					waitingUpdates.remove(item);
				}
			}
		}
	}
	final boolean startSingleUpdate(){
		boolean isUpdated = false;
		if (pendingNames != null && !pendingNames.isEmpty()) {
			// The name is read, not removed, so calling again before a result arrives restarts the
			// same plugin.
			String moduleName = pendingNames.get(0);
			PluginItem item = getPluginInfo(moduleName);
			PluginItem task = item != null ? item : new PluginItem();
			task.name = moduleName;

			startUpdate(task);
			isUpdated = true;
			PluginUtils.logByType(PluginUtils.LogType.INFORMATION, "PluginUpgradeManager",
					"startSingleUpdate "
							+ "modulename = "+moduleName);
		}
		return isUpdated;
	}

	private void init()
	{
		appContext = QQLiveApplication.getAppContext();
		storage = new PluginUpgradeHelper(appContext);
		storage.initHelper(this);
		initDefaultPlugins();
		checkUpdate();
	}
	final void startUpdate(PluginItem item){
		if (item == null)
		{
			return;
		}
		try
		{
			// The download begins only when the helper accepts the request; reportResult runs in
			// every case, even after an exception.
			if (storage.requestUpdate(item))
			{
				storage.downloadPlugin();
			}
		}catch (Exception e){
			PluginUtils.logByType(PluginUtils.LogType.ERROR, "PluginUpgradeManager",
					"startUpdate"
							+ " catch exception "
							+ "msg = "+e.getMessage());
		}finally {
			storage.reportResult();
		}
	}
	/**
	 * Only the head of waitingUpdates is tried, and only if that plugin is already loaded; false
	 * tells the caller to drop the group.
	 */
	private boolean startWaitingUpdate(){
		if (waitingUpdates != null && !waitingUpdates.isEmpty())
		{
			String moduleName = waitingUpdates.get(0).name;
			if (loadedPlugins.containsKey(moduleName))
			{
				PluginItem item = loadedPlugins.get(moduleName);
				startUpdate(item);
				return true;
			}
		}
		return false;
	}
	/**
	 * 从assets的默认配置文件中获取插件默认配置信息
	 */
	private void initDefaultPlugins(){
		// On a missing or unreadable asset the empty string still goes to the parser, whose result
		// replaces the default map.
		String jsonStr = "";
		try
		{
			InputStream in = QQLiveApplication.getAppContext().getAssets().open("plugin/plugin_list.json");
			jsonStr = PluginUtils.getStringFromInputStream(in);
		}
		catch (Exception e){
			TVCommonLog.e("PluginUpgradeManager", "initDefaultPlugins "
					+ " Exception = "+e.getMessage());
		}
		PluginUtils.logByType(PluginUtils.LogType.INFORMATION, "PluginUpgradeManager",
				"initDefaultPlugins = "+jsonStr);
		defaultPlugins = storage.parsePluginList(jsonStr);
	}
	private PluginItem loadDefaultConfig(PluginItem item){
		// Returns the item unchanged, possibly null, when it has no default plugin dir to locate a
		// config.
		if (item == null || item.defaultInfo == null || TextUtils.isEmpty(item.defaultInfo.pluginDir)){
			return item;
		}

		// Example: plugin dir "t" and name "p" give the asset path "t/p.xml".
		String configFilePath =	item.defaultInfo.pluginDir + File.separator+item.name+".xml";
		InputStream inputStream = null;
		try {
			inputStream = QQLiveApplication.getAppContext().getAssets().open(configFilePath);
			PluginConfig config = storage.parseUpdateXml(inputStream);
			item.defaultInfo.config = config;
		}
		catch(Exception e){
			TVCommonLog.e("PluginUpgradeManager","loadDefaultConfig"
					+item.name
					+"Exception = "+e.getMessage());
		}
		finally{
			if (inputStream != null){
				try {
					inputStream.close();
				}
				catch(IOException e){

				}
			}
		}
		return item;
	}
	/**
	 * Merges each loaded entry with its default, then adds defaults that are not yet loaded, and
	 * returns true if either step changed something. A null default map returns false before both
	 * steps.
	 */
	private boolean checkAndUpdateDefaultInfo(){
		boolean hasUpdate = false;
		if (defaultPlugins == null){
			return false;
		}
		else{
			try {
				for (ConcurrentHashMap.Entry<String, PluginItem> entry : loadedPlugins.entrySet()) {
					PluginItem item = entry.getValue();
					// Plugins absent from the asset list give a null default, which is passed to
					// mergeDefault as is.
					PluginItem defaultItem = loadDefaultConfig(defaultPlugins.get(entry.getKey()));
					if (item != null) {
						if (item.mergeDefault(defaultItem)) {
							hasUpdate = true;
						}
					}
				}
			}
			catch(Exception e){
				TVCommonLog.e("PluginUpgradeManager","checkAndUpdateDefaultInfo"
						+e.getMessage());
			}
		}
		if (loadDefaultPlugins()){
			hasUpdate = true;
		}

		return hasUpdate;
	}
	/**
	 * An empty or missing persisted set is seeded from the defaults alone; otherwise it is merged,
	 * and any change is saved on the update thread.
	 */
	private void checkUpdate()
	{
		loadedPlugins = PluginPreferences.getInstance().getAllPlugins();
		boolean hasUpdate = false;
		if (loadedPlugins != null && !loadedPlugins.isEmpty()) {
			hasUpdate = checkAndUpdateDefaultInfo();
		} else {
			 hasUpdate = loadDefaultPlugins();
		}
		if (hasUpdate) {
			scheduleTask(MSG_SAVE_DEFAULT);
		}
	}
	/**
	 * Loaded entries are never overwritten; each added entry needs a non-empty key and an item,
	 * and gets its asset config attached.
	 */
	private boolean loadDefaultPlugins(){
		boolean hasUpdate = false;
		try {
			for (ConcurrentHashMap.Entry<String, PluginItem> entry : defaultPlugins.entrySet()) {
				String key = entry.getKey();
				if (!loadedPlugins.containsKey(key)) {
					PluginItem item = entry.getValue();
					if (!TextUtils.isEmpty(key) && item != null){
						loadedPlugins.put(key,loadDefaultConfig(item));
						hasUpdate = true;
					}
				}
			}
		}catch(Exception e){
			TVCommonLog.e("PluginUpgradeManager","checkAndLoadDefaultPlugin"+e.getMessage());
		}
		return hasUpdate;

	}
	private void dropDependUpdatePlugins()
	{
		PluginUtils.logByType(PluginUtils.LogType.INFORMATION, "PluginUpgradeManager",
				"dropDependUpdatePlugins");
		if (waitingUpdates != null)
		{
			waitingUpdates.clear();
		}
		if (dependentUpdates != null)
		{
			dependentUpdates.clear();
		}
	}
	/**
	 * Entries with no successful update are skipped, so the result comes from the last entry that
	 * had one, and stays false if none did. Example: A not updated and B updated to 15 within
	 * 10..20 gives true.
	 */
	private boolean checkUpdateDependValid(){
		boolean isSuccess = false;
		PluginDepend reportUpdate = null;
		if (dependentUpdates != null && !dependentUpdates.isEmpty() && updatedPlugins != null && !updatedPlugins.isEmpty())
		{
			for (PluginDepend item : dependentUpdates)
			{
				reportUpdate = item;
				int minV = item.hostMinVersion;
				int maxV = item.hostMaxVersion;
				PluginItem now = updatedPlugins.get(item.name);
				if (now != null)
				{
					int nowV = now.getPluginVersion();
					// The range is inclusive: with min 10 and max 20, version 20 passes and 21
					// fails. The first item out of range ends the loop with a failure.
					isSuccess = nowV >= minV && nowV <= maxV;
					if (!isSuccess)
					{
						break;
					}
				}
			}
		}
		PluginUtils.logByType(PluginUtils.LogType.INFORMATION, "PluginUpgradeManager",
				"checkUpdateDependValid "
						+ "isSuccess = " +  isSuccess);
		// reportUpdate is the entry that broke the loop, or the last entry when none did.
		if (!isSuccess && reportUpdate != null)
		{
			PluginItem temp = new PluginItem();
			temp.name = reportUpdate.name;
			temp.setDataAppVersionCode(reportUpdate.version);
			PluginUtils.reportPluginStatus(9, temp, "checkGroupValid fail ");
		}
		return isSuccess;
	}
	private void runDependentUpdates(){
		if (dependentUpdates != null && !dependentUpdates.isEmpty())
		{
			handler.post(new DefaultPluginUpdater(this));
		}
	}

	/***********************************************************
	 * plugin service api
	 ***********************************************************/
	public PluginItem getPluginInfo(String name)
	{
		// Returns null for an empty name, an empty registry or an unknown plugin.
		PluginItem item = null;
		if (!TextUtils.isEmpty(name) && loadedPlugins != null && !loadedPlugins.isEmpty())
		{
			item = loadedPlugins.get(name);
		}
		return item;
	}
	public String getDefaultPluginDir(){
		if (storage != null)
		{
			return storage.getInstallBaseDir();
		}
		return  null;
	}
	public void scheduleUpgradeCheck(){
		if(!CommonCfgManager.getPluginSupport()){
			return;
		}
		long checktime = PreferenceUtils.getMultiLong(QQLiveApplication.getAppContext(), "upgrade_plugin_time", 0L);
		// With the absolute gap, a stored time more than two hours in the future also triggers a
		// check.
		checktime = Math.abs(System.currentTimeMillis() - checktime);
		// check at most once every two hours
		if (checktime > 7200000L)
		{
			// The time is stored before scheduling, so a run that fails still waits out the
			// interval.
			PreferenceUtils.setMultiLong(QQLiveApplication.getAppContext(), "upgrade_plugin_time", System.currentTimeMillis());
			scheduleTask(MSG_INIT_LIST);
		}
		else{
			TVCommonLog.e("PluginUpgradeManager", "plugin upgrade just TrimMemory ----------");
		}
	}
	public void onUpdateResult(int errCode,String name,PluginItem item){
		PluginUtils.logByType(PluginUtils.LogType.INFORMATION, "PluginUpgradeManager",
				"update "
						+"pluginName = " +name
						+ " errorcode = "+ errCode);
		// Results for empty names, or arriving before any list was built, are ignored.
		if (!TextUtils.isEmpty(name) && pendingNames != null)
		{
			pendingNames.remove(name);
			if (updatedPlugins == null){
				updatedPlugins = new ConcurrentHashMap<String, PluginItem>();
			}
			if (errCode == 0 && item != null){
				updatedPlugins.put(name,item);
			}
			// Without dependencies, the queue simply moves on to the next pending plugin.
			if (waitingUpdates == null || waitingUpdates.isEmpty())
			{
				startSingleUpdate();
			}
			else {
				moveDependents(name);
				// Once every waiting dependency has a result, the group is validated and then
				// installed or discarded as a whole before the queue moves on.
				if (waitingUpdates != null && waitingUpdates.isEmpty()){
					if (checkUpdateDependValid())
					{
						runDependentUpdates();
					}
					else
					{
						dropDependUpdatePlugins();
					}
					startSingleUpdate();
				}
				else {
					// If the next waiting dependency cannot start, the whole group is abandoned so
					// the normal queue does not stall.
					if (!startWaitingUpdate()){
						dropDependUpdatePlugins();
						startSingleUpdate();
					}
				}

			}
		}
	}
	/**
	 * A known plugin only has its data field replaced and keeps its other fields, while an unknown
	 * one is added; either way, the given item is what gets persisted.
	 */
	public void updatePluginInfo(PluginItem item){
		if (item != null && !TextUtils.isEmpty(item.name))
		{
			if (loadedPlugins.containsKey(item.name))
			{
				loadedPlugins.get(item.name).data = item.data;
			}
			else{
				loadedPlugins.put(item.name,item);
			}
			PluginPreferences.getInstance().savePluginItem(item);
		}
	}
	/**
	 * Appends without removing duplicates; the list is created on first use.
	 */
	public void addWaitingUpdates(List<PluginDepend> wait)
	{
		if (waitingUpdates == null)
		{
			waitingUpdates = new CopyOnWriteArrayList<>();
		}
		waitingUpdates.addAll(wait);
	}
}
