/*
 * Converts one watch-history VideoInfo to a ContentValues row and back. toContentValues writes 34
 * columns: 32 plain values straight from the fields and two tag lists, squareTags and ottTags,
 * encoded to byte arrays by a JceArrayConvertor over a JceCommonConvertor of the element class.
 * fromCursor looks up the same 34 column names on a blank object from createInstance. It reads
 * numbers with getInt, text with getString and the two lists with getBlob decoded by the matching
 * element convertor. The class holds no fields, so calls share no state.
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
 * Maps VideoInfo to and from a database row. Each key written in toContentValues is the same
 * column name that fromCursor looks up, so renaming it on only one side makes that field come back
 * at its default after a round trip.
 */
public class ViewHistoryConvertor extends JceConvertor<VideoInfo> {

    /**
     * obj must not be null, because every field is read from it directly. One entry is written per
     * column, keyed by the column name.
     */
    @Override
    public ContentValues toContentValues(VideoInfo obj) {
        // A new ContentValues is built on each call and handed to the caller, who may change it
        // freely. A text field that is null is put as a null value, which an insert stores as SQL
        // NULL.
        ContentValues cv = new ContentValues();
        
        // Keys are written in the same order fromCursor reads them, so the two lists can be
        // compared line by line when a column is added or renamed.
        cv.put("v_title", obj.v_title);
        cv.put("redpoint", obj.redpoint);
        cv.put("competitionid", obj.competitionid);
        cv.put("c_title", obj.c_title);
        // iSubType, datetime, view_vid_long, viewTime, iHD, sort, operate and otype are read back
        // with getInt. Every other plain key here is read back with getString, so a reader must
        // change when its field's type does.
        cv.put("iSubType", obj.iSubType);
        cv.put("c_second_title", obj.c_second_title);
        cv.put("pid", obj.pid);
        cv.put("tv_imgtag", obj.tv_imgtag);
        // tag lists are stored as serialized blobs
        cv.put("squareTags", new JceArrayConvertor(new JceCommonConvertor<>(SquareTag.class)).toBytes(obj.squareTags));
        cv.put("datetime", obj.datetime);
        cv.put("c_pic_url", obj.c_pic_url);
        cv.put("view_vid_long", obj.view_vid_long);
        cv.put("viewTime", obj.viewTime);
        cv.put("v_tl", obj.v_tl);
        cv.put("cateid", obj.cateid);
        cv.put("topic_id", obj.topic_id);
        cv.put("c_pic3_url", obj.c_pic3_url);
        cv.put("c_outsite_episode", obj.c_outsite_episode);
        cv.put("c_timelong", obj.c_timelong);
        cv.put("v_vid", obj.v_vid);
        cv.put("iHD", obj.iHD);
        cv.put("columnid", obj.columnid);
        cv.put("c_episode", obj.c_episode);
        cv.put("c_cover_id", obj.c_cover_id);
        cv.put("sort", obj.sort);
        cv.put("c_publish_date", obj.c_publish_date);
        cv.put("operate", obj.operate);
        cv.put("c_type", obj.c_type);
        cv.put("v_imgtag", obj.v_imgtag);
        // This blob is built the same way as squareTags. fromCursor decodes it with a convertor
        // over OttTagImage, so the element type must match in both places.
        cv.put("ottTags", new JceArrayConvertor(new JceCommonConvertor<>(OttTagImage.class)).toBytes(obj.ottTags));
        cv.put("c_ep_num", obj.c_ep_num);
        cv.put("v_time", obj.v_time);
        cv.put("otype", obj.otype);
        // matchid is the 34th and last key. A new VideoInfo field needs both a put here and a
        // lookup in fromCursor to survive a round trip.
        cv.put("matchid", obj.matchid);
        
        return cv;
    }

    /**
     * Supplies the blank object that fromCursor fills in. Any column missing from the cursor
     * leaves its field at the value set here.
     */
    @Override
    public VideoInfo createInstance() {
        // A new object on every call. fromCursor fills its fields in place and returns it, so
        // objects from different rows never share state.
        return new VideoInfo();
    }

    /**
     * Reads only the row the cursor points at now. It never moves the cursor, so the caller must
     * position it first. A missing column is logged and skipped rather than thrown, so a partial
     * projection still gives an object, with those fields left at their defaults.
     */
    @Override
    public VideoInfo fromCursor(Cursor cursor) {
        // Each call starts from its own object, so filling it never alters an object returned for
        // an earlier row.
        VideoInfo obj = createInstance();
        
        // getColumnIndex returns -1 when the cursor's projection lacks the column. That is the
        // only case skipped.
        int index = cursor.getColumnIndex("v_title");
        // A column that is in the projection but holds NULL still passes this check; only an
        // absent column is skipped.
        if (index != -1) {
            // Every lookup finds its own index, so the column order of the projection does not
            // matter.
            obj.v_title = cursor.getString(index);
        } else {
            // This logs once per call for each absent column. With a projection of only v_vid and
            // viewTime, 32 of the 34 lookups land here, so each row read logs 32 errors and
            // returns an object with just those two fields taken from the cursor.
            TVCommonLog.e("ViewHistoryConvertor", "Column v_title doesn't exist!");
        }
        index = cursor.getColumnIndex("redpoint");
        if (index != -1) {
            obj.redpoint = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column redpoint doesn't exist!");
        }
        index = cursor.getColumnIndex("competitionid");
        if (index != -1) {
            obj.competitionid = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column competitionid doesn't exist!");
        }
        index = cursor.getColumnIndex("c_title");
        if (index != -1) {
            obj.c_title = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column c_title doesn't exist!");
        }
        index = cursor.getColumnIndex("iSubType");
        if (index != -1) {
            // getInt returns a Java int, so a value stored in this column comes back unchanged
            // only if it fits in 32 bits. The same holds for each getInt read below.
            obj.iSubType = cursor.getInt(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column iSubType doesn't exist!");
        }
        index = cursor.getColumnIndex("c_second_title");
        if (index != -1) {
            obj.c_second_title = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column c_second_title doesn't exist!");
        }
        index = cursor.getColumnIndex("pid");
        if (index != -1) {
            obj.pid = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column pid doesn't exist!");
        }
        index = cursor.getColumnIndex("tv_imgtag");
        if (index != -1) {
            obj.tv_imgtag = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column tv_imgtag doesn't exist!");
        }
        // The blob is the array encoded by toContentValues. It must be decoded with the same
        // SquareTag element convertor that encoded it.
        index = cursor.getColumnIndex("squareTags");
        if (index != -1) {
            // A new array convertor is built on every call. getBlob's result is handed straight to
            // fromBytes with no check here.
            obj.squareTags = new JceArrayConvertor<>(new JceCommonConvertor<>(SquareTag.class)).fromBytes(cursor.getBlob(index));
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column squareTags doesn't exist!");
        }
        index = cursor.getColumnIndex("datetime");
        if (index != -1) {
            obj.datetime = cursor.getInt(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column datetime doesn't exist!");
        }
        index = cursor.getColumnIndex("c_pic_url");
        if (index != -1) {
            obj.c_pic_url = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column c_pic_url doesn't exist!");
        }
        index = cursor.getColumnIndex("view_vid_long");
        if (index != -1) {
            obj.view_vid_long = cursor.getInt(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column view_vid_long doesn't exist!");
        }
        index = cursor.getColumnIndex("viewTime");
        if (index != -1) {
            obj.viewTime = cursor.getInt(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column viewTime doesn't exist!");
        }
        index = cursor.getColumnIndex("v_tl");
        if (index != -1) {
            obj.v_tl = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column v_tl doesn't exist!");
        }
        index = cursor.getColumnIndex("cateid");
        if (index != -1) {
            obj.cateid = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column cateid doesn't exist!");
        }
        index = cursor.getColumnIndex("topic_id");
        if (index != -1) {
            obj.topic_id = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column topic_id doesn't exist!");
        }
        index = cursor.getColumnIndex("c_pic3_url");
        if (index != -1) {
            obj.c_pic3_url = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column c_pic3_url doesn't exist!");
        }
        index = cursor.getColumnIndex("c_outsite_episode");
        if (index != -1) {
            obj.c_outsite_episode = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column c_outsite_episode doesn't exist!");
        }
        index = cursor.getColumnIndex("c_timelong");
        if (index != -1) {
            obj.c_timelong = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column c_timelong doesn't exist!");
        }
        index = cursor.getColumnIndex("v_vid");
        if (index != -1) {
            // v_vid and c_cover_id are read like any other text column. Nothing in this method
            // requires them to be present or non-empty, so a row without them still yields an
            // object.
            obj.v_vid = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column v_vid doesn't exist!");
        }
        index = cursor.getColumnIndex("iHD");
        if (index != -1) {
            obj.iHD = cursor.getInt(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column iHD doesn't exist!");
        }
        index = cursor.getColumnIndex("columnid");
        if (index != -1) {
            obj.columnid = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column columnid doesn't exist!");
        }
        index = cursor.getColumnIndex("c_episode");
        if (index != -1) {
            obj.c_episode = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column c_episode doesn't exist!");
        }
        index = cursor.getColumnIndex("c_cover_id");
        if (index != -1) {
            obj.c_cover_id = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column c_cover_id doesn't exist!");
        }
        index = cursor.getColumnIndex("sort");
        if (index != -1) {
            obj.sort = cursor.getInt(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column sort doesn't exist!");
        }
        index = cursor.getColumnIndex("c_publish_date");
        if (index != -1) {
            obj.c_publish_date = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column c_publish_date doesn't exist!");
        }
        index = cursor.getColumnIndex("operate");
        if (index != -1) {
            obj.operate = cursor.getInt(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column operate doesn't exist!");
        }
        index = cursor.getColumnIndex("c_type");
        if (index != -1) {
            obj.c_type = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column c_type doesn't exist!");
        }
        index = cursor.getColumnIndex("v_imgtag");
        if (index != -1) {
            obj.v_imgtag = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column v_imgtag doesn't exist!");
        }
        // This is the OttTagImage counterpart of the encoding in toContentValues. Keep the element
        // type in step with that method.
        index = cursor.getColumnIndex("ottTags");
        if (index != -1) {
            // This read has the same shape as the squareTags read: a fresh typed convertor, then
            // fromBytes on the raw blob.
            obj.ottTags = new JceArrayConvertor<>(new JceCommonConvertor<>(OttTagImage.class)).fromBytes(cursor.getBlob(index));
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column ottTags doesn't exist!");
        }
        index = cursor.getColumnIndex("c_ep_num");
        if (index != -1) {
            obj.c_ep_num = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column c_ep_num doesn't exist!");
        }
        index = cursor.getColumnIndex("v_time");
        if (index != -1) {
            obj.v_time = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column v_time doesn't exist!");
        }
        index = cursor.getColumnIndex("otype");
        if (index != -1) {
            obj.otype = cursor.getInt(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column otype doesn't exist!");
        }
        // Last lookup. By now every one of the 34 columns written by toContentValues has been
        // tried once, in the order they were put.
        index = cursor.getColumnIndex("matchid");
        if (index != -1) {
            obj.matchid = cursor.getString(index);
        } else {
            TVCommonLog.e("ViewHistoryConvertor", "Column matchid doesn't exist!");
        }
        
        // Fields whose column was absent still hold whatever createInstance gave them.
        return obj;
    }
}
