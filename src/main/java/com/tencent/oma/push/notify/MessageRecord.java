/*
 * Holds one pushed message text with its arrival time, a received-or-notified state and a count of
 * display attempts, and is serialized as part of the stored message set. Equality, hashing and
 * ordering depend only on the text, so two records with the same text count as one entry whatever
 * their time, state or attempts.
 */
package com.tencent.oma.push.notify;

import com.tencent.oma.push.util.Objects;

import java.io.Serializable;

public class MessageRecord implements Serializable, Comparable<MessageRecord> {

	private static final long serialVersionUID = -7290590243887154255L;

	/**
	 * The two states are distinct bit values, but the field holds exactly one of them rather than
	 * a combination, and isNotified tests it by equality.
	 */
	private static final int MSG_RECEIVED_STATE = 1;
	private static final int MSG_NOTIFIED_STATE = 1 << 1;

	private String msg;
	private long time;
	private int state;
	private int tryTimes;

	/**
	 * New records start in the received state with zero attempts and the current time, which the
	 * store's twelve-hour window is measured against.
	 */
	public MessageRecord(String msg) {

		this.msg = msg;
		this.time = System.currentTimeMillis();
		state = MSG_RECEIVED_STATE;
		tryTimes = 0;
	}

	public MessageRecord(String msg, long time, int state, int tryTimes) {
		this.msg = msg;
		this.time = time;
		this.state = state;
		this.tryTimes = tryTimes;
	}

	@Override
	public int compareTo(MessageRecord another) {

		// A null argument, or one with null text, orders after this record, and a record with null
		// text orders after one that has text.
		if (another == null || another.msg == null) {
			return -1;
		}
		if (msg == null) {
			return 1;
		}
		return msg.compareTo(another.msg);
	}

	@Override
	public boolean equals(Object obj) {

		if (obj == null) {
			return false;
		}
		if (!(obj instanceof MessageRecord)) {
			return false;
		}

		MessageRecord another = (MessageRecord) obj;

		return msg.equals(another.msg);

	}

	public int getAttemptTimes() {
		return tryTimes;
	}

	public String getMsg() {
		return msg;
	}

	public long getTime() {
		return time;
	}

	@Override
	public int hashCode() {
		return msg.hashCode();
	}

	public void incAttempt() {
		tryTimes++;
	}

	public boolean isNotified() {
		if (state == MSG_NOTIFIED_STATE) {
			return true;
		}
		return false;
	}

	/**
	 * The change lives only in this object; it reaches disk when the store that holds this record
	 * is flushed.
	 */
	public void setNotified() {
		state = MSG_NOTIFIED_STATE;
	}

	@Override
	public String toString() {

		Objects.ToStringHelper toStringHelper = Objects.toStringHelper(this);
		toStringHelper.add("msg", msg);
		toStringHelper.add("time", time);
		Object stateDesc = state == MSG_RECEIVED_STATE ? "MSG_RECEIVED_STATE"
				: MSG_NOTIFIED_STATE;
		toStringHelper.add("state", stateDesc);
		toStringHelper.add("try-times", tryTimes);
		return toStringHelper.toString();
	}
}
