package com.tencent.qqlive.projection.http;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.projection.ProjectionLog;
import com.tencent.qqlive.projection.videoprojection.PhoneLoginToken;
import com.tencent.qqlive.projection.videoprojection.PhoneQUA;
import com.tencent.qqlive.projection.videoprojection.Push2TVResponse;
import com.tencent.qqlive.projection.videoprojection.RequestCommand;
import com.tencent.qqlive.projection.videoprojection.RequestHead;
import com.tencent.qqlive.projection.videoprojection.ResponseCommand;
import com.tencent.qqlive.projection.videoprojection.TVInfo;
import com.tencent.qqlive.projection.videoprojection.VideoProjectionJCECmd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The projection protocol's packets: a request is a RequestCommand (head, JCE body) posted as its
 * JCE bytes; the answer is a ResponseCommand whose body is the JCE response of the request's
 * command (XxxRequest is answered by XxxResponse).
 */
public class ProtocolPackage {
    private static final String TAG = "Projection";
    /** The request of each command, in the order of its value from VideoProjectionJCECmd._SetPhoneTvBind on. */
    private static final List<String> REQUESTS = Arrays.asList("TvBind", "Phone2Tv", "TvStatusReport",
            "GetTvList", "Push2Phone", "Push2TV", "HeartBeat", "GetPhoneList", "ReportTVClarity",
            "ReportTVVolume", "ReportPhoneVolume", "SetTVClarity", "GetTVBaseInfo", "DelTvBindPhone",
            "DelPhoneBindTv", "SetBarrageLock", "SendBarrage2TV");

    /** The command of a request, or -1 for a structure that is no request. */
    public static int getCmdId(JceStruct request) {
        String name = request.getClass().getSimpleName();
        int index = name.endsWith("Request") ? REQUESTS.indexOf(name.substring(0, name.length() - 7)) : -1;
        return index < 0 ? -1 : VideoProjectionJCECmd._SetPhoneTvBind + index;
    }

    public static RequestCommand packageRequest(int cmdId, int requestId, JceStruct request, String appId,
                                                PhoneQUA qua, ArrayList<PhoneLoginToken> tokenList, TVInfo tvInfo) {
        RequestHead head = new RequestHead(requestId, cmdId, qua, appId, tokenList, tvInfo, "",
                System.currentTimeMillis() / 1000);
        return new RequestCommand(head, request.toByteArray());
    }

    public static byte[] buildPostData(RequestCommand command) {
        return command == null ? null : command.toByteArray();
    }

    /** The response packet, or null when the data is none. */
    public static ResponseCommand unpackageResponse(byte[] data) {
        return read(new ResponseCommand(), data, null);
    }

    /** The body as the response of the request's command, or null when it can't be read. */
    public static JceStruct unpageageJceResponse(JceStruct request, byte[] body, String encoding) {
        String name = request.getClass().getName();
        try {
            JceStruct response = (JceStruct) Class.forName(name.substring(0, name.length() - 7) + "Response")
                    .getDeclaredConstructor().newInstance();
            return read(response, body, encoding);
        } catch (ReflectiveOperationException | RuntimeException e) {
            ProjectionLog.e(TAG, "no response for " + name + ": " + e);
            return null;
        }
    }

    public static Push2TVResponse readPush2TvResponse(byte[] body) {
        return read(new Push2TVResponse(), body, null);
    }

    private static <T extends JceStruct> T read(T struct, byte[] data, String encoding) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            JceInputStream in = new JceInputStream(data);
            if (encoding != null) {
                in.setServerEncoding(encoding);
            }
            struct.readFrom(in);
            return struct;
        } catch (RuntimeException e) {
            ProjectionLog.e(TAG, "can't read " + struct.getClass().getSimpleName() + ": " + e);
            return null;
        }
    }
}
