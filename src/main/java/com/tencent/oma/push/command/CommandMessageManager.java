/*
 * Runs one shared command channel that takes messages from a NetworkManager and hands them to an
 * application callback. init must run first, because start uses the stored context and callback.
 * start builds a queue, a NetworkManager whose listener fills that queue, a sender thread that
 * empties it, and an hourly task that loads the stored candidate IP set or asks for a new one.
 * Fetched IP sets are saved to SharedPreferences and given to the NetworkManager. stop reverses
 * this and waits for the sender thread to finish.
 */
package com.tencent.oma.push.command;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.IMessage;
import com.tencent.oma.push.MessageListener;
import com.tencent.oma.push.PushService;
import com.tencent.oma.push.command.message.CommandMessage;
import com.tencent.oma.push.command.message.CommandPushMessage;
import com.tencent.oma.push.command.message.IpFetchResponse;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class CommandMessageManager implements CommandManager {

    private final static String SP_NAME = "push.cmd";
    private final static String IP_KEY = "ip";
    private final static String IP_TIME_KEY = "time";
    /**
     * Sentinel compared by reference in the sender loop, so no message that arrives over the
     * network can match it.
     */
    private final static IMessage POISON_PILL = new CommandMessage() {
    };
    private Context context;
    private boolean initialized = false;

    private NetworkManager networkManager = null;
    private BlockingQueue<IMessage> messageQueue = null;
    private CommandMessageCallback messageCallback;

    private ScheduledExecutorService executor = null;
    private volatile boolean running = false;
    private Thread sender = null;

    CommandMessageManager() {
    }

    static CommandMessageManager getInstance() {
        return InstanceHolder.instance;
    }

    private void onIpFetchResponse(IpFetchResponse rsp) {
        if (rsp.getCode() != 0) {
            Log.e("Ip set response with error:" + rsp.getCode());
            return;
        }
        List<String> ips = rsp.getIps();
        if (ips == null || ips.size() == 0) {
            Log.e("Ip set response is empty");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String ip : ips) {
            sb.append(ip).append(";");
        }
        // Removes the trailing ';' added after the last IP.
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, 0);
        sp.edit().putString(IP_KEY, sb.toString()).commit();
        // The time is stored in epoch seconds because ipChecker compares it against a 12-hour
        // window in seconds.
        sp.edit().putLong(IP_TIME_KEY, System.currentTimeMillis() / 1000).commit();
        Log.i("Store candidate ip set:" + sb.toString()
                + ",time:" + System.currentTimeMillis() / 1000);
        networkManager.setCandidateIpSet(ips);
    }

    @Override
    public boolean connected() {
        synchronized (this) {
            // The running check comes first, so the null networkManager left by stop is never
            // dereferenced.
            return running && networkManager.isConnected();
        }
    }

    @Override
    public void init(Context con, CommandMessageCallback receiver) {
        synchronized (this) {
            // Only the first init counts, so a later call cannot replace the context or callback.
            if (!initialized) {
                context = con.getApplicationContext();
                messageCallback = receiver;
                PushService.initLog(context);
                initialized = true;
            } else {
                Log.w("Duplicate initialization,no-op");
            }
        }
    }

    @Override
    public void start() {
        synchronized (this) {
            if (running) {
                Log.i("Command manager is already running");
                return;
            }
            Log.i("Going to start command manager");
            running = true;
            // Each start gets a new queue, so a poison pill left by an earlier stop cannot end the
            // new sender.
            messageQueue = new LinkedBlockingQueue<IMessage>();
            MessageListener l = new CmdMessageListener(messageQueue);
            networkManager = new NetworkManager(context, l);
            networkManager.start(context);

            sender = new SenderThread(messageCallback, messageQueue);
            sender.start();

            executor = Executors.newSingleThreadScheduledExecutor();
            // An initial delay of zero runs the IP check at once, then once an hour.
            executor.scheduleAtFixedRate(ipChecker, 0, 1, TimeUnit.HOURS);
        }
    }

    @Override
    public void stop() {
        synchronized (this) {
            if (!running) {
                Log.i("Command manager is already stopped");
                return;
            }
            running = false;
            // shutdownNow interrupts an ipChecker run that is in progress and cancels later runs.
            executor.shutdownNow();

            networkManager.stop(context);
            // The pill goes in behind any messages already queued, so the sender delivers those
            // before it exits, and join waits for that.
            messageQueue.add(POISON_PILL);
            try {
                sender.join();
            } catch (InterruptedException e) {
            }
            executor = null;
            networkManager = null;
            sender = null;
            Log.i("Command manager stopped");
        }
    }

    /**
     * An empty stored set requests a fetch and stops there. A set older than 43200 seconds also
     * requests a fetch but is still applied; for example, stored time 1000 and now 44201 gives
     * 44201 > 44200.
     */
    private Runnable ipChecker = new Runnable() {
        @Override
        public void run() {
            try {
                Log.d("ip checker thread start");
                SharedPreferences sp = context.getSharedPreferences(SP_NAME, 0);

                String ipStr = sp.getString(IP_KEY, "");
                Log.d("keep ip:[" + ipStr + "]");
                if (ipStr.isEmpty()) {
                    networkManager.setIpFetchRequestPending();
                    Log.d("Ask for sending ip request due to empty ip set");
                    return;
                }
                long time = sp.getLong(IP_TIME_KEY, 0L);
                Log.d("Last update time " + time + ", now :"
                        + System.currentTimeMillis() / 1000);
                if (System.currentTimeMillis() / 1000 > time + 3600L * 12) {
                    Log.i("Ask for sending ip request due to time expire (> 12 hours)");
                    networkManager.setIpFetchRequestPending();
                }
                // A string made only of separators, such as ";", splits to an empty array, which
                // the size check catches.
                List<String> ips = Arrays.asList(ipStr.split(";"));
                if (ips.size() == 0) {
                    Log.i("Ask for sending ip request due to ill-formatted stored ip set");
                    networkManager.setIpFetchRequestPending();
                    return;
                }
                Log.i("Set candidate ip set in checker thread");
                networkManager.setCandidateIpSet(ips);
            } catch (Throwable e) {
                Log.e("Error in ip checker," + e.toString());
            }
        }
    };

    /**
     * The instance is created when getInstance first loads this holder class.
     */
    private static class InstanceHolder {
        private static CommandMessageManager instance = new CommandMessageManager();
    }

    /**
     * Passes network callbacks on to the queue; connect and register events are only logged.
     */
    private class CmdMessageListener implements MessageListener {

        private BlockingQueue<IMessage> messageQueue;

        public CmdMessageListener(BlockingQueue<IMessage> messageQueue) {
            this.messageQueue = messageQueue;
        }

        @Override
        public void onConnect(int code, String server) {
            Log.e("Command manager connect success");
        }

        @Override
        public void onReceive(List<IMessage> messages) {
            Log.d("Command manager receive messages");
            // Called from the network side. The sender thread consumes these messages in arrival
            // order.
            messageQueue.addAll(messages);
        }

        @Override
        public void onRegister(int code, String msg) {
            Log.e("Command manager register success");
        }
    }

    private class SenderThread extends Thread {

        private CommandMessageCallback receiver;
        private BlockingQueue<IMessage> messageQueue;

        public SenderThread(CommandMessageCallback receiver, BlockingQueue<IMessage> messageQueue) {
            this.receiver = receiver;
            this.messageQueue = messageQueue;
            setName("cmd-manager-sender");
        }

        @Override
        public void run() {
            Log.i("Command manager sender start running");
            // The loop ends only on the poison pill. An interrupt is ignored and take is simply
            // called again.
            while (true) {
                try {
                    IMessage message = messageQueue.take();
                    if (message == POISON_PILL) {
                        Log.e("Command manager sender swallow poison pill and exist");
                        break;
                    }
                    if (message instanceof IpFetchResponse) {
                        Log.d("Receive ip fetch response");
                        onIpFetchResponse((IpFetchResponse) message);
                    } else if (message instanceof CommandPushMessage) {
                        Log.d("Receive command push request");
                        CommandPushMessage request = (CommandPushMessage) message;
                        // Only the payload reaches the callback registered in init.
                        receiver.onMessage(request.payload());
                    } else {
                        Log.e("Wrong push message type:"
                                + message.toString());
                    }
                } catch (InterruptedException e) {
                    // no-op
                }
            }
            Log.i("Command manager sender stop");
        }
    }

}
