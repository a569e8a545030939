/*
 * Sends one ClarityData under JCE tag 0. When stClarityData is null, writeTo emits nothing at all.
 * readFrom decodes tag 0 as optional, using the static cache_stClarityData as the type template.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportTVClarityRequest extends JceStruct {
    static ClarityData cache_stClarityData;
    public ClarityData stClarityData;

    public ReportTVClarityRequest() {
        this.stClarityData = null;
    }

    static {
        ReportTVClarityRequest.cache_stClarityData = new ClarityData();
    }

    /**
     * Stores the caller's ClarityData reference after clearing the field to null.
     */
    public ReportTVClarityRequest(final ClarityData stClarityData) {
        this.stClarityData = null;
        this.stClarityData = stClarityData;
    }

    public void writeTo(final JceOutputStream jceOutputStream) {
        if (this.stClarityData != null) {
            jceOutputStream.write(this.stClarityData, 0);
        }
    }

    public void readFrom(final JceInputStream jceInputStream) {
        this.stClarityData = (ClarityData) jceInputStream.read(ReportTVClarityRequest.cache_stClarityData, 0, false);
    }
}
