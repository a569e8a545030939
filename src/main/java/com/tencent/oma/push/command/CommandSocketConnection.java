/*
 * Keeps one long-lived non-blocking TCP connection to a server on its own thread, sending queued
 * command messages and reading framed replies. startService starts the thread; run gets the
 * address from the MessageContext, connect opens the channel with retries and queues a register
 * request, and doIO then loops on the selector, sending heartbeats and calling doWrite or doRead.
 * Incoming frames are an 89-byte header plus a payload ending in ETX, and complete ones go to
 * processData, where heartbeat and register replies are consumed and the rest reach the
 * MessageListener. Other threads add messages with enqueueMessage, which the I/O thread waits out
 * through the pending counter. Any I/O error or stop ends the loop, closes the connection and may
 * invoke the CloseCallback once.
 */
package com.tencent.oma.push.command;

import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.IMessage;
import com.tencent.oma.push.MessageListener;
import com.tencent.oma.push.command.message.CommandMessage;
import com.tencent.oma.push.command.message.CommandPushMessage;
import com.tencent.oma.push.command.message.IpFetchRequest;
import com.tencent.oma.push.command.message.QmfMessageHeader;
import com.tencent.oma.push.command.message.RegisterResponse;
import com.tencent.oma.push.connection.CloseCallback;
import com.tencent.oma.push.connection.MessageContext;
import com.tencent.oma.push.connection.NetworkService;
import com.tencent.oma.push.connection.io.IOUtils;
import com.tencent.oma.push.connection.io.NetUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Describe:Long connection between the client and service. Creates a non-blocking
 * socket
 * 
 */
public class CommandSocketConnection extends Thread implements NetworkService {

    /**
     * Connect timeout passed to NetUtils.connect for each attempt.
     */
    private static final int DEFAULT_SOCKET_TIMEOUT_IN_MILL = 10000;

    /**
     * A heartbeat is queued once more than this many milliseconds (five minutes) have passed since
     * the last one; doIO selects for half of it so the check runs at least every 150 seconds.
     */
    private static final long HEARTBEAT_INTERVAL_IN_MIL = 300000;

    /**
     * Caps how many fully written messages one doWrite call sends before it returns to the
     * selector loop.
     */
    private static final int MAX_MSG_NUMBER_IN_ONE_GO = 10;

    /**
     * Max number of connect socket retries
     */
    private static final int MAX_RETRIES = 3;

    /*
     * Waiting time until retry connection
     */
    private static final long FAILURE_SLEEP = 3 * 1000;

    /**
     * TCP no delay flag default value
     */
    private boolean tcpNoDelay = true;

    /**
     * TCP keep alive flag default value
     */
    private boolean tcpKeepAlive = true;

    /**
     * Largest chunk handed to a single channel read or write; bigger buffers are split by
     * channelIO.
     */
    private static int NIO_BUFFER_LIMIT = 8192;

    /**
     * Selector, channel and socket are created by connect and set back to null by closeConnection
     * or handleConnectionFailure; code using them must run while the connection is open.
     */
    private Selector selector = null;

    private SocketChannel channel = null;

    private Socket socket = null;

    /**
     * Guarded by its own monitor. The head is the message being sent; it is only removed once all
     * of its bytes have been written.
     */
    private final LinkedList<CommandMessage> outputQueue = new LinkedList<CommandMessage>();

    // header length of a message is 89 bytes
    private ByteBuffer headerBuff = ByteBuffer
            .allocate(89);

    /*
     * Keeps track of what we're doing
     */
    private QmfMessageHeader messageHeader = null;

    /**
     * receiveBuffer is null until a full header has been parsed for the current frame; sendBuffer
     * holds the unsent rest of the queue's head message between doWrite calls.
     */
    private ByteBuffer receiveBuffer = null, sendBuffer = null;

    /*
     * Keep track of our last heartbeat
     */
    private long lastHeartBeatTime = -1;

    /**
     * running controls both run loops and is cleared from other threads; stoppedByForce is set
     * only by stopService and suppresses the close callback.
     */
    private volatile boolean running = false, stoppedByForce = false;

    private MessageContext messageContext;

    private MessageListener listener;

    private InetSocketAddress remoteAddress;

    /**
     * Used when client creates the connection
     */
    private volatile ConnectCallback connectCallback = null;

    private volatile CloseCallback closeCallback = null;

    /**
     * Number of threads currently inside enqueueMessage; waitPending keeps the I/O thread out of
     * select while it is above zero.
     */
    private int pending = 0;

    /**
     * Only stores the collaborators and names the thread; nothing connects until the thread runs.
     */
    public CommandSocketConnection(MessageContext messageContext,
            CloseCallback closeCallback, MessageListener listener) {
        this.closeCallback = closeCallback;
        this.listener = listener;
        this.messageContext = messageContext;
        this.setName("socket-service");
    }

    /**
     * Moves at most NIO_BUFFER_LIMIT bytes per call by lowering the limit temporarily and
     * restoring it in finally. It stops early on a short transfer, so it never spins on a
     * non-blocking channel. For 20000 bytes remaining it tries 8192, 8192 and 3616. It returns the
     * bytes moved, or the last call's result (0 or -1) when nothing moved.
     */
    private static int channelIO(ReadableByteChannel readCh,
            WritableByteChannel writeCh, ByteBuffer buf) throws IOException {
        int originalLimit = buf.limit();
        int initialRemaining = buf.remaining();
        int ret = 0;

        while (buf.remaining() > 0) {
            try {
                int ioSize = Math.min(buf.remaining(), NIO_BUFFER_LIMIT);
                buf.limit(buf.position() + ioSize);

                // A null reader selects write mode; exactly one of the two channels is expected to
                // be non-null.
                ret = (readCh == null) ? writeCh.write(buf) : readCh.read(buf);
                if (ret < ioSize) {
                    break;
                }

            } finally {
                buf.limit(originalLimit);
            }
        }
        int nbBytes = initialRemaining - buf.remaining();
        return (nbBytes > 0) ? nbBytes : ret;
    }

    /**
     * Reads directly when the buffer fits in one chunk, otherwise in chunks through channelIO; the
     * result follows the channel contract, with -1 meaning end of stream.
     */
    protected static int channelRead(ReadableByteChannel readCh,
            ByteBuffer buf) throws IOException {
        return (buf.remaining() <= NIO_BUFFER_LIMIT) ? readCh.read(buf)
                : channelIO(readCh, null, buf);
    }

    /**
     * Write counterpart of channelRead, with the same chunking and return value.
     */
    protected static int channelWrite(WritableByteChannel writeCh,
            ByteBuffer buf) throws IOException {
        return (buf.remaining() <= NIO_BUFFER_LIMIT) ? writeCh.write(buf)
                : channelIO(null, writeCh, buf);
    }

    /**
     * Close the socket, channel and selector and reset their reference to null
     */
    private void closeConnection() {
        synchronized (this) {
            receiveBuffer = null;
            sendBuffer = null;
            messageHeader = null;
            headerBuff.clear();
            outputQueue.clear();
            closeSelector();
            if (channel != null && channel.isOpen()) {
                try {
                    channel.close();
                } catch (Exception e) {
                    // ignore
                }
            }
            channel = null;
            IOUtils.closeSocket(socket);
            socket = null;
        }
    }

    /**
     * Close the selector and reset to null
     */
    private void closeSelector() {
        synchronized (this) {
            if (selector != null) {
                try {
                    selector.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            selector = null;
        }
    }

    /**
     * Connect to the remote peer, retrying a set number of times
     */
    private void connect() throws IOException {
        // Does nothing if a channel already exists; otherwise tries until it succeeds, running
        // becomes false, or handleConnectionFailure throws.
        if (channel == null) {
            // Timeouts and other I/O errors are counted separately; each counter throws on its
            // fourth failure, because the values 0, 1 and 2 sleep and retry while 3 rethrows.
            short failures = 0;
            short timeoutFailures = 0;
            Log.d("Connecting to " + remoteAddress);
            // Loop until we connect, stop running or run out of retries
            while (running) {
                try {
                    selector = Selector.open();
                    channel = SocketChannel.open();
                    channel.configureBlocking(false);
                    socket = channel.socket();
                    socket.setTcpNoDelay(tcpNoDelay);
                    socket.setKeepAlive(tcpKeepAlive);
                    NetUtils.connect(socket, remoteAddress,
                            DEFAULT_SOCKET_TIMEOUT_IN_MILL);
                    Log.e("Connected to " + remoteAddress);

                    // The register request is queued before the channel gets read interest, so it
                    // is the first message written on the new connection.
                    enqueueMessage((CommandMessage) messageContext
                            .getRegisterRequest());
                    Log.i("Send register message");
                    // Overwrites the write-only key that enqueueMessage registered, adding read
                    // interest.
                    channel.register(selector, SelectionKey.OP_WRITE
                            | SelectionKey.OP_READ);
                    if (connectCallback != null) {
                        connectCallback.onSuccess();
                    }
                    listener.onConnect(0, "connected");
                    return;
                } catch (SocketTimeoutException ste) {
                    handleConnectionFailure(timeoutFailures++, MAX_RETRIES, ste);
                } catch (IOException e) {
                    handleConnectionFailure(failures++, MAX_RETRIES, e);
                }
            }
        }
    }

    /*
     * Decrefs pending. Call it always along with incPending()
     */

    private void decPending() {
        // Wakes the I/O thread waiting in waitPending once the count may have reached zero.
        synchronized (this) {
            pending--;
            this.notify();
        }
    }

    /**
     * Do some I/O
     */
    private void doIO() {

        try {
            // Must come before select so that a concurrent enqueueMessage can finish its
            // channel.register, which the channel may block while a select is in progress.
            waitPending();
            // Wait for I/O at most half a heartbeat interval, so the heartbeat
            // check below runs regularly
            selector.select(HEARTBEAT_INTERVAL_IN_MIL / 2);

            // Runs after every wakeup or timeout, so heartbeats and ip fetch requests are queued
            // even when no key is ready.
            sendHeartbeatIfNecessary();

            Iterator<SelectionKey> iter = selector.selectedKeys().iterator();
            while (iter.hasNext()) {
                SelectionKey key = iter.next();
                iter.remove();
                int ret = 0;
                if (key.isValid()) {
                    // A key ready for both only writes in this pass; reading waits for a later
                    // select.
                    if (key.isWritable()) {
                        ret = doWrite(key);
                    } else if (key.isReadable()) {
                        ret = doRead(key);
                    }
                }

                // A negative result means end of stream or a malformed frame; the throw routes
                // both into the close path below.
                if (ret < 0) {
                    throw new IOException("connection closed");
                }
            }
        } catch (Throwable t) {
            // Any failure, including runtime errors from listeners, closes the connection and
            // stops the run loop, so run then invokes the close callback.
            Log.d(t.toString(), t);
            closeConnection();
            running = false;
        }
    }

    /**
     * Read one message
     * 
     * @param key
     */
    private int doRead(SelectionKey key) throws IOException {
        // Reads the 89-byte header first, then a payload of header length minus 89 bytes, keeping
        // partial progress in headerBuff and receiveBuffer across calls.
        int rc = 0;
        if (headerBuff.remaining() > 0) {
            rc = channelRead(channel, headerBuff);
            if (rc < 0) {
                Log.e("channel read error " + rc);
            }
            // Header still incomplete: report what was read and wait for more data.
            if (headerBuff.remaining() > 0) {
                return rc;
            }
        }

        // Parses the header only once per frame; a partly read payload skips straight to reading.
        if (receiveBuffer == null) {
            headerBuff.flip();
            messageHeader = QmfMessageHeader.of(headerBuff);
            // expected magic 19, version 1 and plain encoding 0
            if ((messageHeader.getMagic() & 0xff) != 19
                    || (messageHeader.getVersion() & 0xff) != 1
                    || (messageHeader.getEnc() & 0xff) != 0) {
                Log.e("Format of received message is wrong,magic:"
                        + messageHeader.getMagic() + "," + "version:"
                        + messageHeader.getVersion() + ",enc:"
                        + messageHeader.getEnc() + ",cmd:"
                        + messageHeader.getCmd());
                return -1;
            }
            // the payload must hold at least the ETX end character
            if (messageHeader.getLen() <= 89) {
                Log.e("Length of received message is wrong,len:"
                        + messageHeader.getLen() + ",cmd:"
                        + messageHeader.getCmd());
                return -1;
            }
            // Example: a header length of 100 gives an 11-byte payload buffer.
            receiveBuffer = ByteBuffer.allocate(messageHeader.getLen()
                    - 89);
        }
        rc = channelRead(channel, receiveBuffer);
        if (receiveBuffer.remaining() == 0) {
            // a message must end with ETX (3)
            if (receiveBuffer.get(receiveBuffer.limit() - 1) == 3) {
                // Cleared before processing so the next doRead starts a new header even though
                // processData may enqueue replies.
                headerBuff.clear();
                receiveBuffer.flip();

                processData();

                receiveBuffer = null;// needed for next call to doRead
            } else {
                // no end character
                Log.e("error,received message don't end with ETX,len:"
                        + messageHeader.getLen() + ",payload size :"
                        + receiveBuffer.limit());
                return -1;
            }
        }
        return rc;
    }

    /**
     * Write queued messages out, at most MAX_MSG_NUMBER_IN_ONE_GO at a time
     * 
     * @param key
     */
    private int doWrite(SelectionKey key) throws IOException {
        // Takes the output queue lock for the whole write so enqueueMessage cannot add to the
        // queue mid-send.
        int rc = 0;
        synchronized (outputQueue) {
            try {
                for (int i = 0; i < MAX_MSG_NUMBER_IN_ONE_GO; ++i) {
                    if (sendBuffer == null) {
                        CommandMessage message = outputQueue.peek();
                        if (message != null) {
                            sendBuffer = ByteBuffer.wrap(message.toBytes());
                            Log.d("Send message : " + message.toString());
                        } else {
                            return 0;
                        }
                    }
                    rc = channelWrite(channel, sendBuffer);
                    if (rc < 0) {
                        Log.d("channel write error " + rc);
                        return rc;
                    }
                    if (sendBuffer.remaining() == 0) {
                        outputQueue.poll();
                        sendBuffer = null;
                    } else {
                        // Partial write: the socket buffer is full, so the rest of sendBuffer is
                        // sent on the next writable event.
                        return rc;
                    }
                }
            } finally {
                // Runs on every exit path, including errors; write interest stays set while data
                // remains, so the selector keeps reporting writability.
                if (outputQueue.size() == 0 && sendBuffer == null) {
                    // We've flushed all of our data, so unset the
                    // interest
                    // to write
                    key.interestOps(key.interestOps()
                            & ~SelectionKey.OP_WRITE);
                    Log.d("unregister write interest");
                }
            }
        }
        return 0;
    }

    /**
     * Handle a connection failure. This will log some messages, and sleep for
     * the appropriate time period, or throw if we've run out of retries
     * 
     * @param failures
     * @param maxRetries
     * @param e
     * @throws IOException
     */
    private void handleConnectionFailure(int failures, int maxRetries,
            IOException e) throws IOException {
        // Closes everything a failed attempt opened so that the next loop in connect starts from
        // fresh objects.
        closeSelector();
        // Close the channel so that we're good and ready to retry
        // connection
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e2) {
                Log.w("Not able to close a socket channel", e2);
            }
        }
        channel = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e2) {
                Log.w("Not able to close a socket", e2);
            }
        }
        socket = null;
        // If we've tried too many times, fail
        if (failures >= maxRetries) {
            throw e;
        }
        try {
            // Waits three seconds before the next attempt; an interrupt only shortens the wait.
            Thread.sleep(FAILURE_SLEEP);
        } catch (InterruptedException ie) {
            // ignore
        }
        Log.i("Retrying connect to server: " + remoteAddress.getAddress()
                + " after sleeping " + FAILURE_SLEEP + "ms. Already tried "
                + failures + " time(s).");
    }

    /*
     * Increfs pending. Call it always along with decPending()
     */

    private void incPending() {
        // Taken under this object's monitor, which waitPending also holds while checking the
        // count.
        synchronized (this) {
            pending++;
        }
    }

    /**
     * @Description Intercept the message if its cmd is a heartbeat or register
     *              response. return true if intercepted otherwise false.
     */
    private boolean interceptResponse(CommandMessage message) {
        // heartbeat response
        if ((message.getCmd() & 0xFFFF) == 61186) {
            Log.d("Receive command heartbeat response");
            return true;
        }
        // register response
        if ((message.getCmd() & 0xFFFF) == 61185) {
            // The cast assumes deserializeResponse builds a RegisterResponse for this command.
            RegisterResponse rsp = (RegisterResponse) message;
            if (rsp.getCode() == 0) {
                listener.onRegister(0, "success");
                Log.e("Receive command register success response");
                return true;
            } else {
                listener.onRegister(rsp.getCode(), "register error");
                // A failed registration ends the run loop, which then closes the connection and
                // invokes the close callback.
                running = false;
                Log.i("Command register failed, try to close connection");
                return true;
            }

        }
        return false;
    }

    private void invokeCloseCallback() {
        // Skipped after stopService, and the reference is cleared so the callback runs at most
        // once.
        if (closeCallback != null && !stoppedByForce) {
            closeCallback.onClose();
            closeCallback = null;
        }
    }

    /**
     * Process a message we've received
     */
    private void processData() throws IOException {
        ByteBuffer message = null;
        // Views the payload without its trailing ETX byte; with an 11-byte payload the
        // deserializer gets 10 bytes.
        message = ByteBuffer.wrap(receiveBuffer.array(),
                receiveBuffer.arrayOffset() + receiveBuffer.position(),
                receiveBuffer.limit() - 1);

        CommandMessage response = CommandMessage.deserializeResponse(
                messageHeader, message);

        // An unreadable payload is logged and dropped without closing the connection.
        if (response == null) {
            Log.e("Can't deserialize received command response");
            return;
        }
        Log.d("receive message : " + response.toString());

        if (interceptResponse(response)) {
            return;
        }

        processPushRequest(response);
    }

    private void processPushRequest(CommandMessage message) {

        // push request needs an ack
        if ((message.getCmd() & 0xFFFF) == 61189) {
            // The ack is only queued here and is written by a later doWrite; the cast assumes this
            // command deserializes to a CommandPushMessage.
            sendAckMessage((CommandPushMessage) message);
        }

        Log.d("deliver push message to listener");
        // Each received message is delivered in its own one-element list.
        List<IMessage> response = new ArrayList<IMessage>();
        response.add(message);
        listener.onReceive(response);

    }

    private void sendAckMessage(CommandMessage message) {
        // The ack is built by the MessageContext from the received message.
        CommandMessage ackResponse = (CommandMessage) messageContext
                .getAckResponse(message);
        enqueueMessage(ackResponse);
        Log.d("Send ack response for command  message :"
                + ackResponse.toString());
    }

    /**
     * Output a heartbeat if we haven't sent one out in a while, and an ip
     * fetch request if one is pending
     */
    private void sendHeartbeatIfNecessary() {
        long now = System.currentTimeMillis();
        Log.d("Check heartbeat is necessary, current :  " + now + ", last : "
                + lastHeartBeatTime);
        // The initial -1 makes the first check after connecting queue a heartbeat at once.
        if (lastHeartBeatTime < 0 || now - lastHeartBeatTime > HEARTBEAT_INTERVAL_IN_MIL) {
            enqueueMessage((CommandMessage) messageContext.getHeartbeat());
            lastHeartBeatTime = now;
            Log.d("heartbeat is triggered");
        }

        // Requires the MessageContext to also be a NetworkManager; a failed cast reaches doIO's
        // handler and closes the connection.
        if (((NetworkManager) messageContext).isIpFetchRequestPending()) {
            enqueueMessage(new IpFetchRequest());
            Log.i("ip fetch request triggered ");
        }

    }

    /**
     * If we have outstanding requests, waits until they've been serviced. This
     * is called by the IO thread during its continuous loop
     * 
     * @throws InterruptedException
     */
    private void waitPending() throws InterruptedException {
        // Holds off the I/O thread while any enqueueMessage call is registering with the selector.
        synchronized (this) {
            while (pending > 0) {
                this.wait();
            }
        }
    }

    /**
     * Add a message to the queue to output
     * 
     * @param message
     */
    public void enqueueMessage(CommandMessage message) {
        // Callable from any thread. The pending count is raised before touching the selector and
        // lowered in finally, so the I/O thread never waits forever on it.
        synchronized (outputQueue) {
            incPending();
            try {
                outputQueue.add(message);
                // Only the transition from empty to non-empty has to set write interest; when the
                // queue was already non-empty, doWrite has not yet cleared it.
                if (outputQueue.size() == 1) {
                    // Wake up the I/O thread which is presumably blocked for
                    // writes
                    selector.wakeup();
                    SelectionKey key = channel.keyFor(selector);
                    if (key == null) {
                        channel.register(selector, SelectionKey.OP_WRITE);
                    } else {
                        channel.register(selector, key.interestOps()
                                | SelectionKey.OP_WRITE);
                    }
                    Log.d("register write interest");
                }
            } catch (ClosedChannelException cce) {
                // The channel is already closed; stop the connection
                Log.w(cce.toString(), cce);
                // A closed channel stops the connection instead of throwing to the caller; the
                // message stays queued until closeConnection clears it.
                running = false;
            } finally {
                decPending();
            }
        }
    }

    @Override
    public void run() {
        try {
            // The address is resolved on the service thread; failure here reports -1 to the
            // listener and notifies either the connect callback or the close callback, never both.
            remoteAddress = messageContext.getRemoteAddress();
        } catch (Throwable t) {
            Log.e("get remote address error " + t.toString());
            Log.i("Stopping " + this.getName());
            closeConnection();
            running = false;
            if (listener != null) {
                listener.onConnect(-1, t.toString());
                listener = null;
            }
            if (connectCallback != null) {
                connectCallback.onError();
                connectCallback = null;
                return;
            }
            invokeCloseCallback();
            return;
        }

        Log.i(this.getName() + " starting");
        // connect
        while (running) {
            try {
                connect();
            } catch (Throwable t) {
                Log.e("Can't connect to " + remoteAddress + t.toString(), t);
                closeConnection();
                running = false;
                if (listener != null) {
                    listener.onConnect(-1, t.toString());
                    listener = null;
                }
                // Whoever started with a ConnectCallback gets onError instead of the close
                // callback.
                if (connectCallback != null) {
                    connectCallback.onError();
                    connectCallback = null;
                    return;
                } else {
                    Log.d("connect error,invoke closeCallback");
                    invokeCloseCallback();
                    return;
                }

            }
            doIO();
        }
        // Normal exit after stopService or a failure: close, then notify the close callback unless
        // stoppedByForce is set.
        Log.i("Stopping " + this.getName());
        closeConnection();
        running = false;
        invokeCloseCallback();
    }

    @Override
    public void startService() {
        // The running check under the monitor makes repeated calls start the thread only once.
        synchronized (this) {
            if (!running) {
                running = true;
                this.start();
            }
        }
    }

    /**
     * Starts the service; if it is already running, the callback's onSuccess
     * is called at once
     * 
     * @param callback
     */
    public void startService(ConnectCallback callback) {
        synchronized (this) {
            if (!running) {
                running = true;
                this.start();
                if (callback != null) {
                    // The callback is stored after start, so it is read by the new thread only if
                    // set before connect finishes.
                    this.connectCallback = callback;
                }
            } else {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }
    }

    @Override
    public void stopService() {
        synchronized (this) {
            // stoppedByForce is set so run skips the close callback; the wakeup makes a blocked
            // select return so the loop sees running is false.
            if (running) {
                running = false;
                stoppedByForce = true;
                if (selector != null) {
                    selector.wakeup();
                }
            }
        }
    }

    /**
     * Makes a blocked select return early so doIO reruns its heartbeat and ip fetch checks; it
     * does nothing when the service is not running.
     */
    public void wakeup() {

        synchronized (this) {
            if (running) {
                if (selector != null) {
                    selector.wakeup();
                }
            }
        }
    }

    /**
     * onSuccess runs on the service thread after connect queues the register request, or at once
     * in startService if already running; onError runs when connecting fails.
     */
    public interface ConnectCallback {
        void onSuccess();

        void onError();
    }
}
