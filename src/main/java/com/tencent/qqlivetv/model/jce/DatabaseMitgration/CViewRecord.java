/*
 * Holds a viewing record as a JCE struct: two longs plus a list of ChildVideoInfo, on tags 0, 1
 * and 2. Each list element is encoded by ChildVideoInfo's own readFrom and writeTo.
 */
package com.tencent.qqlivetv.model.jce.DatabaseMitgration;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CViewRecord extends JceStruct {

    /**
     * A one-element sample list shared by every instance; it is only passed to the reader so it
     * knows which element type tag 2 holds.
     */
    static ArrayList<ChildVideoInfo> cache_vecvidinfo;
    public long datetime;
    public long viewlong;
    public ArrayList<ChildVideoInfo> vecvidinfo;

    static {
        cache_vecvidinfo = new ArrayList<ChildVideoInfo>();
        ChildVideoInfo childVideoInfo = new ChildVideoInfo();
        cache_vecvidinfo.add(childVideoInfo);
    }

    public CViewRecord() {
        this.datetime = 0L;
        this.viewlong = 0L;
        this.vecvidinfo = null;
    }

    /**
     * Defaults are set first and then overwritten by the arguments, so the list is stored as
     * given, including null.
     */
    public CViewRecord(long datetime, long viewlong, ArrayList<ChildVideoInfo> vecvidinfo) {
        this.datetime = 0L;
        this.viewlong = 0L;
        this.vecvidinfo = null;
        this.datetime = datetime;
        this.viewlong = viewlong;
        this.vecvidinfo = vecvidinfo;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.datetime = jceInputStream.read(this.datetime, 0, false);
        this.viewlong = jceInputStream.read(this.viewlong, 1, false);
        this.vecvidinfo = (ArrayList) jceInputStream.read((Object) cache_vecvidinfo, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The two longs are always written, even when 0, while the list is written only when
        // non-null.
        jceOutputStream.write(this.datetime, 0);
        jceOutputStream.write(this.viewlong, 1);
        if (this.vecvidinfo != null) {
            jceOutputStream.write(this.vecvidinfo, 2);
        }
    }
}
