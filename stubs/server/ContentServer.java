// Stand-in for the app's content server (api.media-service.example, api.songrequests.example, songs.example),
// which cannot be had here. JDK only; serves the rows of stubs/server/content.tsv on 127.0.0.1, plain on port 80
// and over TLS on 443 with the key that build/resources.sh makes in target/stub-tls.p12.
// Run alone from the project root, after a build: java -Djdk.net.hosts.file=stubs/hosts stubs/server/ContentServer.java
// Tests call ContentServer.start() and the hooks songRequests(), raiseTableVersion(table), setVersion(code, name),
// setFailing(boolean) and reset().

package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ContentServer {
    static final Path DIR = Paths.get("stubs", "server");
    static final String[] TABLES = {"videos", "gallery", "mycards", "ecards", "messages"};
    static final Map<String, String> PHOTO_TYPES = Map.of("pellenor-tihar", "gallery",
            "pellenor-ecards", "ecards", "pellenor-personal-ecards", "mycards");

    static final Path KEYSTORE = Paths.get("target", "stub-tls.p12");
    static final char[] KEYSTORE_PASSWORD = "stub-tls".toCharArray();

    static HttpServer server;
    static HttpsServer tlsServer;
    static boolean running;
    static final Map<String, List<Map<String, String>>> rows = new HashMap<>();
    static final Set<String> imagePaths = new HashSet<>();
    static byte[] placeholder;
    static final List<Map<String, String>> songRequests = Collections.synchronizedList(new ArrayList<>());
    static final Map<String, Integer> tableVersions = new ConcurrentHashMap<>();
    static volatile int versionCode;
    static volatile String versionName;
    static volatile boolean failing;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Content server stand-in on http://127.0.0.1:80/ and https://127.0.0.1:443/");
    }

    /** Starts the server once; a port already bound by another instance counts as running. */
    public static synchronized void start() throws IOException, GeneralSecurityException {
        if (running) return;
        load();
        reset();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException e) {
            running = true;
            return;
        }
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        for (HttpServer each : new HttpServer[]{server, tlsServer}) {
            each.createContext("/", ContentServer::handle);
            each.start();
        }
        running = true;
    }

    /* A TLS context that presents the key and certificate of KEYSTORE. */
    static SSLContext tlsContext() throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(KEYSTORE)) {
            keys.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, KEYSTORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    /** Song requests received so far, oldest first, each with name, message, email and type. */
    public static List<Map<String, String>> songRequests() {
        return songRequests;
    }

    /** Raises one table's number in the version file by one. */
    public static void raiseTableVersion(String table) {
        tableVersions.merge(table, 1, Integer::sum);
    }

    /** Sets versionCode and versionName of the version file. */
    public static void setVersion(int code, String name) {
        versionCode = code;
        versionName = name;
    }

    /** While true, every POST answers 500 with an empty body. */
    public static void setFailing(boolean fail) {
        failing = fail;
    }

    /** Back to the start state: no song requests, every table at 1, versionCode 1, not failing. */
    public static void reset() {
        songRequests.clear();
        for (String table : TABLES) tableVersions.put(table, 1);
        setVersion(1, "1.0");
        failing = false;
    }

    /* Reads content.tsv: "@table<TAB>columns" starts a table, then tab-separated rows; kept newest (last) first. */
    static void load() throws IOException {
        List<Map<String, String>> current = null;
        String[] columns = null;
        for (String line : Files.readAllLines(DIR.resolve("content.tsv"), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] cells = line.split("\t", -1);
            if (line.startsWith("@")) {
                columns = cells;
                current = new ArrayList<>();
                rows.put(cells[0].substring(1), current);
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i < columns.length; i++) row.put(columns[i], cells[i - 1]);
            current.add(0, row);
            if (row.containsKey("img")) imagePaths.add(URI.create(row.get("img")).getPath());
        }
        placeholder = Files.readAllBytes(DIR.resolve("placeholder.png"));
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        // The app's actions and the version file answer over TLS only; plain HTTP serves the pictures.
        boolean tls = exchange instanceof HttpsExchange;
        if (tls && method.equals("POST") && path.equals("/v2/")) {
            if (failing) {
                send(exchange, 500, "text/plain", new byte[0]);
                return;
            }
            String json = answer(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (json == null) send(exchange, 404, "text/plain", "Unknown action".getBytes(StandardCharsets.UTF_8));
            else send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        } else if (tls && method.equals("GET") && path.equals("/w/pellenor_version")) {
            send(exchange, 200, "application/json", versionJson().getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("GET") && imagePaths.contains(path)) {
            send(exchange, 200, "image/png", placeholder);
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    /* The JSON answer to a form action, or null for an unknown action. */
    static String answer(Map<String, String> form) {
        String action = String.valueOf(form.get("action"));
        String table;
        switch (action) {
            case "lok_videos": table = "videos"; break;
            case "get_photos": table = PHOTO_TYPES.get(form.get("type")); break;
            case "get_messages": table = "messages"; break;
            case "request_song":
                Map<String, String> request = new LinkedHashMap<>();
                for (String key : new String[]{"name", "message", "email", "type"}) request.put(key, form.get(key));
                songRequests.add(request);
                return "{\"status\":\"success\",\"message\":\"Song request received\"}";
            default: return null;
        }
        if (table == null) return null;
        List<Map<String, String>> page = new ArrayList<>();
        for (Map<String, String> row : rows.get(table)) {
            if (!form.containsKey("category_id") || form.get("category_id").equals(row.get("category_id"))) page.add(row);
        }
        int start = Math.min(Integer.parseInt(form.getOrDefault("start", "0")), page.size());
        int end = Math.min(start + Integer.parseInt(form.getOrDefault("limit", "10")), page.size());
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = start; i < end; i++) {
            json.append(i > start ? ",{" : "{");
            String sep = "";
            for (Map.Entry<String, String> cell : page.get(i).entrySet()) {
                json.append(sep).append(quote(cell.getKey())).append(':').append(quote(cell.getValue()));
                sep = ",";
            }
            json.append('}');
        }
        return json.append("]}").toString();
    }

    static String versionJson() {
        StringBuilder json = new StringBuilder("{\"versionCode\":" + versionCode + ",\"versionName\":" + quote(versionName) + ",\"tables\":[");
        for (int i = 0; i < TABLES.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"name\":").append(quote(TABLES[i]))
                    .append(",\"value\":").append(tableVersions.get(TABLES[i])).append('}');
        }
        return json.append("]}").toString();
    }

    static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
