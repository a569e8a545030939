/*
 * Keeps a persisted queue of push messages in one list, stored in its own preferences file apart
 * from PushMsgMng's. The instance is built on the first getInstance call, which loads the list.
 * addMsg, getFirstMsg and removeReadMsg each change the list under the instance lock and then
 * rewrite the stored string through saveData. Entries are saved as msgSource strings, each
 * followed by "@@", and parsed back with PushMsgItem's extract methods. The compatible and
 * timeless methods use the same multi-version file and keys as PushMsgMng, so both classes read
 * and overwrite the same two stored lists.
 */
package com.lanvenex.msg.lib.item;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvenex.msg.lib.MsgLog;

import java.util.ArrayList;
import java.util.Iterator;

public class PushMsgMngNotRT {
	/**
	 * Volatile for the double-checked locking in getInstance.
	 */
	private static volatile PushMsgMngNotRT instance = null;
	/**
	 * Replaced on every getInstance call; only the first call's value reaches restoreData, while
	 * later values are used by the save and read methods.
	 */
	private static Context context;
	/**
	 * Newest first, since addMsg inserts at index 0; holds at most 30 entries right after an add.
	 */
	private ArrayList<PushMsgItem> msgList = null;

	private static final String TAG = PushMsgMngNotRT.class.getSimpleName();

	private final String SHAREDPREFERENCE_NAME = "notrt_shared_reference";
	private final String MESSAGE_KEY_NAME = "message_key_data";

	/**
	 * addMsg trims a list of more than 29 entries down to 29 before inserting, so 30 entries
	 * become 29 and then 30 again, with the oldest dropped.
	 */
	private static final int MSG_OPERATOR_COUNT_MAX = 29;// 每类消息最多30条（0开始点）

	// 用于存放非实时站内信
	private final String MULTI_VERISON_SHARED_NAME = "multi_version_shared";
	private final String MSG_COMPATIBLE_KEY = "msg_compatible_key";// 存放兼容消息
	private final String MSG_TIMELESS_KEY = "msg_timeless_key";// 存放非实时消息

	private PushMsgMngNotRT() {
		restoreData();
	}

	public static PushMsgMngNotRT getInstance(Context context) {
		PushMsgMngNotRT.context = context;
		if (instance == null) {
			synchronized (PushMsgMngNotRT.class) {
				if (instance == null) {
					instance = new PushMsgMngNotRT();
				}
			}
		}
		return instance;
	}

	// 获取本地的消息
	private void restoreData() {
		if (msgList == null) {
			msgList = new ArrayList<PushMsgItem>();
		}

		if (context == null) {
			MsgLog.d(TAG, "restoreData:" + context);
		} else {
			SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCE_NAME,
					Context.MODE_PRIVATE);
			String messageStr = sharedPreferences.getString(MESSAGE_KEY_NAME, "");
			if (messageStr != null) {
				// Only a stored string containing "@@" is parsed; split drops the trailing empty
				// piece, so "A@@" yields just ["A"].
				if (messageStr.length() >= 1 && messageStr.indexOf("@@") >= 0) {
					String[] msgStrArray = messageStr.split("@@");
					if (msgStrArray != null && msgStrArray.length >= 1) {
						PushMsgItem pushMsgItem;
						for (String pushMsgObj : msgStrArray) {
							pushMsgItem = null;
							PushMsgItem pushTypeItem;
							// The type fields decide the parser, and entries without a readable
							// scope are skipped; there is no album branch here, so album entries
							// go through extractCommonMsg.
							pushTypeItem = PushMsgItem.extractPushType(pushMsgObj);
							if (pushTypeItem != null && pushTypeItem.scope != null) {
								if ("video".equalsIgnoreCase(pushTypeItem.scope)) {
									if ("follow_video".equalsIgnoreCase(pushTypeItem.actionName)
											|| "unfollow_video"
													.equalsIgnoreCase(pushTypeItem.actionName)
											|| "new_video_update"
													.equalsIgnoreCase(pushTypeItem.actionName)) {
										// Only the first item of the parsed video list is kept;
										// for a null or empty list pushMsgItem stays null and the
										// entry is dropped.
										ArrayList<PushMsgItem> videolist = PushMsgItem.extractVideoMsg(pushMsgObj);
										if (videolist != null && videolist.size() > 0) {
											pushMsgItem = videolist.get(0);
										}
									} else {
										pushMsgItem = PushMsgItem.extractCommonMsg(pushMsgObj);
									}
								} else {
									pushMsgItem = PushMsgItem.extractCommonMsg(pushMsgObj);
								}

								if (pushMsgItem != null) {
									msgList.add(pushMsgItem);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Rewrites the stored string on each call; an empty list is written as "" rather than clearing
	 * the file.
	 */
	private void saveData() {
		if (msgList == null) {
			msgList = new ArrayList<PushMsgItem>();
		}

		SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		StringBuilder builder = new StringBuilder();
		PushMsgItem pushItem;
		// save message list
		for (int k = 0; k < msgList.size(); k++) {
			pushItem = msgList.get(k);
			if (pushItem != null) {
				builder.append(pushItem.msgSource);
				// The condition holds for every index, so each entry, the last included, gets a
				// trailing "@@".
				if (k <= msgList.size() - 1) {
					builder.append("@@");
				}
			}
		}

		editor.putString(MESSAGE_KEY_NAME, builder.toString());
		editor.commit();
	}

	public void addMsg(PushMsgItem msgItem) {
		synchronized (this) {
			MsgLog.d(TAG, "PushMsgMngNotRT addMsg start");
			// Items with neither jumpUri nor appPath are dropped; content is not checked here.
			if (msgItem == null || (TextUtils.isEmpty(msgItem.jumpUri) && TextUtils.isEmpty(msgItem.appPath))) {
				MsgLog.d(TAG, "PushMsgMngNotRT addMsg return");
				return;
			}

			if (msgList == null) {
				msgList = new ArrayList<PushMsgItem>();
			}
			if (msgList.size() > MSG_OPERATOR_COUNT_MAX) {
				msgList.subList(MSG_OPERATOR_COUNT_MAX, msgList.size()).clear();
			}
			msgList.add(0, msgItem);
			// Saved inside the lock so storage reflects the list just changed.
			saveData();
			MsgLog.d(TAG, "PushMsgMngNotRT addMsg end");
		}
	}

	/**
	 * Clears every key in this class's preferences file, then empties the list in place.
	 */
	public void clearData() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.commit();

		if (msgList != null) {
			msgList.clear();
		}
	}

	/**
	 * Peeks at the newest message without removing it or touching storage; getFirstMsg is the
	 * removing variant.
	 */
	public PushMsgItem getCurrentMsg() {
		synchronized (this) {
			if (msgList != null && msgList.size() > 0) {
				return msgList.get(0);
			}
		}
		return null;
	}

	/**
	 * 取出并移除第一条消息
	 *
	 * @return PushMsgItem
	 */
	public PushMsgItem getFirstMsg() {
		PushMsgItem pushMsgObject = null;
		synchronized (this) {
			if (msgList != null && msgList.size() > 0) {
				// Index 0 holds the newest message, so messages come out last in, first out.
				pushMsgObject = msgList.remove(0);
				saveData();
			}
		}
		return pushMsgObject;
	}

	/**
	 * Returns the queued count, creating the list if it is null so the answer is 0 rather than a
	 * failure.
	 */
	public int msgSize() {
		if (msgList == null) {
			msgList = new ArrayList<PushMsgItem>();
		}
		return msgList.size();
	}

	/**
	 * video/follow drops video entries with the three follow actions, plus non-video entries whose
	 * actionName equals "follow"; video with another subscope only rewrites storage; any other
	 * scope drops entries whose actionName equals msgSubScope ignoring case. Two empty arguments
	 * do nothing.
	 */
	public void removeReadMsg(String msgScope, String msgSubScope) {
		synchronized (this) {
			MsgLog.d(TAG, "msgScope:" + msgScope + ", msgSubScope: " + msgSubScope);
			if (!TextUtils.isEmpty(msgScope) || !TextUtils.isEmpty(msgSubScope)) {

				if ("video".equalsIgnoreCase(msgScope)) {
					if ("follow".equalsIgnoreCase(msgSubScope)) {
						if (msgList != null) {
							Iterator<PushMsgItem> iterator = msgList.iterator();
							while (iterator.hasNext()) {
								PushMsgItem pMsg = iterator.next();
								if ("video".equalsIgnoreCase(pMsg.scope)) {
									if ("follow_video".equalsIgnoreCase(pMsg.actionName)
											|| "unfollow_video".equalsIgnoreCase(pMsg.actionName)
											|| "new_video_update".equalsIgnoreCase(pMsg.actionName)) {
										iterator.remove();
									}
								} else {
									if (pMsg.actionName.equalsIgnoreCase(msgSubScope)) {
										iterator.remove();
									}
								}
							}
						}
					}
					saveData();
				} else {
					if (msgList != null) {
						Iterator<PushMsgItem> iterator = msgList.iterator();
						while (iterator.hasNext()) {
							PushMsgItem pMsg = iterator.next();
							if (pMsg.actionName.equalsIgnoreCase(msgSubScope)) {
								iterator.remove();
							}
						}
						saveData();
					}
				}
			}
		}
	}

	/**
	 * Reads the shared compatibility key, the same one PushMsgMng uses, into a new list parsed
	 * with extractCommonMsg; a value with no "@@" gives an empty list.
	 */
	public ArrayList<PushMsgItem> restoreCompatibleMsg() {
		ArrayList<PushMsgItem> retList = new ArrayList<PushMsgItem>();
		if (context == null) {
			MsgLog.d(TAG, "restoreCompatibleMsg:" + context);
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences(MULTI_VERISON_SHARED_NAME,
				Context.MODE_PRIVATE);
		String messageStr = sharedPreferences.getString(MSG_COMPATIBLE_KEY, "");
		if (messageStr != null) {
			if (messageStr.length() >= 1 && messageStr.indexOf("@@") >= 0) {
				String[] msgStrArray = messageStr.split("@@");
				if (msgStrArray != null && msgStrArray.length >= 1) {
					PushMsgItem pushMsgItem;
					for (String pushMsgObj : msgStrArray) {
						pushMsgItem = PushMsgItem.extractCommonMsg(pushMsgObj);
						if (pushMsgItem != null) {
							retList.add(pushMsgItem);
						}
					}
				}
			}
		}

		return retList;
	}

	/**
	 * Timeless counterpart of restoreCompatibleMsg, reading the key that PushMsgMng also uses.
	 */
	public ArrayList<PushMsgItem> restoreTimelessMsg() {
		ArrayList<PushMsgItem> retList = new ArrayList<PushMsgItem>();
		if (context == null) {
			MsgLog.d(TAG, "restoreTimelessMsg:" + context);
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences(MULTI_VERISON_SHARED_NAME,
				Context.MODE_PRIVATE);
		String messageStr = sharedPreferences.getString(MSG_TIMELESS_KEY, "");
		if (messageStr != null) {
			if (messageStr.length() >= 1 && messageStr.indexOf("@@") >= 0) {
				String[] msgStrArray = messageStr.split("@@");
				if (msgStrArray != null && msgStrArray.length >= 1) {
					PushMsgItem pushMsgItem;
					for (String pushMsgObj : msgStrArray) {
						pushMsgItem = PushMsgItem.extractCommonMsg(pushMsgObj);
						if (pushMsgItem != null) {
							retList.add(pushMsgItem);
						}
					}
				}
			}
		}

		return retList;
	}

	/**
	 * Overwrites the shared compatibility key; null or empty input stores "", which the restore
	 * methods of either class read as an empty list.
	 */
	public void saveCompatibleMsg(ArrayList<PushMsgItem> pushMsgItems) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(MULTI_VERISON_SHARED_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if (pushMsgItems == null || pushMsgItems.size() < 1) {
			editor.putString(MSG_COMPATIBLE_KEY, "");
			editor.commit();
			return;
		}
		StringBuilder builder = new StringBuilder();
		PushMsgItem pushItem;
		for (int i = 0; i < pushMsgItems.size(); i++) {
			pushItem = pushMsgItems.get(i);
			if (pushItem != null) {
				builder.append(pushItem.msgSource);
				if (i <= pushMsgItems.size() - 1) {
					builder.append("@@");
				} else if (pushMsgItems.size() > 0) {
					builder.append("@@");
				}
			}
		}
		editor.putString(MSG_COMPATIBLE_KEY, builder.toString());
		editor.commit();
		return;
	}

	public void saveTimelessMsg(ArrayList<PushMsgItem> pushMsgItems) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(MULTI_VERISON_SHARED_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if (pushMsgItems == null || pushMsgItems.size() < 1) {
			editor.putString(MSG_TIMELESS_KEY, "");
			editor.commit();
			return;
		}
		StringBuilder builder = new StringBuilder();
		PushMsgItem pushItem;
		for (int i = 0; i < pushMsgItems.size(); i++) {
			pushItem = pushMsgItems.get(i);
			if (pushItem != null) {
				builder.append(pushItem.msgSource);
				if (i <= pushMsgItems.size() - 1) {
					builder.append("@@");
				} else if (pushMsgItems.size() > 0) {
					builder.append("@@");
				}
			}
		}
		editor.putString(MSG_TIMELESS_KEY, builder.toString());
		editor.commit();
		return;
	}

}
