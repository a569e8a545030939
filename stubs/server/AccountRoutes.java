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
        ContentServer.route("/pivos-tvbin/auth/get_tvskey", AccountRoutes::getTvskey);
        ContentServer.route("/pivos-tvbin/auth/update_guid_info", AccountRoutes::updateGuidInfo);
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
