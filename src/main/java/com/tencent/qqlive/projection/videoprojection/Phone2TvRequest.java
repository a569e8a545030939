/*
 * Carries one video description and a play action from phone to TV as a JCE struct. writeTo puts
 * the ProVideoInfo under tag 0 and the action under tag 1, and readFrom reads them back by the
 * same tags in the same order.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Phone2TvRequest extends JceStruct {
    /**
     * Serves only as the type template for tag 0: the reader builds a fresh ProVideoInfo from it
     * and does not fill this shared instance.
     */
    static ProVideoInfo cacheStProVideoInfo;
    public int playAction;
    public ProVideoInfo stProVideoInfo;

    static {
        cacheStProVideoInfo = new ProVideoInfo();
    }

    public Phone2TvRequest() {
        this.stProVideoInfo = null;
        this.playAction = 0;
    }

    public Phone2TvRequest(ProVideoInfo proVideoInfo, int playAction) {
        this.stProVideoInfo = null;
        this.playAction = 0;
        this.stProVideoInfo = proVideoInfo;
        this.playAction = playAction;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // If tag 0 is absent the field becomes null, and writeTo then omits it in turn.
        this.stProVideoInfo = (ProVideoInfo) jceInputStream.read(cacheStProVideoInfo, 0, false);
        this.playAction = jceInputStream.read(this.playAction, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.stProVideoInfo != null) {
            jceOutputStream.write(this.stProVideoInfo, 0);
        }
        // playAction is a primitive, so it is written even when it is 0.
        jceOutputStream.write(this.playAction, 1);
    }
}
