/*
 * Stand-in for the cloud record CGIs of part 09-records: view history, follows and children's
 * history, kept per device guid in memory (and, during the start, in records.json of the server's
 * folder of the start's data, read again at the next start), and the WeChat scene code of the
 * children's history screen with its QR image. Cover titles come from
 * stubs/server/data/records/covers.json.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class RecordsRoutes {
    /** guid -> key -> record, newest last, one map per kind of record. */
    private static final Map<String, Map<String, JsonObject>> HISTORY = new HashMap<>();
    private static final Map<String, Map<String, JsonObject>> FOLLOW = new HashMap<>();
    private static final Map<String, Map<String, JsonObject>> CHILD = new HashMap<>();

    private RecordsRoutes() {
    }

    static void register() throws IOException {
        File kept = ContentServer.kept("records.json");
        if (kept != null && kept.isFile()) {
            JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            load(all.getAsJsonObject("history"), HISTORY);
            load(all.getAsJsonObject("follow"), FOLLOW);
            load(all.getAsJsonObject("child"), CHILD);
        }
        ContentServer.route("/v3/video/view_history", RecordsRoutes::history);
        ContentServer.route("/pivos-tvbin/follow/followvideo", RecordsRoutes::follow);
        ContentServer.route("/v3/video/follow_video", RecordsRoutes::follow);
        ContentServer.route("/i-tvbin/view/child_view_history", RecordsRoutes::childHistory);
        ContentServer.route("/weixinact/Wechat/wx/scenecode", RecordsRoutes::sceneCode);
        ContentServer.route("/weixinact/Wechat/wx/qrcode", RecordsRoutes::qrCode);
    }

    private static void load(JsonObject from, Map<String, Map<String, JsonObject>> to) {
        for (Map.Entry<String, JsonElement> guid : from.entrySet()) {
            Map<String, JsonObject> records = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> r : guid.getValue().getAsJsonObject().entrySet()) {
                records.put(r.getKey(), r.getValue().getAsJsonObject());
            }
            to.put(guid.getKey(), records);
        }
    }

    private static JsonObject json(Map<String, Map<String, JsonObject>> from) {
        JsonObject to = new JsonObject();
        for (Map.Entry<String, Map<String, JsonObject>> guid : from.entrySet()) {
            JsonObject records = new JsonObject();
            guid.getValue().forEach(records::add);
            to.add(guid.getKey(), records);
        }
        return to;
    }

    /** Keeps the records for the next start, as the cloud keeps them; a test's server keeps none. */
    private static void save() throws IOException {
        File kept = ContentServer.kept("records.json");
        if (kept != null) {
            JsonObject all = new JsonObject();
            all.add("history", json(HISTORY));
            all.add("follow", json(FOLLOW));
            all.add("child", json(CHILD));
            Files.write(kept.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The form parameters of a POST body, or the query of a GET. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> q = ContentServer.query(ex);
        String body = new String(ContentServer.body(ex), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    /** The records of this device's guid, created empty on first use. */
    private static synchronized Map<String, JsonObject> store(Map<String, Map<String, JsonObject>> all, Map<String, String> p) {
        return all.computeIfAbsent(p.getOrDefault("guid", ""), g -> new LinkedHashMap<>());
    }

    private static JsonObject catalogue() throws IOException {
        return JsonParser.parseString(ContentServer.data("records/covers.json")).getAsJsonObject();
    }

    /** Adds the catalogue's fields of the record's cover to the reply item. */
    private static JsonObject withCover(JsonObject item, String cid) throws IOException {
        JsonElement cover = catalogue().getAsJsonObject("covers").get(cid);
        if (cover != null) {
            for (Map.Entry<String, JsonElement> e : cover.getAsJsonObject().entrySet()) {
                item.add(e.getKey(), e.getValue());
            }
        }
        return item;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray list(JsonObject req, String key) {
        return req.has(key) ? req.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject reply(int errcode, String errmsg) {
        JsonObject r = new JsonObject();
        r.addProperty("ret", 0);
        r.addProperty("errcode", errcode);
        r.addProperty("errmsg", errmsg);
        return r;
    }

    /** The page of the records, newest first: pageid counts from 0, pagenum records a page. */
    private static List<JsonObject> page(Map<String, JsonObject> records, JsonObject req) {
        List<JsonObject> all = new ArrayList<>(records.values());
        java.util.Collections.reverse(all);
        int size = req.has("pagenum") ? req.get("pagenum").getAsInt() : 50;
        int from = Math.min(all.size(), (req.has("pageid") ? req.get("pageid").getAsInt() : 0) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** cmd 1 add, 2 delete, 3 clean, 5 and 6 list. */
    private static void history(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        JsonObject req = JsonParser.parseString(p.getOrDefault("reqjson", "{}")).getAsJsonObject();
        Map<String, JsonObject> records = store(HISTORY, p);
        JsonObject r = reply(0, "");
        synchronized (RecordsRoutes.class) {
            switch (req.has("cmd") ? req.get("cmd").getAsInt() : 0) {
                case 1:
                    for (JsonElement e : list(req, "viewInfo")) {
                        JsonObject v = e.getAsJsonObject();
                        JsonObject item = new JsonObject();
                        item.addProperty("c_cover_id", str(v, "cid"));
                        item.addProperty("v_vid", str(v, "vid"));
                        item.addProperty("columnid", str(v, "columnid"));
                        item.addProperty("v_time", str(v, "strTime"));
                        item.addProperty("viewTime", Integer.parseInt(str(v, "viewTime")));
                        records.remove(str(v, "cid"));
                        records.put(str(v, "cid"), item);
                    }
                    break;
                case 2:
                    for (JsonElement e : list(req, "viewInfo")) {
                        records.remove(str(e.getAsJsonObject(), "cid"));
                    }
                    break;
                case 3:
                    records.clear();
                    break;
                case 5:
                case 6:
                    JsonArray items = new JsonArray();
                    for (JsonObject item : page(records, req)) {
                        items.add(withCover(item.deepCopy(), str(item, "c_cover_id")));
                    }
                    r.add("viewInfo", items);
                    break;
                default:
                    r = reply(1, "unknown cmd");
            }
            save();
            r.addProperty("total", records.size());
        }
        r.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        ContentServer.json(ex, r.toString());
    }

    /** cmd 1 add, 2 cancel, 3 clean, 4 list. */
    private static void follow(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        JsonObject req = JsonParser.parseString(p.getOrDefault("reqjson", "{}")).getAsJsonObject();
        Map<String, JsonObject> records = store(FOLLOW, p);
        int now = (int) (System.currentTimeMillis() / 1000);
        JsonObject r = reply(0, "");
        synchronized (RecordsRoutes.class) {
            switch (req.has("cmd") ? req.get("cmd").getAsInt() : 0) {
                case 1:
                    for (JsonElement e : list(req, "vidlist")) {
                        JsonObject v = e.getAsJsonObject();
                        JsonObject item = new JsonObject();
                        item.addProperty("c_cover_id", str(v, "cid"));
                        item.addProperty("v_vid", str(v, "vid"));
                        item.addProperty("c_column_id", str(v, "columnid"));
                        item.addProperty("pid", str(v, "pid"));
                        item.addProperty("follow_time", now);
                        records.remove(str(v, "cid"));
                        records.put(str(v, "cid"), item);
                    }
                    break;
                case 2:
                    for (JsonElement e : list(req, "vidlist")) {
                        records.remove(str(e.getAsJsonObject(), "cid"));
                    }
                    break;
                case 3:
                    records.clear();
                    break;
                case 4:
                    JsonArray items = new JsonArray();
                    for (JsonObject item : page(records, req)) {
                        items.add(withCover(item.deepCopy(), str(item, "c_cover_id")));
                    }
                    r.add("vidlist", items);
                    break;
                default:
                    r = reply(1, "unknown cmd");
            }
            save();
            r.addProperty("total", records.size());
        }
        r.addProperty("unix_time", now);
        ContentServer.json(ex, r.toString());
    }

    /** cmd 7 adds the watched seconds of a video to its day, cmd 8 lists the records by day. */
    private static void childHistory(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        JsonObject req = JsonParser.parseString(p.getOrDefault("reqjson", "{}")).getAsJsonObject();
        Map<String, JsonObject> records = store(CHILD, p);
        JsonObject r = reply(0, "");
        synchronized (RecordsRoutes.class) {
            switch (req.has("cmd") ? req.get("cmd").getAsInt() : 0) {
                case 7:
                    for (JsonElement e : list(req, "viewInfo")) {
                        JsonObject v = e.getAsJsonObject();
                        int viewTime = Integer.parseInt(str(v, "viewTime"));
                        String key = str(v, "vid") + "_" + java.time.LocalDate.now().toString();
                        JsonObject old = records.remove(key);
                        JsonObject item = new JsonObject();
                        item.addProperty("c_cover_id", str(v, "cid"));
                        item.addProperty("v_vid", str(v, "vid"));
                        item.addProperty("columnid", str(v, "columnid"));
                        item.addProperty("v_time", str(v, "strTimeOffset"));
                        item.addProperty("viewtime", viewTime);
                        item.addProperty("view_vid_long", (old == null ? 0 : old.get("view_vid_long").getAsInt())
                                + v.get("viewfraq").getAsInt());
                        records.put(key, item);
                    }
                    break;
                case 8:
                    JsonObject day = new JsonObject();
                    JsonArray data = new JsonArray();
                    for (JsonObject item : page(records, req)) {
                        data.add(withCover(item.deepCopy(), str(item, "c_cover_id")));
                    }
                    day.add("viewdata", data);
                    JsonArray days = new JsonArray();
                    days.add(day);
                    r.add("viewInfo", days);
                    break;
                default:
                    r = reply(1, "unknown cmd");
            }
            save();
            r.addProperty("total", records.size());
        }
        r.addProperty("viewfraq", catalogue().get("viewFrag").getAsInt());
        r.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        ContentServer.json(ex, r.toString());
    }

    /** The scene of the WeChat page that shows this device's children's history, and its QR image. */
    private static void sceneCode(HttpExchange ex) throws IOException {
        Map<String, String> q = ContentServer.query(ex);
        JsonObject r = new JsonObject();
        if (q.getOrDefault("id", "").isEmpty() || q.getOrDefault("userid", "").isEmpty()) {
            r.addProperty("ret", -1);
            r.addProperty("msg", "id and userid are needed");
        } else {
            String scene = "http://" + ex.getRequestHeaders().getFirst("Host") + "/weixinact/Wechat/wx/page?id="
                    + q.get("id") + "&userid=" + q.get("userid");
            JsonObject data = new JsonObject();
            data.addProperty("url", "http://" + ex.getRequestHeaders().getFirst("Host")
                    + "/weixinact/Wechat/wx/qrcode?scene=" + URLEncoder.encode(scene, "UTF-8"));
            r.addProperty("ret", 0);
            r.add("data", data);
        }
        ContentServer.json(ex, r.toString());
    }

    /** A PNG of the QR code of the scene parameter, black on white. */
    private static void qrCode(HttpExchange ex) throws IOException {
        String scene = ContentServer.query(ex).getOrDefault("scene", "");
        if (scene.isEmpty()) {
            ContentServer.reply(ex, 400, "text/plain", "no scene".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            BitMatrix m = new QRCodeWriter().encode(scene, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            ContentServer.reply(ex, 200, "image/png", out.toByteArray());
        } catch (WriterException e) {
            ContentServer.reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }
}
