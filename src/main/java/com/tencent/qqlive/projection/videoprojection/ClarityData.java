/*
 * A JCE struct describing one video: four id strings with tags 0 to 3, a total time with tag 4,
 * and a list of ClarityMap name/value pairs with tag 5. readFrom decodes the list with the help of
 * the static cache_vecclarity sample, and writeTo skips every field that is null except the
 * primitive time.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ClarityData extends JceStruct {

    public String cid = "";
    public String lid = "";
    public String pid = "";
    public String vid = "";
    public long alltime = 0;
    /**
     * This stays null until it is set or a stream containing tag 5 is read, and writeTo leaves it
     * out while it is null.
     */
    public ArrayList<ClarityMap> vecclarity = null;

    public ClarityData()
    {
    }

    public ClarityData(String cid, String lid, String pid, String vid, long alltime,
            ArrayList<ClarityMap> vecclarity)
    {
        this.cid = cid;
        this.lid = lid;
        this.pid = pid;
        this.vid = vid;
        this.alltime = alltime;
        this.vecclarity = vecclarity;
    }

    public void readFrom(JceInputStream _is)
    {
        cid = _is.readString(0, false);
        lid = _is.readString(1, false);
        pid = _is.readString(2, false);
        vid = _is.readString(3, false);
        alltime = _is.read(alltime, 4, false);
        // The sample list tells JceInputStream what element type to build. The cast restores the
        // generic type that read loses.
        vecclarity = (ArrayList<ClarityMap>) _is.read(cache_vecclarity, 5, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != cid) {
            _os.write(cid, 0);
        }
        if (null != lid) {
            _os.write(lid, 1);
        }
        if (null != pid) {
            _os.write(pid, 2);
        }
        if (null != vid) {
            _os.write(vid, 3);
        }
        // A primitive long cannot be null, so tag 4 is always written, 0 included.
        _os.write(alltime, 4);
        if (null != vecclarity) {
            _os.write(vecclarity, 5);
        }
    }

    /**
     * This list is built once with a single empty ClarityMap and exists only as the type sample
     * passed to read in readFrom.
     */
    static ArrayList<ClarityMap> cache_vecclarity = new ArrayList<ClarityMap>();
    static {
        ClarityMap map = new ClarityMap();
        cache_vecclarity.add(map);
    }
}
