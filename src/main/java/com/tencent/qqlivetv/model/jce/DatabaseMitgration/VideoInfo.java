/*
 * Holds one video entry as a JCE struct: mostly strings, plus a few ints and two tag lists.
 * readFrom and writeTo walk tags 0 to 31 in ascending order with no gaps; strings and lists are
 * written only when non-null, ints always. The two lists hold SquareTag and OttTagImage elements
 * from the Database package and are decoded using static sample lists. Tags 0 to 18 match
 * ChildVideoInfo field for field, but from 19 on the two layouts differ.
 */
package com.tencent.qqlivetv.model.jce.DatabaseMitgration;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.model.jce.Database.OttTagImage;
import com.tencent.qqlivetv.model.jce.Database.SquareTag;

import java.util.ArrayList;

public final class VideoInfo extends JceStruct {

    /**
     * Static one-element sample lists shared by every instance; readFrom passes them so the reader
     * knows the element types at tags 30 and 31.
     */
    static ArrayList<SquareTag> cache_squareTags;
    static ArrayList<OttTagImage> cache_ottTags;
    /**
     * These ints have no initializer and take Java's default of 0 until a constructor sets them.
     */
    public int iHD;
    public int iSubType;
    public int otype;
    public int operate;
    public int sort;
    public int viewTime;
    /**
     * Some string fields are declared here and the rest at the end of the class, all with an
     * empty-text initializer. That is why columnid, which the no-arg constructor never assigns,
     * still starts as empty text.
     */
    public String c_cover_id = "";
    public String columnid = "";
    public String c_timelong = "";
    public String c_episode = "";
    public String v_imgtag = "";
    public String tv_imgtag = "";
    public String redpoint = "";
    public String matchid   = "";  //赛事id
    public String competitionid   = "";
    public String cateid   = "";
    public String topic_id  = "";
    /**
     * Both lists are null by default; readFrom replaces them with what it reads at tags 30 and 31,
     * and writeTo skips each one while it stays null.
     */
    public ArrayList<SquareTag> squareTags ;  //广场角标
    public ArrayList<OttTagImage> ottTags ;  //台标角标

    static {
        ArrayList arrayList = new ArrayList();
        cache_squareTags = arrayList;
        arrayList.add(new SquareTag());
        ArrayList arrayList2 = new ArrayList();
        cache_ottTags = arrayList2;
        arrayList2.add(new OttTagImage());
    }

    /**
     * Repeats the field initializers and sets the two lists to null. The result encodes every
     * string tag as empty text and every int tag as 0, and leaves out tags 30 and 31.
     */
    public VideoInfo() {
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
        this.operate = 0;
        this.c_episode = "";
        this.iSubType = 0;
        this.pid = "";
        this.c_timelong = "";
        this.matchid = "";
        this.competitionid = "";
        this.cateid = "";
        this.sort = 0;
        this.topic_id = "";
        this.squareTags = null;
        this.ottTags = null;
    }

    /**
     * Resets every field except columnid to its default, then copies the 32 arguments as given, so
     * a null string or list argument drops its tag on write.
     */
    public VideoInfo(String columnid, String c_cover_id, String c_title, String c_second_title, String tv_imgtag, String c_outsite_episode, String c_pic3_url, String c_publish_date, String c_ep_num, String c_pic_url, String c_type, String v_vid, String v_title, String v_imgtag, String v_tl, String v_time, int iHD, int viewTime, int otype, String redpoint, int operate, String c_episode, int iSubType, String pid, String c_timelong, String matchid, String competitionid, String cateid, int sort, String topic_id, ArrayList<SquareTag> squareTags, ArrayList<OttTagImage> ottTags) {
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
        this.operate = 0;
        this.c_episode = "";
        this.iSubType = 0;
        this.pid = "";
        this.c_timelong = "";
        this.matchid = "";
        this.competitionid = "";
        this.cateid = "";
        this.sort = 0;
        this.topic_id = "";
        this.squareTags = null;
        this.ottTags = null;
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
        this.operate = operate;
        this.c_episode = c_episode;
        this.iSubType = iSubType;
        this.pid = pid;
        this.c_timelong = c_timelong;
        this.matchid = matchid;
        this.competitionid = competitionid;
        this.cateid = cateid;
        this.sort = sort;
        this.topic_id = topic_id;
        this.squareTags = squareTags;
        this.ottTags = ottTags;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Strings are read with required set to false, so data lacking any of these tags still
        // decodes without error.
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
        // Each int read passes in the current value, which comes back when the tag is absent. A
        // missing iHD, viewTime, otype, operate, iSubType or sort therefore keeps the value the
        // object already had.
        this.iHD = jceInputStream.read(this.iHD, 16, false);
        this.viewTime = jceInputStream.read(this.viewTime, 17, false);
        this.otype = jceInputStream.read(this.otype, 18, false);
        // From here the layout departs from ChildVideoInfo: redpoint is tag 19 here but 20 there,
        // and tag 20 here is operate while there it is redpoint.
        this.redpoint = jceInputStream.readString(19, false);
        this.operate = jceInputStream.read(this.operate, 20, false);
        this.c_episode = jceInputStream.readString(21, false);
        this.iSubType = jceInputStream.read(this.iSubType, 22, false);
        this.pid = jceInputStream.readString(23, false);
        this.c_timelong = jceInputStream.readString(24, false);
        this.matchid = jceInputStream.readString(25, false);
        this.competitionid = jceInputStream.readString(26, false);
        this.cateid = jceInputStream.readString(27, false);
        this.sort = jceInputStream.read(this.sort, 28, false);
        this.topic_id = jceInputStream.readString(29, false);

        // These casts are unchecked; each list's element type comes from the sample passed in, a
        // SquareTag for tag 30 and an OttTagImage for tag 31.
        this.squareTags = (ArrayList<SquareTag>) jceInputStream.read((Object) cache_squareTags, 30, false);
        this.ottTags = (ArrayList<OttTagImage>) jceInputStream.read((Object) cache_ottTags, 31, false);


    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // An empty string is still written; only null leaves a tag out.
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
        // The ints go out unconditionally, so a value of 0 still takes space on the wire; for
        // example, sort = 0 still writes tag 28.
        jceOutputStream.write(this.iHD, 16);
        jceOutputStream.write(this.viewTime, 17);
        jceOutputStream.write(this.otype, 18);
        if (this.redpoint != null) {
            jceOutputStream.write(this.redpoint, 19);
        }
        jceOutputStream.write(this.operate, 20);
        if (this.c_episode != null) {
            jceOutputStream.write(this.c_episode, 21);
        }
        jceOutputStream.write(this.iSubType, 22);
        if (this.pid != null) {
            jceOutputStream.write(this.pid, 23);
        }
        if (this.c_timelong != null) {
            jceOutputStream.write(this.c_timelong, 24);
        }

        if (this.matchid != null) {
            jceOutputStream.write(this.matchid, 25);
        }
        if (this.competitionid != null) {
            jceOutputStream.write(this.competitionid, 26);
        }
        if (this.cateid != null) {
            jceOutputStream.write(this.cateid, 27);
        }

        jceOutputStream.write(this.sort, 28);

        if (this.topic_id != null) {
            jceOutputStream.write(this.topic_id, 29);
        }

        // The lists are written last, under tags 30 and 31, each only when non-null; an empty list
        // is still written.
        if (squareTags != null) {
            jceOutputStream.write(squareTags, 30);
        }

        if (ottTags != null) {
            jceOutputStream.write(ottTags, 31);
        }

    }

    /**
     * These strings belong with the declarations at the top; where they sit in the class has no
     * effect on the tag each one uses.
     */
    public String c_title = "";
    public String c_second_title = "";
    public String c_outsite_episode = "";
    public String c_pic3_url = "";
    public String c_publish_date = "";
    public String c_ep_num = "";
    public String c_pic_url = "";
    public String c_type = "";
    public String v_vid = "";
    public String v_title = "";
    public String v_tl = "";
    public String v_time = "";
    public String pid = "";
}
