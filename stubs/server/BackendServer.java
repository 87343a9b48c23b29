// Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine's
// loopback address, with its data in memory, seeded from data.json beside this file. It answers
// the endpoints in the shapes that the app's own parsing code reads. Start it in-process with
// start(port), or alone with: java stubs/server/BackendServer.java PORT (gson on the class path).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {
    private final HttpServer http;
    private final JsonObject data;

    private BackendServer(int port, JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts the server on the loopback port given (0 picks a free one), seeded from the data file. */
    public static BackendServer start(int port) throws IOException {
        Path file = Paths.get(System.getProperty("bridetro.data", "stubs/server/data.json"));
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            BackendServer server = new BackendServer(port, new Gson().fromJson(in, JsonObject.class));
            server.http.start();
            return server;
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String path = ex.getRequestURI().getPath();
        JsonObject answer;
        if (path.equals("/advise/list")) {
            answer = ok(data.getAsJsonArray("advises"));
        } else if (path.startsWith("/live/list/")) {
            answer = ok(page(filter("lives", "recommend", path.endsWith("/true")), q));
        } else if (path.equals("/login/normal")) {
            answer = login(q.get("userName"), q.get("password"));
        } else if (path.startsWith("/idea/list/")) {
            answer = ok(page(filter("ideas", "recommend", path.endsWith("/true")), q));
        } else {
            answer = new JsonObject();
            answer.addProperty("code", "404");
            answer.addProperty("msg", "no such endpoint: " + path);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Password login: the user's id, name, teacher id and IM sign where the password matches. */
    private JsonObject login(String userName, String password) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("userName").getAsString().equals(userName) && user.get("password").getAsString().equals(password)) {
                JsonObject result = new JsonObject();
                for (String key : new String[]{"id", "nickName", "teacherId", "sign"}) result.add(key, user.get(key));
                JsonObject answer = ok(result);
                answer.addProperty("msg", "成功");
                return answer;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.addProperty("msg", "用户名或密码错误");
        return answer;
    }

    /** The records of a collection whose flag is set, all of them where the path asks for false. */
    private JsonArray filter(String collection, String flag, boolean onlyFlagged) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(collection)) {
            if (!onlyFlagged || e.getAsJsonObject().get(flag).getAsBoolean()) result.add(e);
        }
        return result;
    }

    private static JsonArray page(JsonArray all, Map<String, String> q) {
        int size = Integer.parseInt(q.getOrDefault("size", q.getOrDefault("pageSize", "20")));
        int page = Integer.parseInt(q.getOrDefault("page", q.getOrDefault("pageNum", "1")));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) result.add(all.get(i));
        return result;
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", "ok");
        o.add("data", payload);
        return o;
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String s : new String[]{raw, body}) {
            if (s == null || s.isEmpty()) continue;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(Integer.parseInt(args[0]));
        System.out.println("backend stand-in at " + server.url());
    }
}
