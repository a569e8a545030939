/*
 * A JCE struct pairing a clarity name (tag 0) with its value (tag 1). ClarityData carries a list
 * of these as its tag 5. Strings that are null are left out when writing.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ClarityMap extends JceStruct {

    public String clarityname = "";
    public String clarityvalue = "";

    public ClarityMap()
    {
    }

    public ClarityMap(String clarityname, String clarityvalue)
    {
        this.clarityname = clarityname;
        this.clarityvalue = clarityvalue;
    }

    public void readFrom(JceInputStream _is)
    {
        // readString is called without a default, so a missing tag does not keep the "" initial
        // value.
        clarityname = _is.readString(0, false);
        clarityvalue = _is.readString(1, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != clarityname) {
            _os.write(clarityname, 0);
        }
        if (null != clarityvalue) {
            _os.write(clarityvalue, 1);
        }
    }

}
