/*
 * Runs the push client as an Android service. It loads push settings from the start intent or from
 * storage, sets up file logging, a flow writer and a log reporter, and starts a NetworkManager.
 * Push messages it receives go to NotifyService through a Messenger. onStartCommand drives setup
 * in a fixed order: resolveConf may tear down the reporters and the network manager when settings
 * change, validConf gates all further work, and then logging and networking are created once each.
 * Messages that cannot be delivered wait in a list shared with the ServiceConnection, which
 * replays them on connection and marks the service bound only if the replay succeeds.
 */
package com.tencent.oma.push;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.tencent.oma.log.FlowWriter;
import com.tencent.oma.log.LogReporter;
import com.tencent.oma.log.util.Log;
import com.tencent.oma.log.util.LogFilter;
import com.tencent.oma.log.util.LogFormatter;
import com.tencent.oma.push.connection.NetworkManager;
import com.tencent.oma.push.message.PushRequest;
import com.tencent.oma.push.notify.FileUtils;
import com.tencent.oma.push.notify.NotifyService;
import com.tencent.oma.push.xiaomi.RegIdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PushService extends Service implements MessageListener {

    private static final boolean USE_EXTERNAL_LOG_DIR = false;

    /**
     * Returned from onBind, so a client in the same process can reach this service instance
     * through getService.
     */
    public class LocalBinder extends Binder {
        PushService getService() {
            return PushService.this;
        }
    }

    private NetworkManager networkManager = null;
    private FlowWriter flowWriter = null;
    private LogReporter logReporter = null;
    /**
     * Set after initLog and both reporters start, and cleared by resolveConf on a settings change,
     * so the next onStartCommand rebuilds them with the new bid.
     */
    private volatile boolean isLogInitialized = false;
    private final IBinder binder = new LocalBinder();
    /**
     * Messages NotifyService could not take yet, guarded by synchronizing on the list itself;
     * onReceive adds to it and sendPending drains it.
     */
    private final ArrayList<Message> cached = new ArrayList<Message>();
    /**
     * Set in onServiceConnected and cleared on disconnect or when a replay fails.
     */
    private Messenger notifyServiceMessenger = null;
    /**
     * Becomes true only after every pending message has been delivered, so onReceive never sends
     * directly while older messages still wait.
     */
    private volatile boolean isBounded = false;

    private static String getLogDir(Context context) {
        return getPrivateLogDir(context);
    }

    /**
     * Builds the ".log" folder under the FileUtils root and tries to make it writable; the path
     * string is returned whether or not mkdirs succeeded.
     */
    private static String getPrivateLogDir(Context context) {
        String root = FileUtils.getRootPath(context);
        String dir = root + File.separator + ".log";
        File file = new File(dir);
        file.mkdirs();
        file.setWritable(true);

        return dir;
    }

    private static String getExternalLogDir(Context context){
        if (PushConfig.getBid().equals("0") || PushConfig.getBid().isEmpty())
            return null;

        String path = "pplog" + File.separator + PushConfig.getBid()
                + File.separator + ".log" + File.separator +"/useless";
        File file = Utils.getExternalFullFileForWrite(path);
        if(file != null){
            return file.getParentFile().getAbsolutePath();
        }

        return null;
    }

    private static String getLogReportUrl() {
        String url = PushConfig.getLogReportDomain();
        url = "http://" + url + "/log/report";
        return url;
    }

    private static String getFlowReportUrl() {
        String url = PushConfig.getLogReportDomain();
        url = "http://" + url + "/flow/report";

        return url;
    }

    /**
     * Requires a non-empty host, a non-zero port, a non-empty device id and a bid other than "0";
     * an empty bid passes this check. The values and the result are logged.
     */
    private boolean validConf() {
        boolean isValid = !Utils.isEmptyOrNull(PushConfig.getHost()) &&
                PushConfig.getPort() != 0 && !Utils.isEmptyOrNull(PushConfig.getDeviceId()) &&
                !PushConfig.getBid().equals("0");

        Log.d(String.format("start service,[bid:%s][guid:%s][host:%s][port:%d][ok:%b]",
                PushConfig.getBid(),
                PushConfig.getDeviceId(),
                PushConfig.getHost(),
                PushConfig.getPort(),
                isValid));

        return isValid;
    }

    public static void initLog(Context context) {
        // init log
        String logDir = PushService.getLogDir(context);
        if (logDir == null) {
            android.util.Log.e("tag_push", "log dir is null");
            return;
        }

        // In debug mode, logs go to both console and file at DEBUG level with a rolled size of
        // 4*1024. Otherwise logs go to file only, at ERROR level, with a rolled size of 4.
        if (PushConfig.getDebug()) {
            Log.setEnabled(true);
            Log.setGlobalTag("tag_push");
            Log.setLog2ConsoleEnabled(true);
            Log.setLog2FileEnabled(true);
            Log.setLogDir(logDir);
            Log.setLogFormatter(new LogFormatter.DefaultFormatter(context));
            Log.addLogFilter(new LogFilter.LevelFilter(Log.LEVEL.DEBUG));
            Log.setMaxRolledFileSize(4 * 1024L);
        } else {
            Log.setEnabled(true);
            Log.setGlobalTag("tag_push");
            Log.setLog2ConsoleEnabled(false);
            Log.setLog2FileEnabled(true);
            Log.setLogDir(logDir);
            Log.setLogFormatter(new LogFormatter.DefaultFormatter(context));
            Log.addLogFilter(new LogFilter.LevelFilter(Log.LEVEL.ERROR));
            Log.setMaxRolledFileSize(4L);
        }
    }

    private void resolveConf(Context context, Intent intent) {
        // A null intent (for example, a sticky restart) or an intent without extras falls back to
        // the stored settings.
        Bundle data = intent == null ? null : intent.getExtras();
        if (data == null) {
            PushConfig.load(this);
        } else {
            // The empty default keeps key non-null, so equals cannot throw.
            String key = data.getString("bs_source_key", "");
            if (key.equals("alarm")) {
                return;
            }

            if (key.equals("alarm")) {
                return;
            }

            // When the incoming bundle differs from the current settings, the new values are
            // stored and the reporters and network manager are stopped. Clearing isLogInitialized
            // and networkManager makes onStartCommand rebuild them with the new settings.
            if (!PushConfig.equals(data)) {
                Log.d("old push config:" + PushConfig.print());
                PushConfig.set(data);
                PushConfig.store(this);
                Log.d("new push config:" + PushConfig.print());

                if (isLogInitialized) {
                    if (logReporter != null) {
                        logReporter.stopThread();
                    }

                    if (flowWriter != null) {
                        flowWriter.stopReporter();
                    }

                    isLogInitialized = false;
                }

                if (networkManager != null) {
                    networkManager.stop(context);
                    networkManager = null;
                }
            }

            // Runs on every start that carries extras and is not an alarm start, whether or not
            // the settings changed.
            configurePushSwitch(data);
        }
    }

    /**
     * Writes flow files named from the "flog${n}" pattern into the ".flog" folder. If any
     * Throwable occurs, flowWriter stays null, and onConnect and onRegister then skip flow
     * reporting.
     */
    private void startFlowReporter(Context context) {
        try {
            String root = FileUtils.getRootPath(context);
            String dir = root + File.separator + ".flog";
            new File(dir).mkdirs();

            Log.d("flow report url " + getFlowReportUrl());
            flowWriter = new FlowWriter(
                    context, getFlowReportUrl(), dir + File.separator + "flog${n}");
            flowWriter.setAppid(PushConfig.getBid());
            flowWriter.setModule("pushsdk");
            flowWriter.setOstype("1");
            flowWriter.setSdkVersion("1.1.6");

            Log.d("start flow report");
        } catch (Throwable e) {
            flowWriter = null;
            Log.e("can't initialize flow writer " + e.toString());
        }
    }

    /**
     * Reports from the same folder initLog writes to. Any exception here is not caught and reaches
     * onStartCommand.
     */
    private void startLogReporter(Context context) {
        logReporter = new LogReporter(context, getLogDir(context), getLogReportUrl());
        logReporter.setModule("pushsdk");
        logReporter.setAppid(PushConfig.getBid());
        logReporter.setOstype("1");
        logReporter.setSdkVersion("1.1.6");
        logReporter.startThread();

        Log.i("Start log reporter");
    }

    /**
     * Keeps only the non-empty payloads of PushRequest instances. Other entries are logged and
     * dropped, so the result can be shorter than the input, or empty.
     */
    private static ArrayList<String> extractRawMessage(List<IMessage> messages) {
        ArrayList<String> list = new ArrayList();
        for (IMessage msg : messages) {
            if (msg instanceof PushRequest) {
                String content = ((PushRequest) msg).getPushMsg();
                if (Utils.isEmptyOrNull(content)) {
                    Log.e("receive message is null");
                } else {
                    list.add(content);
                }
            } else {
                Log.w("receive message isn't a instance of PushRequest");
            }
        }

        return list;
    }

    /**
     * Appends the device id to the message.
     */
    private String enrichMsg(String msg) {
        // For example, msg "ok" with device id "D1" gives "ok\tD1".
        return String.format("%s\t%s", msg, PushConfig.getDeviceId());
    }

    @Override
    public void onConnect(int error, String msg) {
        Log.d("Send connected flow report");
        msg = this.enrichMsg(msg);

        // Without a flow writer the connect event is only logged.
        if (flowWriter != null) {
            flowWriter.logFlow(Utils.getNetworkClass(this), "pushsdk", 1, error, 0, msg);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("push service on create");
        // Must run before onStartCommand and onReceive, because the acquire calls there throw if
        // the locks were never created.
        WakeLock.initWakeLock(this);
    }


    @Override
    public void onDestroy() {
        Log.d("on destroy,try to stop push service");
        // networkManager stays null if the settings never passed validConf.
        if (networkManager != null) {
            networkManager.stop(this);
        }

        super.onDestroy();
        RegIdManager.getInstance().stop(this);
    }

    @Override
    public void onReceive(List<IMessage> messages) {
        // Releases the lock taken when the network manager started, and holds the network lock
        // while messages are forwarded.
        WakeLock.releaseServiceWakeLock();
        WakeLock.acquireNetWakeLock();
        ArrayList<String> msgs = extractRawMessage(messages);

        //print messages
        StringBuilder builder = new StringBuilder();
        for (String msg : msgs) {
            builder.append(msg);
            builder.append(" , ");
        }
        Log.d(new StringBuilder().append("[package name :").append(getPackageName()).append("]")
                .append("received message in push service : [ ").append(builder.toString()).append(" ]").toString());

        //pass to push component
        Message msg = Message.obtain();
        assert msg != null;
        // The forwarded Message carries the payload list under the key "msgs" with what set to
        // 272.
        msg.what = 272;
        Bundle data = new Bundle(1);
        data.putStringArrayList("msgs", msgs);
        msg.setData(data);
        if (isBounded) {
            try {
                this.notifyServiceMessenger.send(msg);
                Log.i("successful pass push message to push notifier");
            } catch (RemoteException e) {
                Log.w("send to notification service err,cache it.", e);
                synchronized (cached) {
                    cached.add(msg);
                }
                isBounded = false;
                bindNotifyService();
            }
        } else {
            // While unbound, every message is cached, and a bind is requested so it can be
            // delivered later.
            Log.w("notify service don't bind, try to bind it");
            synchronized (cached) {
                cached.add(msg);
            }
            bindNotifyService();
        }
        WakeLock.releaseNetWakeLock();
    }

    @Override
    public void onRegister(int error, String msg) {
        Log.d("Send successful register flow report");
        msg = this.enrichMsg(msg);
        if (flowWriter != null) {
            flowWriter.logFlow(Utils.getNetworkClass(this), "pushsdk", 1793, error, 0, msg);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("Trying to start push service");
        resolveConf(this, intent);

        if (!validConf()) {
            return Service.START_STICKY;
        }

        if (!isLogInitialized) {
            PushService.initLog(this);
            Log.d("init log");
            this.startFlowReporter(this);
            this.startLogReporter(this);
            isLogInitialized = true;
        }

        // networkManager is null on the first valid start or after a settings change. Creating it
        // also binds NotifyService, so delivery is ready before messages arrive.
        if (networkManager == null) {
            Log.d("start network manager");
            WakeLock.acquireServiceWakeLock();
            networkManager = new NetworkManager(this, this);
            networkManager.start(this);
            bindNotifyService();
        }

        Log.d("Successfully start push service");
        return Service.START_STICKY;
    }

    /**
     * Binds only while unbound. It also starts NotifyService as a started service, so
     * NotifyService keeps running apart from this binding.
     */
    private void bindNotifyService() {
        Log.d("bindNotifyService : " + isBounded);
        if (!isBounded) {
            Log.d("Try to bind to notify service");
            Intent intent = new Intent(getApplicationContext(), NotifyService.class);
            intent.setPackage(getPackageName());
            boolean result = getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
            Log.i("bindService status:" + result);

            //also start it as a started service
            Intent intentService = new Intent();
            intentService.setClass(getApplicationContext(), NotifyService.class);
            intentService.setPackage(getPackageName());
            getApplicationContext().startService(intentService);
        }
    }

    /**
     * A switch value of "1" means on. The stored value is compared with the bundle's value, and a
     * change from on to off stops RegIdManager. Whenever the bundle says on, registration is
     * requested again, even if the switch was already on.
     */
    private void configurePushSwitch(Bundle bundle) {
        boolean oldPushSwitch = PushConfig.getPushSwitch().equals("1");
        boolean newPushSwitch = PushConfig.getPushSwitch(bundle).equals("1");
        if (oldPushSwitch != newPushSwitch) {
            Log.w("third push switch oldPushSwitch:" + oldPushSwitch + "," + "newPushSwitch:" + newPushSwitch);
            if (oldPushSwitch) {
                RegIdManager.getInstance().stop(this);
                Log.w("switch off push switch");
            }
        }

        if (newPushSwitch) {
            Log.d("push switch is on");
            RegIdManager.getInstance().registerThirdPushId(this);
        }

    }

    // after rebinding successfully,the pending message will be send continuous.
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PushService.this.notifyServiceMessenger = null;
            PushService.this.isBounded = false;
            Log.i("Disconnect from notification service");
        }

        // Sends cached messages in order. On the first RemoteException it drops the messenger and
        // clears the cache only when it holds more than 100 entries, then returns false. Messages
        // sent before the failure stay cached and are sent again on the next replay.
        private boolean sendPending() {
            if (cached.size() > 0) {
                synchronized (cached) {
                    Log.w("Starting sending pending message to notification service");
                    for (Message msg : cached) {
                        try {
                            notifyServiceMessenger.send(msg);
                            Log.d("re-send one message");
                        } catch (RemoteException e) {
                            Log.e("Notify server isn't available again after just restart!");
                            PushService.this.notifyServiceMessenger = null;

                            /**
                             * we should avoid cached message grow infinitely, so
                             * when it exceed limited size,we just discard them
                             * and start from fresh.
                             */
                            if (cached.size() > 100) {
                                Log.e("cached pending message exceed 1000, just discard them to avoid overwhelm memory ");
                                cached.clear();
                            }
                            return false;
                        }
                    }

                    Log.w("Successfully send pending message");
                    cached.clear();
                    return true;
                }
            }

            return true;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i("bind to notify service before " + isBounded);
            notifyServiceMessenger = new Messenger(service);
            boolean isOK = sendPending();
            if (!isOK) {
                return;
            }
            PushService.this.isBounded = true;
            Log.i("bind to notify service after " + isBounded);
        }
    };
}
