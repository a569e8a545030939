/*
 * Holds a list of string ids and an int version as a JCE struct, using tag 1 for the list and tag
 * 2 for the version; no tag 0 is used.
 */
package com.tencent.qqlivetv.model.jce.DatabaseMitgration;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class IDList extends JceStruct {
    /**
     * A one-element sample holding empty text, passed to the reader only to mark tag 1 as a list
     * of strings.
     */
    static ArrayList<String> cache_vecIds;
    public int dwVersion;
    public ArrayList<String> vecIds;

    static {
        cache_vecIds = new ArrayList<String>();
        cache_vecIds.add("");
    }

    public IDList() {
        this.vecIds = null;
        this.dwVersion = 0;
    }

    public IDList(ArrayList<String> vecIds, int dwVersion) {
        this.vecIds = null;
        this.dwVersion = 0;
        this.vecIds = vecIds;
        this.dwVersion = dwVersion;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.vecIds = (ArrayList) jceInputStream.read((Object) cache_vecIds, 1, false);
        this.dwVersion = jceInputStream.read(this.dwVersion, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null list leaves tag 1 out, while dwVersion is always written, even when 0.
        if (this.vecIds != null) {
            jceOutputStream.write(this.vecIds, 1);
        }
        jceOutputStream.write(this.dwVersion, 2);
    }
}
