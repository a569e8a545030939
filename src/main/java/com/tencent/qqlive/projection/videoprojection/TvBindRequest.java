/*
 * Carries an int version and a strQrcode string as the body of a bind request, at JCE tags 0 and
 * 1.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TvBindRequest extends JceStruct {
    public int version;
    public String strQrcode;

    public TvBindRequest() {
        this.version = 0;
        this.strQrcode = "";
    }

    /**
     * The arguments override the defaults, so passing null for strQrcode makes writeTo omit tag 1
     * while version at tag 0 is still written.
     */
    public TvBindRequest(int version, String strQrcode) {
        this.version = 0;
        this.strQrcode = "";
        this.version = version;
        this.strQrcode = strQrcode;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.version = _is.read(this.version, 0, false);
        this.strQrcode = _is.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.version, 0);
        if (this.strQrcode != null) {
            _os.write(this.strQrcode, 1);
        }
    }

}
