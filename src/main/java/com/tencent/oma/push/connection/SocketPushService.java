/*
 * Runs one background thread that keeps a single non-blocking TCP connection to a push server and
 * exchanges framed messages over it. run() loops connect() and then doIO(), where each doIO pass
 * selects with a timeout, queues a heartbeat when due, drains the outgoing queue on write
 * readiness and parses incoming frames on read readiness. Each frame is an STX byte, a 6-byte
 * header and a body ending in an ETX byte. Incoming heartbeat and register responses are handled
 * here, and push requests are acknowledged and then handed to the listener. Other threads add
 * messages through enqueueMessage, using the pending counter so the IO thread does not re-enter
 * select while write interest is being registered.
 */
package com.tencent.oma.push.connection;

import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.IMessage;
import com.tencent.oma.push.MessageListener;
import com.tencent.oma.push.WakeLock;
import com.tencent.oma.push.connection.io.IOUtils;
import com.tencent.oma.push.connection.io.NetUtils;
import com.tencent.oma.push.message.MessageHeader;
import com.tencent.oma.push.message.PushMessage;
import com.tencent.oma.push.message.PushRequest;
import com.tencent.oma.push.message.RegisterResponseEx;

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
import java.util.Set;

public class SocketPushService extends Thread implements NetworkService {

	/**
	 * onSuccess runs once the connection is open and the register request is queued, or at once if
	 * startService(cb) finds the service already running; onError runs when connecting fails for
	 * good.
	 */
	public interface ConnectCallback {
		void onSuccess();

		void onError();
	}

	/**
	 * Largest amount moved by one channel read or write; larger buffers are split into chunks of
	 * this size by channelIO.
	 */
	private static int NIO_BUFFER_LIMIT = 8 * 1024;
	private static final int DEFAULT_SOCKET_TIMEOUT_IN_MILL = 3 * 1000;
	/**
	 * select waits half of this, so a heartbeat falls due at most about 2.5 minutes late.
	 */
	private static final long HEARTBEAT_INTERVAL_IN_MIL = 5 * 60 * 1000;
	/**
	 * Caps how many queued messages one writable event may send, so reads are not starved for
	 * long.
	 */
	private static final int MAX_MSG_NUMBER_IN_ONE_GO = 10;
	/**
	 * Each failure kind (timeout or other IO error) has its own counter, and
	 * handleConnectionFailure gets the count before incrementing, so the fourth failure of one
	 * kind is rethrown.
	 */
	private static final int MAX_RETRIES = 3;
	private static final long FAILURE_SLEEP = 1 * 1000;

	private MessageListener listener;
	private boolean tcpNoDelay = true;
	private boolean tcpKeepAlive = true;
	private MessageContext messageContext;

	private Selector selector = null;
	private SocketChannel channel = null;
	private Socket socket = null;
	private InetSocketAddress remoteAddress;
	/**
	 * Guarded by its own monitor; the head message stays queued until all its bytes are written.
	 */
	private final LinkedList<PushMessage> outputQueue = new LinkedList<PushMessage>();
	// STX byte followed by the 6 byte message header
	private ByteBuffer headerBuff = ByteBuffer
			.allocate(7);
	/**
	 * Header parsed from headerBuff; a null receiveBuffer means the body of the current frame has
	 * not been started.
	 */
	private MessageHeader messageHeader = null;
	private ByteBuffer receiveBuffer = null;
	/**
	 * Remaining bytes of the queue's head message, kept across writable events when a write is
	 * partial.
	 */
	private ByteBuffer sendBuffer = null;
	/**
	 * -1 makes the first doIO pass queue a heartbeat straight away.
	 */
	private long lastHeartBeatTime = -1;
	private volatile boolean running = false;
	/**
	 * Set only by stopService and checked in invokeCloseCallback, so an explicit stop never fires
	 * the close callback.
	 */
	private volatile boolean stoppedByForce = false;
	private volatile ConnectCallback connectCallback = null;
	private volatile CloseCallback closeCallback = null;

	public SocketPushService(MessageContext param,
			CloseCallback closeCallbackParam, MessageListener listenerParam) {
		this.closeCallback = closeCallbackParam;
		this.listener = listenerParam;
		this.messageContext = param;
		this.setName("socket-service");
	}

	/**
	 * Transfers in chunks of at most NIO_BUFFER_LIMIT by lowering the limit for each call, and
	 * stops when a call moves less than its chunk because the non-blocking channel has no more
	 * data or room. It returns the total bytes moved, or the last call's result (0 or -1) if
	 * nothing moved; for example, writing 20480 bytes as 8192, 8192 and 4096 returns 20480.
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
				ret = (readCh == null) ? writeCh.write(buf) : readCh.read(buf);
				if (ret < ioSize) {
					break;
				}
			} finally {
				// Restored in finally so the caller sees the original limit even after an
				// exception.
				buf.limit(originalLimit);
			}
		}

		int nBytes = initialRemaining - buf.remaining();
		return (nBytes > 0) ? nBytes : ret;
	}

	/**
	 * Buffers no larger than one chunk need only a single call.
	 */
	protected static int channelRead(ReadableByteChannel readCh, ByteBuffer buf)
			throws IOException {
		return (buf.remaining() <= NIO_BUFFER_LIMIT) ? readCh.read(buf)
				: channelIO(readCh, null, buf);
	}

	protected static int channelWrite(WritableByteChannel writeCh, ByteBuffer buf)
			throws IOException {
		return (buf.remaining() <= NIO_BUFFER_LIMIT) ? writeCh.write(buf)
				: channelIO(null, writeCh, buf);
	}

	/**
	 * Drops any half-read frame, half-written message and queued messages along with the channel,
	 * so a later connection starts with clean framing.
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
				} catch (Exception ex) {
				}
			}
			channel = null;

			IOUtils.closeSocket(socket);
			socket = null;

		}
	}

	private void closeSelector() {
		synchronized (this) {
			if (selector != null) {
				try {
					selector.close();
				} catch (IOException ex) {
				}
			}
			selector = null;
		}
	}

	/**
	 * Runs only when there is no channel; each attempt opens a new selector and channel and
	 * retries while running until one succeeds or handleConnectionFailure rethrows.
	 */
	private void connect() throws IOException {
		if (channel == null) {
			short nConnectionFailures = 0;
			short nTimeoutFailures = 0;
			Log.d("Connecting to " + remoteAddress);
			while (running) {
				try {
					selector = Selector.open();

					channel = SocketChannel.open();
					channel.configureBlocking(false);
					socket = channel.socket();
					socket.setTcpNoDelay(tcpNoDelay); // Disable Nagle's
														// algorithm
					socket.setKeepAlive(tcpKeepAlive);

					NetUtils.connect(socket, remoteAddress,
							DEFAULT_SOCKET_TIMEOUT_IN_MILL);

					Log.e("Connected to " + remoteAddress);

					// Must follow opening the selector and channel, because enqueueMessage uses
					// both; the register request is therefore the first message sent.
					enqueueMessage((PushMessage) messageContext
							.getRegisterRequest());
					Log.i("Send register message");

					// register for read and write events
					channel.register(selector, SelectionKey.OP_READ
							| SelectionKey.OP_WRITE);

					if (connectCallback != null) {
						connectCallback.onSuccess();
					}
					listener.onConnect(0, "connected");

					break;
				} catch (SocketTimeoutException ste) {
					handleConnectionFailure(nTimeoutFailures++, MAX_RETRIES,
							ste);
				} catch (IOException ioe) {
					handleConnectionFailure(nConnectionFailures++, MAX_RETRIES,
							ioe);
				}
			}
		}
	}

	/**
	 * Wakes waitPending in the IO thread once no enqueueMessage call is in progress.
	 */
	private void decPending() {
		synchronized (this) {
			pending--;
			this.notify();
		}
	}

	/**
	 * One pass of the IO loop. Any Throwable, including the IOException for a closed connection,
	 * closes the connection and clears running, so run() leaves its loop.
	 */
	private void doIO() {
		try {
			// Holding off select lets a concurrent channel.register in enqueueMessage finish
			// instead of waiting on an in-progress select.
			waitPending();

			selector.select(HEARTBEAT_INTERVAL_IN_MIL / 2);

			WakeLock.acquireServiceWakeLock();

			sendHeartbeatIfNecessary();

			Set<SelectionKey> selectedKeys = selector.selectedKeys();
			Iterator<SelectionKey> it = selectedKeys.iterator();

			while (it.hasNext()) {
				SelectionKey s = it.next();
				it.remove();
				int readBytes = 0;
				if (s.isValid()) {
					// Writable is checked first, so with write interest set a key's read waits
					// until the queue is drained.
					if (s.isWritable()) {
						readBytes = doWrite(s);
					} else if (s.isReadable()) {
						readBytes = doRead(s);
					}
				}

				if (readBytes < 0) {
					throw (new IOException("connection closed"));
				}
			}
		} catch (Throwable t) {
			Log.d(t.toString(), t);
			closeConnection();
			running = false;
		} finally {
			WakeLock.releaseServiceWakeLock();
		}
	}

	/**
	 * Reads a frame in two stages that can each span several calls: the 7 header bytes into
	 * headerBuff, then a body of header length minus 7 bytes. For example, a length of 20 gives a
	 * 13-byte body whose last byte must be ETX. Returns -1 on bad framing or end of stream so doIO
	 * closes the connection.
	 */
	private int doRead(SelectionKey s) throws IOException {
		int ret = 0;
		// first read message header
		if (headerBuff.remaining() > 0) {
			ret = channelRead(channel, headerBuff);
			if (ret < 0) {
				Log.d("channel read error " + ret);
			}
			if (ret < 0 || headerBuff.remaining() > 0) {
				return ret;
			}
		}

		// we have read message header ,then we need prepare a buffer to read
		// message body
		if (receiveBuffer == null) {
			// Runs once per frame, because receiveBuffer is non-null until the body completes.
			headerBuff.flip();
			byte stx = headerBuff.get();
			if (stx != 2) {
				Log.e("error, received message don't start with STX");
				return -1;
			}
			messageHeader = MessageHeader.fromBytes(headerBuff);
			int bodyLength = messageHeader.getLength()
					- 1
					- 6;
			if (bodyLength < 1) {
				Log.e("error, received message length is invalid: "
						+ messageHeader.getLength());
				return -1;
			}
			receiveBuffer = ByteBuffer.allocate(bodyLength);
		}

		ret = channelRead(channel, receiveBuffer);
		if (receiveBuffer.remaining() == 0) {
			// Absolute get leaves the position alone, so the flip below still covers the whole
			// body.
			byte etx = receiveBuffer.get(receiveBuffer.limit() - 1);
			if (etx != 3) {
				Log.e("error,received message don't end with ETX");
				return -1;
			}
			// Cleared before processing so the next read starts a new frame even if processData
			// throws later.
			headerBuff.clear();
			receiveBuffer.flip();
			processData();
			receiveBuffer = null;
		}

		return ret;
	}

	/**
	 * Runs under the queue lock. A message is polled only after its last byte is written, so a
	 * partial write resumes at the next writable event. Returns the last write result: 0 after a
	 * completed message, or negative on a channel error.
	 */
	private int doWrite(SelectionKey key) throws IOException {
		synchronized (outputQueue) {
			int count = 0;
			int cnt = MAX_MSG_NUMBER_IN_ONE_GO;
			try {
				for (; cnt > 0; cnt--) {
					if (sendBuffer == null) {
						PushMessage msg = outputQueue.peek();
						if (msg == null) {
							break;
						}
						sendBuffer = ByteBuffer.wrap(msg.toBytes());
						Log.d("Send message : " + msg.toString());
					}
					count = channelWrite(channel, sendBuffer);
					if (count < 0) {
						Log.d("channel write error " + count);
						break;
					}
					if (sendBuffer.remaining() == 0) {
						outputQueue.poll();
						sendBuffer = null;
						count = 0;
					} else {
						break;
					}
				}
			} finally {
				// Drops write interest once nothing is left so select does not keep returning
				// writable; enqueueMessage adds it back.
				if (outputQueue.size() == 0 && sendBuffer == null) {
					key.interestOps(key.interestOps() & ~SelectionKey.OP_WRITE);
					Log.d("unregister write interest");
				}
			}

			return count;
		}
	}

	/**
	 * Closes what the failed attempt opened so the next attempt starts fresh, rethrows once the
	 * limit is reached and otherwise sleeps one second before retrying.
	 */
	private void handleConnectionFailure(int nFailures, int maxRetries,
			IOException ioe) throws IOException {
		closeSelector();

		if (channel != null) {
			try {
				channel.close();
			} catch (IOException ex) {
				Log.w("Not able to close a socket channel", ex);
			}
		}
		channel = null;

		if (socket != null) {
			try {
				socket.close();
			} catch (IOException ex) {
				Log.w("Not able to close a socket", ex);
			}
		}
		socket = null;

		if (nFailures >= maxRetries) {
			throw ioe;
		}

		try {
			Thread.sleep(FAILURE_SLEEP);
		} catch (InterruptedException e) {
		}
		Log.i("Retrying connect to server: " + remoteAddress.getAddress()
				+ " after sleeping " + FAILURE_SLEEP
				+ "ms. Already tried " + nFailures + " time(s).");
	}

	private void incPending() {
		synchronized (this) {
			pending++;
		}
	}

	/**
	 * Returns true for frames consumed here. A nonzero register result passes its low byte to the
	 * listener and clears running, so the loop ends after the current pass.
	 */
	private boolean interceptResponse(PushMessage resp) {
		if (resp.getCommand() == 258) {
			Log.d("receive heartbeat response");
			return true;
		} else if (resp.getCommand() == 1793) {
			RegisterResponseEx registerResponse = (RegisterResponseEx) resp;
			if (registerResponse.getResult() == 0) {
				listener.onRegister(0, "success");
				Log.e("receive register success response");
			} else {
				listener.onRegister(registerResponse.getResult() & 0xFF,
						"register error");
				running = false;
				Log.i("register failed, try to close connection");
			}
			return true;
		} else {
			Log.d("push command type :" + resp.getCommand());
		}
		return false;
	}

	/**
	 * Fires at most once, because the callback is cleared after use.
	 */
	private void invokeCloseCallback() {
		if (closeCallback != null && !stoppedByForce) {
			closeCallback.onClose();
			closeCallback = null;
		}
	}

	/**
	 * Shares the body's array and leaves out the trailing ETX byte when deserializing.
	 */
	private void processData() throws IOException {
		ByteBuffer msgBodyBuffer = ByteBuffer.wrap(receiveBuffer.array(),
				receiveBuffer.arrayOffset() + receiveBuffer.position(),
				receiveBuffer.limit() - 1);

		PushMessage incomingMessage = PushMessage.deserializeResponse(
				messageHeader, msgBodyBuffer);
		if (incomingMessage == null) {
			Log.e("Can't deserialize received response");
			return;
		} else {
			Log.d("receive message : " + incomingMessage.toString());
		}

		if (!interceptResponse(incomingMessage)) {
			processPushRequest(incomingMessage);
		}
	}

	/**
	 * The ack is queued before the listener runs, so it goes out even if delivery is slow.
	 */
	private void processPushRequest(PushMessage incomingMessage) {
		if (!(incomingMessage instanceof PushRequest)) {
			Log.e("receive message type error " + incomingMessage.toString());
			return;
		}
		PushRequest pushRequest = (PushRequest) incomingMessage;
		sendAckMessage(pushRequest);
		Log.d("deliver push message to listener");
		List<IMessage> pushRequests = new ArrayList<IMessage>();
		pushRequests.add(pushRequest);
		listener.onReceive(pushRequests);
	}

	private void sendAckMessage(PushRequest pushRequest) {
		int seq = pushRequest.getSeq();
		enqueueMessage((PushMessage) messageContext.getAckResponse(pushRequest));
		Log.d("Send ack response for push message with seq  : " + seq);
	}

	/**
	 * A heartbeat is queued when none has been sent or more than five minutes have passed since
	 * the last one.
	 */
	private void sendHeartbeatIfNecessary() {
		long current = System.currentTimeMillis();
		Log.d("Check heartbeat is necessary, current :  " + current + ", last : "
				+ lastHeartBeatTime);
		if (lastHeartBeatTime < 0
				|| current - lastHeartBeatTime > HEARTBEAT_INTERVAL_IN_MIL) {
			enqueueMessage((PushMessage) messageContext.getHeartbeat());
			lastHeartBeatTime = current;
			Log.d("heartbeat is triggered");
		}
	}

	private void waitPending() throws InterruptedException {
		synchronized (this) {
			while (pending > 0) {
				this.wait();
			}
		}
	}

	/**
	 * Callable from any thread. Only the change from an empty to a one-element queue registers
	 * write interest, because later messages can rely on it still being set until doWrite drains
	 * the queue.
	 */
	public void enqueueMessage(PushMessage message) {
		synchronized (outputQueue) {
			incPending();
			try {
				outputQueue.add(message);
				if (outputQueue.size() == 1) {
					// Wakes a blocked select so the register call below is not held up.
					this.selector.wakeup();
					SelectionKey sk = channel.keyFor(selector);
					if (sk == null) {
						channel.register(selector, SelectionKey.OP_WRITE);
					} else {
						channel.register(selector, sk.interestOps()
								| SelectionKey.OP_WRITE);
					}
					Log.d("register write interest");
				}
			} catch (ClosedChannelException e) {
				Log.w(e.toString(),e);
				running = false;
			} finally {
				decPending();
			}
		}
	}

	@Override
	public void run() {
		try {
			remoteAddress = messageContext.getRemoteAddress();
		} catch (Throwable t) {
			Log.e("get remote address error " + t.toString());
			Log.i("Stopping " + this.getName());
			closeConnection();
			running = false;
			invokeCloseCallback();
			return;
		}

		Log.i(getName() + " starting");

		while (running) {
			try {
				connect();
			} catch (Throwable t) {
				// The listener hears the failure once and is then cleared. If a connect callback
				// exists it gets onError and the close callback is skipped.
				Log.e("Can't connect to " + remoteAddress + t.toString(), t);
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

				Log.d("connect error,invoke closeCallback");
				invokeCloseCallback();
				return;
			}

			doIO();
		}

		Log.i("Stopping " + this.getName());
		closeConnection();
		running = false;
		invokeCloseCallback();
	}

	@Override
	public void startService() {
		synchronized (this) {
			if (!running) {
				running = true;
				start();
			}
		}
	}

	/**
	 * When already running, the callback is told of success at once instead of being stored.
	 */
	public void startService(ConnectCallback cb) {
		synchronized (this) {
			if (!running) {
				running = true;
				start();
				if (cb != null) {
					connectCallback = cb;
				}
			} else {
				if (cb != null) {
					cb.onSuccess();
				}
			}
		}
	}

	@Override
	public void stopService() {
		synchronized (this) {
			if (running) {
				running = false;
				stoppedByForce = true;
				if (selector != null) {
					selector.wakeup();
				}
			}
		}
	}

	public void wakeup() {
		synchronized (this) {
			if (running && selector != null) {
				selector.wakeup();
			}
		}
	}

	/**
	 * Count of enqueueMessage calls in progress, guarded by this and awaited by waitPending.
	 */
	private int pending = 0;

}
