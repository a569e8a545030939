/*
 * Wraps one ClarityData struct under JCE tag 0 as the body of a set-clarity request.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetTVClarityRequest extends JceStruct {
    public ClarityData stClarityData;

    public SetTVClarityRequest() {
        this.stClarityData = null;
    }

    public SetTVClarityRequest(ClarityData stClarityData) {
        this.stClarityData = null;
        this.stClarityData = stClarityData;
    }

    /**
     * Decodes tag 0 with the static ClarityData template declared at the end of the class, and
     * writeTo omits that tag when the field is null.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.stClarityData = ((ClarityData) _is.read(cache_stClarityData, 0, false));
    }

    
    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.stClarityData != null) {
            _os.write(this.stClarityData, 0);
        }
    }

    static ClarityData cache_stClarityData = new ClarityData();

}
