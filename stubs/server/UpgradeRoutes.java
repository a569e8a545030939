/*
 * The content server's answers for part 12-upgrade-plugins (stubs/server/ContentServer): the app
 * upgrade check (the newest release of data/upgrade/releases.tsv above the client's version code),
 * the plugin upgrade check (data/upgrade/plugins.tsv, above the plugin version asked about) and the
 * downloads they link: a file of data/upgrade (the APK, the icon zip), or a plugin's zip, made on
 * request from its config XML and its file.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class UpgradeRoutes {
    private static final String FILES = "/upgrade-res/";
    private static final String PLUGINS = "plugins/";

    private UpgradeRoutes() {
    }

    static void register() {
        ContentServer.route("/i-tvbin/upgrade_apk/get_app_upgrade_info", UpgradeRoutes::appUpgrade);
        ContentServer.route("/i-tvbin/upgrade_plugin/get_plugin_upgrade_info", UpgradeRoutes::pluginUpgrade);
        ContentServer.route(FILES, UpgradeRoutes::file);
    }

    /** The rows of a data file, split at tabs, without its comment lines. */
    private static List<String[]> rows(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : ContentServer.data(name).split("\n")) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    /** A field of the Q-UA ("QV=1&PR=...&VN_CODE=1&..."), or "". */
    private static String qua(String qua, String key) {
        for (String pair : String.valueOf(qua).split("&")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return "";
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String link(HttpExchange ex, String name) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + FILES + name;
    }

    /**
     * The newest release whose version code is above the one in the client's Q-UA, with the md5
     * and size of its APK; data is empty when the client has the newest version.
     */
    static void appUpgrade(HttpExchange ex) throws IOException {
        int clientCode = number(qua(ContentServer.query(ex).get("Q-UA"), "VN_CODE"));
        String[] newest = null;
        for (String[] f : rows("upgrade/releases.tsv")) {
            if (number(f[1]) > clientCode && (newest == null || number(f[1]) > number(newest[1]))) {
                newest = f;
            }
        }
        try {
            JSONObject data = new JSONObject();
            if (newest != null) {
                byte[] apk = Files.readAllBytes(new File(ContentServer.DATA, "upgrade/" + newest[4]).toPath());
                data.put("app_version", newest[0]).put("app_version_code", number(newest[1]))
                        .put("app_version_build", newest[2]).put("force", number(newest[3]))
                        .put("download_link", link(ex, newest[4])).put("md5", md5(apk)).put("size", apk.length)
                        .put("desc", newest[5].replace("\\n", "\n"));
            }
            JSONObject result = new JSONObject().put("ret", 0).put("msg", newest == null ? "newest version" : "")
                    .put("next_req_time", 0);
            ContentServer.json(ex, new JSONObject().put("result", result).put("data", data).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The plugin plug_name: its download link, the md5 of its zip and its version code when it is
     * above plug_version; the name alone otherwise.
     */
    static void pluginUpgrade(HttpExchange ex) throws IOException {
        Map<String, String> q = ContentServer.query(ex);
        String name = String.valueOf(q.get("plug_name"));
        try {
            JSONObject item = new JSONObject().put("name", name);
            String[] plugin = plugin(name);
            if (plugin != null && number(plugin[1]) > number(String.valueOf(q.get("plug_version")))) {
                item.put("data", new JSONObject().put("download_link", link(ex, PLUGINS + name + ".zip"))
                        .put("md5", md5(pluginZip(plugin))).put("app_version_code", number(plugin[1])));
            }
            ContentServer.json(ex, item.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String[] plugin(String name) throws IOException {
        for (String[] f : rows("upgrade/plugins.tsv")) {
            if (f[0].equals(name)) {
                return f;
            }
        }
        return null;
    }

    /** A file of data/upgrade, or a plugin's zip (plugins/NAME.zip). */
    static void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(FILES.length());
        byte[] body = null;
        if (name.startsWith(PLUGINS) && name.endsWith(".zip")) {
            String[] plugin = plugin(name.substring(PLUGINS.length(), name.length() - 4));
            body = plugin == null ? null : pluginZip(plugin);
        } else if (!name.contains("/") && !name.startsWith(".") && new File(ContentServer.DATA, "upgrade/" + name).isFile()) {
            body = Files.readAllBytes(new File(ContentServer.DATA, "upgrade/" + name).toPath());
        }
        if (body == null) {
            ContentServer.reply(ex, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            ContentServer.reply(ex, 200, "application/octet-stream", body);
        }
    }

    /**
     * The plugin's zip: its file and NAME.xml, the config that names the file with its md5, the
     * version, the type and the app versions it runs on.
     */
    private static byte[] pluginZip(String[] plugin) throws IOException {
        byte[] file = pluginFile(plugin[6]);
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<plugin>\n"
                + "  <patch_name>" + plugin[0] + "</patch_name>\n"
                + "  <patch_ver>" + plugin[1] + "</patch_ver>\n"
                + "  <patch_ver_name>" + plugin[2] + "</patch_ver_name>\n"
                + "  <type>" + plugin[3] + "</type>\n"
                + "  <host_info>\n    <host><name>app</name><min_ver>" + plugin[4] + "</min_ver><max_ver>" + plugin[5]
                + "</max_ver></host>\n  </host_info>\n"
                + "  <files>\n    <file><file_name>" + plugin[6] + "</file_name><file_md5>" + md5(file)
                + "</file_md5></file>\n  </files>\n</plugin>\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            entry(zip, plugin[0] + ".xml", xml.getBytes(StandardCharsets.UTF_8));
            entry(zip, plugin[6], file);
        }
        return out.toByteArray();
    }

    private static void entry(ZipOutputStream zip, String name, byte[] data) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(0);
        zip.putNextEntry(entry);
        zip.write(data);
        zip.closeEntry();
    }

    /** A plugin's file: in data/upgrade, else a native library that the build made (java.library.path). */
    private static byte[] pluginFile(String name) throws IOException {
        List<String> dirs = new ArrayList<>();
        dirs.add(new File(ContentServer.DATA, "upgrade").getPath());
        for (String dir : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
            dirs.add(dir);
        }
        for (String dir : dirs) {
            File f = new File(dir, name);
            if (f.isFile()) {
                return Files.readAllBytes(f.toPath());
            }
        }
        throw new IOException("no plugin file " + name);
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
