package com.lanvenex.msg.lib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.lanvenex.msg.lib.MsgLog;
import com.lanvenex.msg.lib.db.PushMsg.MSG_VISIBLE_ENUM;
import com.lanvenex.msg.lib.db.PushMsg.TABLE_FIELD;

public class PushMsgDBHelper extends SQLiteOpenHelper {
	private static final String TAG = "PushMsgDBHelper";
	private static PushMsgDBHelper m_sInstance = null;

	public PushMsgDBHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
		m_sInstance = this;
	}

	private String createTableSQL() {
		StringBuffer sqlbuffer = new StringBuffer();
		sqlbuffer.append("CREATE TABLE ").append(PushMsgProvider.TABLE_NAME).append(" ( ")
				.append(TABLE_FIELD.F_ROW_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(TABLE_FIELD.F_MSG_ID).append(" varchar(32),").append(TABLE_FIELD.F_MSG_RCV_TIME)
				.append(" LONG NOT NULL,").append(TABLE_FIELD.F_MSG_TYPE).append(" INT NOT NULL,")
				.append(TABLE_FIELD.F_MSG_CONTENT).append(" varchar(512) NOT NULL,").append(TABLE_FIELD.F_MSG_READ_STATUS)
				.append(" INT NOT NULL,").append(TABLE_FIELD.F_MSG_SCOPE).append(" varchar(32),")
				.append(TABLE_FIELD.F_MSG_URI).append(" varchar(128),").append(TABLE_FIELD.F_MSG_ACT_NAME)
				.append(" varchar(32),").append(TABLE_FIELD.F_MSG_ORIGINAL_DATA).append(" varchar(512),")
				.append(TABLE_FIELD.F_MSG_DIY_FIELD_1).append(" varchar(32), ").append(TABLE_FIELD.F_MSG_DIY_FIELD_2)
				.append(" INT\tdefault 0,").append(TABLE_FIELD.F_MSG_MERGE_KEY).append(" varchar(32),")
				.append(TABLE_FIELD.F_MSG_MERGE_VALUE).append(" INT\tdefault 0,").append(TABLE_FIELD.F_MSG_VISIBLE)
				.append(" INT default 1, ").append(TABLE_FIELD.F_MSG_CAN_PROCESS).append(" INT default 0 ").append(") ");
		return sqlbuffer.toString();
	}

	public static PushMsg cursor2msg(Cursor cursor, int postion) {
		PushMsg msg = new PushMsg();
		if (cursor == null) {
			MsgLog.e(TAG, "cursor2msg, cursor = null");
			return msg;
		}

		if (cursor.moveToPosition(postion)) {
			msg = PushMsg.cursor2PushMsg(cursor);
		}
		return msg;
	}


	public static int queryUnreadMsgCount(Context context, String scope) {
		if (m_sInstance == null) {
			m_sInstance = new PushMsgDBHelper(context, PushMsgProvider.DB_NAME, null, PushMsgProvider.DB_VERSION);
		}
		
		String selection = TABLE_FIELD.F_MSG_READ_STATUS + " = 0 AND " + TABLE_FIELD.F_MSG_VISIBLE + " = "
				+ MSG_VISIBLE_ENUM.VISIBLE;
		String[] selectionArgs = null;
		if (!TextUtils.isEmpty(scope)) {
			selection += " AND " + TABLE_FIELD.F_MSG_SCOPE + " like ? ";
			selectionArgs = new String[] { scope };
		}
		
		SQLiteDatabase db = m_sInstance.getWritableDatabase();

		Cursor cursor = null;
		int count = 0;
		try {
			cursor = db.query(PushMsgProvider.TABLE_NAME, null, selection, selectionArgs, null, null, TABLE_FIELD.F_MSG_RCV_TIME
					+ " asc");
			if (cursor != null) {
				count = cursor.getCount();
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		
		MsgLog.d(TAG, "PushMsgDBHelper queryUnreadMsgCount, count: " + count);
		return count;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = createTableSQL();
		db.execSQL(sql);
		MsgLog.d(TAG, "Create Table Sql[" + sql + "]");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		MsgLog.d(TAG, "onUpgrade, oldVersion: " + oldVersion + ", newVersion: " + newVersion);
		if(oldVersion == 1 && newVersion == 2){
			String sqlOne = "ALTER TABLE " + PushMsgProvider.TABLE_NAME + " ADD COLUMN " + TABLE_FIELD.F_MSG_CAN_PROCESS
					+ " INT default 0";
			db.execSQL(sqlOne);
		}else{
			String sql = "drop table " + PushMsgProvider.TABLE_NAME;
			db.execSQL(sql);
			onCreate(db);
		}
	}

}
