/*
 * Keeps one push channel alive for whatever network the device has. On Wi‑Fi, ethernet and mobile
 * it runs a socket push service; if a mobile socket connect fails, it falls back to HTTP polling.
 * A connectivity broadcast receiver, registered in the constructor, feeds stateChange, which
 * either starts services at once or schedules a restart on a single-thread executor. Both services
 * report closure through one shared callback, which tears everything down and schedules a fresh
 * start. All service fields and the scheduled task are guarded by the instance monitor, and the
 * class also gives the socket service its heartbeat, ack, register request and server address.
 */
package com.tencent.oma.push.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.IMessage;
import com.tencent.oma.push.MessageListener;
import com.tencent.oma.push.PushConfig;
import com.tencent.oma.push.Utils;
import com.tencent.oma.push.message.HeartbeatRequest;
import com.tencent.oma.push.message.PushAckResponse;
import com.tencent.oma.push.message.PushMessage;
import com.tencent.oma.push.message.PushRequest;
import com.tencent.oma.push.message.RegisterRequestEx;

import java.net.InetSocketAddress;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetworkManager implements MessageContext {

    /**
     * Five minutes, 300000 ms. It is the HTTP pull interval, and four fifths of it, 240000 ms, is
     * the retry delay when no pull URL can be built.
     */
    private static final int PULL_INTERVAL_IN_MILL = 5 * 60 * 1000;
    /**
     * Passed only when the socket is started on mobile. On Wi‑Fi a null callback is given, so a
     * failed connect there never switches to pull.
     */
    private SocketPushService.ConnectCallback connectCallback = new SocketPushService.ConnectCallback() {
        @Override
        public void onError() {
            Log.i("connect with socket error ,try to pull instead");
            // The socket is stopped before pull starts, so the two services are never held at the
            // same time.
            stopSocketService();
            startPullService();
        }

        @Override
        public void onSuccess() {
            Log.i("Although net state is mobile, successfully connect with socket ");
        }
    };

    /**
     * Shared by the socket and pull services, so either one closing restarts the whole channel.
     */
    private CloseCallback closeCallback = new CloseCallback() {
        @Override
        public void onClose() {
            Log.i("connection is closed ,schedule to restart it again");
            // Both fields are cleared because the start methods do nothing while a field is
            // non-null, and the restart needs fresh service objects.
            stopService();
            // Any pending start is cancelled so only the new one runs; cancel(false) lets a start
            // that is already running finish.
            if (scheduledTask != null && !scheduledTask.isDone()) {
                Log.d("Delete previous task");
                scheduledTask.cancel(false);
            }

            startServiceAsync();

        }
    };

    /**
     * Ethernet is reported as WIFI, so it gets the same socket handling without the pull fallback.
     */
    private enum State {
        WIFI, MOBILE, UNAVAILABLE, UNKNOWN
    }

    public class NetStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                return;
            }

            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            if (noConnectivity) {
                stateChange(State.UNAVAILABLE);
            } else {
                // The current state is read from ConnectivityManager rather than the intent
                // extras; the extras below are only logged.
                stateChange(getNetState(context));
                NetworkInfo curNetInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                NetworkInfo otherNetInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
                String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
                boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);

                StringBuilder sb = new StringBuilder();
                if (curNetInfo != null) {
                    sb.append("extra network info : ");
                    sb.append(curNetInfo.getTypeName()).append(", ").append(curNetInfo.getSubtypeName()).append(";");
                }

                if (otherNetInfo != null) {
                    sb.append("other network info : ");
                    sb.append(otherNetInfo.getTypeName()).append(", ").append(otherNetInfo.getSubtypeName()).append(";");
                }

                if (reason != null) {
                    sb.append("reason : ").append(reason);

                }
                sb.append(";is failover : ").append(isFailover);
                Log.d(sb.toString());
            }
        }
    }

    /**
     * Returns UNAVAILABLE when there is no ConnectivityManager or no active network. A Wi‑Fi,
     * mobile or ethernet network that is not connected or connecting falls through to UNKNOWN, and
     * so does any other type.
     */
    private static State getNetState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return State.UNAVAILABLE;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return State.UNAVAILABLE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            if (info.isConnectedOrConnecting()) {
                Log.d("wifi is available ");
                return State.WIFI;
            }
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            if (info.isConnectedOrConnecting()) {
                Log.d("mobile is available");
                return State.MOBILE;
            }
        } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            if (info.isAvailable() && info.isConnectedOrConnecting()) {
                Log.d("ethernet is available");
                return State.WIFI;
            }
        } else {
            Log.d("unknown network");
            return State.UNKNOWN;
        }
        return State.UNKNOWN;
    }

    static String getPullUrl() {
        String host = PushConfig.getPullHost();
        int port = PushConfig.getPullPort();
        if (host.isEmpty() || port == 0) {
            return null;
        }
        long now = System.currentTimeMillis();
        String url = String.format("http://%s:%s/push/conn?bid=%s&did=%s&auth=%s&uin=%s",
                PushConfig.getPullHost(),
                String.valueOf(PushConfig.getPullPort()),
                PushConfig.getBid(),
                PushConfig.getDeviceId(),
                String.valueOf(now),
                PushConfig.getUin()
        );
        Log.d("pull url : " + url + ",host:" + PushConfig.getPullHost() + ",port:" + PushConfig.getPullPort());
        return url;
    }
    private HttpPullService pullService = null;
    private SocketPushService socketService = null;
    private NetStateChangeReceiver netStateReceiver;
    private final MessageListener listener;
    /**
     * Written only by start(State), so stateChange compares each event with the state of the last
     * start, not the last broadcast.
     */
    private volatile State state;
    private final Context context;
    private ScheduledFuture<?> scheduledTask;
    /**
     * A single thread, so scheduled starts run one after another and never overlap.
     */
    private ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1);

    public NetworkManager(Context context, MessageListener listener) {
        // The application context is kept for scheduled starts and register requests. The
        // receiver, though, is registered on the context passed in here.
        this.context = context.getApplicationContext();
        this.listener = listener;
        registerNetworkChangeReceiver(context);
    }

    private boolean isPullServiceAlive() {
        synchronized (this) {
            return pullService != null;
        }
    }

    private boolean isSocketServiceAlive() {
        synchronized (this) {
            return socketService != null;
        }
    }

    private void registerNetworkChangeReceiver(Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        netStateReceiver = new NetStateChangeReceiver();
        context.registerReceiver(netStateReceiver, filter);
    }

    /**
     * Records the state and then dispatches on it. UNAVAILABLE and UNKNOWN stop both services; the
     * two live states start a socket.
     */
    private void start(State state) {
        synchronized (this) {
            this.state = state;
            switch (this.state) {
                case UNAVAILABLE:
                case UNKNOWN:
                    Log.d("network is not available,stop network service");
                    stopService();
                    break;
                case WIFI:
                    startSocketService(null);
                    break;
                case MOBILE:
                    startSocketService(connectCallback);
                    break;
                default:
                    break;
            }
        }
    }

    private void startPullService() {
        synchronized (this) {
            if (pullService == null) {
                Log.i("start http pull service");
                String url = getPullUrl();
                if (url == null) {
                    Log.i("http pull url is null,can't start pull service");
                    // With no URL, nothing is started. A full start is retried after 240000 ms,
                    // and it reads the network state again when it runs.
                    startServiceAsync(PULL_INTERVAL_IN_MILL * 4 / 5);
                } else {
                    pullService = new HttpPullService(url, PULL_INTERVAL_IN_MILL, listener, closeCallback);
                    pullService.startService();
                }
                // The socket is stopped whether or not pull actually began.
                stopSocketService();
            } else {
                Log.d("pull service is already running");
            }
        }
    }

    private void startServiceAsync() {
        synchronized (this) {
            this.startServiceAsync(2 * 1000);
        }
    }

    private void startServiceAsync(final long delay) {
        synchronized (this) {
            // The future is kept so closeCallback and stop can cancel a start that has not run
            // yet.
            scheduledTask = executor.schedule(new Runnable() {
                @Override
                public void run() {
                    Log.d("start service in executor");
                    // Runs the public start, which reads the network state when the task runs, not
                    // when it was scheduled.
                    start(context);
                }
            }, delay, TimeUnit.MILLISECONDS);
        }
    }

    private void startSocketService(SocketPushService.ConnectCallback connectCallback) {
        synchronized (this) {
            if (socketService == null) {
                Log.i("try to start socket service");
                socketService = new SocketPushService(this, closeCallback, listener);
                socketService.startService(connectCallback);
                // Pull is stopped only after the socket service is created, so only one service
                // field stays non-null.
                stopPullService();
            } else {
                Log.d("socket service is already running");
            }
        }
    }

    private void stopPullService() {
        synchronized (this) {
            if (pullService != null) {
                Log.d("Try to stop pull service");
                pullService.stopService();
            }
            // Cleared even when already null, so the next startPullService always builds a new
            // service.
            pullService = null;
        }
    }

    private void stopService() {
        synchronized (this) {
            stopSocketService();
            stopPullService();
        }
    }

    private void stopSocketService() {
        synchronized (this) {
            if (socketService != null) {
                Log.d("Try to stop socket service");
                socketService.stopService();
            }
            socketService = null;
        }
    }

    @Override
    public PushMessage getAckResponse(IMessage message) {
        // Only PushRequest gets an ack, which echoes its sequence number; any other message yields
        // null.
        if (message instanceof PushRequest) {
            return new PushAckResponse(((PushRequest)message).getSeq());
        }
        return null;
    }

    @Override
    public PushMessage getHeartbeat() {
        return HeartbeatRequest.getInstance();
    }

    @Override
    public RegisterRequestEx getRegisterRequest() {
        RegisterRequestEx.MessageBuilder builder = new RegisterRequestEx.MessageBuilder();
        // Bid and uin must be numeric strings; parseShort and parseLong throw
        // NumberFormatException otherwise.
        builder.bizType(Short.parseShort(PushConfig.getBid()))
                .devId(PushConfig.getDeviceId())
                .userId(Long.parseLong(PushConfig.getUin()))
                .appVersion(Utils.getAppVersion(context))
                .netState(Utils.getNetworkClassEnum(context))
                .omgId(PushConfig.getOmgId())
                .pushSwitch(PushConfig.getPushSwitch());
        return builder.build();

    }

    @Override
    public InetSocketAddress getRemoteAddress() {
        // Host and port are read from PushConfig on every call, so config changes apply at the
        // next connect.
        Log.d(String.format("[host:%s][port:%d]", PushConfig.getHost(),
                PushConfig.getPort()));
        return new InetSocketAddress(PushConfig.getHost(), PushConfig.getPort());
    }

    /**
     * Entry point for outside callers and for scheduled restarts alike.
     */
    public void start(Context context) {
        synchronized (this) {
            start(getNetState(context));
        }
    }

    public void stateChange(State state) {
        synchronized (this) {
            // Changes to UNAVAILABLE or UNKNOWN are ignored, and running services keep going until
            // they close themselves and trigger closeCallback.
            switch (state) {
                case UNAVAILABLE:
                case UNKNOWN:
                    Log.d("network state change to un-available,do nothing");
                    break;
                case WIFI:
                    if (this.state == State.UNAVAILABLE || this.state == State.UNKNOWN) {
                        Log.d("network come to life");
                        start(state);
                    } else if (this.state == State.MOBILE && isPullServiceAlive()) {
                        Log.d("state change from mobile to wifi");
                        stopPullService();
                        startServiceAsync();
                    } else if (this.state == State.MOBILE && pullService == null) {
                        Log.d("state change from mobile to wifi, and pull service isn't running, start socket service");
                        startServiceAsync();
                    }
                    break;
                case MOBILE:
                    // Wi‑Fi to mobile does nothing; the existing socket or pull service keeps
                    // running.
                    if (this.state == State.UNAVAILABLE || this.state == State.UNKNOWN) {
                        Log.d("network come to life");
                        start(state);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    public void stop(Context context) {
        // The receiver is removed first so no new broadcast can start services during teardown.
        // The context given here must be one the receiver can be unregistered from.
        if (netStateReceiver != null) {
            context.unregisterReceiver(netStateReceiver);
            netStateReceiver = null;
        }
        synchronized (this) {
            // A pending restart is cancelled before services stop, so it cannot start them again
            // afterwards.
            if (scheduledTask != null) {
                scheduledTask.cancel(false);
                scheduledTask = null;
            }
        }
        stopService();
    }
}
