/*
 * Acts as a phone app for the projection tests. It packs a JCE request with its QUA and login
 * tokens, posts the bytes to the content server's projection CGI, and unpacks the answer. The QUA
 * carries the guid and name given to the constructor. The token list holds one token with the
 * nick, and every send reuses both.
 */
package com.tencent.qqlive.projection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.projection.http.ProtocolPackage;
import com.tencent.qqlive.projection.videoprojection.PhoneLoginToken;
import com.tencent.qqlive.projection.videoprojection.PhoneQUA;
import com.tencent.qqlive.projection.videoprojection.ResponseCommand;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/** A phone of the tests: posts its requests to the projection server (stubs/server) as a phone app does. */
final class ProjectionPhone {
    final PhoneQUA qua = new PhoneQUA();
    final ArrayList<PhoneLoginToken> tokens = new ArrayList<>();

    ProjectionPhone(String guid, String name, String nick) {
        qua.phoneGuid = guid;
        qua.phoneName = name;
        PhoneLoginToken token = new PhoneLoginToken();
        token.qqNick = nick;
        tokens.add(token);
    }

    /** Posts the request to the CGI; returns the answer's head error code, and reads its body into response. */
    int send(JceStruct request, JceStruct response) throws Exception {
        // getCmdId derives the command from the request itself, so one send method serves bind and
        // cast requests alike.
        byte[] post = ProtocolPackage.buildPostData(ProtocolPackage.packageRequest(ProtocolPackage.getCmdId(request),
                1, request, "phone", qua, tokens, null));
        // The port is read from ContentServer on every send, so the phone follows whatever port
        // the server started on.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.ContentServer.port()
                + "/airplay/videopro/pro_logic_cgi").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(post);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // Reading ends when read returns -1 at the end of the stream; with a non-empty buffer,
            // a blocking read never returns 0.
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        ResponseCommand answer = ProtocolPackage.unpackageResponse(bytes.toByteArray());
        // The body is decoded only on success and only when the caller passes a response, so a
        // non-zero code leaves response untouched.
        if (answer.head.errCode == 0 && response != null) {
            response.readFrom(new JceInputStream(answer.body));
        }
        return answer.head.errCode;
    }
}
