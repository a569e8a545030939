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
    /** Registered users of the data manager's sign-in service: account to password. */
    private static final Map<String, String> USERS = new ConcurrentHashMap<>();

    private AccountRoutes() {
    }

    static void register() {
        ContentServer.route("/snmpboss/Service/RegisterUser", AccountRoutes::registerUser);
        ContentServer.route("/snmaaa/Service/Login", AccountRoutes::login);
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
