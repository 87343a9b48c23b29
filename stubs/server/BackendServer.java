// Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine's
// loopback address, with its data in memory, seeded from data.json beside this file. It answers
// the endpoints in the shapes that the app's own parsing code reads ("code" S-00001 for success,
// S-10005 for too little balance; "ret_code" 0 on the older endpoints). Start it in-process with
// start(port), or alone with: java -cp <gson.jar> stubs/server/BackendServer.java PORT
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final String OK = "S-00001", SHORT = "S-10005";
    /** The states of a kit's order, as the app reads them. */
    private static final int FILLED = 1, WAITING = 2, REVOKED = 3;
    /** A teacher's guard prices, for the periods of as many days. */
    private static final String[] GUARD_PRICES = {"dayPrice", "weekPrice", "mothPrice", "quartPrice", "yearPrice"};
    private static final int[] GUARD_DAYS = {1, 7, 30, 90, 365};
    private final HttpServer http;
    private final JsonObject data;
    private final Map<Pattern, BiFunction<Matcher, Map<String, String>, JsonObject>> routes = new LinkedHashMap<>();
    private final Map<String, String> captchas = new HashMap<>(), smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private String lastCaptcha;

    private BackendServer(int port, JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        accountRoutes();
        listRoutes();
        purchaseRoutes();
        mineRoutes();
        letterRoutes();
        kitRoutes();
        liveRoutes();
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

    /** The picture code last issued (what the user reads off the picture). */
    public String lastCaptcha() {
        return lastCaptcha;
    }

    /** The SMS code last sent to a phone (what the user would read on that phone). */
    public String sentCode(String phone) {
        return smsCodes.get(phone);
    }

    /** A collection of the stored data, as it stands now (what the app has posted shows here). */
    public synchronized JsonArray stored(String collection) {
        return col(collection);
    }

    private void route(String regex, BiFunction<Matcher, Map<String, String>, JsonObject> handler) {
        routes.put(Pattern.compile(regex), handler);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String path = ex.getRequestURI().getPath();
        JsonObject answer = null;
        synchronized (this) {
            try {
                for (Map.Entry<Pattern, BiFunction<Matcher, Map<String, String>, JsonObject>> r : routes.entrySet()) {
                    Matcher m = r.getKey().matcher(path);
                    if (m.matches()) {
                        answer = r.getValue().apply(m, q);
                        break;
                    }
                }
            } catch (RuntimeException e) {
                System.err.println("backend stand-in: " + path + " " + q + ": " + e);
                answer = fail("S-50000", String.valueOf(e));
            }
        }
        if (answer == null) answer = fail("S-40400", "no such endpoint: " + path);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- accounts: login, codes, third-party ids, applications, feedback ----

    private void accountRoutes() {
        route("/captchaImage", (m, q) -> {
            String uuid = UUID.randomUUID().toString(), code = digits(4);
            captchas.put(uuid, code);
            lastCaptcha = code;
            return ok(obj("code", code, "uuid", uuid));
        });
        route("/sms/send", (m, q) -> {
            String expected = captchas.remove(q.getOrDefault("uuid", ""));
            if (expected == null || !expected.equalsIgnoreCase(q.getOrDefault("code", ""))) return fail("S-10001", "图形验证码错误");
            // No message is sent: the six-digit code is only kept in memory, keyed by phone, for
            // sentCode to read.
            smsCodes.put(q.get("phone"), digits(6));
            return ok(JsonNull.INSTANCE);
        });
        route("/app/sendmobile", (m, q) -> {
            smsCodes.put(q.get("telPhone"), digits(6));
            return ret(0, "");
        });
        route("/login/normal", (m, q) -> {
            JsonObject u = first("users", "userName", q.get("userName"));
            if (u == null || !str(u, "password").equals(q.get("password"))) return fail("S-10002", "用户名或密码错误");
            return loggedIn(u);
        });
        route("/login/mobile", (m, q) -> {
            String phone = q.get("telPhone"), code = smsCodes.get(phone);
            if (code == null || !code.equals(q.get("activeCode"))) return fail("S-10003", "验证码错误");
            smsCodes.remove(phone);
            JsonObject u = first("users", "telPhone", phone);
            if (u == null) u = add("users", obj("telPhone", phone, "userName", phone, "nickName", phone, "password", "",
                    "teacherId", 0, "jucaibi", 0, "integral", 0, "sign", "sig-" + phone));
            return loggedIn(u);
        });
        route("/bridetro/thirdlogin", (m, q) -> {
            String key = q.get("accountType").equals("0") ? "qqId" : "weixinId";
            JsonObject u = first("users", key, q.get("accountId"));
            if (u == null) u = add("users", obj(key, q.get("accountId"), "userName", q.get("accountId"), "nickName",
                    q.get("accountId"), "password", "", "teacherId", 0, "jucaibi", 0, "integral", 0));
            JsonObject a = ret(0, "");
            a.addProperty("userId", num(u, "id"));
            a.addProperty("userName", str(u, "nickName"));
            a.addProperty("headFace", str(u, "userface"));
            return a;
        });
        route("/bridetro/getthirdlist", (m, q) -> {
            JsonObject u = user(q);
            if (u == null) return ret(1, "未登录");
            JsonObject a = ret(0, "");
            a.addProperty("qqId", str(u, "qqId"));
            a.addProperty("weixinId", str(u, "weixinId"));
            a.addProperty("sinaId", str(u, "sinaId"));
            return a;
        });
        route("/bridetro/bindaccount", (m, q) -> {
            JsonObject u = user(q);
            if (u == null) return ret(1, "未登录");
            String key = q.getOrDefault("accountType", "").equals("0") ? "qqId" : "weixinId";
            if (first("users", key, q.get("accountId")) != null) return ret(2, "该账号已被绑定");
            u.addProperty(key, q.get("accountId"));
            return ret(0, "绑定成功");
        });
        route("/mail/send", (m, q) -> {
            if (!q.getOrDefault("email", "").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("S-10004", "邮箱格式错误");
            smsCodes.put(q.get("email"), digits(6));
            return ok(JsonNull.INSTANCE);
        });
        route("/mail/bind", (m, q) -> {
            String code = smsCodes.get(q.get("email"));
            JsonObject u = user(q);
            if (u == null || code == null || !code.equals(q.get("activeCode"))) return fail("S-10003", "验证码错误");
            u.addProperty("email", q.get("email"));
            return ok(JsonNull.INSTANCE);
        });
        route("/feedback/saveFeedbackInfo", (m, q) -> {
            if (q.getOrDefault("body", "").trim().isEmpty()) return fail("S-10006", "请填写问题描述");
            add("feedbacks", obj("userId", q.get("userId"), "type", q.get("type"), "body", q.get("body"), "phone", q.get("phone")));
            return ok(JsonNull.INSTANCE);
        });
        route("/bridetro/sendapply", (m, q) -> {
            if (user(q) == null) return ret(1, "未登录");
            if (i(q, "stepType") == 3) {
                JsonObject msg = new Gson().fromJson(q.getOrDefault("applyMsg", "{}"), JsonObject.class);
                String phone = str(msg, "mobileNum"), code = smsCodes.get(phone);
                if (code == null || !code.equals(str(msg, "actionCode"))) return ret(2, "验证码错误");
                smsCodes.remove(phone);
            }
            add("applications", obj("userId", q.get("userId"), "stepType", q.get("stepType"), "applyMsg", q.get("applyMsg")));
            return ret(0, "");
        });
        route("/teacherApply/saveTeacherApply", (m, q) -> {
            if (user(q) == null) return fail("S-10007", "未登录");
            JsonObject apply = new JsonObject();
            q.forEach(apply::addProperty);
            add("teacherApplies", apply);
            return ok(JsonNull.INSTANCE);
        });
        route("/(ashx/AndroidUser\\.ashx|AppInterface/ImageUpload)", (m, q) -> {
            if (!q.containsKey("uploadBytes")) return obj("Result", false, "ImageUrl", "");
            JsonObject image = add("uploads", obj("bytes", i(q, "uploadBytes")));
            return obj("Result", true, "ImageUrl", url() + "/upload/" + num(image, "id") + ".jpg");
        });
        route("/certification/list", (m, q) -> ok(col("certifications")));
        route("/incoming_type/list", (m, q) -> ok(col("incomingTypes")));
        route("/user/info", (m, q) -> {
            JsonObject u = user(q);
            return u == null ? fail("S-10007", "未登录") : ok(obj("id", num(u, "id"), "nickname", str(u, "nickName"),
                    "userface", str(u, "userface"), "email", str(u, "email")));
        });
        route("/user/account/detail", (m, q) -> {
            JsonObject u = user(q);
            return u == null ? fail("S-10007", "未登录") : ok(obj("id", num(u, "id"), "integral", num(u, "integral"),
                    "jucaibi", num(u, "jucaibi")));
        });
        route("/bridetro/getuserbaseinfo", (m, q) -> {
            JsonObject u = user(q), a = ret(u == null ? 1 : 0, "");
            a.addProperty("leavel", u == null ? 0 : num(u, "leavel"));
            return a;
        });
    }

    private JsonObject loggedIn(JsonObject u) {
        JsonObject a = ok(obj("id", num(u, "id"), "nickName", str(u, "nickName"), "teacherId", num(u, "teacherId"),
                "sign", str(u, "sign")));
        a.addProperty("msg", "成功");
        return a;
    }

    // ---- lists to browse ----

    private void listRoutes() {
        route("/advise/list", (m, q) -> ok(col("advises")));
        route("/live/list/(true|false)", (m, q) -> {
            // type 3: today's lives, 2: this month's, by their start date; any other: all of them.
            String since = i(q, "type") == 3 ? now().substring(0, 10) : i(q, "type") == 2 ? now().substring(0, 7) : "";
            JsonArray r = new JsonArray();
            for (JsonElement e : filter("lives", flag(m), obj1("teacherId", q.get("teacherId")), "teacherId")) {
                if (str(e.getAsJsonObject(), "startDate").startsWith(since)) r.add(e);
            }
            return ok(page(views(r, "live", q), q));
        });
        route("/idea/list/(true|false)", (m, q) -> ok(page(views(filter("ideas", flag(m), q, "teacherId"), "idea", q), q)));
        route("/ask/list/(true|false)", (m, q) -> {
            JsonArray r = new JsonArray();
            for (JsonElement e : filter("asks", flag(m), q, "teacherId")) {
                if (num(e.getAsJsonObject(), "isPublic") != 2) r.add(e);
            }
            return ok(page(r, q));
        });
        route("/kit/list", (m, q) -> {
            // type 1: the finished kits, any other: the running ones; expectedSpace and price are
            // "min-max" ranges of the target return (a percent) and the price; publishTime is a
            // number of days back.
            JsonArray r = new JsonArray();
            for (JsonElement e : filter("kits", false, q, "teacherId", "name")) {
                JsonObject k = e.getAsJsonObject();
                if ((k.has("finish") && k.get("finish").getAsBoolean()) != (i(q, "type") == 1)) continue;
                if (!within(q.get("expectedSpace"), k.get("targetReturn").getAsDouble())
                        || !within(q.get("price"), k.get("price").getAsDouble())) continue;
                if (i(q, "publishTime") > 0 && str(k, "publishTime").compareTo(
                        new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - i(q, "publishTime") * 86400000L))) < 0) continue;
                r.add(k);
            }
            return ok(page(views(r, "kit", q), q));
        });
        route("/txtlive/list", (m, q) -> ok(page(views(filter("txtlives", false, q, "teacherId", "title"), "txtlive", q), q)));
        route("/course/list", (m, q) -> {
            JsonArray r = page(views(courseTab(filter("courses", i(q, "type") == 4, q, "teacherId", "title", "courseType"), i(q, "type")), "course", q), q);
            // The search (by title) reads freeInteger 1 as free; the other course screens read 0 as free.
            if (q.containsKey("title")) for (JsonElement e : r) e.getAsJsonObject().addProperty("freeInteger", num(e.getAsJsonObject(), "freeInteger") == 0 ? 1 : 0);
            return ok(r);
        });
        route("/course/(hotList|recommendList)", (m, q) -> ok(views(filter("courses", true, q), "course", q)));
        route("/courseType/list", (m, q) -> ok(col("courseTypes")));
        route("/teacher/list/(\\d+)", (m, q) -> {
            JsonArray r = new JsonArray();
            for (JsonElement e : col("teachers")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                if (!t.getAsJsonArray("listTypes").contains(new JsonPrimitive(Integer.parseInt(m.group(1))))) continue;
                if (!str(t, "nickname").contains(q.getOrDefault("teacherName", ""))) continue;
                t.addProperty("type", Integer.parseInt(m.group(1)));
                r.add(t);
            }
            return ok(r);
        });
        route("/course/details", (m, q) -> {
            JsonObject c = byId("courses", i(q, "courseId"));
            if (c == null) return fail("S-40401", "课程不存在");
            JsonObject v = view(c, "course", user(q));
            JsonObject t = byId("teachers", num(c, "teacherId"));
            v.addProperty("teacherImage", str(t, "headface"));
            v.addProperty("attention", follows(user(q), num(c, "teacherId")));
            return ok(v);
        });
        route("/courseCatalog/list", (m, q) -> {
            JsonObject u = user(q);
            JsonArray r = new JsonArray();
            for (JsonElement e : col("catalogs")) {
                JsonObject chapter = e.getAsJsonObject().deepCopy();
                if (num(chapter, "courseId") != i(q, "courseId")) continue;
                for (JsonElement c : chapter.getAsJsonArray("childVo")) {
                    JsonObject child = c.getAsJsonObject();
                    child.addProperty("buy", num(child, "isFree") == 0 || owns(u, "catalog:" + num(child, "id"))
                            || owns(u, "course:" + i(q, "courseId")));
                }
                r.add(chapter);
            }
            return ok(r);
        });
        route("/searchConfig/kit/list", (m, q) -> ok(data.get("kitSearchConfig")));
        route("/gift/type/list", (m, q) -> ok(col("giftTypes")));
        route("/gift/(\\d+)", (m, q) -> {
            int type = Integer.parseInt(m.group(1)) == 0 ? i(q, "typeId") : Integer.parseInt(m.group(1));
            JsonObject u = user(q);
            JsonArray r = new JsonArray();
            for (JsonElement e : col("gifts")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                if (num(g, "typeId") != type) continue;
                g.addProperty("ownBills", u == null ? 0 : num(u, "jucaibi"));
                r.add(g);
            }
            return ok(r);
        });
        route("/teacherPage/videoList", (m, q) -> ok(page(views(filter("lives", false, q, "teacherId"), "live", q), q)));
        route("/teacherPage/ideaList", (m, q) -> ok(page(views(filter("ideas", false, q, "teacherId"), "idea", q), q)));
        route("/teacherPage/askList", (m, q) -> ok(page(filter("asks", false, q, "teacherId"), q)));
        route("/teacher/(\\d+)/baseinfo", (m, q) -> {
            JsonObject t = byId("teachers", Integer.parseInt(m.group(1)));
            if (t == null) return fail("S-40401", "老师不存在");
            JsonObject v = t.deepCopy();
            v.addProperty("attention", follows(user(q), num(t, "id")));
            return ok(v);
        });
        route("/teacher/(\\d+)/isfans", (m, q) -> {
            JsonObject a = ok(new JsonPrimitive(follows(user(q), Integer.parseInt(m.group(1)))));
            return a;
        });
        route("/teacher/(\\d+)/attention", (m, q) -> {
            JsonObject u = user(q), t = byId("teachers", Integer.parseInt(m.group(1)));
            if (u == null || t == null) {
                JsonObject a = fail("S-10007", "未登录");
                a.addProperty("ret_code", 1);
                a.addProperty("err_msg", "未登录");
                return a;
            }
            JsonArray f = arr(u, "follows");
            JsonPrimitive id = new JsonPrimitive(num(t, "id"));
            boolean follow = !"2".equals(q.get("type"));
            if (follow && !f.contains(id)) {
                f.add(id);
                t.addProperty("fans", num(t, "fans") + 1);
            } else if (!follow && f.remove(id)) {
                t.addProperty("fans", num(t, "fans") - 1);
            }
            JsonObject a = ok(JsonNull.INSTANCE);
            a.addProperty("ret_code", 0);
            a.addProperty("err_msg", follow ? "关注成功" : "取消关注");
            return a;
        });
        route("/teacher/(\\d+)/dynamic", (m, q) -> {
            int teacher = Integer.parseInt(m.group(1));
            JsonArray r = new JsonArray();
            for (JsonElement e : col("ideas")) {
                if (num(e.getAsJsonObject(), "teacherId") == teacher) r.add(obj("dynamicType", 2, "tbTearchLogVo", e));
            }
            for (JsonElement e : col("lives")) {
                if (num(e.getAsJsonObject(), "teacherId") == teacher) r.add(obj("dynamicType", 3, "tbVideoLiveVo", e));
            }
            for (JsonElement e : col("asks")) {
                if (num(e.getAsJsonObject(), "fkTearchid") == teacher) r.add(obj("dynamicType", 1, "tbAskVo", e));
            }
            for (JsonElement e : col("kits")) {
                if (num(e.getAsJsonObject(), "teacherId") == teacher) r.add(obj("dynamicType", 5, "kitBaseVo", e));
            }
            for (JsonElement e : col("courses")) {
                if (num(e.getAsJsonObject(), "teacherId") == teacher) r.add(obj("dynamicType", 6, "tbCourseVo", e));
            }
            return ok(page(r, q));
        });
        route("/teacher/(\\d+)/subscription", (m, q) -> {
            JsonObject t = byId("teachers", Integer.parseInt(m.group(1))), u = user(q);
            if (t == null) return fail("S-40401", "老师不存在");
            JsonObject v = t.deepCopy();
            v.addProperty("ownBills", u == null ? 0 : num(u, "jucaibi"));
            return ok(v);
        });
        route("/ask/price", (m, q) -> {
            JsonObject t = byId("teachers", i(q, "teacherId")), u = user(q);
            if (t == null) return fail("S-40401", "老师不存在");
            return ok(obj("askIsFree", t.get("askIsFree").getAsBoolean(), "askPrice", num(t, "askPrice"),
                    "ownBills", u == null ? 0 : num(u, "jucaibi"), "purch", owns(u, "asksub:" + num(t, "id"))));
        });
        route("/ask/details/(\\d+)", (m, q) -> {
            JsonObject a = byId("asks", Integer.parseInt(m.group(1))), u = user(q);
            if (a == null) return fail("S-40401", "问题不存在");
            JsonObject v = a.deepCopy();
            boolean free = num(a, "payBills") == 0;
            v.addProperty("free", free);
            v.addProperty("purch", free || owns(u, "question:" + num(a, "id")) || (u != null && num(u, "id") == num(a, "userId")));
            v.addProperty("restBills", u == null ? 0 : num(u, "jucaibi"));
            if (!v.get("purch").getAsBoolean()) v.addProperty("answerBody", "");
            return ok(v);
        });
        route("/idea/details/(\\d+)", (m, q) -> {
            JsonObject idea = byId("ideas", Integer.parseInt(m.group(1))), u = user(q);
            if (idea == null) return fail("S-40401", "观点不存在");
            JsonObject v = view(idea, "idea", u);
            v.addProperty("ownBills", u == null ? 0 : num(u, "jucaibi"));
            if (!v.get("purch").getAsBoolean() && !v.get("free").getAsBoolean()) v.addProperty("chargeBody", "");
            return ok(v);
        });
        route("/idea/(\\d+)/isfavorites", (m, q) -> ok(new JsonPrimitive(
                user(q) != null && arr(user(q), "favorites").contains(new JsonPrimitive(Integer.parseInt(m.group(1)))))));
        route("/idea/(\\d+)/favorites", (m, q) -> {
            JsonObject u = user(q);
            if (u == null) return fail("S-10007", "未登录");
            JsonPrimitive id = new JsonPrimitive(Integer.parseInt(m.group(1)));
            JsonArray f = arr(u, "favorites");
            if ("2".equals(q.get("type"))) f.remove(id);
            else if (!f.contains(id)) f.add(id);
            return ok(JsonNull.INSTANCE);
        });
        route("/idea/(\\d+)/comments", (m, q) -> ok(page(filter("comments", false, obj1("ideaId", m.group(1)), "ideaId"), q)));
        route("/idea/(\\d+)/comment/send", (m, q) -> {
            JsonObject u = user(q);
            if (u == null) return fail("S-10007", "未登录");
            if (q.getOrDefault("body", "").trim().isEmpty()) return fail("S-10006", "评论不能为空");
            add("comments", obj("ideaId", Integer.parseInt(m.group(1)), "userId", num(u, "id"), "userName", str(u, "nickName"),
                    "userFace", str(u, "userface"), "bodys", q.get("body"), "insertdate", now()));
            JsonObject a = ok(JsonNull.INSTANCE);
            a.addProperty("msg", "成功");
            return a;
        });
        route("/idea/(\\d+)/comment/delete", (m, q) -> {
            JsonObject c = byId("comments", i(q, "commentId"));
            if (c == null || num(c, "userId") != i(q, "userId")) return fail("S-10008", "不能删除");
            col("comments").remove(c);
            return ok(JsonNull.INSTANCE);
        });
    }

    // ---- purchases: each moves money from the balance and unlocks what was bought ----

    private void purchaseRoutes() {
        route("/purchase/idea/(\\d+)", (m, q) -> buy(q, "idea", byId("ideas", Integer.parseInt(m.group(1))), "payBills", "购买观点"));
        route("/purchase/question/", (m, q) -> buy(q, "question", byId("asks", i(q, "askId")), "payBills", "购买问答"));
        route("/purchase/kit/(\\d+)", (m, q) -> buy(q, "kit", byId("kits", Integer.parseInt(m.group(1))), "price", "订阅锦囊"));
        route("/purchase/txtlive/(\\d+)", (m, q) -> buy(q, "txtlive", byId("txtlives", Integer.parseInt(m.group(1))), "livePrice", "购买图文直播"));
        route("/purchase/course/(\\d+)", (m, q) -> buy(q, "course", byId("courses", Integer.parseInt(m.group(1))), "price", "购买课程"));
        route("/purchase/catalog/(\\d+)", (m, q) -> {
            for (JsonElement e : col("catalogs")) {
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("childVo")) {
                    if (num(c.getAsJsonObject(), "id") == Integer.parseInt(m.group(1))) return buy(q, "catalog", c.getAsJsonObject(), "price", "购买章节");
                }
            }
            return fail("S-40401", "章节不存在");
        });
        route("/purchaseGift/", (m, q) -> {
            JsonObject g = byId("gifts", i(q, "giftId")), u = user(q);
            if (g == null || u == null) return fail("S-10007", "未登录");
            int bills = num(g, "price") * Math.max(1, i(q, "giftNum"));
            JsonObject refused = pay(u, bills, "送礼物 " + str(g, "title"), i(q, "receiverId"));
            if (refused != null) return refused;
            add("giftsSent", obj("userId", num(u, "id"), "giftId", num(g, "id"), "giftNum", Math.max(1, i(q, "giftNum")),
                    "receiverId", i(q, "receiverId"), "liveId", i(q, "liveId")));
            return ok(new JsonPrimitive(num(u, "jucaibi")));
        });
        route("/subscription/", (m, q) -> {
            JsonObject u = user(q);
            if (u == null) return fail("S-10007", "未登录");
            JsonObject live = byId("lives", i(q, "liveId"));
            JsonObject refused = pay(u, subscriptionPrice(q, live), "订阅", live != null ? num(live, "teacherId") : i(q, "teacherId"));
            if (refused != null) return refused;
            String what = i(q, "liveId") > 0 ? "live:" + i(q, "liveId") : "teacher:" + i(q, "teacherId");
            arr(u, "purchases").add(what);
            JsonObject t = byId("teachers", i(q, "teacherId"));
            add("subscriptions", obj("userId", num(u, "id"), "teacherId", i(q, "teacherId"), "teacherName", str(t, "nickname"),
                    "type", i(q, "subscrType"), "startTime", now(), "endTime", later(Math.max(1, i(q, "days")))));
            return ok(JsonNull.INSTANCE);
        });
        route("/ask/send", (m, q) -> askQuestion(q));
        route("/pay/ask", (m, q) -> askQuestion(q));
        route("/bridetro/getpurchinfo", (m, q) -> {
            JsonObject t = byId("teachers", i(q, "fkId")), u = user(q);
            JsonObject a = ret(t == null ? 1 : 0, "");
            a.addProperty("teacherName", str(t, "nickname"));
            a.addProperty("userName", str(u, "nickName"));
            for (String k : GUARD_PRICES) a.addProperty(k, num(t, k));
            a.addProperty("ownJucaiBills", u == null ? 0 : num(u, "jucaibi"));
            a.addProperty("isGurdian", owns(u, "guard:" + i(q, "fkId")));
            return a;
        });
        route("/bridetro/opengurdian", (m, q) -> {
            JsonObject u = user(q);
            if (u == null) return ret(1, "未登录");
            JsonObject t = byId("teachers", i(q, "teacherId"));
            int bills = i(q, "liveId") > 0 ? num(byId("lives", i(q, "liveId")), "payBills") : -1;
            for (int k = 0; k < GUARD_DAYS.length && i(q, "liveId") <= 0; k++) if (GUARD_DAYS[k] == i(q, "days")) bills = num(t, GUARD_PRICES[k]);
            if (t == null || bills <= 0) return ret(3, "没有这个守护");
            JsonObject refused = pay(u, bills, "开通守护", i(q, "teacherId"));
            if (refused != null) return ret(2, "余额不足");
            arr(u, "purchases").add("guard:" + i(q, "teacherId"));
            add("subscriptions", obj("userId", num(u, "id"), "teacherId", i(q, "teacherId"), "teacherName",
                    str(byId("teachers", i(q, "teacherId")), "nickname"), "type", 9, "startTime", now(), "endTime", later(i(q, "days"))));
            return ret(0, "开通成功");
        });
        route("/bridetro/addmarker", (m, q) -> {
            JsonObject u = user(q);
            if (u == null) return ret(1, "未登录");
            if (pay(u, i(q, "allIntegeral"), "打赏", i(q, "fkId")) != null) return ret(2, "余额不足");
            add("markers", obj("userId", num(u, "id"), "fkId", i(q, "fkId"), "liveId", i(q, "liveId"), "markerNum", i(q, "allIntegeral")));
            return ret(0, "");
        });
        route("/bridetro/(purchvideo|purchspecial)", (m, q) -> {
            JsonObject u = user(q);
            if (u == null) return ret(1, "未登录");
            JsonObject live = byId("lives", i(q, "liveId"));
            if (live == null) return ret(3, "视频不存在");
            if (pay(u, num(live, "payBills"), "购买视频", num(live, "teacherId")) != null) return ret(2, "余额不足");
            arr(u, "purchases").add("live:" + i(q, "liveId"));
            return ret(0, "");
        });
    }

    /**
     * What a subscription costs by the stored records: a live's price for one viewing, a day or a
     * month (days 0, 1, 30), or the teacher's monthly price of the subscribed type (subscrType 1 to 5:
     * lives, replays, questions, VIP, text lives) for each 30 days; -1 for none.
     */
    private int subscriptionPrice(Map<String, String> q, JsonObject live) {
        if (i(q, "liveId") > 0) return live == null ? -1 : num(live, i(q, "days") == 1 ? "dayPrice" : i(q, "days") == 30 ? "monthPrice" : "payBills");
        String[] monthly = {"liveMonthPrice", "logMonthPrice", "askMonthPrice", "vipMonthPrice", "textLiveMonthPrice"};
        JsonObject t = byId("teachers", i(q, "teacherId"));
        int type = i(q, "subscrType");
        return t == null || type < 1 || type > 5 ? -1 : num(t, monthly[type - 1]) * Math.max(1, i(q, "days") / 30);
    }

    private JsonObject askQuestion(Map<String, String> q) {
        JsonObject u = user(q), t = byId("teachers", i(q, "teacherId"));
        if (u == null || t == null) return fail("S-10007", "未登录");
        if (q.getOrDefault("askBody", "").trim().isEmpty()) return fail("S-10006", "问题不能为空");
        int price = t.get("askIsFree").getAsBoolean() || owns(u, "teacher:" + num(t, "id")) ? 0 : num(t, "askPrice");
        if (price > 0) {
            JsonObject refused = pay(u, price, "提问", num(t, "id"));
            if (refused != null) return refused;
        }
        add("asks", obj("fkTearchid", num(t, "id"), "teacherId", num(t, "id"), "teacherName", str(t, "nickname"),
                "teacherFace", str(t, "headface"), "userId", num(u, "id"), "userName", str(u, "nickName"),
                "userFace", str(u, "userface"), "askbodys", q.get("askBody"), "askdate", now(), "askstate", 1,
                "isPublic", i(q, "isPublic"), "payBills", price, "recommend", false, "answerBody", "", "answerDate", ""));
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject buy(Map<String, String> q, String kind, JsonObject item, String priceField, String remark) {
        JsonObject u = user(q);
        if (u == null) return fail("S-10007", "未登录");
        if (item == null) return fail("S-40401", "不存在");
        if (owns(u, kind + ":" + num(item, "id")) || authored(u, item)) return ok(JsonNull.INSTANCE);
        JsonObject refused = pay(u, (int) Math.round(item.get(priceField).getAsDouble()), remark, num(item, "teacherId"));
        if (refused != null) return refused;
        arr(u, "purchases").add(kind + ":" + num(item, "id"));
        return ok(JsonNull.INSTANCE);
    }

    /**
     * Takes bills from the user's balance and records it, and adds it to the balance of the teacher
     * it is paid to (0: none) as recorded income; null when paid, the refusal otherwise.
     */
    private JsonObject pay(JsonObject u, int bills, String remark, int teacherId) {
        if (bills < 0) return fail("S-10009", "金额错误");
        if (num(u, "jucaibi") < bills) return fail(SHORT, "余额不足");
        u.addProperty("jucaibi", num(u, "jucaibi") - bills);
        add("accountDetails", obj("userId", num(u, "id"), "detailType", 1, "type", 1, "remark", remark,
                "insertdate", now(), "detailmoney", String.valueOf(bills)));
        teacherIncome(teacherId, bills, remark);
        return null;
    }

    /**
     * Moves bills into (or, when negative, back out of) the balance of the teacher's user (teacher 0:
     * none) and records it as the income page reads it: type 0 in, type 1 out.
     */
    private void teacherIncome(int teacherId, int bills, String remark) {
        JsonObject teacher = teacherId > 0 && bills != 0 ? first("users", "teacherId", String.valueOf(teacherId)) : null;
        if (teacher == null) return;
        teacher.addProperty("jucaibi", num(teacher, "jucaibi") + bills);
        add("accountDetails", obj("userId", num(teacher, "id"), "detailType", 0, "type", bills > 0 ? 0 : 1,
                "remark", remark, "insertdate", now(), "detailmoney", String.valueOf(Math.abs(bills))));
    }

    // ---- the user's own lists ----

    private void mineRoutes() {
        route("/mycollection/idea/list", (m, q) -> ok(page(ofIds("ideas", arr(user(q), "favorites")), q)));
        route("/mycollection/live/list", (m, q) -> ok(page(owned("lives", "live", user(q)), q)));
        route("/my/video", (m, q) -> ok(page(owned("lives", "live", user(q)), q)));
        route("/myIdea/list", (m, q) -> ok(page(owned("ideas", "idea", user(q)), q)));
        route("/course/myCourseList", (m, q) -> i(q, "type") == 1
                ? ok(page(filter("courses", false, obj1("teacherId", String.valueOf(num(user(q), "teacherId"))), "teacherId"), q))
                : ok(page(owned("courses", "course", user(q)), q)));
        route("/kit/myKitList", (m, q) -> {
            JsonObject u = user(q);
            if (i(q, "type") == 1) return ok(num(u, "teacherId") <= 0 ? new JsonArray()
                    : page(filter("kits", false, obj1("teacherId", String.valueOf(num(u, "teacherId"))), "teacherId"), q));
            return ok(page(views(owned("kits", "kit", u), "kit", q), q));
        });
        route("/kit/save", (m, q) -> {
            JsonObject u = user(q);
            JsonObject teacher = byId("teachers", num(u, "teacherId"));
            if (teacher == null) return fail("S-10007", "只有讲师可以发布锦囊");
            if (q.getOrDefault("name", "").isEmpty()) return fail("S-10006", "请填写锦囊名称");
            JsonObject kit = obj("name", q.get("name"), "description", q.getOrDefault("description", ""),
                    "teacherId", num(teacher, "id"), "teacherName", str(teacher, "nickname"), "teacherImg", str(teacher, "headface"),
                    "style", q.getOrDefault("style", ""), "startTime", q.getOrDefault("startTime", ""),
                    "endTime", q.getOrDefault("endTime", ""), "publishTime", now(), "finish", false, "status", 1,
                    "totleNum", i(q, "totleNum"), "restNum", i(q, "totleNum"), "positions", new JsonArray(),
                    "highestReturn", 0, "todayReturn", 0);
            for (String f : new String[]{"price", "targetReturn", "closeLine", "investmentFunds"}) {
                if (!q.getOrDefault(f, "").matches("\\d+(\\.\\d+)?")) return fail("S-10006", "请填写" + f);
                kit.addProperty(f, Double.parseDouble(q.get(f)));
            }
            kit.addProperty("cash", kit.get("investmentFunds").getAsDouble());
            kit.addProperty("targetReturnRate", BigDecimal.valueOf(kit.get("targetReturn").getAsDouble()).movePointLeft(2).doubleValue());
            kit.addProperty("closeLineRate", BigDecimal.ONE.subtract(new BigDecimal(q.get("closeLine"))).doubleValue());
            kit.addProperty("endDate", q.getOrDefault("endTime", "").split(" ")[0]);
            return ok(add("kits", kit));
        });
        route("/myAsk/list", (m, q) -> {
            JsonObject u = user(q);
            JsonArray r = new JsonArray();
            boolean teacher = i(q, "isTeacher") == 1;
            int answered = i(q, "isReplay") == 2 ? 2 : 1;
            for (JsonElement e : col("asks")) {
                JsonObject a = e.getAsJsonObject();
                int owner = teacher ? num(byId("teachers", num(a, "fkTearchid")), "userId") : num(a, "userId");
                if (u != null && owner == num(u, "id") && num(a, "askstate") == answered) {
                    JsonObject v = a.deepCopy();
                    v.addProperty("type", num(a, "askstate"));
                    r.add(v);
                }
            }
            return ok(page(r, q));
        });
        route("/myAsk/askMsgNum", (m, q) -> {
            JsonObject u = user(q);
            int n = 0;
            for (JsonElement e : col("asks")) {
                JsonObject a = e.getAsJsonObject();
                if (u != null && num(u, "teacherId") > 0 && num(a, "fkTearchid") == num(u, "teacherId") && num(a, "askstate") == 1) n++;
            }
            return ok(new JsonPrimitive(String.valueOf(n)));
        });
        route("/myAsk/saveAnswer", (m, q) -> {
            JsonObject a = byId("asks", i(q, "askId"));
            if (a == null || num(a, "fkTearchid") != i(q, "tearchId")) return fail("S-10008", "无权回答");
            if (q.getOrDefault("answerBody", "").trim().isEmpty()) return fail("S-10006", "回答不能为空");
            a.addProperty("answerBody", q.get("answerBody"));
            a.addProperty("answerDate", now());
            a.addProperty("askstate", 2);
            return ok(JsonNull.INSTANCE);
        });
        route("/myAsk/refundAnswer", (m, q) -> {
            JsonObject a = byId("asks", i(q, "askId"));
            if (a == null || num(a, "fkTearchid") != i(q, "teacherId") || num(a, "askstate") != 1) return fail("S-10008", "不能退款");
            JsonObject asker = byId("users", num(a, "userId"));
            asker.addProperty("jucaibi", num(asker, "jucaibi") + num(a, "payBills"));
            teacherIncome(num(a, "fkTearchid"), -num(a, "payBills"), "讲师拒绝回答提问，满分币退回");
            a.addProperty("askstate", 3);
            return ok(JsonNull.INSTANCE);
        });
        route("/shuHuZhe/guardianList", (m, q) -> ok(page(filter("subscriptions", false, q, "userId"), q)));
        route("/account/change_detail", (m, q) -> {
            JsonArray r = new JsonArray();
            for (JsonElement e : col("accountDetails")) {
                JsonObject d = e.getAsJsonObject();
                if (num(d, "userId") == i(q, "userId") && num(d, "detailType") == i(q, "detailType")) r.add(d);
            }
            return ok(page(r, q));
        });
        route("/withdraw/recording", (m, q) -> {
            JsonObject u = user(q);
            if (u == null) return fail("S-10007", "未登录");
            JsonObject d = obj("amount", num(u, "jucaibi"), "settlementAmount", num(u, "settlement"));
            d.add("tixianListVos", page(filter("withdrawals", false, q, "userId"), q));
            return ok(d);
        });
        route("/drawcash/submit", (m, q) -> {
            JsonObject u = user(q), card = null;
            for (JsonElement e : col("bankcards")) {
                JsonObject c = e.getAsJsonObject();
                if (num(c, "userId") == num(u, "id") && num(c, "bankId") == i(q, "userBankId")) card = c;
            }
            if (u == null || card == null) return fail("S-10010", "请选择银行卡");
            int amount = i(q, "drawAmount");
            if (amount <= 0) return fail("S-10009", "金额错误");
            JsonObject refused = pay(u, amount, "提现", 0);
            if (refused != null) return refused;
            u.addProperty("settlement", num(u, "settlement") + amount);
            add("withdrawals", obj("userId", num(u, "id"), "outmoney", amount, "bankName", str(card, "bankname"),
                    "whthdrawDate", now(), "status", 2));
            return ok(JsonNull.INSTANCE);
        });
        route("/bank/list", (m, q) -> ok(col("banks")));
        route("/bankcark/list", (m, q) -> ok(filter("bankcards", false, q, "userId")));
        route("/bankcark/bind", (m, q) -> {
            if (user(q) == null) return fail("S-10007", "未登录");
            if (!q.getOrDefault("bankCode", "").matches("\\d{12,19}")) return fail("S-10011", "银行卡号错误");
            add("bankcards", obj("userId", i(q, "userId"), "bankname", q.get("bankName"), "bankcode", q.get("bankCode"),
                    "bankusertruename", q.get("bindUserName"), "bankId", i(q, "bankId"), "accountBranck", q.get("accountBranck")));
            return ok(JsonNull.INSTANCE);
        });
        route("/bankcark/unbind", (m, q) -> {
            JsonObject card = byId("bankcards", i(q, "bankCodeId"));
            if (card == null || num(card, "userId") != i(q, "userId")) return fail("S-10010", "银行卡不存在");
            col("bankcards").remove(card);
            return ok(JsonNull.INSTANCE);
        });
    }

    // ---- system messages and letters between users and teachers ----

    private void letterRoutes() {
        route("/message/list", (m, q) -> ok(page(filter("messages", false, q, "userId"), q)));
        route("/message/message_num/(\\d+)", (m, q) -> {
            JsonObject msg = byId("messages", Integer.parseInt(m.group(1)));
            if (msg == null || num(msg, "userId") != i(q, "userId")) return fail("S-40401", "消息不存在");
            msg.addProperty("read", true);
            return ok(JsonNull.INSTANCE);
        });
        route("/letter/startChat", (m, q) -> {
            JsonObject t = byId("teachers", i(q, "teacherId"));
            if (t == null || user(q) == null) return fail("S-10007", "未登录");
            JsonObject c = null;
            for (JsonElement e : col("conversations")) {
                JsonObject x = e.getAsJsonObject();
                if (num(x, "userId") == i(q, "userId") && num(x, "teacherUserId") == num(t, "userId")) c = x;
            }
            if (c == null) c = add("conversations", obj("userId", i(q, "userId"), "teacherUserId", num(t, "userId")));
            return ok(new JsonPrimitive(String.valueOf(num(c, "id"))));
        });
        route("/letter/sendMessage", (m, q) -> {
            JsonObject c = byId("conversations", i(q, "conversationId"));
            if (c == null) return fail("S-10012", "会话不存在");
            if (q.getOrDefault("msg", "").trim().isEmpty()) return fail("S-10006", "消息不能为空");
            boolean fromTeacher = i(q, "isTeacher") == 1;
            int from = fromTeacher ? num(c, "teacherUserId") : num(c, "userId");
            int to = fromTeacher ? num(c, "userId") : num(c, "teacherUserId");
            JsonObject s = byId("users", from), r = byId("users", to);
            add("letters", obj("conversationId", num(c, "id"), "sendUserId", from, "sendUserName", str(s, "nickName"),
                    "sendUserFace", str(s, "userface"), "receiverId", to, "receiverName", str(r, "nickName"),
                    "receiverFace", str(r, "userface"), "msg", q.get("msg"), "sendTime", now(), "time", System.currentTimeMillis(),
                    "read", false, "teacher", fromTeacher));
            return ok(JsonNull.INSTANCE);
        });
        route("/letter/getLateMsg", (m, q) -> {
            long after = q.getOrDefault("lastTime", "").matches("\\d+") ? Long.parseLong(q.get("lastTime")) : 0;
            // A teacher reads with his teacher id.
            int reader = i(q, "isTeacher") == 1 ? num(byId("teachers", i(q, "userId")), "userId") : i(q, "userId");
            JsonArray r = new JsonArray();
            for (JsonElement e : col("letters")) {
                JsonObject l = e.getAsJsonObject();
                if (num(l, "conversationId") != i(q, "conversationId") || l.get("time").getAsLong() / 1000 * 1000 <= after) continue;
                if (num(l, "receiverId") == reader) l.addProperty("read", true);
                r.add(l);
            }
            return ok(r);
        });
        route("/letter/getLetterList", (m, q) -> {
            JsonArray r = new JsonArray();
            for (JsonElement e : col("conversations")) {
                JsonObject c = e.getAsJsonObject();
                int me = i(q, "userId");
                if (num(c, "userId") != me && num(c, "teacherUserId") != me) continue;
                JsonObject last = null;
                int unread = 0;
                for (JsonElement le : col("letters")) {
                    JsonObject l = le.getAsJsonObject();
                    if (num(l, "conversationId") != num(c, "id")) continue;
                    last = l;
                    if (num(l, "receiverId") == me && !l.get("read").getAsBoolean()) unread++;
                }
                if (last == null) continue;
                JsonObject v = last.deepCopy();
                v.addProperty("unReadNum", unread);
                v.addProperty("userUnReadNum", unread);
                r.add(v);
            }
            return ok(r);
        });
        route("/letter/getUnReadMsgCount", (m, q) -> {
            int n = 0;
            for (JsonElement e : col("letters")) {
                JsonObject l = e.getAsJsonObject();
                if (num(l, "receiverId") == i(q, "userId") && !l.get("read").getAsBoolean()) n++;
            }
            return ok(new JsonPrimitive(String.valueOf(n)));
        });
    }

    // ---- jinnang kits and their simulated trades ----

    private void kitRoutes() {
        route("/kit/baseInfo/(\\d+)", (m, q) -> {
            JsonObject k = byId("kits", Integer.parseInt(m.group(1)));
            if (k == null) return fail("S-40401", "锦囊不存在");
            JsonObject v = view(k, "kit", user(q));
            v.addProperty("attention", follows(user(q), num(k, "teacherId")));
            return ok(v);
        });
        route("/kit/income/(\\d+)", (m, q) -> {
            JsonObject k = byId("kits", Integer.parseInt(m.group(1)));
            if (k == null) return fail("S-40401", "锦囊不存在");
            double market = marketValue(k) + waiting(k, 2), funds = k.get("investmentFunds").getAsDouble();
            double total = market + k.get("cash").getAsDouble() + waiting(k, 1);
            return ok(obj("totalAssets", total, "accountMarketValue", market, "position", total == 0 ? 0 : market / total,
                    "totleIncomeRate", (total - funds) / funds, "monthRate", 0.0, "weekRate", 0.0, "tongqiHS300", 0.0));
        });
        route("/kit/positionDetail/(\\d+)", (m, q) -> {
            JsonObject k = byId("kits", Integer.parseInt(m.group(1)));
            if (k == null) return fail("S-40401", "锦囊不存在");
            double funds = k.get("investmentFunds").getAsDouble(), market = marketValue(k) + waiting(k, 2);
            double cash = k.get("cash").getAsDouble() + waiting(k, 1);
            return ok(obj("hasConfigured", market / funds, "notConfigured", cash / funds, "totalRevenue", (market + cash - funds) / funds));
        });
        route("/simulateStockTransaction/queryHoldingsSubsidiary", (m, q) -> {
            JsonObject k = byId("kits", i(q, "kitId"));
            if (k == null) return fail("S-40401", "锦囊不存在");
            JsonArray r = new JsonArray();
            double total = totalAssets(k);
            for (JsonElement e : k.getAsJsonArray("positions")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject s = first("stocks", "code", str(p, "stockCode"));
                double now = s.get("price").getAsDouble(), cost = p.get("costPrice").getAsDouble(), n = num(p, "num");
                r.add(obj("stockName", str(s, "name"), "nowPrice", now, "costPrice", cost, "available", n,
                        "marketValue", now * n, "profitLossPrice", (now - cost) * n,
                        "profitLossPriceProportion", cost == 0 ? 0 : (now - cost) / cost, "position", now * n / total));
            }
            return ok(page(r, q));
        });
        route("/simulateStockTransaction/list", (m, q) -> ok(page(filter("trades", false, q, "kitId"), q)));
        route("/stock/getStock", (m, q) -> {
            JsonObject s = first("stocks", "code", q.get("code"));
            return s == null ? fail("S-40401", "股票不存在") : ok(s);
        });
        route("/jcpStock/getStockTransDetails", (m, q) -> {
            JsonObject s = first("stocks", "code", q.get("code")), k = byId("kits", i(q, "kitId"));
            if (s == null || k == null) return fail("S-40401", "股票不存在");
            double price = s.get("price").getAsDouble(), pre = s.get("preClosePrice").getAsDouble();
            JsonArray sales = new JsonArray(), buys = new JsonArray();
            for (int level = 1; level <= 5; level++) {
                sales.add(obj("price", round2(price + 0.01 * level), "volume", String.valueOf(100 * level)));
                buys.add(obj("price", round2(price - 0.01 * level), "volume", String.valueOf(100 * level)));
            }
            JsonObject p = position(k, str(s, "code"));
            // A buy can take as many lots of 100 as the cash pays for; a sale the shares held.
            int available = i(q, "type") == 1 ? (int) (k.get("cash").getAsDouble() / price / 100) * 100 : p == null ? 0 : num(p, "num");
            JsonObject d = obj("availableFunds", k.get("cash").getAsDouble(), "availableNum", available,
                    "priceLimit", round2(pre * 1.1), "stopPrice", round2(pre * 0.9), "numberOfTransactions", tradesToday(k, str(s, "code")));
            d.add("sales", sales);
            d.add("buys", buys);
            return ok(d);
        });
        route("/bagStock/info/(\\d+)", (m, q) -> {
            JsonObject k = byId("kits", Integer.parseInt(m.group(1)));
            JsonObject p = k == null ? null : position(k, q.get("code"));
            if (p == null) return ok(JsonNull.INSTANCE);
            return ok(obj("stockNumber", str(p, "stockCode"), "stockName", str(first("stocks", "code", str(p, "stockCode")), "name"),
                    "cost", p.get("costPrice").getAsDouble()));
        });
        route("/simulateStockTransaction/purchStock", (m, q) -> trade(q, 1));
        route("/simulateStockTransaction/saleStock", (m, q) -> trade(q, 2));
        route("/simulateStockTransaction/queryStockTransactionInfo", (m, q) -> {
            JsonArray r = new JsonArray();
            // type 1: today's deals, 2: today's orders, 3: all deals, 4: all orders, 5: the orders still waiting.
            int type = i(q, "type");
            String today = now().substring(0, 10);
            for (JsonElement e : col("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (num(o, "kitId") != i(q, "kitId")) continue;
                if ((type == 1 || type == 3) && num(o, "clinchStatus") != FILLED || type == 5 && num(o, "clinchStatus") != WAITING) continue;
                if (type == 1 && !str(o, "clinchTime").startsWith(today) || type == 2 && !str(o, "createTime").startsWith(today)) continue;
                r.add(o);
            }
            return ok(page(r, q));
        });
        route("/simulateStockTransaction/withdrawal", (m, q) -> {
            JsonObject o = byId("orders", i(q, "id"));
            if (o == null || num(o, "kitId") != i(q, "kitId")) return fail("S-40401", "委托不存在");
            if (num(o, "clinchStatus") != WAITING) return fail("S-10013", "已成交的委托不能撤销");
            JsonObject k = byId("kits", num(o, "kitId"));
            if (num(o, "clinchType") == 1) {
                k.addProperty("cash", k.get("cash").getAsDouble() + o.get("commissionPrice").getAsDouble() * num(o, "clinchNum"));
            } else {
                JsonObject p = position(k, str(o, "stockCode"));
                p.addProperty("num", num(p, "num") + num(o, "clinchNum"));
            }
            o.addProperty("clinchStatus", REVOKED);
            return ok(JsonNull.INSTANCE);
        });
        route("/kitIncomeRemind/list", (m, q) -> {
            JsonObject k = byId("kits", i(q, "kitId")), u = user(q);
            if (k == null || !owns(u, "kit:" + num(k, "id")) && (u == null || num(u, "teacherId") != num(k, "teacherId"))) {
                return fail("S-10012", "订阅后可见");
            }
            return ok(page(filter("reminders", false, q, "kitId"), q));
        });
        route("/kitIncomeRemind/sendRemind", (m, q) -> {
            JsonObject k = byId("kits", i(q, "kitId"));
            if (k == null || num(k, "teacherId") != i(q, "teacherId")) return fail("S-10008", "无权发送");
            if (q.getOrDefault("body", "").trim().isEmpty()) return fail("S-10006", "提醒不能为空");
            add("reminders", obj("kitId", num(k, "id"), "body", q.get("body"), "createTime", now()));
            return ok(JsonNull.INSTANCE);
        });
    }

    /**
     * Buys (1) or sells (2) in a kit: an order at the stock's price or better fills at once and
     * changes the kit's cash and positions; one away from the price waits, holding its cash or
     * shares, until it is revoked.
     */
    private JsonObject trade(Map<String, String> q, int type) {
        JsonObject k = byId("kits", i(q, "kitId")), s = first("stocks", "code", q.get("stockCode"));
        if (k == null || s == null) return fail("S-40401", "股票不存在");
        if (num(k, "teacherId") != num(byId("users", i(q, "userId")), "teacherId")) return fail("S-10008", "只有锦囊老师可以交易");
        int n = i(q, "stockNum");
        double market = s.get("price").getAsDouble();
        double price = q.getOrDefault("price", "").matches("\\d+(\\.\\d+)?") ? Double.parseDouble(q.get("price")) : market;
        if (n <= 0 || n % 100 != 0) return fail("S-10014", "数量须为100的整数倍");
        JsonObject p = position(k, str(s, "code"));
        boolean fills = type == 1 ? price >= market : price <= market;
        double fillPrice = fills ? market : price;
        if (type == 1) {
            if (k.get("cash").getAsDouble() < fillPrice * n) return fail(SHORT, "可用资金不足");
            k.addProperty("cash", k.get("cash").getAsDouble() - fillPrice * n);
            if (fills) {
                if (p == null) {
                    p = obj("stockCode", str(s, "code"), "num", 0, "costPrice", 0.0);
                    k.getAsJsonArray("positions").add(p);
                }
                double cost = (p.get("costPrice").getAsDouble() * num(p, "num") + fillPrice * n) / (num(p, "num") + n);
                p.addProperty("costPrice", round2(cost));
                p.addProperty("num", num(p, "num") + n);
            }
        } else {
            if (p == null || num(p, "num") < n) return fail("S-10015", "可卖数量不足");
            p.addProperty("num", num(p, "num") - n);
            if (fills) k.addProperty("cash", k.get("cash").getAsDouble() + fillPrice * n);
        }
        add("orders", obj("kitId", num(k, "id"), "bagId", num(k, "id"), "clinchType", type, "stockName", str(s, "name"),
                "stockCode", str(s, "code"), "stockNumber", str(s, "code"), "commissionPrice", price, "clinchPrice", fills ? fillPrice : 0,
                "clinchNum", n, "createTime", now(), "clinchTime", fills ? now() : "", "clinchStatus", fills ? FILLED : WAITING));
        if (fills) add("trades", obj("kitId", num(k, "id"), "clinchType", type, "clinchNum", n, "clinchPrice", fillPrice,
                "clinchTime", now(), "stockNumber", str(s, "name") + " " + str(s, "code"), "turnover", fillPrice * n,
                "restNumber", num(p, "num"), "warehouseLocation", market * num(p, "num") / totalAssets(k)));
        return ok(JsonNull.INSTANCE);
    }

    /** The course list's tabs: 1 most learned first, 2 newest first, 3 free only; any other type lists all (type 4, the recommended, is picked before). */
    private static JsonArray courseTab(JsonArray courses, int type) {
        List<JsonElement> r = new ArrayList<>();
        for (JsonElement e : courses) if (type != 3 || e.getAsJsonObject().get("price").getAsDouble() == 0) r.add(e);
        if (type == 1) r.sort((a, b) -> num(b.getAsJsonObject(), "learnNumber") - num(a.getAsJsonObject(), "learnNumber"));
        if (type == 2) r.sort((a, b) -> num(b.getAsJsonObject(), "id") - num(a.getAsJsonObject(), "id"));
        JsonArray out = new JsonArray();
        r.forEach(out::add);
        return out;
    }

    /** Orders of the kit in the stock placed today; the app allows three a day. */
    private int tradesToday(JsonObject k, String code) {
        int n = 0;
        for (JsonElement e : col("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, "kitId") == num(k, "id") && str(o, "stockCode").equals(code) && str(o, "createTime").startsWith(now().substring(0, 10))) n++;
        }
        return n;
    }

    /**
     * What the kit's waiting orders hold: the cash of its waiting buys (type 1) or the market value
     * of the shares of its waiting sales (type 2).
     */
    private double waiting(JsonObject k, int type) {
        double v = 0;
        for (JsonElement e : col("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, "kitId") != num(k, "id") || num(o, "clinchStatus") != WAITING || num(o, "clinchType") != type) continue;
            v += num(o, "clinchNum") * (type == 1 ? o.get("commissionPrice").getAsDouble()
                    : first("stocks", "code", str(o, "stockCode")).get("price").getAsDouble());
        }
        return v;
    }

    /** The kit's cash and shares at market value, with what its waiting orders hold. */
    private double totalAssets(JsonObject k) {
        return marketValue(k) + k.get("cash").getAsDouble() + waiting(k, 1) + waiting(k, 2);
    }

    private double marketValue(JsonObject k) {
        double v = 0;
        for (JsonElement e : k.getAsJsonArray("positions")) {
            JsonObject p = e.getAsJsonObject();
            v += first("stocks", "code", str(p, "stockCode")).get("price").getAsDouble() * num(p, "num");
        }
        return v;
    }

    private JsonObject position(JsonObject k, String code) {
        for (JsonElement e : k.getAsJsonArray("positions")) {
            if (str(e.getAsJsonObject(), "stockCode").equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- live and text live rooms ----

    private void liveRoutes() {
        route("/live/info", (m, q) -> {
            JsonObject live = first("lives", "teacherId", q.get("teacherId"));
            if (live == null) return fail("S-40401", "直播不存在");
            JsonArray online = new JsonArray();
            for (JsonElement e : col("online")) {
                if (num(e.getAsJsonObject(), "teacherId") == num(live, "teacherId")) online.add(e);
            }
            // Gift points by teacher; the room's rank is one more than the teachers with more points.
            Map<Integer, Integer> points = new HashMap<>();
            for (JsonElement e : col("teachers")) points.put(num(e.getAsJsonObject(), "id"), 0);
            for (JsonElement e : col("giftsSent")) {
                JsonObject g = e.getAsJsonObject();
                points.merge(num(g, "receiverId"), num(byId("gifts", num(g, "giftId")), "price") * num(g, "giftNum"), Integer::sum);
            }
            int contributed = points.getOrDefault(num(live, "teacherId"), 0), rank = 1;
            for (int p : points.values()) if (p > contributed) rank++;
            JsonObject d = obj("members", String.valueOf(online.size()), "allContribute", String.valueOf(contributed), "number", rank);
            d.add("onLineUservOS", online);
            return ok(d);
        });
        route("/live/hits/(\\d+)", (m, q) -> {
            JsonObject live = byId("lives", Integer.parseInt(m.group(1)));
            if (live == null) return fail("S-40401", "直播不存在");
            live.addProperty("watchNum", num(live, "watchNum") + 1);
            return ok(new JsonPrimitive(num(live, "watchNum")));
        });
        route("/bridetro/updatebasedata", (m, q) -> {
            // Counts a hit of the item fkId of the kind typeId.
            JsonObject hit = null;
            for (JsonElement e : col("hits")) {
                JsonObject h = e.getAsJsonObject();
                if (num(h, "typeId") == i(q, "typeId") && num(h, "fkId") == i(q, "fkId")) hit = h;
            }
            if (hit == null) hit = add("hits", obj("typeId", i(q, "typeId"), "fkId", i(q, "fkId"), "hitCount", 0));
            hit.addProperty("hitCount", num(hit, "hitCount") + 1);
            return ret(0, "");
        });
        route("/bridetro/getSurplus", (m, q) -> {
            JsonObject u = user(q), a = ret(u == null ? 1 : 0, "");
            a.addProperty("surplus", u == null ? 0 : num(u, "jucaibi"));
            return a;
        });
        route("/bridetro/onlinemember", (m, q) -> {
            JsonObject a = ret(0, "");
            a.add("members", filter("online", false, q, "teacherId"));
            return a;
        });
        route("/onLine/user", (m, q) -> {
            JsonArray online = filter("online", false, q, "teacherId");
            JsonObject d = new JsonObject();
            d.add("onLineUservOS", page(online, q));
            return ok(d);
        });
        route("/txtlive/exit/(\\d+)", (m, q) -> ok(JsonNull.INSTANCE));
        route("/txtliveMsg/getTxtMsg", (m, q) -> ok(filter("txtmsgs", false, q, "txtId")));
    }

    // ---- helpers ----

    private JsonObject view(JsonObject item, String kind, JsonObject u) {
        JsonObject v = item.deepCopy();
        double price = 0;
        for (String f : new String[]{"payBills", "price", "livePrice"}) if (v.has(f)) price = v.get(f).getAsDouble();
        boolean mine = owns(u, kind + ":" + num(item, "id")) || owns(u, "teacher:" + num(item, "teacherId")) || authored(u, item);
        v.addProperty("free", price == 0);
        v.addProperty("isFree", price == 0 ? 1 : 2);
        v.addProperty("purch", price == 0 || mine);
        v.addProperty("buy", mine);
        v.addProperty("totleBills", u == null ? 0 : num(u, "jucaibi"));
        v.addProperty("attention", follows(u, num(item, "teacherId")));
        return v;
    }

    private JsonArray views(JsonArray items, String kind, Map<String, String> q) {
        JsonObject u = user(q);
        JsonArray r = new JsonArray();
        for (JsonElement e : items) r.add(view(e.getAsJsonObject(), kind, u));
        return r;
    }

    private JsonArray owned(String collection, String kind, JsonObject u) {
        JsonArray r = new JsonArray();
        for (JsonElement e : col(collection)) if (owns(u, kind + ":" + num(e.getAsJsonObject(), "id"))) r.add(e);
        return r;
    }

    private JsonArray ofIds(String collection, JsonArray ids) {
        JsonArray r = new JsonArray();
        for (JsonElement e : col(collection)) if (ids.contains(new JsonPrimitive(num(e.getAsJsonObject(), "id")))) r.add(e);
        return r;
    }

    private static boolean owns(JsonObject u, String what) {
        return u != null && arr(u, "purchases").contains(new JsonPrimitive(what));
    }

    /** Whether the user is the teacher who wrote the item: an author owns his own items. */
    private static boolean authored(JsonObject u, JsonObject item) {
        return num(u, "teacherId") > 0 && num(u, "teacherId") == num(item, "teacherId");
    }

    private static boolean follows(JsonObject u, int teacherId) {
        return u != null && arr(u, "follows").contains(new JsonPrimitive(teacherId));
    }

    private static boolean flag(Matcher m) {
        return m.group(1).equals("true");
    }

    /**
     * The records of a collection; only those marked "recommend" where onlyRecommended; only those
     * whose given fields equal the request's parameters of the same name, where the request has
     * them (a "title" or "name" parameter matches a part of the text); "type" matches a record's
     * listTypes, where it has them.
     */
    private JsonArray filter(String collection, boolean onlyRecommended, Map<String, String> q, String... fields) {
        JsonArray r = new JsonArray();
        next:
        for (JsonElement e : col(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (onlyRecommended && !(o.has("recommend") && o.get("recommend").getAsBoolean())) continue;
            for (String f : fields) {
                String want = q.get(f);
                if (want == null || want.isEmpty() || (want.equals("0") && f.endsWith("Id"))) continue;
                String have = o.has(f) ? o.get(f).getAsString() : "";
                if (f.equals("title") || f.equals("name") ? !have.contains(want) : !have.equals(want)) continue next;
            }
            if (o.has("listTypes") && q.containsKey("type") && !q.get("type").equals("0")
                    && !o.getAsJsonArray("listTypes").contains(new JsonPrimitive(Integer.parseInt(q.get("type"))))) continue;
            r.add(o);
        }
        return r;
    }

    private static JsonArray page(JsonArray all, Map<String, String> q) {
        int size = Integer.parseInt(first(q, "10", "pageSize", "size"));
        int page = Math.max(1, Integer.parseInt(first(q, "1", "pageIndex", "currentPage", "page", "p")));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) result.add(all.get(i));
        return result;
    }

    private static String first(Map<String, String> q, String dflt, String... keys) {
        for (String k : keys) if (q.getOrDefault(k, "").matches("\\d+")) return q.get(k);
        return dflt;
    }

    private JsonArray col(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    private JsonObject byId(String name, int id) {
        for (JsonElement e : col(name)) if (num(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    private JsonObject first(String name, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : col(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    private JsonObject add(String name, JsonObject o) {
        int max = 0;
        for (JsonElement e : col(name)) max = Math.max(max, num(e.getAsJsonObject(), "id"));
        o.addProperty("id", max + 1);
        col(name).add(o);
        return o;
    }

    private JsonObject user(Map<String, String> q) {
        return byId("users", i(q, "userId"));
    }

    private static JsonArray arr(JsonObject o, String field) {
        if (o == null) return new JsonArray();
        if (!o.has(field)) o.add(field, new JsonArray());
        return o.getAsJsonArray(field);
    }

    private static int i(Map<String, String> q, String k) {
        String v = q.getOrDefault(k, "");
        return v.matches("-?\\d+") ? Integer.parseInt(v) : 0;
    }

    private static int num(JsonObject o, String f) {
        return o == null || !o.has(f) || o.get(f).isJsonNull() ? 0 : (int) o.get(f).getAsDouble();
    }

    private static String str(JsonObject o, String f) {
        return o == null || !o.has(f) || o.get(f).isJsonNull() ? "" : o.get(f).getAsString();
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int k = 0; k < n; k++) s.append(random.nextInt(10));
        return s.toString();
    }

    /** Whether the value lies in the "min-max" range; an empty range holds every value. */
    private static boolean within(String range, double value) {
        if (range == null || !range.matches("[\\d.]+-[\\d.]+")) return true;
        String[] ends = range.split("-");
        return value >= Double.parseDouble(ends[0]) && value <= Double.parseDouble(ends[1]);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String later(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof JsonElement) o.add((String) kv[k], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[k], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[k], (Boolean) v);
            else o.addProperty((String) kv[k], v == null ? null : v.toString());
        }
        return o;
    }

    private static Map<String, String> obj1(String k, String v) {
        Map<String, String> m = new HashMap<>();
        m.put(k, v);
        return m;
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject o = obj("code", OK, "msg", "成功");
        o.add("data", payload);
        return o;
    }

    private static JsonObject fail(String code, String msg) {
        return obj("code", code, "msg", msg);
    }

    private static JsonObject ret(int code, String msg) {
        return obj("ret_code", code, "err_msg", msg);
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (body.trim().startsWith("{")) {
            new Gson().fromJson(body, JsonObject.class).entrySet().forEach(e -> q.put(e.getKey(), e.getValue().getAsString()));
            body = "";
        }
        List<String> parts = new ArrayList<>();
        if (raw != null) parts.add(raw);
        parts.add(body);
        for (String s : parts) {
            if (s != null && s.contains("Content-Disposition")) {
                // A multipart upload is not parsed or stored: only the length of its text is kept,
                // as uploadBytes.
                q.put("uploadBytes", String.valueOf(s.length()));
                continue;
            }
            if (s == null || s.isEmpty()) continue;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                // A repeated parameter keeps its first value, as a servlet reads it.
                if (eq > 0) q.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(Integer.parseInt(args[0]));
        System.out.println("backend stand-in at " + server.url());
    }
}
