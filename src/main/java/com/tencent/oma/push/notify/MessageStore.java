/*
 * Keeps one process-wide, text-ordered set of message records, loaded from a serialized file in
 * the directory given to init and written back by flush. Loading drops records stamped more than
 * twelve hours from now and then wakes any thread waiting in addMessage(List), which blocks until
 * the set exists. In each batch, texts already notified are skipped, the rest are added, and the
 * whole set is saved once. getNotifyMessage returns the stored record objects themselves, so when
 * callers mark or count them, those changes are saved by the next flush.
 */
package com.tencent.oma.push.notify;

import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

class MessageStore {

	private static final long HALF_DAY_IN_MILL = 12 * 60 * 60 * 1000;
	private static final String MSG_HISTORY = "messagehhhistorys.d";
	/**
	 * Stays null until loadHistory runs; addMessage(List) waits for it, while the counting and
	 * query methods iterate it directly.
	 */
	private TreeSet<MessageRecord> msgSet;
	private static final int MAX_TRY_DISPLAY_TIMES = 20;
	private String storeDir;

	private boolean addMessage(MessageRecord msg) {

		return addMessage(msg, true);
	}

	private boolean addMessage(MessageRecord msg, boolean autoFlush) {

		if (msg == null) {
			return false;
		}
		// Because records compare by text, the existing record is removed first, since add alone
		// would keep it; the new record brings a fresh time, the received state and zero attempts.
		if (msgSet.contains(msg)) {

			System.out.println("contains message :[" + msg.toString() + "]");
			msgSet.remove(msg);
			msgSet.add(msg);
		} else {
			msgSet.add(msg);
		}
		if (autoFlush) {
			flush();
		}
		return true;
	}

	private boolean inRange(long time, long start, long end) {

		if (time < start) {
			return false;
		}
		if (time > end) {
			return false;
		}
		return true;
	}

	/**
	 * 
	 * @param msg
	 * @return 消息是否已经被展示
	 */
	private boolean isDisplayed(MessageRecord msg) {

		// A null record is treated as already shown, so it is never added.
		if (msg == null) {
			return true;
		}
		if (!msgSet.contains(msg)) {
			return false;
		}
		// contains only proves that a record with equal text exists; the loop finds that stored
		// record to read its state, because the argument here is always a freshly built record in
		// the received state.
		for (MessageRecord record : msgSet) {
			if (record.equals(msg)) {

				if (record.isNotified()) {
					Log.w("Duplicate message " + msg);
					return true;
				}
			}
		}
		return false;
	}

	private void load() {

		// Loads at most once per process; later init calls only change the directory used by
		// flush.
		if (msgSet != null) {
			return;
		}
		loadHistory();
	}

	private Set<MessageRecord> loadHistory() {

		// Keeps records stamped within twelve hours either side of now, e.g. at 18:00 it keeps
		// records from 06:00 through 06:00 the next day.
		return loadHistory(System.currentTimeMillis() - HALF_DAY_IN_MILL,
				System.currentTimeMillis() + HALF_DAY_IN_MILL);
	}

	private Set<MessageRecord> loadHistory(long start, long end) {

		synchronized (this) {

			try {
				msgSet = (TreeSet<MessageRecord>) FileUtils
						.readObjectFromFile(getStoreFile());
			} catch (Throwable e) {
				File file = new File(getStoreFile());
				if (file.exists()) {
					file.delete();
				}
				Log.e("Load history message from file error");
				msgSet = null;
			}
			if (msgSet == null) {

				msgSet = new TreeSet<MessageRecord>();
				Log.i("history message store is empty");
				// 唤醒在 addMessage 中等待消息集合的线程
				notifyAll();
				return msgSet;
			}
			if (msgSet.size() > 0) {
				Log.d("history message store size " + msgSet.size());
				Iterator<MessageRecord> i = msgSet.iterator();
				while (i.hasNext()) {
					MessageRecord record = i.next();
					if (!inRange(record.getTime(), start, end)) {
						i.remove();
						Log.d("history message is removed:[" + record.getMsg()
								+ "]");
					}
				}
			}
			// Waiters are also woken on this path, after stale records have been pruned.
			notifyAll();
			return msgSet;
		}

	}

	/**
	 * 
	 * @return 新加入的消息数量
	 */
	public int addMessage(List<String> messages) {
		synchronized (this) {

			// Uses a loop rather than a single wait, so interrupts and spurious wakeups re-check
			// the set and keep waiting until loadHistory has run.
			while (msgSet == null) {

				Log.d("msgSet is null, going to wait");
				try {
					wait();
				} catch (InterruptedException e) {
					// ignore and continue waitting
				}
			}
			Log.i("msgSet is be set already");
			if (messages == null) {
				return 0;
			}
			if (messages.size() == 0) {
				return 0;
			}
			int received = 0;
			for (String msg : messages) {

				if (Utils.isEmptyOrNull(msg)) {

					Log.e("received message is null or empty");
					continue;
				}
				MessageRecord record = new MessageRecord(msg);
				// For example, the batch [a, "", b], where a was already notified, adds only b and
				// returns 1.
				if (isDisplayed(record)) {

				} else {
					addMessage(record, false);
					received++;
				}
			}
			// addMessage(record, false) defers saving, so the whole batch is written with one
			// flush.
			flush();
			return received;
		}
	}

	public int figureOutUnNotifyMessageCount() {
		int count = 0;
		synchronized (this) {

			for (MessageRecord record : msgSet) {

				if (!record.isNotified()) {
					count++;
				}
			}
		}
		return count;
	}

	public boolean flush() {
		synchronized (this) {
			return FileUtils.writeObjectToFile(msgSet, getStoreFile());
		}
	}

	public ArrayList<MessageRecord> getNotifyMessage() {
		synchronized (this) {

			ArrayList<MessageRecord> notifyMsgs = new ArrayList<MessageRecord>();

			long startInMill = System.currentTimeMillis();
			// Both bounds are the current time, so the window is twelve hours either side of now,
			// as in loadHistory.
			long endInMill = System.currentTimeMillis();
			for (MessageRecord msg : msgSet) {

				if (!msg.isNotified()) {
					if (inRange(msg.getTime(), startInMill - HALF_DAY_IN_MILL,
							endInMill + HALF_DAY_IN_MILL)) {
						// Records are offered while their attempt count is 20 or less.
						if (msg.getAttemptTimes() <= MAX_TRY_DISPLAY_TIMES) {
							notifyMsgs.add(msg);
						}
					}
				}
			}
			return notifyMsgs;
		}
	}

	public ArrayList<MessageRecord> getNotifyMessage(int messageNum) {
		synchronized (this) {

			ArrayList<MessageRecord> notifyMsgs = new ArrayList<MessageRecord>();

			long startInMill = System.currentTimeMillis();
			long endInMill = System.currentTimeMillis();
			int len = 0;
			for (MessageRecord msg : msgSet) {

				if (!msg.isNotified()) {
					if (inRange(msg.getTime(), startInMill - HALF_DAY_IN_MILL,
							endInMill + HALF_DAY_IN_MILL)) {
						if (msg.getAttemptTimes() <= MAX_TRY_DISPLAY_TIMES) {
							// len counts eligible records before the empty-text check, so with
							// messageNum 2 the loop stops at the third eligible record even if one
							// of the first two had empty text and was left out.
							if (len++ >= messageNum) {
								break;
							} else {
								if (!Utils.isEmptyOrNull(msg.getMsg())) {

									notifyMsgs.add(msg);
								}
							}
						}
					}
				}
			}
			return notifyMsgs;
		}
	}

	public int grossMessageCount() {
		synchronized (this) {
			return msgSet.size();
		}
	}

	private String getStoreFile() {

		// init must set the directory before any load or flush, or this throws.
		if (storeDir == null) {
			throw new RuntimeException("message store directory is unset");
		}
		return storeDir + File.separator + MSG_HISTORY;
	}

	public void init(String storeDir) {
		this.storeDir = storeDir;
		load();
	}

	/**
	 * The instance is created on the first getInstance call, and JVM class initialization
	 * guarantees that only one is ever built, even with concurrent first calls.
	 */
	private static class MessageStoreHolder {

		private static final MessageStore instance = new MessageStore();
	}

	private MessageStore() {
		msgSet = null;
		storeDir = null;
	}

	public static MessageStore getInstance() {

		return MessageStoreHolder.instance;
	}
}
