/*
 * Keeps one push socket connection alive according to the device's connectivity. The constructor
 * registers a connectivity broadcast receiver, and when Wi-Fi, mobile or Ethernet is up, a
 * CommandSocketConnection is created with this object as its MessageContext, plus a close callback
 * and the message listener. The connection calls back here for the server address, the register
 * request, heartbeats and push acks. When it closes, the close callback drops it and schedules a
 * restart on a single-thread executor, with a delay that doubles from 2 s up to 30 min and resets
 * once a register request is built. Most mutable state is guarded by this instance's monitor.
 */
package com.tencent.oma.push.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.IMessage;
import com.tencent.oma.push.MessageListener;
import com.tencent.oma.push.command.message.CommandMessage;
import com.tencent.oma.push.command.message.CommandPushMessage;
import com.tencent.oma.push.command.message.HeartbeatRequest;
import com.tencent.oma.push.command.message.PushAckResponse;
import com.tencent.oma.push.command.message.RegisterRequest;
import com.tencent.oma.push.connection.CloseCallback;
import com.tencent.oma.push.connection.MessageContext;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetworkManager implements MessageContext {

    /**
     * First restart delay. Each scheduled restart doubles it (2000, 4000, 8000 … 1,024,000 ms),
     * and the next value, 2,048,000, is capped to MAX_DELAY_IN_MS.
     */
    private static final int INIT_DELAY_IN_MS = 2 * 1000;
    private static final int MAX_DELAY_IN_MS = 30 * 60 * 1000;
    private static final int PULL_INTERVAL_IN_MILL = 5 * 60 * 1000;


    private final Context context;

    /**
     * Null means there is no connection. Only startSocketService creates it and only
     * stopSocketService clears it.
     */
    private CommandSocketConnection socketService = null;

    /**
     * A single thread, so queued restarts run one at a time. Once it is shut down, no more
     * restarts can be scheduled.
     */
    private ScheduledExecutorService executor;
    /**
     * The most recently scheduled restart, cancelled by the close callback before it queues a new
     * one.
     */
    private ScheduledFuture<?> scheduledTask;

    /**
     * One-shot flag that isIpFetchRequestPending reads and clears.
     */
    private boolean ipFetchRequestPending = false;
    /**
     * Resolved IP of the current connection attempt, sent in the register request.
     */
    private String addressInUse = "";
    /**
     * Fallback hosts, used only when the configured host cannot be resolved.
     */
    private List<String> candidateIpSet = null;

    /**
     * Volatile because isConnected reads it without the lock. It becomes true when a register
     * request is built and false on close.
     */
    private volatile boolean connected = false;

    /**
     * The order matters. The old connection is dropped so startSocketService will build a new one,
     * and any pending restart is cancelled so only one is queued. Only then is a restart scheduled
     * with the current backoff.
     */
    private CloseCallback closeCallback = new CloseCallback() {
        @Override
        public void onClose() {
            Log.i("connection is closed ,schedule to restart it again");
            connected = false;
            stopService();
            if (scheduledTask != null && !scheduledTask.isDone()) {
                Log.d("Delete previous task");
                scheduledTask.cancel(false);
            }
            startServiceAsync();

        }
    };

    private final MessageListener listener;
    private NetStateChangeReceiver netStateReceiver;
    private Context receiverContext;
    /**
     * Current backoff. It doubles after each scheduled restart and resets in getRegisterRequest.
     */
    private int delayInMs = INIT_DELAY_IN_MS;

    // Is this machine connected to the Internet (what kind of Internet connection?)?
    private enum State {
        WIFI, MOBILE, UNAVAILABLE, UNKNOWN
    }

    public NetworkManager(Context context, MessageListener listener) {
        // The application context serves connectivity queries and register requests. The receiver,
        // however, is registered on the caller's context.
        this.context = context.getApplicationContext();
        this.listener = listener;
        executor = new ScheduledThreadPoolExecutor(1);

        //register network state receiver
        registerNetworkChangeReceiver(context);
    }

    /**
     * Picks a random candidate host and pairs it with the configured port. An unresolved host
     * leaves getAddress() null, so getHostAddress throws. That error, like a null or empty list,
     * surfaces as a RuntimeException.
     */
    private InetSocketAddress chooseCandidateAddress() {
        if (candidateIpSet != null && candidateIpSet.size() != 0) {
            Random r = new Random();
            // With three candidates, the index is 0, 1 or 2 with equal chance.
            int miniIndex = r.nextInt(candidateIpSet.size());
            String miniHost = candidateIpSet.get(miniIndex);
            try {
                InetSocketAddress ret = new InetSocketAddress(miniHost, CommandConfig.getPort());
                addressInUse = ret.getAddress().getHostAddress();
                Log.d("Candidate Address in use :[ " + addressInUse + "]");
                return ret;
            } catch (Throwable t) {
                Log.e("Candidate domain " + miniHost + " parse error");
                throw new RuntimeException(t);
            }

        } else {
            throw new RuntimeException("No candidate address available");
        }

    }

    /**
     * No connectivity service or no active network gives UNAVAILABLE. Wi-Fi or mobile that is
     * connected or connecting gives WIFI or MOBILE, and Ethernet that is available and connecting
     * also gives WIFI. Every other case, including Wi-Fi that is not connecting, gives UNKNOWN.
     */
    private static State getNetState(Context context) {
        ConnectivityManager cMngr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cMngr == null) {
            return State.UNAVAILABLE;
        }
        NetworkInfo net_info = cMngr.getActiveNetworkInfo();
        if (net_info == null) {
            return State.UNAVAILABLE;
        }

        if (net_info.getType() == ConnectivityManager.TYPE_WIFI) {
            if (net_info.isConnectedOrConnecting()) {
                Log.d("wifi is available ");
                return State.WIFI;
            }
        } else if (net_info.getType() == ConnectivityManager.TYPE_MOBILE) {
            if (net_info.isConnectedOrConnecting()) {
                Log.d("mobile is available");
                return State.MOBILE;
            }
        } else {
            //Ethernet is treated like WIFI
            if (net_info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                if (net_info.isAvailable() && net_info.isConnectedOrConnecting()) {
                    Log.d("ethernet is available");
                    return State.WIFI;
                }
            } else {
                Log.d("unknown network");
            }

        }
        return State.UNKNOWN;
    }

    private void registerNetworkChangeReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        netStateReceiver = new NetStateChangeReceiver();
        receiverContext = context;
        context.registerReceiver(netStateReceiver, intentFilter);
    }

    /**
     * 启动Service
     */
    private void start(State state) {
        synchronized (this) {
            // The assignment records the new state before branching, so stateChange compares later
            // events against it.
            switch (this.state = state) {
                case WIFI:
                case MOBILE:
                    startSocketService(null);
                    break;

                case UNAVAILABLE:
                case UNKNOWN:
                    Log.d("network is not available,stop network service");
                    stopService();
                default:
                    Log.e("unknown state:" + state);
            }
        }
    }


    /**
     * Schedules a restart with the current delay and then doubles the delay. For example, 16,000
     * ms is used now and the next restart waits 32,000 ms.
     */
    private void startServiceAsync() {
        synchronized (this) {
            startServiceAsync(delayInMs);
            delayInMs = Math.min(delayInMs * 2, MAX_DELAY_IN_MS);
        }
    }

    private void startServiceAsync(long delayInMs) {
        synchronized (this) {
            // After shutdown, schedule would reject the task with RejectedExecutionException, so
            // the call simply does nothing.
            if (executor.isShutdown()) {
                return;
            }
            scheduledTask = executor.schedule(new Runnable() {
                @Override
                public void run() {
                    Log.d("start service in executor");
                    synchronized (NetworkManager.this) {
                        // Rechecked under the lock because stop may shut the executor down between
                        // scheduling and running.
                        if (!executor.isShutdown()) {
                            start(context);
                        }
                    }
                }
            }, delayInMs, TimeUnit.MILLISECONDS);
        }
    }


    /**
     * Last state applied by start(State). It is null until the first start.
     */
    private volatile State state;

    /**
     * 启动Socket Service
     */
    private void startSocketService(CommandSocketConnection.ConnectCallback callback) {
        synchronized (this) {
            // Keeps at most one connection, so repeated starts do nothing.
            if (socketService == null) {
                Log.i("try to start socket service");
                // Passing this as the MessageContext makes the connection pull its address,
                // register request, heartbeat and acks from here.
                socketService = new CommandSocketConnection(this, closeCallback, listener);
                socketService.startService(callback);
            } else {
                Log.d("socket service is already running");
            }
        }
    }

    /**
     * 停止Service
     */
    private void stopService() {
        synchronized (this) {
            stopSocketService();
        }
    }

    /**
     * 停止Socket Service
     */
    private void stopSocketService() {
        synchronized (this) {
            if (socketService != null) {
                Log.d("Try to stop socket service");
                socketService.stopService();
            }
            // Cleared unconditionally so the next start builds a fresh connection.
            socketService = null;
        }
    }

    public class NetStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                return;
            }

            // UNAVAILABLE is ignored by stateChange, so an existing connection stays until its own
            // close callback fires.
            if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                stateChange(State.UNAVAILABLE);
                return;
            }

            State newState = getNetState(context);
            stateChange(newState);


            //debug phase
            NetworkInfo extraInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // The remaining extras only feed a debug log line.
            NetworkInfo otherNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
            String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
            boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
            StringBuilder sb = new StringBuilder();
            if (extraInfo != null) {
                sb.append("extra network info : ");
                sb.append(extraInfo.getTypeName()).
                        append(", ").
                        append(extraInfo.getSubtypeName()).
                        append(";");
            }
            if (otherNetworkInfo != null) {
                sb.append("other network info : ");
                sb.append(otherNetworkInfo.getTypeName()).
                        append(", ").
                        append(otherNetworkInfo.getSubtypeName()).
                        append(";");
            }
            if (reason != null) {
                sb.append("reason : ").append(reason);
            }

            sb.append(";is failover : ").append(isFailover);

            Log.d(sb.toString());

        }
    }

    /**
     * Starts only if the previous state was UNAVAILABLE, UNKNOWN or unset (null), or if no
     * connection exists. For example, a switch from WIFI to MOBILE with a live connection starts
     * nothing. Losing the network never stops the connection here.
     */
    public void stateChange(State state) {
        synchronized (this) {
            switch (state) {
                case WIFI:
                case MOBILE:
                    if (this.state == State.UNAVAILABLE || this.state == State.UNKNOWN || socketService == null) {
                        Log.d("network come to life");
                        start(state);
                    }
                    Log.d("new state:" + state + ", old state : " + this.state);
                    break;
                case UNAVAILABLE:
                case UNKNOWN:
                    Log.d("network state change to un-available,do nothing");
                    break;
            }
        }
    }

    /**
     * Read-and-clear, so it returns true at most once per setIpFetchRequestPending call.
     */
    public boolean isIpFetchRequestPending() {
        synchronized (this) {
            boolean ret = ipFetchRequestPending;
            ipFetchRequestPending = false;
            return ret;
        }
    }

    public void setIpFetchRequestPending() {
        synchronized (this) {
            this.ipFetchRequestPending = true;
        }
    }

    /**
     * When there is no connection, the message is not queued anywhere.
     */
    public void sendMessage(CommandMessage message) {
        synchronized (this) {
            if (socketService != null) {
                socketService.enqueueMessage(message);
            }
        }
    }

    /**
     * Also the entry point for scheduled restarts, which re-query connectivity at run time.
     */
    public void start(Context context) {
        synchronized (this) {
            State state = getNetState(context);
            start(state);
        }
    }

    /**
     * The receiver is unregistered first so no broadcast can start a connection. The executor is
     * shut down under the lock so a running restart sees isShutdown, and then the connection is
     * closed. The executor is never recreated, so scheduled restarts stop for good.
     */
    public void stop() {
        if (netStateReceiver != null) {
            receiverContext.unregisterReceiver(netStateReceiver);
            netStateReceiver = null;
        }
        synchronized (this) {
            executor.shutdownNow();
        }
        stopService();
    }

    /**
     * Same as stop(), but it unregisters from the given context, which must be the one the
     * receiver was registered on.
     */
    public void stop(Context context) {
        if (netStateReceiver != null) {
            context.unregisterReceiver(netStateReceiver);
            netStateReceiver = null;
        }
        synchronized (this) {
            executor.shutdownNow();
        }
        stopService();
    }

    public boolean isConnected() {
        return connected;
    }

    public void setCandidateIpSet(List<String> candidateIpSet) {
        synchronized (this) {
            // The list is stored as given and read later by chooseCandidateAddress.
            this.candidateIpSet = candidateIpSet;
        }
    }

    /**
     * Called by the connection while it registers. As a side effect it marks the link connected
     * and resets the backoff, so the next failure retries after 2 s.
     */
    @Override
    public CommandMessage getRegisterRequest() {
        connected = true;
        delayInMs = INIT_DELAY_IN_MS;
        return RegisterRequest.create(context, addressInUse);
    }

    @Override
    public CommandMessage getAckResponse(IMessage message) {
        // Only push messages are acknowledged, echoing their sequence number. Any other message
        // yields null.
        return (message instanceof CommandPushMessage) ? new PushAckResponse(((CommandPushMessage) message).getSeq()) : null;
    }

    /**
     * Resolves the configured host and falls back to a random candidate if that fails. If the
     * fallback also fails, its RuntimeException propagates to the caller.
     */
    @Override
    public InetSocketAddress getRemoteAddress() {
        InetSocketAddress ret;

        synchronized (this) {
            Log.d(String.format("[host:%s][port:%d]", CommandConfig.getHost(), CommandConfig.getPort()));

            String domain = CommandConfig.getHost();
            int port = CommandConfig.getPort();
            try {
                ret = new InetSocketAddress(domain, port);
                addressInUse = ret.getAddress().getHostAddress();
                Log.d("Address in use : [ " + addressInUse + "]");
            } catch (Throwable t) {
                Log.e("Parse domain " + domain + " error");
                ret = chooseCandidateAddress();
            }
        }

        return ret;
    }

    @Override
    public CommandMessage getHeartbeat() {
        return new HeartbeatRequest();
    }

}
