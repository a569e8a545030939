/*
 * Carries one notification entry and is the element type of Push2TVResponse.vecPush2TvNotify,
 * encoded as JCE tags: seq at 0, the bind-phone info at 1 and bindflag at 2. writeTo always writes
 * seq and bindflag but skips tag 1 when the info is null. readFrom reads all three as optional and
 * decodes tag 1 against the static cache_stTvBindPhoneInfo template.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Push2TvNotify extends JceStruct {
    static TvBindPhoneInfo cache_stTvBindPhoneInfo;
    public long seq;
    public TvBindPhoneInfo stTvBindPhoneInfo;
    public int bindflag;

    public Push2TvNotify() {
        this.seq = 0L;
        this.stTvBindPhoneInfo = null;
        this.bindflag = 0;
    }

    static {
        Push2TvNotify.cache_stTvBindPhoneInfo = new TvBindPhoneInfo();
    }

    /**
     * Defaults are set first and then replaced by the arguments; the info object is kept as the
     * given reference.
     */
    public Push2TvNotify(final long seq, final TvBindPhoneInfo stTvBindPhoneInfo, final int bindflag) {
        this.seq = 0L;
        this.stTvBindPhoneInfo = null;
        this.bindflag = 0;
        this.seq = seq;
        this.stTvBindPhoneInfo = stTvBindPhoneInfo;
        this.bindflag = bindflag;
    }

    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.seq, 0);
        if (this.stTvBindPhoneInfo != null) {
            jceOutputStream.write(this.stTvBindPhoneInfo, 1);
        }
        jceOutputStream.write(this.bindflag, 2);
    }

    public void readFrom(final JceInputStream jceInputStream) {
        this.seq = jceInputStream.read(this.seq, 0, false);
        this.stTvBindPhoneInfo = (TvBindPhoneInfo) jceInputStream.read(Push2TvNotify.cache_stTvBindPhoneInfo, 1, false);
        this.bindflag = jceInputStream.read(this.bindflag, 2, false);
    }
}
