/*
 * Holds one child video entry as a JCE struct, mapping its fields to tags 0 through 22 in tag
 * order rather than in the order the fields are declared. Tag 19 is passed over by both readFrom
 * and writeTo, so redpoint sits at 20 and the last two ints at 21 and 22. CViewRecord reads and
 * writes lists of these under its tag 2.
 */
package com.tencent.qqlivetv.model.jce.DatabaseMitgration;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ChildVideoInfo extends JceStruct {
    /**
     * The fields are declared alphabetically; each field's place on the wire comes from its tag
     * number in readFrom and writeTo, not from this order.
     */
    public String c_cover_id;
    public String c_ep_num;
    public String c_outsite_episode;
    public String c_pic3_url;
    public String c_pic_url;
    public String c_publish_date;
    public String c_second_title;
    public String c_title;
    public String c_type;
    public String columnid;
    public int iHD;
    public int otype;
    public String redpoint;
    public String tv_imgtag;
    public String v_imgtag;
    public String v_time;
    public String v_title;
    public String v_tl;
    public String v_vid;
    public int viewTime;
    public int view_vid_long;
    public int viewingflag;

    /**
     * Every string starts as empty text and every int as 0, so writeTo on a new object emits all
     * 22 tags: 0 to 18 and 20 to 22.
     */
    public ChildVideoInfo() {
        this.columnid = "";
        this.c_cover_id = "";
        this.c_title = "";
        this.c_second_title = "";
        this.tv_imgtag = "";
        this.c_outsite_episode = "";
        this.c_pic3_url = "";
        this.c_publish_date = "";
        this.c_ep_num = "";
        this.c_pic_url = "";
        this.c_type = "";
        this.v_vid = "";
        this.v_title = "";
        this.v_imgtag = "";
        this.v_tl = "";
        this.v_time = "";
        this.iHD = 0;
        this.viewTime = 0;
        this.otype = 0;
        this.redpoint = "";
        this.viewingflag = 0;
        this.view_vid_long = 0;
    }

    /**
     * Resets each field to its default, then assigns the arguments. Null arguments are therefore
     * stored as null, and writeTo then leaves out the tag of each null string.
     */
    public ChildVideoInfo(String columnid, String c_cover_id, String c_title, String c_second_title, String tv_imgtag, String c_outsite_episode, String c_pic3_url, String c_publish_date, String c_ep_num, String c_pic_url, String c_type, String v_vid, String v_title, String v_imgtag, String v_tl, String v_time, int iHD, int viewTime, int otype, String redpoint, int viewingflag, int view_vid_long) {
        this.columnid = "";
        this.c_cover_id = "";
        this.c_title = "";
        this.c_second_title = "";
        this.tv_imgtag = "";
        this.c_outsite_episode = "";
        this.c_pic3_url = "";
        this.c_publish_date = "";
        this.c_ep_num = "";
        this.c_pic_url = "";
        this.c_type = "";
        this.v_vid = "";
        this.v_title = "";
        this.v_imgtag = "";
        this.v_tl = "";
        this.v_time = "";
        this.iHD = 0;
        this.viewTime = 0;
        this.otype = 0;
        this.redpoint = "";
        this.viewingflag = 0;
        this.view_vid_long = 0;
        this.columnid = columnid;
        this.c_cover_id = c_cover_id;
        this.c_title = c_title;
        this.c_second_title = c_second_title;
        this.tv_imgtag = tv_imgtag;
        this.c_outsite_episode = c_outsite_episode;
        this.c_pic3_url = c_pic3_url;
        this.c_publish_date = c_publish_date;
        this.c_ep_num = c_ep_num;
        this.c_pic_url = c_pic_url;
        this.c_type = c_type;
        this.v_vid = v_vid;
        this.v_title = v_title;
        this.v_imgtag = v_imgtag;
        this.v_tl = v_tl;
        this.v_time = v_time;
        this.iHD = iHD;
        this.viewTime = viewTime;
        this.otype = otype;
        this.redpoint = redpoint;
        this.viewingflag = viewingflag;
        this.view_vid_long = view_vid_long;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tags are read in ascending order, matching writeTo; the strings are read with required
        // set to false, so an absent tag raises no error.
        this.columnid = jceInputStream.readString(0, false);
        this.c_cover_id = jceInputStream.readString(1, false);
        this.c_title = jceInputStream.readString(2, false);
        this.c_second_title = jceInputStream.readString(3, false);
        this.tv_imgtag = jceInputStream.readString(4, false);
        this.c_outsite_episode = jceInputStream.readString(5, false);
        this.c_pic3_url = jceInputStream.readString(6, false);
        this.c_publish_date = jceInputStream.readString(7, false);
        this.c_ep_num = jceInputStream.readString(8, false);
        this.c_pic_url = jceInputStream.readString(9, false);
        this.c_type = jceInputStream.readString(10, false);
        this.v_vid = jceInputStream.readString(11, false);
        this.v_title = jceInputStream.readString(12, false);
        this.v_imgtag = jceInputStream.readString(13, false);
        this.v_tl = jceInputStream.readString(14, false);
        this.v_time = jceInputStream.readString(15, false);
        // Each int read passes in the current field value, which the reader returns when that tag
        // is missing, so absent ints keep their prior values.
        this.iHD = jceInputStream.read(this.iHD, 16, false);
        this.viewTime = jceInputStream.read(this.viewTime, 17, false);
        this.otype = jceInputStream.read(this.otype, 18, false);
        // VideoInfo reads its redpoint from tag 19 and uses tag 20 for operate. Bytes written by
        // one of these two structs therefore do not decode field for field into the other past tag
        // 18.
        this.redpoint = jceInputStream.readString(20, false);
        this.viewingflag = jceInputStream.read(this.viewingflag, 21, false);
        this.view_vid_long = jceInputStream.read(this.view_vid_long, 22, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Strings are written only when non-null; an empty string is still written, so only null
        // removes a tag.
        if (this.columnid != null) {
            jceOutputStream.write(this.columnid, 0);
        }
        if (this.c_cover_id != null) {
            jceOutputStream.write(this.c_cover_id, 1);
        }
        if (this.c_title != null) {
            jceOutputStream.write(this.c_title, 2);
        }
        if (this.c_second_title != null) {
            jceOutputStream.write(this.c_second_title, 3);
        }
        if (this.tv_imgtag != null) {
            jceOutputStream.write(this.tv_imgtag, 4);
        }
        if (this.c_outsite_episode != null) {
            jceOutputStream.write(this.c_outsite_episode, 5);
        }
        if (this.c_pic3_url != null) {
            jceOutputStream.write(this.c_pic3_url, 6);
        }
        if (this.c_publish_date != null) {
            jceOutputStream.write(this.c_publish_date, 7);
        }
        if (this.c_ep_num != null) {
            jceOutputStream.write(this.c_ep_num, 8);
        }
        if (this.c_pic_url != null) {
            jceOutputStream.write(this.c_pic_url, 9);
        }
        if (this.c_type != null) {
            jceOutputStream.write(this.c_type, 10);
        }
        if (this.v_vid != null) {
            jceOutputStream.write(this.v_vid, 11);
        }
        if (this.v_title != null) {
            jceOutputStream.write(this.v_title, 12);
        }
        if (this.v_imgtag != null) {
            jceOutputStream.write(this.v_imgtag, 13);
        }
        if (this.v_tl != null) {
            jceOutputStream.write(this.v_tl, 14);
        }
        if (this.v_time != null) {
            jceOutputStream.write(this.v_time, 15);
        }
        // The ints are written unconditionally, so a 0 is still encoded, unlike VipTaskInfo, which
        // drops zero ints.
        jceOutputStream.write(this.iHD, 16);
        jceOutputStream.write(this.viewTime, 17);
        jceOutputStream.write(this.otype, 18);
        if (this.redpoint != null) {
            jceOutputStream.write(this.redpoint, 20);
        }
        // A new field needs a tag not already used here, and the same tag in both readFrom and
        // writeTo.
        jceOutputStream.write(this.viewingflag, 21);
        jceOutputStream.write(this.view_vid_long, 22);
    }
}
