/*
 * A JCE struct for one barrage message. Its four fields use tags 0 to 3: sequence, message id,
 * text and user portrait string. writeTo and readFrom must keep the same tag for each field so
 * that data written by one side decodes on the other.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BarrageMsgData extends JceStruct {

    public long seq = 0;
    public long msgid = 0;
    public String sBarrageMsg = "";
    public String sUserPortrait = "";

    public BarrageMsgData()
    {
    }

    public BarrageMsgData(long seq, long msgid, String sBarrageMsg, String sUserPortrait)
    {
        this.seq = seq;
        this.msgid = msgid;
        this.sBarrageMsg = sBarrageMsg;
        this.sUserPortrait = sUserPortrait;
    }

    public void readFrom(JceInputStream _is)
    {
        seq = _is.read(seq, 0, false);
        msgid = _is.read(msgid, 1, false);
        // readString takes no default, unlike the long reads above. The empty-string initial
        // values are therefore not kept when these tags are absent.
        sBarrageMsg = _is.readString(2, false);
        sUserPortrait = _is.readString(3, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(seq, 0);
        _os.write(msgid, 1);
        // A null string is skipped, so its tag is left out of the output and a reader sees that
        // field as absent.
        if (null != sBarrageMsg) {
            _os.write(sBarrageMsg, 2);
        }
        if (null != sUserPortrait) {
            _os.write(sUserPortrait, 3);
        }
    }

}
