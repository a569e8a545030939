/*
 * Stand-in for the sign-in, VIP and licence services of part 10-account, which are not rebuilt:
 * they answer as those services would for the accounts that a test or a try gives them. Accounts
 * live in memory for the run of the server. VIP answers are unpaid unless a test's own call sets
 * one paid; the licence endpoints always refuse.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountRoutes {
    /** The signed-in accounts of the QQ sign-in service: open id to the access token it issued. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** The VIP bids that a test's own call has paid for, as "openid/bid". */
    private static final java.util.Set<String> PAID = ConcurrentHashMap.newKeySet();

    /** The skey last issued to each GUID by get_tvskey. */
    private static final Map<String, String> SKEYS = new ConcurrentHashMap<>();
    /** How far a client ticket's time may be from the server's, in seconds. */
    private static final long TICKET_WINDOW = 300;

    /** Registered users of the data manager's sign-in service: account to password. */
    private static final Map<String, String> USERS = new ConcurrentHashMap<>();

    private AccountRoutes() {
    }

    static void register() {
        ContentServer.route("/snmpboss/Service/RegisterUser", AccountRoutes::registerUser);
        ContentServer.route("/snmaaa/Service/Login", AccountRoutes::login);
        ContentServer.route("/i-tvbin/auth/auto_refresh_token", AccountRoutes::refreshToken);
        ContentServer.route("/i-tvbin/auth/get_license_account", AccountRoutes::licenseAccount);
        ContentServer.route("/i-tvbin/vip/get_vip_info", json(AccountRoutes::vipInfo));
        ContentServer.route("/i-tvbin/vip/get_vip_grow_info", json(AccountRoutes::vipShow));
        ContentServer.route("/i-tvbin/vip/get_growth_system", json(AccountRoutes::growthSystem));
        ContentServer.route("/i-tvbin/vip/get_vip_icon", json(AccountRoutes::vipIcon));
        ContentServer.route("/i-tvbin/pay/get_vip_pay_info", AccountRoutes::payInfo);
        ContentServer.route("/i-tvbin/qtv_video/random_cover/get_random_cover", json(AccountRoutes::randomCover));
        ContentServer.route("/pivos-tvbin/auth/get_tvskey", AccountRoutes::getTvskey);
        ContentServer.route("/pivos-tvbin/auth/update_guid_info", AccountRoutes::updateGuidInfo);
    }

    /** Signs the open id in (as the login page would) with the access token; returns the token. */
    public static String signIn(String openId, String accessToken) {
        TOKENS.put(openId, accessToken);
        return accessToken;
    }

    /** Pays the open id's VIP bid: only a test's own call makes a VIP. */
    public static void pay(String openId, int vipBid) {
        PAID.add(openId + "/" + vipBid);
    }

    /** Whether the signed-in account that the request's cookie names has paid for the VIP bid. */
    static boolean isVip(HttpExchange ex, int vipBid) {
        Map<String, String> cookie = new java.util.HashMap<>();
        for (String pair : String.valueOf(ex.getRequestHeaders().getFirst("cookie")).split(";")) {
            String[] kv = pair.trim().split("=", 2);
            cookie.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        String openId = account(cookie);
        return openId != null && PAID.contains(openId + "/" + vipBid);
    }

    /** The open id of a request's signed-in account (openid with access_token or accesstoken), or null. */
    private static String account(Map<String, String> q) {
        String openId = q.get("openid");
        String token = q.containsKey("access_token") ? q.get("access_token") : q.get("accesstoken");
        return openId != null && token != null && !token.isEmpty() && token.equals(TOKENS.get(openId)) ? openId : null;
    }

    private static String header(int code, String msg) {
        return "\"result\":{\"code\":" + code + ",\"ret\":" + code + ",\"msg\":\"" + msg + "\"}";
    }

    /**
     * Gives a signed-in account a new access token for its current one (expired or not); an
     * unknown account or token is refused with code -23.
     */
    private static void refreshToken(HttpExchange ex) throws IOException {
        String openId = account(ContentServer.query(ex));
        if (openId == null) {
            ContentServer.json(ex, "{" + header(-23, "not signed in") + "}");
            return;
        }
        String token = signIn(openId, java.util.UUID.randomUUID().toString().replace("-", ""));
        ContentServer.json(ex, "{" + header(0, "") + ",\"data\":{\"access_token\":\"" + token + "\",\"openid\":\"" + openId + "\"}}");
    }

    /** The licence server: it always refuses. */
    private static void licenseAccount(HttpExchange ex) throws IOException {
        ContentServer.json(ex, "{\"result\":{\"ret\":-1,\"code\":-1,\"msg\":\"license refused\"}}");
    }

    /**
     * The VIP state of the request's account: each bid of data/account/vip.json, a VIP only where
     * a test paid for it; a guest or a signed-out token is a VIP of none.
     */
    private static String vipInfo(Map<String, String> q) throws IOException, org.json.JSONException {
        String openId = account(q);
        org.json.JSONArray bids = vipData().getJSONArray("vip_infos");
        org.json.JSONArray infos = new org.json.JSONArray();
        java.time.LocalDate today = java.time.LocalDate.now();
        for (int i = 0; i < bids.length(); i++) {
            org.json.JSONObject bid = bids.getJSONObject(i);
            boolean paid = openId != null && PAID.contains(openId + "/" + bid.getInt("vip_bid"));
            java.time.LocalDate end = today.plusMonths(1);
            long start = today.atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond();
            infos.put(new org.json.JSONObject().put("vip_bid", bid.getInt("vip_bid")).put("bidtype", bid.getInt("bidtype"))
                    .put("isBasic", bid.getBoolean("isBasic")).put("isVip", paid).put("isOpended", paid)
                    .put("start", paid ? start : 0).put("end", paid ? end.atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond() : 0)
                    .put("start_s", paid ? today.toString() : "").put("end_s", paid ? end.toString() : "")
                    .put("isRenewal", false).put("highlight", false).put("show_end_s", paid ? end.toString().replace('-', '.') : ""));
        }
        return "{" + header(0, "") + ",\"data\":{\"vip_infos\":" + infos + "}}";
    }

    /** The VIP goods on show (the type 1 request), the same for everyone. */
    private static String vipShow(Map<String, String> q) throws IOException, org.json.JSONException {
        return "{" + header(0, "") + ",\"data\":{\"goods\":" + vipData().getJSONArray("goods") + "}}";
    }

    private static String vipIcon(Map<String, String> q) throws IOException, org.json.JSONException {
        return "{" + header(0, "") + ",\"data\":{\"icons\":" + vipData().getJSONArray("icons") + "}}";
    }

    /** The growth system: the tasks and rewards of vip.json, with no V coins earned by anyone. */
    private static String growthSystem(Map<String, String> q) throws IOException, org.json.JSONException {
        org.json.JSONObject data = vipData();
        org.json.JSONArray tasks = data.getJSONArray("task_list");
        for (int i = 0; i < tasks.length(); i++) {
            tasks.getJSONObject(i).put("task_status", "0").put("task_state", 0)
                    .put("task_today_get_vcoin", 0).put("task_today_unclaimed_vcoin", 0);
        }
        return "{" + header(0, "") + ",\"data\":{\"personal_info\":{\"v_coin_num\":0},"
                + "\"task_info\":{\"today_get_coin_num\":0,\"today_unclaimed_coin_num\":0,\"task_time_stamp\":"
                + System.currentTimeMillis() / 1000 + ",\"task_list\":" + tasks + "},"
                + "\"reward_info\":{\"reward_list\":" + data.getJSONArray("reward_list") + "}}}";
    }

    /** An open jump's random cover (type 1): one of data/account/random_covers.json. */
    private static String randomCover(Map<String, String> q) throws IOException, org.json.JSONException {
        org.json.JSONArray covers = new org.json.JSONObject(ContentServer.data("account/random_covers.json")).getJSONArray("covers");
        String cid = covers.getString(java.util.concurrent.ThreadLocalRandom.current().nextInt(covers.length()));
        return "{" + header(0, "") + ",\"data\":{\"type\":1,\"cid\":\"" + cid + "\"}}";
    }

    /** The pay page of a VIP bid: nothing is ever paid here. */
    private static void payInfo(HttpExchange ex) throws IOException {
        String bid = ContentServer.query(ex).getOrDefault("vipbid", "");
        ContentServer.reply(ex, 200, "text/html; charset=utf-8",
                ("<html><body><p>VIP " + bid + ": not paid</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static org.json.JSONObject vipData() throws IOException, org.json.JSONException {
        return new org.json.JSONObject(ContentServer.data("account/vip.json"));
    }

    /** The skey that get_tvskey last issued to the GUID, or null. */
    public static String skey(String guid) {
        return SKEYS.get(guid);
    }

    /**
     * Issues a fresh skey to the GUID for its client ticket "RANDOM.SYSTIME" (see
     * stubs/native/tv-ticket-tool.c), sealed with RANDOM and the GUID. A ticket whose time is not
     * the server's is refused (ret -2) with the server's time, which the client puts in its next
     * ticket; a missing GUID or ticket is refused with ret -1.
     */
    private static void getTvskey(HttpExchange ex) throws IOException {
        Map<String, String> q = ContentServer.query(ex);
        String guid = q.getOrDefault("guid", "");
        String[] ticket = q.getOrDefault("ticket_client", "").split("\\.");
        long now = System.currentTimeMillis() / 1000;
        String data = "\"data\":{\"sys_time\":" + now + "}";
        if (guid.isEmpty() || ticket.length != 2 || ticket[0].isEmpty()) {
            ContentServer.json(ex, "{\"result\":{\"ret\":-1,\"msg\":\"bad ticket\"}," + data + "}");
            return;
        }
        if (Math.abs(now - Long.parseLong(ticket[1])) > TICKET_WINDOW) {
            ContentServer.json(ex, "{\"result\":{\"ret\":-2,\"msg\":\"ticket time\"}," + data + "}");
            return;
        }
        String skey = java.util.UUID.randomUUID().toString().replace("-", "");
        SKEYS.put(guid, skey);
        String key = ticket[0] + guid;
        StringBuilder sealed = new StringBuilder();
        for (int i = 0; i < skey.length(); i++) {
            sealed.append(String.format("%02x", skey.charAt(i) ^ (key.charAt(i % key.length()) & 0x0f)));
        }
        ContentServer.json(ex, "{\"result\":{\"ret\":0},\"data\":{\"ticket_server\":\"" + sealed
                + "\",\"expires\":7200,\"sys_time\":" + now + "}}");
    }

    /** Takes the GUID's licence sequence when the request's cookie carries the skey issued to it. */
    private static void updateGuidInfo(HttpExchange ex) throws IOException {
        String guid = ContentServer.query(ex).getOrDefault("guid", "");
        String cookie = String.valueOf(ex.getRequestHeaders().getFirst("cookie"));
        String issued = SKEYS.get(guid);
        boolean ok = issued != null && cookie.contains("guid=" + guid + ";guid_tvskey=" + issued + ";");
        ContentServer.json(ex, "{\"result\":{\"ret\":" + (ok ? 0 : -1) + "}}");
    }

    /** Computes a JSON answer from the request's query. */
    private interface JsonAnswer {
        String answer(Map<String, String> q) throws IOException, org.json.JSONException;
    }

    private static com.sun.net.httpserver.HttpHandler json(JsonAnswer answer) {
        return ex -> {
            try {
                ContentServer.json(ex, answer.answer(ContentServer.query(ex)));
            } catch (org.json.JSONException e) {
                throw new IOException(e);
            }
        };
    }

    /** The fields of a form-encoded request body. */
    static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> f = new LinkedHashMap<>();
        String body = new String(ContentServer.body(ex), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return f;
    }

    /** Registers LoginAccount with Password: Result 000, or 001 when the account is taken or a field is missing. */
    private static void registerUser(HttpExchange ex) throws IOException {
        Map<String, String> f = form(ex);
        String account = f.get("LoginAccount");
        String password = f.get("Password");
        boolean ok = account != null && !account.isEmpty() && password != null
                && USERS.putIfAbsent(account, password) == null;
        ContentServer.json(ex, "{\"Result\":\"" + (ok ? "000" : "001") + "\",\"LoginAccount\":\"" + account + "\"}");
    }

    /**
     * Logs LoginAccount in: Result 002 with a session for a registered account and its password,
     * 003 for an account that is not registered yet, 001 for a wrong password.
     */
    private static void login(HttpExchange ex) throws IOException {
        Map<String, String> f = form(ex);
        String account = f.get("LoginAccount");
        String password = USERS.get(account == null ? "" : account);
        String result = password == null ? "003" : password.equals(f.get("Password")) ? "002" : "001";
        String session = "002".equals(result) ? ",\"Session\":\"" + Integer.toHexString((account + password).hashCode()) + "\"" : "";
        ContentServer.json(ex, "{\"Result\":\"" + result + "\",\"LoginAccount\":\"" + account + "\"" + session + "}");
    }
}
