/*
 * Runs one watch pass at a time on a single background thread: scheduleWatch queues a WatchTask,
 * which calls runWatch with the stored WatchCtlParam. runWatch either kills watch processes when
 * disabled, refreshes an existing watch over LocalSocketClient, or launches the executable through
 * UninstallWatchUtil and registers the watch with user serial, page URL, package, report host,
 * query and showWeb flag. After a fresh registration it saves the version and may hand over a
 * browser. setCtlParam must be called before a run, or runWatch throws.
 */
package com.tencent.process;

import android.content.Context;
import android.util.Log;

import com.lanvenex.utils.log.TVCommonLog;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WatchController {

	/**
	 * Single-thread executor, so runs queued by scheduleWatch never overlap.
	 */
	private ScheduledExecutorService scheduler;
	private WatchCtlParam ctlParam;
	/**
	 * Socket client shared by runWatch, markStorageChanged and updateWatchParams.
	 */
	private LocalSocketClient watchParams;
	private static WatchController instance = new WatchController();
	/**
	 * Set by scheduleWatch and cleared when runWatch starts and at each of its returns, so only one
	 * run is pending at a time.
	 */
	private static volatile boolean watchScheduled = false; 
	
	private WatchController() {
		this.scheduler = Executors.newSingleThreadScheduledExecutor();
		this.ctlParam = null;
		this.watchParams = new LocalSocketClient();
	}
	
	public static WatchController getInstance() {
		synchronized(WatchController.class) {
			return instance;
		}
	}
	
	/**
	 * Sends the first browser and records its name only when it differs from the last recorded
	 * name, so an unchanged browser is not sent again.
	 */
	private void updateBrowser(Context context, LocalSocketClient client) {
		AppFilter browser = UninstallWatchUtil.getFirstBrowser(context);
		if(browser != null && UninstallWatchUtil.isBrowserChanged(context, browser.name)) {
			client.setBrowsers(browser);
			UninstallWatchUtil.saveDisplayBrowser(context, browser.name);
			Log.d("uninstall", "<java> setCallBrowser = " + browser.value);
		} else {
			Log.d("uninstall", "<java> didn't update browser info");
		}
	}
	
	/**
	 * Kills every pid that ProcessUtils reports under the executable's name.
	 */
	private static void killWatchProcesses() {
		String[] procNames = {"libvideowatch.so"};
		List<Integer> pids = ProcessUtils.findPidsByName(procNames[0]);
		if (pids != null && !pids.isEmpty()) {
			for (Integer pid : pids) {
				android.os.Process.killProcess(pid);
				TVCommonLog.i("uninstall","<java> kill pid: " + pid);
			}
		}
	}

	/**
	 * Clears the flag first so a scheduleWatch call made during this run queues another run.
	 */
	final void runWatch(Context context) throws Exception {
		watchScheduled = false;
		if (ctlParam == null) {
			throw new Exception("WatchCtlParam is not set !!!");
		}
		if (!ctlParam.getEnabled()) {
			killWatchProcesses();
			watchScheduled = false;
			return;
		}
		boolean needSetBrowser = false;
		/*
		 * if watch socket server already exists, and (watch version changed or upgrade the apk),
		 * we need to kill the old watch process
		 * otherwise we need to keep the old watch process
		 */
		boolean waltchDaemonExist = this.watchParams.check();
		// A running watch from an older version is killed and treated as absent, so the branch
		// below starts and registers a fresh one.
		if (waltchDaemonExist && UninstallWatchUtil.isVersionChanged(context)) {
			killWatchProcesses();
			waltchDaemonExist = false;
		}
		
		String showWeb = "0";
		if(UninstallWatchUtil.isShowWeb()) {
			showWeb = "1";
		}
		if (waltchDaemonExist) {
			// we just update the watch params when the watch socket server already exists
			if (!ctlParam.getEnabled()) {
				this.watchParams.stopWatch();
				needSetBrowser = false;
			} else {
				if (UninstallWatchUtil.isVersionChanged(context)) {
					TVCommonLog.d("uninstall", "<java> update watch params ...");
					this.watchParams.update(UninstallWatchUtil.getUserSerial(context), UninstallWatchUtil.getWebUrl(), 
							context.getPackageName(), UninstallWatchUtil.getReportHost(), 
							UninstallWatchUtil.getReportQuery(), showWeb);
					
					UninstallWatchUtil.saveCurrentVersion(context);
				} else {
					TVCommonLog.d("uninstall", "<java> dosen't need to do anything!!");
				}
				// updateParams(false) is sent on every run that finds a live watch, whether or not
				// parameters were refreshed.
				if (this.watchParams.updateParams(false)) {
					TVCommonLog.d("uninstall", "<java> update storageAvaliable and app startTime!!");
				}
				needSetBrowser = false;
			}
		} else {
			boolean isWatchStarted = false;
			// Launches only when ping fails, at most twice; a launched process is waited on, and
			// its exit counts as the server being up whatever the exit code.
			if (!this.watchParams.ping()) {
				for (int i = 0; i < 2; i++) {
					Process process = UninstallWatchUtil.startWatchProcess(context);
					if (process == null) {
						if (i + 1 == 2) {
							TVCommonLog.e("uninstall","<java> watch socket server start failed !!!");
						} else {
							TVCommonLog.e("uninstall","<java> watch socket server start failed\n" +
									 	"try to start watch socket server again ...");
						}
					} else {
						TVCommonLog.d("uninstall","<java> wait for child process(watch process) to die ...");
						try {
							int ret = process.waitFor();
							if(ret==0) {
								TVCommonLog.d("uninstall","<java> watch process died normal");
							}else {
								TVCommonLog.e("uninstall","<java> watch process died illegal");
							}
						} catch (InterruptedException e) {
							TVCommonLog.e("uninstall", "initUninstallTask -> waitFor", e);
						}
						TVCommonLog.d("uninstall", "<java> watch socket server start success !!!");
						isWatchStarted = true;
						break;
					}
				}
				// Both launches failed: return without registering, so the next scheduled run
				// tries again.
				if (!isWatchStarted) {
					watchScheduled = false;
					return;
				}
			} else{
				TVCommonLog.d("uninstall", "<java> watch socket server already exists ...");
			}

			if(ctlParam.getEnabled()) {
				boolean isAddedWatch = false;
				// Registration is tried at most twice; on success updateParams(false) records the
				// current storage.
				for (int i = 0; i < 2; i++) {
					TVCommonLog.d("uninstall", "<java> start to watch ...");
					if (this.watchParams.watch(UninstallWatchUtil.getUserSerial(context), UninstallWatchUtil.getWebUrl(), 
							context.getPackageName(), UninstallWatchUtil.getReportHost(),
							UninstallWatchUtil.getReportQuery(), showWeb)) {
						TVCommonLog.d("uninstall", "<java> add watch success !!!");
						this.watchParams.updateParams(false);
						//record storage space when add watch success
						TVCommonLog.d("uninstall", "<java> update storageAvaliable !!!");
						isAddedWatch = true;
						break;
					}
					if (i + 1 == 2) {
						TVCommonLog.e("uninstall", "<java> add watch failed !!!");
					} else {
						TVCommonLog.e("uninstall", "<java> add watch failed \n"
									+ "try to add watch again ...");
					}
				}
				if(!isAddedWatch) {
					needSetBrowser = false;
				}else {
					// Version is saved only after a successful registration, so a failed one keeps
					// isVersionChanged true for the next run.
					if (UninstallWatchUtil.isVersionChanged(context)) {
						UninstallWatchUtil.saveCurrentVersion(context);
					}
					needSetBrowser = true;
				}
			}
		}
		if(needSetBrowser) {
			updateBrowser(context, this.watchParams);
		}
		
		watchScheduled = false;
	}
	
	/**
	 * Forwards a storage change via updateParams(true), on the caller's thread rather than the
	 * scheduler.
	 */
	public void markStorageChanged() {
		this.watchParams.updateParams(true);
	}
	
	/**
	 * Pushes fresh parameters on the caller's thread, without the version check or save that
	 * runWatch performs.
	 */
	public void updateWatchParams(Context context) {
		String showWeb = "0";
		if(UninstallWatchUtil.isShowWeb()) {
			showWeb = "1";
		}
		this.watchParams.update(UninstallWatchUtil.getUserSerial(context), UninstallWatchUtil.getWebUrl(), 
				context.getPackageName(), UninstallWatchUtil.getReportHost(), 
				UninstallWatchUtil.getReportQuery(), showWeb);
	}
	
	/**
	 * Replaces ctlParam only with a non-null param not equal to the current one; a null param
	 * keeps the old value.
	 */
	public void setCtlParam(Context context, WatchCtlParam param) {
		if (param != null && !param.equals(this.ctlParam)) {
			this.ctlParam = param;
		}
	}

	/**
	 * Queues a run after 3 seconds when isDelay, else at once; while one is pending, later calls
	 * are ignored.
	 */
	public void scheduleWatch(Context context, boolean isDelay) {
		if (!watchScheduled) {
			watchScheduled = true;
			this.scheduler.schedule(new WatchTask(this, context), 
					isDelay ? 3 : 0, TimeUnit.SECONDS);
		}
	}

}
