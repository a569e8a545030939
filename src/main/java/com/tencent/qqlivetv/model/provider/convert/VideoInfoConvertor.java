/*
 * Converts VideoInfo records to and from Android database rows, so they can be stored through a
 * ContentValues write and rebuilt from a Cursor read. toContentValues copies each field into a
 * column of the same name, and fromCursor looks up those same names on the cursor's current row
 * and copies them back. Scalar fields map to plain column values. The two tag arrays are packed
 * into byte blobs by a JceArrayConvertor wrapping a per-element JceCommonConvertor, and the same
 * pairing unpacks them on read. The column names in the two methods must stay in step for a stored
 * record to round-trip.
 */
package com.tencent.qqlivetv.model.provider.convert;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.Database.OttTagImage;
import com.tencent.qqlivetv.model.jce.Database.SquareTag;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.provider.base.JceArrayConvertor;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;
import com.tencent.qqlivetv.model.provider.base.JceConvertor;

/**
 * Holds no fields, so one instance can serve any number of conversions; each array convertor is
 * built fresh inside the call that needs it.
 */
public class VideoInfoConvertor extends JceConvertor<VideoInfo> {
    /**
     * Builds one row with 34 entries, one per VideoInfo field; a field added here without a
     * matching lookup in fromCursor is written but never read back.
     */
    @Override
    public ContentValues toContentValues(VideoInfo obj) {
        ContentValues value = new ContentValues();
        value.put("v_title", obj.v_title);
        value.put("redpoint", obj.redpoint);
        value.put("competitionid", obj.competitionid);
        value.put("c_title", obj.c_title);
        value.put("iSubType", obj.iSubType);
        value.put("c_second_title", obj.c_second_title);
        value.put("pid", obj.pid);
        value.put("tv_imgtag", obj.tv_imgtag);
        // The squareTags array is stored as a single blob column, produced by the array convertor
        // encoding each SquareTag through its element convertor; fromCursor must decode it with
        // the same SquareTag pairing.
        value.put("squareTags", (new JceArrayConvertor<>(new JceCommonConvertor<>(SquareTag.class))).toBytes(obj.squareTags));
        value.put("datetime", obj.datetime);
        value.put("c_pic_url", obj.c_pic_url);
        value.put("view_vid_long", obj.view_vid_long);
        value.put("viewTime", obj.viewTime);
        value.put("v_tl", obj.v_tl);
        value.put("cateid", obj.cateid);
        value.put("topic_id", obj.topic_id);
        value.put("c_pic3_url", obj.c_pic3_url);
        value.put("c_outsite_episode", obj.c_outsite_episode);
        value.put("c_timelong", obj.c_timelong);
        value.put("v_vid", obj.v_vid);
        value.put("iHD", obj.iHD);
        value.put("columnid", obj.columnid);
        value.put("c_episode", obj.c_episode);
        value.put("c_cover_id", obj.c_cover_id);
        value.put("sort", obj.sort);
        value.put("c_publish_date", obj.c_publish_date);
        value.put("operate", obj.operate);
        value.put("c_type", obj.c_type);
        value.put("v_imgtag", obj.v_imgtag);
        // Uses the same blob scheme as squareTags, but with an OttTagImage element convertor so
        // the bytes decode back to that element type.
        value.put("ottTags", (new JceArrayConvertor<>(new JceCommonConvertor<>(OttTagImage.class))).toBytes(obj.ottTags));
        value.put("c_ep_num", obj.c_ep_num);
        value.put("v_time", obj.v_time);
        value.put("otype", obj.otype);
        value.put("matchid", obj.matchid);
        // Returns a new ContentValues on each call, so nothing is shared between rows built by
        // separate calls.
        return value;
    }

    /**
     * Supplies the blank record that fromCursor fills in; any column missing from the cursor
     * leaves that field at whatever the VideoInfo constructor sets.
     */
    @Override
    public VideoInfo newInstance() {
        return new VideoInfo();
    }

    /**
     * Reads only the cursor's current row, so the caller must have moved the cursor onto a valid
     * row first; this method neither moves nor closes the cursor.
     */
    @Override
    public VideoInfo fromCursor(Cursor cursor) {
        // The record is created before any lookup so every branch below writes into the same
        // instance, and a failed lookup for one column does not affect the others.
        VideoInfo value = newInstance();
        // Each column is found by name rather than by position, so the cursor's projection may
        // list columns in any order; getColumnIndex returns -1 when a name is absent.
        int columnindex = cursor.getColumnIndex("v_title");
        // A missing column is logged and skipped instead of failing the whole read. For example, a
        // query that projects only v_title and v_vid yields a record with those two fields set and
        // the other 32 left at their defaults, and it writes 32 error log lines.
        if (columnindex != -1) {
            value.v_title = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column v_title doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("redpoint");
        if (columnindex != -1) {
            value.redpoint = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column redpoint doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("competitionid");
        if (columnindex != -1) {
            value.competitionid = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column competitionid doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("c_title");
        if (columnindex != -1) {
            value.c_title = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column c_title doesn't exist!");
        }

        // Integer columns are read with getInt, which applies the cursor's own conversion when the
        // stored value is not an integer. The same applies to datetime, view_vid_long, viewTime,
        // iHD, sort, operate and otype below.
        columnindex = cursor.getColumnIndex("iSubType");
        if (columnindex != -1) {
            value.iSubType = cursor.getInt(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column iSubType doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("c_second_title");
        if (columnindex != -1) {
            value.c_second_title = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column c_second_title doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("pid");
        if (columnindex != -1) {
            value.pid = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column pid doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("tv_imgtag");
        if (columnindex != -1) {
            value.tv_imgtag = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column tv_imgtag doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("squareTags");
        if (columnindex != -1) {
            // getBlob returns the raw bytes written by toContentValues, and the array convertor
            // decodes them into SquareTag elements. This works only if the blob was written with
            // the same element type.
            value.squareTags = (new JceArrayConvertor<>(new JceCommonConvertor<>(SquareTag.class))).fromBytes(cursor.getBlob(columnindex));
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column squareTags doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("datetime");
        if (columnindex != -1) {
            value.datetime = cursor.getInt(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column datetime doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("c_pic_url");
        if (columnindex != -1) {
            value.c_pic_url = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column c_pic_url doesn't exist!");
        }

        // view_vid_long goes through getInt like the other integer columns, so whatever the cursor
        // returns for this column is narrowed to an int before it is stored in the field.
        columnindex = cursor.getColumnIndex("view_vid_long");
        if (columnindex != -1) {
            value.view_vid_long = cursor.getInt(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column view_vid_long doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("viewTime");
        if (columnindex != -1) {
            value.viewTime = cursor.getInt(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column viewTime doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("v_tl");
        if (columnindex != -1) {
            value.v_tl = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column v_tl doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("cateid");
        if (columnindex != -1) {
            value.cateid = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column cateid doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("topic_id");
        if (columnindex != -1) {
            value.topic_id = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column topic_id doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("c_pic3_url");
        if (columnindex != -1) {
            value.c_pic3_url = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column c_pic3_url doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("c_outsite_episode");
        if (columnindex != -1) {
            value.c_outsite_episode = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column c_outsite_episode doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("c_timelong");
        if (columnindex != -1) {
            value.c_timelong = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column c_timelong doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("v_vid");
        if (columnindex != -1) {
            value.v_vid = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column v_vid doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("iHD");
        if (columnindex != -1) {
            value.iHD = cursor.getInt(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column iHD doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("columnid");
        if (columnindex != -1) {
            value.columnid = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column columnid doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("c_episode");
        if (columnindex != -1) {
            value.c_episode = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column c_episode doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("c_cover_id");
        if (columnindex != -1) {
            value.c_cover_id = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column c_cover_id doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("sort");
        if (columnindex != -1) {
            value.sort = cursor.getInt(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column sort doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("c_publish_date");
        if (columnindex != -1) {
            value.c_publish_date = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column c_publish_date doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("operate");
        if (columnindex != -1) {
            value.operate = cursor.getInt(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column operate doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("c_type");
        if (columnindex != -1) {
            value.c_type = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column c_type doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("v_imgtag");
        if (columnindex != -1) {
            value.v_imgtag = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column v_imgtag doesn't exist!");
        }

        // Decodes the ottTags blob with an OttTagImage element convertor, mirroring the encoding
        // in toContentValues.
        columnindex = cursor.getColumnIndex("ottTags");
        if (columnindex != -1) {
            value.ottTags = (new JceArrayConvertor<>(new JceCommonConvertor<>(OttTagImage.class))).fromBytes(cursor.getBlob(columnindex));
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column ottTags doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("c_ep_num");
        if (columnindex != -1) {
            value.c_ep_num = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column c_ep_num doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("v_time");
        if (columnindex != -1) {
            value.v_time = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column v_time doesn't exist!");
        }

        columnindex = cursor.getColumnIndex("otype");
        if (columnindex != -1) {
            value.otype = cursor.getInt(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column otype doesn't exist!");
        }

        // matchid is the last of the 34 columns looked up and matches the last entry written in
        // toContentValues. The lookup order does not change the result, since each field is read
        // independently.
        columnindex = cursor.getColumnIndex("matchid");
        if (columnindex != -1) {
            value.matchid = cursor.getString(columnindex);
        } else {
            TVCommonLog.e("FollowInfoConvertor", "Column matchid doesn't exist!");
        }

        // Returns a new object even when every lookup fails, so a row with none of the expected
        // columns gives a blank VideoInfo rather than null.
        return value;
    }
}
