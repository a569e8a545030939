/*
 * Wraps an outgoing request as a RequestHead at tag 0 plus an opaque byte array body at tag 1,
 * each written only when non-null. readFrom decodes the head against the static cache_head
 * template. It decodes the body against cache_body, a one-byte array that gives the stream the
 * byte[] type for tag 1. The body's contents are not interpreted here.
 */
package com.tencent.qqlive.projection.videoprojection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RequestCommand extends JceStruct {
    static RequestHead cache_head;
    static byte[] cache_body;
    public RequestHead head;
    public byte[] body;

    public RequestCommand() {
        this.head = null;
        this.body = null;
    }

    static {
        // Both templates are created once at class initialisation and are shared by all instances.
        RequestCommand.cache_head = new RequestHead();
        (RequestCommand.cache_body = new byte[1])[0] = 0;
    }

    /**
     * Keeps the given head and body references as they are.
     */
    public RequestCommand(final RequestHead head, final byte[] body) {
        this.head = null;
        this.body = null;
        this.head = head;
        this.body = body;
    }

    public void writeTo(final JceOutputStream jceOutputStream) {
        if (this.head != null) {
            jceOutputStream.write(this.head, 0);
        }
        if (this.body != null) {
            jceOutputStream.write(this.body, 1);
        }
    }

    public void readFrom(final JceInputStream jceInputStream) {
        this.head = (RequestHead) jceInputStream.read(RequestCommand.cache_head, 0, false);
        this.body = jceInputStream.read(RequestCommand.cache_body, 1, false);
    }
}
