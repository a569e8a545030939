/*
 * Maps a VideoInfo record to a ContentValues row and back from a Cursor over the same 34 column
 * names. Most fields pass through as plain strings or ints. The two tag fields, squareTags and
 * ottTags, are packed into byte blobs by a JceArrayConvertor wrapped around a JceCommonConvertor
 * for the element class, and are unpacked the same way on read. fromCursor fills a fresh instance
 * from newInstance column by column, so a missing column leaves that field at its default and only
 * logs an error.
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

public class ChildViewHistoryConvertor extends JceConvertor<VideoInfo> {
    @Override
    public ContentValues toContentValues(VideoInfo data) {
        ContentValues values = new ContentValues();
        // Key names here are the contract with fromCursor; renaming a key on only one side leaves
        // that field unread.
        values.put("v_title",data.v_title);
        values.put("redpoint",data.redpoint);
        values.put("competitionid",data.competitionid);
        values.put("c_title",data.c_title);
        values.put("iSubType",data.iSubType);
        values.put("c_second_title",data.c_second_title);
        values.put("pid",data.pid);
        values.put("tv_imgtag",data.tv_imgtag);
        // A new array convertor, wrapping a per-element JceCommonConvertor built from
        // SquareTag.class, is made on each call; toBytes encodes the whole squareTags value into
        // one blob so the collection fits in a single column, and fromCursor must decode it with
        // the same element class.
        values.put("squareTags",new JceArrayConvertor<SquareTag>(new JceCommonConvertor<SquareTag>(SquareTag.class)).toBytes(data.squareTags));
        values.put("datetime",data.datetime);
        values.put("c_pic_url",data.c_pic_url);
        values.put("view_vid_long",data.view_vid_long);
        values.put("viewTime",data.viewTime);
        values.put("v_tl",data.v_tl);
        values.put("cateid",data.cateid);
        values.put("topic_id",data.topic_id);
        values.put("c_pic3_url",data.c_pic3_url);
        values.put("c_outsite_episode",data.c_outsite_episode);
        // c_timelong, like c_ep_num and c_episode, is stored and read back as a string, not a
        // number, so any numeric parsing happens outside this class.
        values.put("c_timelong",data.c_timelong);
        values.put("v_vid",data.v_vid);
        values.put("iHD",data.iHD);
        values.put("columnid",data.columnid);
        values.put("c_episode",data.c_episode);
        values.put("c_cover_id",data.c_cover_id);
        values.put("sort",data.sort);
        values.put("c_publish_date",data.c_publish_date);
        values.put("operate",data.operate);
        values.put("c_type",data.c_type);
        values.put("v_imgtag",data.v_imgtag);
        // ottTags uses the same two-level convertor with OttTagImage as the element class; the
        // blob can only be decoded by a convertor built with that same class, as on the read side.
        values.put("ottTags",new JceArrayConvertor<OttTagImage>(new JceCommonConvertor<OttTagImage>(OttTagImage.class)).toBytes(data.ottTags));
        values.put("c_ep_num",data.c_ep_num);
        values.put("v_time",data.v_time);
        values.put("otype",data.otype);
        // A field added to VideoInfo needs a put here and a matching lookup block in fromCursor to
        // be both stored and restored.
        values.put("matchid",data.matchid);
        return values;
    }

    @Override
    public VideoInfo newInstance() {
        return new VideoInfo();
    }

    @Override
    public VideoInfo fromCursor(Cursor cursor) {
        // Because the object comes from newInstance, any absent column keeps VideoInfo's
        // constructor value, and the returned object is never null, even when no column matches.
        VideoInfo data = newInstance();
        // index is reused for every column; each lookup overwrites it before it is tested, so no
        // value carries over from one block to the next.
        int index;
        index = cursor.getColumnIndex("v_title");
        // Each block looks its column up by name and skips it on -1, so the cursor may carry extra
        // columns or only some of these; for a cursor holding just v_vid and c_title, only those
        // two fields are set and the other 32 lookups log errors.
        if (index != -1) {
            data.v_title = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column v_title doesn't exist!");
        }
        index = cursor.getColumnIndex("redpoint");
        if (index != -1) {
            data.redpoint = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column redpoint doesn't exist!");
        }
        index = cursor.getColumnIndex("competitionid");
        if (index != -1) {
            data.competitionid = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column competitionid doesn't exist!");
        }
        index = cursor.getColumnIndex("c_title");
        if (index != -1) {
            data.c_title = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column c_title doesn't exist!");
        }
        index = cursor.getColumnIndex("iSubType");
        if (index != -1) {
            // iSubType, datetime, view_vid_long, viewTime, iHD, sort, operate and otype are read
            // with getInt; the other twenty-four non-blob columns use getString.
            data.iSubType = cursor.getInt(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column iSubType doesn't exist!");
        }
        index = cursor.getColumnIndex("c_second_title");
        if (index != -1) {
            data.c_second_title = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column c_second_title doesn't exist!");
        }
        index = cursor.getColumnIndex("pid");
        if (index != -1) {
            data.pid = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column pid doesn't exist!");
        }
        index = cursor.getColumnIndex("tv_imgtag");
        if (index != -1) {
            data.tv_imgtag = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column tv_imgtag doesn't exist!");
        }
        index = cursor.getColumnIndex("squareTags");
        if (index != -1) {
            // getBlob returns the bytes written by toBytes in toContentValues, and fromBytes is
            // built with SquareTag.class, the same element class used on write, which keeps
            // encoding and decoding paired; as on the write side, a new convertor pair is created
            // for every row read.
            data.squareTags = new JceArrayConvertor<SquareTag>(new JceCommonConvertor<SquareTag>(SquareTag.class)).fromBytes(cursor.getBlob(index));
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column squareTags doesn't exist!");
        }
        index = cursor.getColumnIndex("datetime");
        if (index != -1) {
            data.datetime = cursor.getInt(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column datetime doesn't exist!");
        }
        index = cursor.getColumnIndex("c_pic_url");
        if (index != -1) {
            data.c_pic_url = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column c_pic_url doesn't exist!");
        }
        index = cursor.getColumnIndex("view_vid_long");
        if (index != -1) {
            data.view_vid_long = cursor.getInt(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column view_vid_long doesn't exist!");
        }
        index = cursor.getColumnIndex("viewTime");
        if (index != -1) {
            data.viewTime = cursor.getInt(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column viewTime doesn't exist!");
        }
        index = cursor.getColumnIndex("v_tl");
        if (index != -1) {
            data.v_tl = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column v_tl doesn't exist!");
        }
        index = cursor.getColumnIndex("cateid");
        if (index != -1) {
            data.cateid = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column cateid doesn't exist!");
        }
        index = cursor.getColumnIndex("topic_id");
        if (index != -1) {
            data.topic_id = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column topic_id doesn't exist!");
        }
        index = cursor.getColumnIndex("c_pic3_url");
        if (index != -1) {
            data.c_pic3_url = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column c_pic3_url doesn't exist!");
        }
        index = cursor.getColumnIndex("c_outsite_episode");
        if (index != -1) {
            data.c_outsite_episode = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column c_outsite_episode doesn't exist!");
        }
        index = cursor.getColumnIndex("c_timelong");
        if (index != -1) {
            data.c_timelong = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column c_timelong doesn't exist!");
        }
        index = cursor.getColumnIndex("v_vid");
        if (index != -1) {
            data.v_vid = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column v_vid doesn't exist!");
        }
        index = cursor.getColumnIndex("iHD");
        if (index != -1) {
            data.iHD = cursor.getInt(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column iHD doesn't exist!");
        }
        index = cursor.getColumnIndex("columnid");
        if (index != -1) {
            data.columnid = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column columnid doesn't exist!");
        }
        index = cursor.getColumnIndex("c_episode");
        if (index != -1) {
            data.c_episode = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column c_episode doesn't exist!");
        }
        index = cursor.getColumnIndex("c_cover_id");
        if (index != -1) {
            data.c_cover_id = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column c_cover_id doesn't exist!");
        }
        index = cursor.getColumnIndex("sort");
        if (index != -1) {
            data.sort = cursor.getInt(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column sort doesn't exist!");
        }
        index = cursor.getColumnIndex("c_publish_date");
        if (index != -1) {
            data.c_publish_date = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column c_publish_date doesn't exist!");
        }
        index = cursor.getColumnIndex("operate");
        if (index != -1) {
            data.operate = cursor.getInt(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column operate doesn't exist!");
        }
        index = cursor.getColumnIndex("c_type");
        if (index != -1) {
            data.c_type = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column c_type doesn't exist!");
        }
        index = cursor.getColumnIndex("v_imgtag");
        if (index != -1) {
            data.v_imgtag = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column v_imgtag doesn't exist!");
        }
        index = cursor.getColumnIndex("ottTags");
        if (index != -1) {
            // Decoded with the OttTagImage element class to match the ottTags encoder in
            // toContentValues; changing the class on only one side breaks the round trip.
            data.ottTags = new JceArrayConvertor<OttTagImage>(new JceCommonConvertor<OttTagImage>(OttTagImage.class)).fromBytes(cursor.getBlob(index));
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column ottTags doesn't exist!");
        }
        index = cursor.getColumnIndex("c_ep_num");
        if (index != -1) {
            data.c_ep_num = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column c_ep_num doesn't exist!");
        }
        index = cursor.getColumnIndex("v_time");
        if (index != -1) {
            data.v_time = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column v_time doesn't exist!");
        }
        index = cursor.getColumnIndex("otype");
        if (index != -1) {
            data.otype = cursor.getInt(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column otype doesn't exist!");
        }
        index = cursor.getColumnIndex("matchid");
        if (index != -1) {
            data.matchid = cursor.getString(index);
        } else {
            TVCommonLog.e("ChildViewHistoryConvertor", "Column matchid doesn't exist!");
        }

        // Only the cursor's current row is read; fromCursor neither moves nor closes the cursor,
        // so stepping through rows and closing it are left to the caller.
        return data;
    }
}
