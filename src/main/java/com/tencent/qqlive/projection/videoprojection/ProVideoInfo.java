/*
 * Describes one video for projection between phone and TV, with each value under a fixed JCE tag
 * from 0 to 15: ids, total time and offset, clarity, play status and flags, play rights, titles,
 * source platform and a string map. The request and data structs in this package nest it, and
 * their readers build it from a shared prototype. writeTo skips any null object field and always
 * writes the two long and three int fields, and readFrom reads the tags back in the same ascending
 * order.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ProVideoInfo extends JceStruct {
    /**
     * Prototype list holding one Integer, from which the reader takes the element type for tag 10.
     * An empty prototype would leave no element type to decode with.
     */
    static ArrayList<Integer> cachePlayright;
    /**
     * Prototype map with one empty-string key and value, which gives the reader the String key and
     * String value types for tag 14.
     */
    static Map<String, String> cacheVideoinfo;
    public long alltime;
    public String cid;
    public String cid_title;
    public String clarity;
    public String fromplatform;
    public int isJumpMovieStart;
    public int isPlayAds;
    public String lid;
    public long offset;
    public String pid;
    public String pid_title;
    public int playStatus;
    public ArrayList<Integer> playright;
    public String vid;
    public String vid_title;
    public Map<String, String> videoinfo;

    static {
        cachePlayright = new ArrayList();
        cachePlayright.add(Integer.valueOf(0));
        cacheVideoinfo = new HashMap();
        cacheVideoinfo.put("", "");
    }

    public ProVideoInfo() {
        this.cid = "";
        this.lid = "";
        this.vid = "";
        this.alltime = 0;
        this.offset = 0;
        this.clarity = "";
        this.playStatus = 0;
        this.isJumpMovieStart = 0;
        this.isPlayAds = 0;
        this.pid = "";
        // playright and videoinfo start as null, unlike the strings, so a default instance leaves
        // out tags 10 and 14 when written.
        this.playright = null;
        this.fromplatform = "";
        this.vid_title = "";
        this.cid_title = "";
        this.videoinfo = null;
        this.pid_title = "";
    }

    public ProVideoInfo(String cid, String lid, String vid, long alltime, long offset, String clarity, int playStatus, int isJumpMovieStart, int isPlayAds, String pid, ArrayList<Integer> playright, String fromplatform, String vid_title, String cid_title, Map<String, String> videoinfo, String pid_title) {
        this.cid = "";
        this.lid = "";
        this.vid = "";
        this.alltime = 0;
        this.offset = 0;
        this.clarity = "";
        this.playStatus = 0;
        this.isJumpMovieStart = 0;
        this.isPlayAds = 0;
        this.pid = "";
        this.playright = null;
        this.fromplatform = "";
        this.vid_title = "";
        this.cid_title = "";
        this.videoinfo = null;
        this.pid_title = "";
        this.cid = cid;
        this.lid = lid;
        this.vid = vid;
        this.alltime = alltime;
        this.offset = offset;
        this.clarity = clarity;
        this.playStatus = playStatus;
        this.isJumpMovieStart = isJumpMovieStart;
        this.isPlayAds = isPlayAds;
        this.pid = pid;
        // The list and the map are kept by reference, not copied, so the caller and this object
        // share them.
        this.playright = playright;
        this.fromplatform = fromplatform;
        this.vid_title = vid_title;
        this.cid_title = cid_title;
        this.videoinfo = videoinfo;
        this.pid_title = pid_title;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.cid = jceInputStream.readString(0, false);
        this.lid = jceInputStream.readString(1, false);
        this.vid = jceInputStream.readString(2, false);
        // A missing numeric tag keeps the value passed in. On a reused instance, an old alltime or
        // offset therefore survives a stream that lacks tag 3 or 4, while missing string tags come
        // back null.
        this.alltime = jceInputStream.read(this.alltime, 3, false);
        this.offset = jceInputStream.read(this.offset, 4, false);
        this.clarity = jceInputStream.readString(5, false);
        this.playStatus = jceInputStream.read(this.playStatus, 6, false);
        this.isJumpMovieStart = jceInputStream.read(this.isJumpMovieStart, 7, false);
        this.isPlayAds = jceInputStream.read(this.isPlayAds, 8, false);
        this.pid = jceInputStream.readString(9, false);
        // The cast is unchecked, and each element is decoded with the Integer type taken from
        // cachePlayright.
        this.playright = (ArrayList) jceInputStream.read(cachePlayright, 10, false);
        this.fromplatform = jceInputStream.readString(11, false);
        this.vid_title = jceInputStream.readString(12, false);
        this.cid_title = jceInputStream.readString(13, false);
        // Tag 14 is decoded with the String key and value types of cacheVideoinfo.
        this.videoinfo = (Map) jceInputStream.read(cacheVideoinfo, 14, false);
        this.pid_title = jceInputStream.readString(15, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.cid != null) {
            jceOutputStream.write(this.cid, 0);
        }
        if (this.lid != null) {
            jceOutputStream.write(this.lid, 1);
        }
        if (this.vid != null) {
            jceOutputStream.write(this.vid, 2);
        }
        jceOutputStream.write(this.alltime, 3);
        jceOutputStream.write(this.offset, 4);
        if (this.clarity != null) {
            jceOutputStream.write(this.clarity, 5);
        }
        jceOutputStream.write(this.playStatus, 6);
        jceOutputStream.write(this.isJumpMovieStart, 7);
        jceOutputStream.write(this.isPlayAds, 8);
        if (this.pid != null) {
            jceOutputStream.write(this.pid, 9);
        }
        // A null list or map is left out entirely, so on the wire an empty list looks different
        // from a null one.
        if (this.playright != null) {
            jceOutputStream.write(this.playright, 10);
        }
        if (this.fromplatform != null) {
            jceOutputStream.write(this.fromplatform, 11);
        }
        if (this.vid_title != null) {
            jceOutputStream.write(this.vid_title, 12);
        }
        if (this.cid_title != null) {
            jceOutputStream.write(this.cid_title, 13);
        }
        if (this.videoinfo != null) {
            jceOutputStream.write(this.videoinfo, 14);
        }
        if (this.pid_title != null) {
            jceOutputStream.write(this.pid_title, 15);
        }
    }
}
