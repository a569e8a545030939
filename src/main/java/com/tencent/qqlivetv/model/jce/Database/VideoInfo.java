/*
 * Carries one video or cover entry as a JCE struct: cover, episode and video ids and titles,
 * picture URLs, viewing times, match ids, a sort key and two lists of tag badges. readFrom walks
 * tags 0 to 33 in ascending order and writeTo emits them in the same order, every tag optional.
 * Strings and lists go out only when non-null, and ints only when non-zero. A new field needs an
 * unused tag number in both methods.
 */
package com.tencent.qqlivetv.model.jce.Database;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

// 不同类型video合一结构
public final class VideoInfo extends JceStruct {
    /**
     * Static one-element list shared by all instances. Its single OttTagImage tells the stream the
     * element type when tag 31 is decoded.
     */
    static ArrayList<OttTagImage> cache_ottTags;
    /**
     * Plays the same role as cache_ottTags, for the SquareTag list under tag 30.
     */
    static ArrayList<SquareTag> cache_squareTags;
    public String columnid = "";
    public String c_cover_id = "";
    public String c_title = "";
    public String c_second_title = "";
    public String tv_imgtag = "";
    public String c_outsite_episode = "";
    public String c_pic3_url = "";
    public String c_publish_date = "";
    public String c_ep_num = "";
    public String c_pic_url = "";
    public String c_type = "";
    public String v_vid = "";
    public String v_title = "";
    public String v_imgtag = "";
    public String v_tl = "";
    public String v_time = "";
    public int iHD = 0;
    public int viewTime = 0;
    public int otype = 0;
    public String redpoint = "";

    public int operate = 0;
    public String c_episode = "";
    public int iSubType = 0; // 类型
    public String pid = "";
    public String c_timelong = "";
    public String matchid = ""; // 比赛信息
    public String competitionid = ""; // 比赛块信息 哪一场比赛
    public String cateid = ""; // 视频分类 当前节目

    public int sort = 0; // 视频间的排序字段
    public String topic_id = ""; // 腾讯视频点播活动ID
    public ArrayList<SquareTag> squareTags = null;//tag标签对象
    public ArrayList<OttTagImage> ottTags = null;//tag标签对象
    public int view_vid_long =0;//已看时长
    public int datetime = 0;//菜单弹出时间/展示时间

    /**
     * Every read passes the current field as the default for its tag, so an absent int tag keeps
     * whatever the object held before the call. On a fresh object that value is 0.
     */
    public void readFrom(JceInputStream _is) {
        columnid = _is.readString(0, false);
        c_cover_id = _is.readString(1, false);
        c_title = _is.readString(2, false);
        c_second_title = _is.readString(3, false);
        tv_imgtag = _is.readString(4, false);
        c_outsite_episode = _is.readString(5, false);
        c_pic3_url = _is.readString(6, false);
        c_publish_date = _is.readString(7, false);
        c_ep_num = _is.readString(8, false);
        c_pic_url = _is.readString(9, false);
        c_type = _is.readString(10, false);
        v_vid = _is.readString(11, false);
        v_title = _is.readString(12, false);
        v_imgtag = _is.readString(13, false);
        v_tl = _is.readString(14, false);
        v_time = _is.readString(15, false);
        iHD = _is.read(iHD, 16, false);
        viewTime = _is.read(viewTime, 17, false);
        otype = _is.read(otype, 18, false);
        redpoint = _is.readString(19, false);
        operate = _is.read(operate, 20, false);
        c_episode = _is.readString(21, false);
        iSubType = _is.read(iSubType, 22, false);
        pid = _is.readString(23, false);
        c_timelong = _is.readString(24, false);
        matchid = _is.readString(25, false);
        competitionid = _is.readString(26, false);
        cateid = _is.readString(27, false);
        sort = _is.read(sort, 28, false);
        topic_id = _is.readString(29, false);
        // The prototype list is built once, on the first readFrom of any VideoInfo. It holds one
        // SquareTag so the decoder knows what each element is, and later reads reuse it.
        if (null == cache_squareTags) {
            cache_squareTags = new ArrayList<>();
            SquareTag tmp_obj_squareTags = new SquareTag();
            cache_squareTags.add(tmp_obj_squareTags);
        }
        squareTags = (ArrayList<SquareTag>) _is.read(cache_squareTags, 30, false);
        // Same lazy setup for the OttTagImage prototype used by tag 31.
        if (null == cache_ottTags) {
            cache_ottTags = new ArrayList<>();
            OttTagImage tmp_ottTagImage = new OttTagImage();
            cache_ottTags.add(tmp_ottTagImage);
        }
        // The cast is unchecked; the element type comes only from the prototype's single item.
        ottTags = (ArrayList<OttTagImage>) _is.read(cache_ottTags, 31, false);
        view_vid_long = _is.read(view_vid_long, 32, false);
        datetime = _is.read(datetime, 33, false);
    }

    public void writeTo(JceOutputStream _os) {
        if (columnid != null) {
            _os.write(columnid, 0);
        }
        if (c_cover_id != null) {
            _os.write(c_cover_id, 1);
        }
        if (c_title != null) {
            _os.write(c_title, 2);
        }
        if (c_second_title != null) {
            _os.write(c_second_title, 3);
        }
        if (tv_imgtag != null) {
            _os.write(tv_imgtag, 4);
        }
        if (c_outsite_episode != null) {
            _os.write(c_outsite_episode, 5);
        }
        if (c_pic3_url != null) {
            _os.write(c_pic3_url, 6);
        }
        if (c_publish_date != null) {
            _os.write(c_publish_date, 7);
        }
        if (c_ep_num != null) {
            _os.write(c_ep_num, 8);
        }
        if (c_pic_url != null) {
            _os.write(c_pic_url, 9);
        }
        if (c_type != null) {
            _os.write(c_type, 10);
        }
        if (v_vid != null) {
            _os.write(v_vid, 11);
        }
        if (v_title != null) {
            _os.write(v_title, 12);
        }
        if (v_imgtag != null) {
            _os.write(v_imgtag, 13);
        }
        if (v_tl != null) {
            _os.write(v_tl, 14);
        }
        if (v_time != null) {
            _os.write(v_time, 15);
        }
        // Zero-valued ints such as iHD, viewTime, otype, operate, iSubType and sort are skipped,
        // so a reader finds the tag missing and falls back to its default. For example, sort = 0
        // writes nothing under tag 28, while sort = 5 writes 5.
        if (iHD != 0) {
            _os.write(iHD, 16);
        }
        if (viewTime != 0) {
            _os.write(viewTime, 17);
        }
        if (otype != 0) {
            _os.write(otype, 18);
        }
        if (redpoint != null) {
            _os.write(redpoint, 19);
        }
        if (operate != 0) {
            _os.write(operate, 20);
        }
        if (c_episode != null) {
            _os.write(c_episode, 21);
        }
        if (iSubType != 0) {
            _os.write(iSubType, 22);
        }
        if (pid != null) {
            _os.write(pid, 23);
        }
        if (c_timelong != null) {
            _os.write(c_timelong, 24);
        }
        if (matchid != null) {
            _os.write(matchid, 25);
        }
        if (competitionid != null) {
            _os.write(competitionid, 26);
        }
        if (cateid != null) {
            _os.write(cateid, 27);
        }
        if (sort != 0) {
            _os.write(sort, 28);
        }
        if (topic_id != null) {
            _os.write(topic_id, 29);
        }
        // A non-null list is written even when it is empty. A null list writes nothing, and the
        // reader then keeps its own value for tag 30.
        if (squareTags != null) {
            _os.write(squareTags, 30);
        }
        if (ottTags != null) {
            _os.write(ottTags, 31);
        }
        // view_vid_long and datetime follow the same zero-skip rule under tags 32 and 33.
        if(view_vid_long != 0){
            _os.write(view_vid_long,32);
        }
        if(datetime != 0){
            _os.write(datetime,33);
        }
    }

}
