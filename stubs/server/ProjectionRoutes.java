/*
 * Stand-in for the projection server, which can't be had here: it binds phones to TVs and hands a
 * phone's commands to the TVs it is bound to. Both sides post JCE packets (RequestCommand with a
 * RequestHead, answered by a ResponseCommand): the phone binds with the TV's QR code (TvBind) and
 * casts with Phone2Tv; the TV asks for its base info and QR code and its bound phones, unbinds a
 * phone, reports its play state, volume and clarity, and long-polls for the commands queued for
 * it after the last seq it handled; it keeps the play states that the TVs report, which their
 * phones are told. A TV also tells when an IOT device comes on or goes off its LAN.
 * State lives in memory for the run of the server.
 */
package server;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.tencent.qqlive.projection.videoprojection.DelPhoneBindTvResponse;
import com.tencent.qqlive.projection.videoprojection.GetPhoneListResponse;
import com.tencent.qqlive.projection.videoprojection.GetTVBaseInfoRequest;
import com.tencent.qqlive.projection.videoprojection.GetTVBaseInfoResponse;
import com.tencent.qqlive.projection.videoprojection.GetTvListResponse;
import com.tencent.qqlive.projection.videoprojection.Phone2TvRequest;
import com.tencent.qqlive.projection.videoprojection.Phone2TvResponse;
import com.tencent.qqlive.projection.videoprojection.PhoneLoginToken;
import com.tencent.qqlive.projection.videoprojection.ProVideoInfo;
import com.tencent.qqlive.projection.videoprojection.Push2TVData;
import com.tencent.qqlive.projection.videoprojection.Push2TVRequest;
import com.tencent.qqlive.projection.videoprojection.Push2TVResponse;
import com.tencent.qqlive.projection.videoprojection.Push2TvNotify;
import com.tencent.qqlive.projection.videoprojection.ReportTVClarityResponse;
import com.tencent.qqlive.projection.videoprojection.ReportTVVolumeResponse;
import com.tencent.qqlive.projection.videoprojection.RequestCommand;
import com.tencent.qqlive.projection.videoprojection.ResponseCommand;
import com.tencent.qqlive.projection.videoprojection.ResponseHead;
import com.tencent.qqlive.projection.videoprojection.TVInfo;
import com.tencent.qqlive.projection.videoprojection.TvBindPhoneInfo;
import com.tencent.qqlive.projection.videoprojection.TvBindRequest;
import com.tencent.qqlive.projection.videoprojection.TvBindResponse;
import com.tencent.qqlive.projection.videoprojection.TvStatusReportRequest;
import com.tencent.qqlive.projection.videoprojection.TvStatusReportResponse;
import com.tencent.qqlive.projection.videoprojection.VideoProjectionJCECmd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProjectionRoutes {
    /** How long a long poll waits for a command before it is answered empty. */
    static final long HOLD_MILLIS = 5000;
    private static final String QRCODE = "projection://bind?tvguid=";
    /** Error codes of the answer's head. */
    static final int ERR_UNKNOWN_CMD = -1;
    static final int ERR_NOT_BOUND = 1;
    static final int ERR_BAD_QRCODE = 2;

    /** The TVs seen, by guid; each holds its phones, its queue and its state. All guarded by TVS. */
    private static final Map<String, Tv> TVS = new LinkedHashMap<>();

    private ProjectionRoutes() {
    }

    private static final class Tv {
        final TVInfo info = new TVInfo();
        final Map<String, TvBindPhoneInfo> phones = new LinkedHashMap<>();
        /** The commands not yet handled, in seq order. */
        final List<Command> queue = new ArrayList<>();
        long seq;
    }

    /** A command queued for a TV: a Push2TVData or a Push2TvNotify, and the phone that sent it. */
    private static final class Command {
        final TvBindPhoneInfo phone;
        final JceStruct item;
        final long seq;

        Command(TvBindPhoneInfo phone, JceStruct item, long seq) {
            this.phone = phone;
            this.item = item;
            this.seq = seq;
        }
    }

    static void register() {
        ContentServer.route("/airplay/longpoll/connect", ProjectionRoutes::longPoll);
        ContentServer.route("/airplay/videopro/pro_logic_cgi", ProjectionRoutes::cgi);
        ContentServer.route("/i-tvbin/iot/in_out_lan", ProjectionRoutes::inOutLan);
    }

    /** The IOT devices bound to a TV ("guid/tinyid/din") and whether each is on the TV's LAN. */
    public static final Map<String, Boolean> LAN = new java.util.concurrent.ConcurrentHashMap<>();

    /** The play states that the TVs reported, in order: what their phones are told. */
    public static final List<ProVideoInfo> REPORTS = java.util.Collections.synchronizedList(new ArrayList<>());

    /** A TV tells whether an IOT device (its numeric tinyid and din) came on or went off its LAN. */
    private static void inOutLan(HttpExchange ex) throws IOException {
        Map<String, String> q = ContentServer.query(ex);
        String action = q.get("action");
        if (q.get("guid") == null || !String.valueOf(q.get("tinyid")).matches("\\d+") || !String.valueOf(q.get("din")).matches("\\d+")
                || !("on".equals(action) || "off".equals(action))) {
            System.err.println("[server] refused " + ex.getRequestURI());
            ContentServer.json(ex, "{\"ret\":1,\"msg\":\"bad request\"}");
            return;
        }
        LAN.put(q.get("guid") + "/" + q.get("tinyid") + "/" + q.get("din"), "on".equals(action));
        ContentServer.json(ex, "{\"ret\":0,\"msg\":\"ok\"}");
    }

    private static Tv tv(String guid) {
        Tv tv = TVS.get(guid);
        if (tv == null) {
            tv = new Tv();
            tv.info.tvGuid = guid;
            TVS.put(guid, tv);
        }
        return tv;
    }

    private static <T extends JceStruct> T read(T struct, byte[] data) {
        struct.readFrom(new JceInputStream(data));
        return struct;
    }

    private static void answer(HttpExchange ex, RequestCommand req, int errCode, JceStruct body) throws IOException {
        ResponseHead head = new ResponseHead(req.head.requestId, req.head.cmdId, errCode, System.currentTimeMillis() / 1000);
        byte[] out = new ResponseCommand(head, errCode == 0 ? body.toByteArray() : null).toByteArray();
        ContentServer.reply(ex, 200, "application/octet-stream", out);
    }

    /** The phone that sent the request, as the TVs it is bound to see it. */
    private static TvBindPhoneInfo phone(RequestCommand req) {
        TvBindPhoneInfo phone = new TvBindPhoneInfo();
        if (req.head.phoneQua != null) {
            phone.phoneGuid = req.head.phoneQua.phoneGuid;
            phone.phoneName = req.head.phoneQua.phoneName;
        }
        if (req.head.vecPhoneLoginToken != null && !req.head.vecPhoneLoginToken.isEmpty()) {
            PhoneLoginToken token = req.head.vecPhoneLoginToken.get(0);
            phone.qqNick = token.qqNick;
            phone.qPic = token.qPic;
            if (token.tokenUin != null && token.tokenUin.matches("\\d+")) {
                phone.uin = Long.parseLong(token.tokenUin);
            }
        }
        return phone;
    }

    /** The TV's next seq. */
    private static long next(Tv tv) {
        return ++tv.seq;
    }

    /** Queues a command for the TV and wakes its long poll. */
    private static void queue(Tv tv, TvBindPhoneInfo phone, JceStruct item, long seq) {
        tv.queue.add(new Command(phone, item, seq));
        TVS.notifyAll();
    }

    private static void cgi(HttpExchange ex) throws IOException {
        RequestCommand req = read(new RequestCommand(), ContentServer.body(ex));
        TvBindPhoneInfo phone = phone(req);
        synchronized (TVS) {
            switch (req.head.cmdId) {
                case VideoProjectionJCECmd._GetTVBaseInfo: {
                    GetTVBaseInfoRequest r = read(new GetTVBaseInfoRequest(), req.body);
                    Tv tv = tv(r.tvGuid);
                    tv.info.tvQua = r.tvQua;
                    if (req.head.stTVInfo != null) {
                        tv.info.tvName = req.head.stTVInfo.tvName;
                    }
                    answer(ex, req, 0, new GetTVBaseInfoResponse(r.tvGuid, r.tvSkey, r.tvQua,
                            tv.info.tvName == null ? "" : tv.info.tvName, QRCODE + r.tvGuid));
                    return;
                }
                case VideoProjectionJCECmd._GetBindPhoneList:
                    answer(ex, req, 0, new GetPhoneListResponse(0, "",
                            new ArrayList<>(tv(req.head.stTVInfo.tvGuid).phones.values())));
                    return;
                case VideoProjectionJCECmd._SetTvStatusReport: {
                    TvStatusReportRequest r = read(new TvStatusReportRequest(), req.body);
                    if (r.stProVideoInfo != null) {
                        tv(req.head.stTVInfo.tvGuid).info.tvStatus = r.stProVideoInfo.playStatus;
                        REPORTS.add(r.stProVideoInfo);
                    }
                    answer(ex, req, 0, new TvStatusReportResponse(0, ""));
                    return;
                }
                case VideoProjectionJCECmd._SetPhoneTvBind: {
                    String qrcode = read(new TvBindRequest(), req.body).strQrcode;
                    Tv tv = qrcode != null && qrcode.startsWith(QRCODE) ? TVS.get(qrcode.substring(QRCODE.length())) : null;
                    if (tv == null || phone.phoneGuid == null) {
                        answer(ex, req, ERR_BAD_QRCODE, null);
                        return;
                    }
                    tv.phones.put(phone.phoneGuid, phone);
                    long seq = next(tv);
                    queue(tv, phone, new Push2TvNotify(seq, phone, 1), seq);
                    answer(ex, req, 0, new TvBindResponse(0, "", tv.info));
                    return;
                }
                case VideoProjectionJCECmd._SetPhone2Tv: {
                    Phone2TvRequest r = read(new Phone2TvRequest(), req.body);
                    int sent = 0;
                    for (Tv tv : TVS.values()) {
                        if (tv.phones.containsKey(phone.phoneGuid)) {
                            long seq = next(tv);
                            queue(tv, phone, new Push2TVData(seq, r.stProVideoInfo, r.playAction), seq);
                            sent++;
                        }
                    }
                    answer(ex, req, sent == 0 ? ERR_NOT_BOUND : 0, new Phone2TvResponse(0, ""));
                    return;
                }
                case VideoProjectionJCECmd._GetTvStatusList: {
                    ArrayList<TVInfo> tvs = new ArrayList<>();
                    for (Tv tv : TVS.values()) {
                        if (tv.phones.containsKey(phone.phoneGuid)) {
                            tvs.add(tv.info);
                        }
                    }
                    answer(ex, req, 0, new GetTvListResponse(0, "", tvs));
                    return;
                }
                case VideoProjectionJCECmd._DelPhoneBindTv: {
                    Tv tv = tv(req.head.stTVInfo.tvGuid);
                    answer(ex, req, tv.phones.remove(phone.phoneGuid) == null ? ERR_NOT_BOUND : 0,
                            new DelPhoneBindTvResponse(0, ""));
                    return;
                }
                case VideoProjectionJCECmd._ReportTVVolume:
                    answer(ex, req, 0, new ReportTVVolumeResponse(0, ""));
                    return;
                case VideoProjectionJCECmd._ReportTVClarityList:
                    answer(ex, req, 0, new ReportTVClarityResponse(0, ""));
                    return;
                default:
                    answer(ex, req, ERR_UNKNOWN_CMD, null);
            }
        }
    }

    /**
     * Answers the TV with the commands queued after the seq it handled, all from one phone, each
     * with its own seq; waits up to HOLD_MILLIS for one, else answers with none.
     */
    private static void longPoll(HttpExchange ex) throws IOException {
        RequestCommand req = read(new RequestCommand(), ContentServer.body(ex));
        long handled = read(new Push2TVRequest(), req.body).seq;
        Push2TVResponse rsp = new Push2TVResponse();
        synchronized (TVS) {
            Tv tv = tv(req.head.stTVInfo.tvGuid);
            tv.info.tvName = req.head.stTVInfo.tvName;
            tv.queue.removeIf(c -> c.seq <= handled);
            long end = System.currentTimeMillis() + HOLD_MILLIS;
            while (tv.queue.isEmpty() && System.currentTimeMillis() < end) {
                try {
                    TVS.wait(end - System.currentTimeMillis());
                } catch (InterruptedException e) {
                    break;
                }
            }
            for (Command c : tv.queue) {
                if (rsp.stTvBindPhoneInfo != null && !rsp.stTvBindPhoneInfo.isSame(c.phone)) {
                    break;
                }
                rsp.stTvBindPhoneInfo = c.phone;
                if (c.item instanceof Push2TVData) {
                    if (rsp.vecPush2TVData == null) {
                        rsp.vecPush2TVData = new ArrayList<>();
                    }
                    rsp.vecPush2TVData.add((Push2TVData) c.item);
                } else {
                    if (rsp.vecPush2TvNotify == null) {
                        rsp.vecPush2TvNotify = new ArrayList<>();
                    }
                    rsp.vecPush2TvNotify.add((Push2TvNotify) c.item);
                }
            }
        }
        answer(ex, req, 0, rsp);
    }
}
