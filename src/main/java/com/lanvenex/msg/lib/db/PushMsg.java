/*
 * Models one row of the push-message table: the public fields mirror the columns named in
 * TABLE_FIELD, and static helpers move data between this object, Cursor rows and ContentValues.
 * PushMsgDBHelper builds the table from the same column names, and PushMsgProvider stores the
 * ContentValues produced here. Both cursor readers look up columns by name. If a column is
 * missing, getColumnIndex returns -1, the read throws and is caught, and the remaining fields keep
 * their constructor defaults.
 */
package com.lanvenex.msg.lib.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanvenex.msg.lib.MsgLog;

import java.util.ArrayList;
import java.util.List;

public class PushMsg {
	/**
	 * Holds the table's _id. It stays 0 until it is read from a cursor, and pushMsg2ContentValue
	 * never writes it, so AUTOINCREMENT assigns it.
	 */
	public int row_id;
	public String msg_id;
	public long msg_rcv_time;
	public int msg_type;
	public String msg_content;
	/**
	 * 0 marks a row as unread; queryUnreadMsgCount counts rows whose value is 0.
	 */
	public int msg_read_status;
	public String msg_scope;
	public String msg_uri;
	public String msg_act_name;
	public String msg_original_data;
	public String msg_diy_field_1;
	public int msg_diy_field_2;
	public String msg_merge_key;
	public int msg_merge_value;
	/**
	 * Is read from cursors but ignored on write, because pushMsg2ContentValue always stores
	 * VISIBLE.
	 */
	public int msg_visible;
	public int msg_can_process;

	/**
	 * Holds the code that PushMsgProvider's UriMatcher returns for the authority plus TABLE_NAME
	 * path; every other URI is rejected.
	 */
	public interface URI_MATCH_CONST {
		public final static int PUSH_MSG_ALL = 1;
	}

	/**
	 * These names are shared by the CREATE TABLE statement, both cursor readers, the projection
	 * and the ContentValues writer. Changing one changes the schema, and an existing database
	 * picks that up only through onUpgrade.
	 */
	public interface TABLE_FIELD {
		public final static String F_ROW_ID = "_id";
		public final static String F_MSG_ID = "msg_id";
		public final static String F_MSG_RCV_TIME = "msg_rcv_time";
		public final static String F_MSG_TYPE = "msg_type";
		public final static String F_MSG_CONTENT = "msg_content";
		public final static String F_MSG_READ_STATUS = "msg_read_status";
		public final static String F_MSG_SCOPE = "msg_scope";
		public final static String F_MSG_URI = "msg_uri";
		public final static String F_MSG_ACT_NAME = "msg_act_name";
		public final static String F_MSG_ORIGINAL_DATA = "msg_original_data";
		public final static String F_MSG_DIY_FIELD_1 = "msg_diy_field_1";
		public final static String F_MSG_DIY_FIELD_2 = "msg_diy_field_2";
		public final static String F_MSG_MERGE_KEY = "msg_merge_key";
		public final static String F_MSG_MERGE_VALUE = "msg_merge_value";
		public final static String F_MSG_VISIBLE = "msg_visible";
		public final static String F_MSG_CAN_PROCESS = "msg_can_process";
	}
	
	/**
	 * Stored in msg_visible; queryUnreadMsgCount counts only rows equal to VISIBLE.
	 */
	public interface MSG_VISIBLE_ENUM {
		public final static int VISIBLE = 1;
		public final static int INVISIBLE = 0;
	}

	public interface MSG_TYPE_ENUM {
		public final static int MSG_TYPE_DEFAULT = 0;
		// 系统消息
		public final static int MSG_TYPE_SYSTEM = 1;
		// 业务消息
		public final static int MSG_TYPE_BUSINESS = 2;
		// 账号消息
		public final static int MSG_TYPE_ACCOUNT = 3;
		// 升级消息
		public final static int MSG_TYPE_UPGRADE = 4;
	}
	
	/**
	 * Strings stored in msg_scope. queryUnreadMsgCount matches them with LIKE, so a scope argument
	 * is compared against these stored strings, not against the constant names.
	 */
	public interface MSG_SCOPE_ENUM {
		public final static String OTHER = "other";
		public final static String PHOTO = "album";
		public final static String VIDEO = "video";
		public final static String ROM = "system";
		public final static String APP = "app";
	}

	/**
	 * Every String starts as "" rather than null, so a fresh object satisfies the table's NOT NULL
	 * content column. A NULL column read from a cursor still yields null.
	 */
	public PushMsg() {
		super();
		this.row_id = 0;
		this.msg_id = "";
		this.msg_rcv_time = 0;
		this.msg_type = PushMsg.MSG_TYPE_ENUM.MSG_TYPE_DEFAULT;
		this.msg_content = "";
		this.msg_read_status = 0; // 未读
		this.msg_scope = "";
		this.msg_uri = "";
		this.msg_act_name = "";
		this.msg_original_data = "";
		this.msg_diy_field_1 = "";
		this.msg_diy_field_2 = 0;
		this.msg_merge_key = "";
		this.msg_merge_value = 0;// 默认0不是合并状态
		this.msg_visible = MSG_VISIBLE_ENUM.VISIBLE;// 默认对用户可见
		this.msg_can_process = 0;
	}
	
	/**
	 * Reads the row at the cursor's current position without moving it, so the caller must
	 * position it first, as cursor2msg does. A null cursor gives a default object, never null. On
	 * an exception, fields read before the failure keep their cursor values and the rest keep
	 * their defaults.
	 */
	public static PushMsg cursor2PushMsg(Cursor cursor) {
		PushMsg msg = new PushMsg();
		if (cursor == null) {
			return msg;
		}
		try {
			msg.row_id = cursor.getInt(cursor.getColumnIndex(TABLE_FIELD.F_ROW_ID));
			msg.msg_id = cursor.getString(cursor.getColumnIndex(TABLE_FIELD.F_MSG_ID));
			msg.msg_rcv_time = cursor.getLong(cursor.getColumnIndex(TABLE_FIELD.F_MSG_RCV_TIME));

			msg.msg_type = cursor.getInt(cursor.getColumnIndex(TABLE_FIELD.F_MSG_TYPE));
			msg.msg_content = cursor.getString(cursor.getColumnIndex(TABLE_FIELD.F_MSG_CONTENT));
			msg.msg_read_status = cursor.getInt(cursor.getColumnIndex(TABLE_FIELD.F_MSG_READ_STATUS));

			msg.msg_scope = cursor.getString(cursor.getColumnIndex(TABLE_FIELD.F_MSG_SCOPE));
			msg.msg_uri = cursor.getString(cursor.getColumnIndex(TABLE_FIELD.F_MSG_URI));
			msg.msg_act_name = cursor.getString(cursor.getColumnIndex(TABLE_FIELD.F_MSG_ACT_NAME));
			msg.msg_original_data = cursor.getString(cursor.getColumnIndex(TABLE_FIELD.F_MSG_ORIGINAL_DATA));
			msg.msg_diy_field_1 = cursor.getString(cursor.getColumnIndex(TABLE_FIELD.F_MSG_DIY_FIELD_1));
			msg.msg_diy_field_2 = cursor.getInt(cursor.getColumnIndex(TABLE_FIELD.F_MSG_DIY_FIELD_2));
			msg.msg_merge_key = cursor.getString(cursor.getColumnIndex(TABLE_FIELD.F_MSG_MERGE_KEY));
			msg.msg_merge_value = cursor.getInt(cursor.getColumnIndex(TABLE_FIELD.F_MSG_MERGE_VALUE));
			msg.msg_visible = cursor.getInt(cursor.getColumnIndex(TABLE_FIELD.F_MSG_VISIBLE));
			msg.msg_can_process = cursor.getInt(cursor.getColumnIndex(TABLE_FIELD.F_MSG_CAN_PROCESS));
		}catch (Exception e ){
			e.printStackTrace();
		}
		return msg;
	}
	
	/**
	 * Walks every row from the first to past the last and does not close the cursor, which stays
	 * with the caller. A null cursor returns null, and an empty cursor returns an empty list. An
	 * exception part-way returns the rows collected so far. The per-row parsing repeats
	 * cursor2PushMsg, so the two must be kept in step.
	 */
	public static List<PushMsg> cursor2PushMsgList(Cursor cursor) {
		if (cursor != null) {
			List<PushMsg> pushMsgList = new ArrayList<PushMsg>();
			try {
				// On an empty cursor moveToFirst fails and leaves the position at the count, so
				// isAfterLast is already true and the loop body never runs.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					PushMsg msg = new PushMsg();
					msg.row_id = cursor.getInt(cursor.getColumnIndex(TABLE_FIELD.F_ROW_ID));
					msg.msg_id = cursor.getString(cursor.getColumnIndex(TABLE_FIELD.F_MSG_ID));
					msg.msg_rcv_time = cursor.getLong(cursor.getColumnIndex(TABLE_FIELD.F_MSG_RCV_TIME));

					msg.msg_type = cursor.getInt(cursor.getColumnIndex(TABLE_FIELD.F_MSG_TYPE));
					msg.msg_content = cursor.getString(cursor.getColumnIndex(TABLE_FIELD.F_MSG_CONTENT));
					msg.msg_read_status = cursor.getInt(cursor.getColumnIndex(TABLE_FIELD.F_MSG_READ_STATUS));

					msg.msg_scope = cursor.getString(cursor.getColumnIndex(TABLE_FIELD.F_MSG_SCOPE));
					msg.msg_uri = cursor.getString(cursor.getColumnIndex(TABLE_FIELD.F_MSG_URI));
					msg.msg_act_name = cursor.getString(cursor.getColumnIndex(TABLE_FIELD.F_MSG_ACT_NAME));
					msg.msg_original_data = cursor.getString(cursor.getColumnIndex(TABLE_FIELD.F_MSG_ORIGINAL_DATA));
					msg.msg_diy_field_1 = cursor.getString(cursor.getColumnIndex(TABLE_FIELD.F_MSG_DIY_FIELD_1));
					msg.msg_diy_field_2 = cursor.getInt(cursor.getColumnIndex(TABLE_FIELD.F_MSG_DIY_FIELD_2));
					msg.msg_merge_key = cursor.getString(cursor.getColumnIndex(TABLE_FIELD.F_MSG_MERGE_KEY));
					msg.msg_merge_value = cursor.getInt(cursor.getColumnIndex(TABLE_FIELD.F_MSG_MERGE_VALUE));
					msg.msg_visible = cursor.getInt(cursor.getColumnIndex(TABLE_FIELD.F_MSG_VISIBLE));
					msg.msg_can_process = cursor.getInt(cursor.getColumnIndex(TABLE_FIELD.F_MSG_CAN_PROCESS));

					pushMsgList.add(msg);
					cursor.moveToNext();
				}
			}catch (Exception e ){
				e.printStackTrace();
			}
			return pushMsgList;
		}
		return null;
	}

	/**
	 * The " distinct " prefix on the first entry makes the generated SELECT start with DISTINCT,
	 * which in SQL applies to the whole selected row. The result column is still named
	 * msg_merge_key, so the cursor readers find it.
	 */
	public static String[] getQueryProject() {
		String[] queryProject = new String[] { " distinct " + TABLE_FIELD.F_MSG_MERGE_KEY, TABLE_FIELD.F_ROW_ID,
				TABLE_FIELD.F_MSG_ID, TABLE_FIELD.F_MSG_RCV_TIME, TABLE_FIELD.F_MSG_TYPE,
				TABLE_FIELD.F_MSG_CONTENT, TABLE_FIELD.F_MSG_READ_STATUS, TABLE_FIELD.F_MSG_SCOPE,
				TABLE_FIELD.F_MSG_URI, TABLE_FIELD.F_MSG_ACT_NAME, TABLE_FIELD.F_MSG_ORIGINAL_DATA,
				TABLE_FIELD.F_MSG_DIY_FIELD_1, TABLE_FIELD.F_MSG_DIY_FIELD_2,
				TABLE_FIELD.F_MSG_MERGE_VALUE, TABLE_FIELD.F_MSG_VISIBLE,
				TABLE_FIELD.F_MSG_CAN_PROCESS };
		return queryProject;
	}
	
	/**
	 * Logs a subset of fields at debug level under a fixed "insertWithMergeMsg" header, whatever
	 * the caller. msg must not be null.
	 */
	public static void printString(String tag, PushMsg msg) {
		StringBuilder s = new StringBuilder();
		s.append("insertWithMergeMsg \n");
		s.append("\t\t msg_type:\t" + msg.msg_type + "\n");
		s.append("\t\t msg_id:\t" + msg.msg_id + "\n");
		s.append("\t\t msg_scope:\t" + msg.msg_scope + "\n");
		s.append("\t\t msg_act_name:\t" + msg.msg_act_name + "\n");
		s.append("\t\t msg_content:\t" + msg.msg_content + "\n");
		s.append("\t\t msg_read_status:\t" + msg.msg_read_status + "\n");
		s.append("\t\t msg_merge_key:\t" + msg.msg_merge_key + "\n");
		s.append("\t\t msg_merge_value:\t" + msg.msg_merge_value + "\n");
		s.append("\t\t msg_rcv_time:\t" + msg.msg_rcv_time + "\n");
		s.append("\t\t msg_uri:\t" + msg.msg_uri);
		MsgLog.d(tag, s.toString());
	}
	
	/**
	 * _id is left out so the table assigns it, which makes these values usable for both insert and
	 * update.
	 */
	public static ContentValues pushMsg2ContentValue(PushMsg pushMsg) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(TABLE_FIELD.F_MSG_ID, pushMsg.msg_id);
		initialValues.put(TABLE_FIELD.F_MSG_RCV_TIME, pushMsg.msg_rcv_time);
		initialValues.put(TABLE_FIELD.F_MSG_TYPE, pushMsg.msg_type);
		initialValues.put(TABLE_FIELD.F_MSG_CONTENT, pushMsg.msg_content);
		initialValues.put(TABLE_FIELD.F_MSG_READ_STATUS, pushMsg.msg_read_status);
		initialValues.put(TABLE_FIELD.F_MSG_SCOPE, pushMsg.msg_scope);
		initialValues.put(TABLE_FIELD.F_MSG_URI, pushMsg.msg_uri);
		initialValues.put(TABLE_FIELD.F_MSG_ACT_NAME, pushMsg.msg_act_name);
		initialValues.put(TABLE_FIELD.F_MSG_ORIGINAL_DATA, pushMsg.msg_original_data);
		initialValues.put(TABLE_FIELD.F_MSG_DIY_FIELD_1, pushMsg.msg_diy_field_1);
		initialValues.put(TABLE_FIELD.F_MSG_DIY_FIELD_2, pushMsg.msg_diy_field_2);
		initialValues.put(TABLE_FIELD.F_MSG_MERGE_KEY, pushMsg.msg_merge_key);
		initialValues.put(TABLE_FIELD.F_MSG_MERGE_VALUE, pushMsg.msg_merge_value);
		// Always writes VISIBLE whatever pushMsg.msg_visible holds, so a row stored through this
		// method starts out visible.
		initialValues.put(TABLE_FIELD.F_MSG_VISIBLE, MSG_VISIBLE_ENUM.VISIBLE);
		initialValues.put(TABLE_FIELD.F_MSG_CAN_PROCESS, pushMsg.msg_can_process);
		return initialValues;
	}
}
