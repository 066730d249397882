/*
 * Failures also go out with HTTP 200, so only state 1 and errormsg in the body mark them. All
 * handling runs under the class lock, so requests are served one at a time against the shared
 * data, sessions, files and serial counter.
 */
package com.lanvatia.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's own server, which can't be had: a small HTTP server on the JDK's
 * com.sun.net.httpserver, on a loopback port, answering the endpoints the app's API classes call
 * from the data file stub-data.json. Answers are the app's envelope
 * {"state":0,"errormsg":"","totalpage":n,...}, computed from the request (area filters, paging,
 * totals); what is posted (activities, reports, sign-ups, uploads, hidden or deleted posts) is kept
 * until reset(). GET web/... answers a small HTML page, GET files/... an uploaded file or a PNG of
 * one colour.
 */
public class StubServer {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    /**
     * 地区编码各级的长度：省、市、区县、乡镇、村
     */
    private static final int[] LEN = {2, 4, 6, 9, 12};
    private static final List<String> SECTIONS = Arrays.asList("banner", "poll", "grid", "partycenter", "convenience",
            "beautyphoto", "maty", "asset", "latest");
    private static final String[] USER_KEYS = {"userid", "account", "nickname", "headimg", "areacode", "verified", "state"};
    private static final Map<String, Route> ROUTES = new HashMap<>();

    private static HttpServer server;
    private static String host;
    private static JSONObject data;
    /**
     * token -> userid of the sign-ins since the last reset
     */
    private static final Map<String, String> sessions = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static int serial;

    interface Route {
        void answer(Req r, JSONObject out);
    }

    /**
     * An error answer: state 1 with the message.
     */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /**
     * One request: the query and form parameters, an uploaded file, and the path after the route.
     */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        String rest = "";
        byte[] file;

        String p(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        String need(String key) {
            if (p(key).isEmpty()) {
                throw new Fail("缺少参数 " + key);
            }
            return p(key);
        }
    }

    /**
     * Starts the server once; returns its address, "http://127.0.0.1:port/".
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", StubServer::handle);
            server.start();
            host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            reset();
        }
        return host;
    }

    /**
     * Reloads the data file and drops what was posted.
     */
    public static synchronized void reset() {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
            data = JSON.parseObject(new String(readAll(in), UTF8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        sessions.clear();
        files.clear();
        serial = 0;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().substring(1);
        byte[] body = readAll(ex.getRequestBody());
        byte[] out;
        String type = "application/json; charset=utf-8";
        synchronized (StubServer.class) {
            if (path.startsWith("web/")) {
                out = ("<html><head><title>" + path.substring(4) + "</title></head><body>" + path.substring(4)
                        + "</body></html>").getBytes(UTF8);
                type = "text/html; charset=utf-8";
            } else if (path.startsWith("files/")) {
                String name = path.substring(6);
                // A name that was never uploaded still gets an image, coloured from the low 24
                // bits of the name's hash, so image addresses in the data file always load.
                out = files.containsKey(name) ? files.get(name) : png(name.hashCode() & 0xffffff);
                type = "image/png";
            } else {
                Req r = new Req();
                form(r, ex.getRequestURI().getRawQuery());
                String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null && contentType.startsWith("multipart/")) {
                    multipart(r, body, contentType.substring(contentType.indexOf("boundary=") + 9));
                } else {
                    form(r, new String(body, UTF8));
                }
                out = answer(path, r).getBytes(UTF8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static String answer(String path, Req r) {
        Route route = ROUTES.get(path);
        // Prefix routes are tried only when no exact key matches. The first fitting prefix in
        // HashMap order wins, and the rest of the path after it becomes r.rest.
        for (Map.Entry<String, Route> e : ROUTES.entrySet()) {
            if (route == null && e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                route = e.getValue();
                r.rest = path.substring(e.getKey().length());
            }
        }
        JSONObject out = envelope(0, "");
        try {
            if (route == null) {
                throw new Fail("没有这个接口 " + path);
            }
            route.answer(r, out);
        } catch (RuntimeException e) {
            // Any other runtime error, such as a field missing from the data file, also becomes a
            // state-1 answer, with the exception's toString as the message.
            out = envelope(1, e instanceof Fail ? e.getMessage() : e.toString());
        }
        return out.toJSONString();
    }

    private static JSONObject envelope(int state, String message) {
        JSONObject out = new JSONObject(true);
        out.put("state", state);
        out.put("errormsg", message);
        out.put("totalpage", 0);
        return out;
    }

    // ---- the endpoints, by path (a path ending in "/" takes the rest of the path as arguments) ----
    static {
        // 地区
        ROUTES.put("area/byname", (r, out) -> {
            String name = r.need("name");
            for (String code : under("", num(r.need("level"), 0))) {
                if (name.equals(areas().getString(code))) {
                    out.put("id", code);
                    out.put("orgAreacode", code);
                    return;
                }
            }
            throw new Fail("地区不存在 " + name);
        });
        ROUTES.put("area/list", (r, out) -> {
            String parent = r.p("parentcode");
            JSONArray list = new JSONArray();
            for (String code : under(parent, parent.isEmpty() ? 2 : level(area(r, "parentcode")) + 1)) {
                list.add(obj("code", code, "name", fullName(code)));
            }
            out.put("list", list);
        });
        // 建设进度：member/active/subject/process/{地区}/{地区级别}/{活动类型}/statistics，下一级地区各一行
        ROUTES.put("member/active/subject/process/", (r, out) -> {
            String[] seg = r.rest.split("/");
            if (seg.length < 4) {
                throw new Fail("缺少参数 areacode");
            }
            List<JSONObject> subjects = subjects(known(seg[0]), seg[2]);
            List<JSONObject> rows = new ArrayList<>();
            for (String code : under(seg[0], num(seg[1], 0) + 1)) {
                rows.add(row(code, subjects));
            }
            totals(out, subjects);
            page(r, out, rows);
        });
        // 已建村：member/active/subject/finish/build/{地区}/{活动类型}/list，每个活动一行
        ROUTES.put("member/active/subject/finish/build/", (r, out) -> {
            String[] seg = r.rest.split("/");
            if (seg.length < 3) {
                throw new Fail("缺少参数 citycode/activetype");
            }
            List<JSONObject> subjects = subjects(known(seg[0]), seg[1]);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject s : subjects) {
                rows.add(row(s.getString("areacode"), Collections.singletonList(s)));
            }
            totals(out, subjects);
            page(r, out, rows);
        });
        ROUTES.put("village/list", (r, out) -> {
            String area = known(r.p("countycode").isEmpty() ? r.need("citycode") : r.p("countycode"));
            List<JSONObject> subjects = subjects(area, "build");
            List<JSONObject> rows = new ArrayList<>();
            for (String code : under(area, 5)) {
                JSONObject row = row(code, subjects);
                if (r.p("status").isEmpty() || r.p("status").equals(row.getString("overtype"))) {
                    rows.add(row);
                }
            }
            page(r, out, rows);
        });
        // 活动
        ROUTES.put("member/activity/detail/", (r, out) -> out.putAll(detail(activity(r.rest))));
        ROUTES.put("member/activity/list", (r, out) -> {
            String area = known(r.need("citycode"));
            JSONArray list = new JSONArray();
            for (JSONObject a : rows("activities", a -> a.getString("areacode").startsWith(area)
                    && (r.p("id").isEmpty() || r.p("id").equals(a.getString("id"))))) {
                list.add(detail(a));
            }
            out.put("list", list);
        });
        ROUTES.put("member/activity/publish", (r, out) -> {
            JSONObject user = user(r);
            JSONObject a;
            if (r.p("id").isEmpty()) {
                // serial is shared by activity ids, sign-in tokens and upload ids, and reset()
                // sets it back to 0, so the first publish after a reset gets n1 again.
                a = obj("id", "n" + ++serial, "areacode", user.getString("areacode"), "over", "0");
                r.need("subject");
                r.need("type");
                data.getJSONArray("activities").add(a);
            } else {
                a = activity(r.p("id"));
            }
            for (String key : new String[]{"subject", "type", "starttime", "endtime", "content", "address", "signUp", "userid"}) {
                if (!r.p(key).isEmpty()) {
                    a.put(key, r.p(key));
                }
            }
            // Unlike the other fields, attachid and signups are always replaced, so an edit that
            // omits joinMemberIds clears the sign-ups.
            a.put("attachid", split(r.p("attachid")));
            a.put("signups", split(r.p("joinMemberIds")));
            out.put("id", a.getString("id"));
        });
        ROUTES.put("member/activity/report", (r, out) -> {
            JSONObject a = activity(r.need("id"));
            a.put("reportContent", r.need("reportContent"));
            a.put("reportAttachid", split(r.need("reportAttachid")));
            a.put("over", "1");
        });
        ROUTES.put("member/activity/signup", (r, out) -> {
            JSONObject a = activity(r.need("id"));
            String userId = user(r).getString("userid");
            if (a.getJSONArray("signups").contains(userId)) {
                throw new Fail("已报名");
            }
            a.getJSONArray("signups").add(userId);
        });
        ROUTES.put("member/activity/signrecords", (r, out) -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object id : activity(r.need("id")).getJSONArray("signups")) {
                JSONObject u = account("userid", (String) id);
                if (u != null) {
                    list.add(obj("userid", id, "nickname", u.get("nickname"), "headimg", url(u.getString("headimg"))));
                }
            }
            page(r, out, list);
        });
        // 用户
        ROUTES.put("user/login", (r, out) -> {
            // No password is read: any existing account name signs in, and each sign-in adds a new
            // token without dropping older ones.
            if (r.p("account").isEmpty()) {
                throw new Fail("请输入账号");
            }
            JSONObject a = account("account", r.p("account"));
            if (a == null) {
                throw new Fail("账号不存在");
            }
            String token = "t" + ++serial + a.getString("userid");
            sessions.put(token, a.getString("userid"));
            JSONObject user = userJson(a);
            user.put("token", token);
            out.put("result", user);
        });
        ROUTES.put("user/info", (r, out) -> {
            if (!r.p("token").isEmpty()) {
                if (!sessions.containsKey(r.p("token"))) {
                    throw new Fail("登录已失效，请重新登录");
                }
                // A token, when given, overrides any userid parameter.
                r.params.put("userid", sessions.get(r.p("token")));
            }
            out.put("result", userJson(user(r)));
        });
        ROUTES.put("user/score", (r, out) -> out.put("score", user(r).getString("score")));
        ROUTES.put("user/mechanisms", (r, out) -> {
            JSONArray list = new JSONArray();
            for (Object o : array(user(r), "mechanisms")) {
                JSONObject m = (JSONObject) ((JSONObject) o).clone();
                String code = m.getString("areacode");
                m.put("areaname", fullName(code));
                m.put("cityname", areas().getString(code.substring(0, 4)));
                list.add(m);
            }
            out.put("list", list);
        });
        ROUTES.put("user/topnews", (r, out) -> {
            if (user(r).containsKey("topnews")) {
                out.put("info", user(r).get("topnews"));
            }
        });
        ROUTES.put("user/webmaster", (r, out) -> {
            String town = user(r).getString("webmaster");
            out.put("towncode", town == null ? "" : town);
        });
        ROUTES.put("social/fans", (r, out) -> {
            String userId = user(r).getString("userid");
            out.put("total", rows("accounts", a -> a.getJSONArray("follows").contains(userId)).size());
        });
        ROUTES.put("party/member", (r, out) -> {
            if (user(r).containsKey("party")) {
                out.putAll(user(r).getJSONObject("party"));
            }
        });
        // 问答
        ROUTES.put("question/list", (r, out) -> {
            String area = known(r.need("areacode"));
            List<JSONObject> list = rows("questions", q -> q.getString("areacode").startsWith(area)
                    && (r.p("label").isEmpty() || r.p("label").equals(q.getString("label"))));
            if (!r.p("sort").isEmpty()) {
                // Sorts descending by the named field; values that can't be compared with each
                // other throw, and the request then gets a state-1 answer.
                list.sort((a, b) -> compare(b.get(r.p("sort")), a.get(r.p("sort"))));
            }
            page(r, out, list);
        });
        // 广告、栏目、首页、资讯
        ROUTES.put("ad/list", (r, out) -> {
            String type = r.need("type");
            String area = r.need("areacode");
            JSONArray list = new JSONArray();
            for (JSONObject ad : rows("ads", ad -> type.equals(ad.getString("type")) && related(area, ad.getString("areacode")))) {
                list.add(ad(ad));
            }
            out.put("list", list);
        });
        ROUTES.put("ad/detail", (r, out) -> {
            List<JSONObject> ads = rows("ads", ad -> r.need("id").equals(ad.getString("id")));
            if (ads.isEmpty()) {
                throw new Fail("广告不存在");
            }
            out.putAll(ad(ads.get(0)));
        });
        ROUTES.put("column/config", (r, out) -> {
            JSONArray columns = data.getJSONObject("columns").getJSONArray(r.need("code") + "/" + r.need("alias"));
            if (columns == null) {
                throw new Fail("栏目不存在");
            }
            out.put("colomns", columns);
        });
        ROUTES.put("column/contents", (r, out) -> {
            String area = r.need("citycode");
            String column = r.need("columnid");
            boolean known = false;
            for (Object columns : data.getJSONObject("columns").values()) {
                for (Object c : (JSONArray) columns) {
                    known |= column.equals(((JSONObject) c).getString("id"));
                }
            }
            if (!known) {
                throw new Fail("栏目不存在 " + column);
            }
            JSONArray list = new JSONArray();
            for (JSONObject c : rows("contents", c -> column.equals(c.getString("column")) && related(area, c.getString("areacode")))) {
                list.add(obj("id", c.get("id"), "title", c.get("title"), "url", url(c.getString("url")),
                        "coverimg", urls(c.getJSONArray("coverimg")).toJSONString()));
            }
            out.put("list", list);
        });
        ROUTES.put("home/section", (r, out) -> {
            String area = r.need("citycode");
            String section = r.need("section");
            if (!SECTIONS.contains(section)) {
                throw new Fail("没有这个栏目 " + section);
            }
            List<JSONObject> items = "latest".equals(section) ? infos(area)
                    : rows("home", h -> section.equals(h.getString("s")) && related(area, h.getString("areacode")));
            JSONArray list = new JSONArray();
            // An empty count returns all items; a negative count makes subList throw, and the
            // request then gets a state-1 answer.
            for (JSONObject item : items.subList(0, Math.min(items.size(), num(r.p("count"), items.size())))) {
                list.add(item(item));
            }
            out.put("list", list);
        });
        ROUTES.put("cms/info/list", (r, out) -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject info : infos(r.need("citycode"))) {
                list.add(item(info));
            }
            page(r, out, list);
        });
        ROUTES.put("cms/info/delete", (r, out) -> data.getJSONArray("infos").remove(info(r.need("infoid"))));
        ROUTES.put("circle/info/shield", (r, out) -> info(r.need("infoid")).put("hidden", true));
        // 统计、字典、上传
        ROUTES.put("rank/month", (r, out) -> {
            String area = known(r.need("areacode"));
            r.need("year");
            r.need("month");
            // type sets how many leading digits bound the ranking. With type 2 and a six-digit
            // area, the scope is its first four digits, and the peers are all six-digit areas
            // under them. A type of 0 or above 5 indexes outside LEN and fails.
            String scope = area.substring(0, Math.min(area.length(), LEN[num(r.need("type"), 0) - 1]));
            List<String> peers = under(scope, level(area));
            peers.sort((a, b) -> figures(b)[2] - figures(a)[2]);
            JSONArray list = new JSONArray();
            for (String code : peers) {
                // todayrank is just the position after sorting, so equal indexes still get
                // consecutive ranks.
                list.add(obj("areacode", code, "areaname", fullName(code), "todayrank", list.size() + 1));
            }
            out.put("list", list);
        });
        ROUTES.put("statistics/cunzhi", (r, out) -> {
            String area = area(r, "areacode");
            List<String> regions = level(area) < 5 ? under(area, level(area) + 1) : Collections.singletonList(area);
            JSONArray members = new JSONArray();
            JSONArray statistics = new JSONArray();
            for (String code : regions) {
                int[] f = figures(code);
                String name = areas().getString(code);
                members.add(obj("region", code, "regionname", name, "membertotal", f[0], "partymembertoal", f[1]));
                statistics.add(obj("areacode", code, "regionname", name, "count", f[2]));
            }
            out.put("members", members);
            out.put("statistics", statistics);
        });
        ROUTES.put("statistics/module", (r, out) -> {
            String area = r.need("citycode");
            String module = r.need("moduleid");
            for (String list : new String[]{"publish", "comment", "praise"}) {
                JSONArray rows = new JSONArray();
                for (JSONObject s : rows("modulestats", s -> module.equals(s.getString("module"))
                        && list.equals(s.getString("list")) && s.getString("areacode").startsWith(area))) {
                    rows.add(obj("type", s.get("type"), "name", s.get("name"), "count", s.get("count")));
                }
                out.put(list + "list", rows);
            }
        });
        ROUTES.put("statistics/basic", (r, out) -> {
            known(r.need("citycode"));
            JSONArray tasks = data.getJSONObject("tasks").getJSONArray(r.need("key"));
            if (tasks == null) {
                throw new Fail("没有这组任务 " + r.p("key"));
            }
            JSONArray unfinished = new JSONArray();
            for (Object t : tasks) {
                JSONObject task = (JSONObject) t;
                if (!task.getJSONArray("done").contains(r.need("code"))) {
                    unfinished.add(obj("name", task.get("name"), "description", task.get("description")));
                }
            }
            out.put("total", tasks.size());
            out.put("unFinishList", unfinished);
        });
        ROUTES.put("dictionary", (r, out) -> {
            JSONArray entries = data.getJSONObject("dictionary").getJSONArray(r.need("key"));
            if (entries == null) {
                throw new Fail("没有这个字典 " + r.p("key"));
            }
            out.put("result", entries);
        });
        ROUTES.put("upload/image", (r, out) -> {
            if (r.file == null) {
                throw new Fail("缺少参数 file");
            }
            String id = "up" + ++serial;
            files.put(id, r.file);
            out.put("id", id);
            out.put("key", url("files/" + id));
        });
    }

    // ---- data helpers ----

    private static JSONObject areas() {
        return data.getJSONObject("areas");
    }

    private static int level(String code) {
        for (int i = 0; i < LEN.length; i++) {
            if (code.length() == LEN[i]) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * 地区全称，如 湖南省岳阳市岳阳县荣家湾镇清水村
     */
    private static String fullName(String code) {
        StringBuilder name = new StringBuilder();
        for (int length : LEN) {
            if (code.length() >= length && areas().containsKey(code.substring(0, length))) {
                name.append(areas().getString(code.substring(0, length)));
            }
        }
        return name.toString();
    }

    /**
     * The areas of a level (1-5) inside an area, in the data file's order; none for other levels.
     */
    private static List<String> under(String code, int level) {
        List<String> codes = new ArrayList<>();
        for (String c : areas().keySet()) {
            if (level >= 1 && level <= LEN.length && c.length() == LEN[level - 1] && c.startsWith(code)) {
                codes.add(c);
            }
        }
        return codes;
    }

    private static String known(String code) {
        if (!areas().containsKey(code)) {
            throw new Fail("地区不存在 " + code);
        }
        return code;
    }

    private static String area(Req r, String key) {
        return known(r.need(key));
    }

    /**
     * 注册人数、党员数、活跃指数，村的数字之和
     */
    private static int[] figures(String code) {
        int[] sum = new int[3];
        for (Map.Entry<String, Object> e : data.getJSONObject("figures").entrySet()) {
            if (e.getKey().startsWith(code)) {
                for (int i = 0; i < 3; i++) {
                    sum[i] += ((JSONArray) e.getValue()).getIntValue(i);
                }
            }
        }
        return sum;
    }

    /**
     * Content for one area also serves the areas inside it and the area it lies in.
     */
    private static boolean related(String a, String b) {
        return a.startsWith(b) || b.startsWith(a);
    }

    private static List<JSONObject> rows(String table, Predicate<JSONObject> filter) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : data.getJSONArray(table)) {
            if (filter.test((JSONObject) o)) {
                rows.add((JSONObject) o);
            }
        }
        return rows;
    }

    /**
     * The construction activities inside an area whose type ends with kind ("build" takes newbuild
     * and expandbuild).
     */
    private static List<JSONObject> subjects(String area, String kind) {
        return rows("activities", a -> a.getString("areacode").startsWith(area) && a.getString("type").endsWith(kind));
    }

    /**
     * One row of the construction lists: the area with its uploaded and finished counts, and the
     * last of its activities.
     */
    private static JSONObject row(String code, List<JSONObject> subjects) {
        JSONObject row = obj("areacode", code, "areaname", fullName(code), "regiontype", level(code),
                "villagecount", under(code, 5).size());
        int total = 0;
        int over = 0;
        for (JSONObject s : subjects) {
            if (s.getString("areacode").startsWith(code)) {
                total++;
                over += "1".equals(s.getString("over")) ? 1 : 0;
                row.put("activesubjectid", s.get("id"));
                row.put("activetype", s.get("type"));
                row.put("overtype", s.get("over"));
            }
        }
        row.put("totalcount", total);
        row.put("overcount", over);
        return row;
    }

    private static void totals(JSONObject out, List<JSONObject> subjects) {
        int finished = 0;
        for (JSONObject s : subjects) {
            finished += "1".equals(s.getString("over")) ? 1 : 0;
        }
        out.put("amountcount", subjects.size());
        out.put("finishcount", finished);
    }

    /**
     * Puts the page asked for by page and pagesize (default 1 and 20) in "list", the page count in
     * "totalpage".
     */
    private static void page(Req r, JSONObject out, List<JSONObject> rows) {
        int page = num(r.p("page"), 1);
        int size = num(r.p("pagesize"), 20);
        if (page < 1 || size < 1) {
            throw new Fail("参数错误 page/pagesize");
        }
        // For example, 45 rows at size 20 give totalpage 3. Page 3 holds rows 40-44, and page 4 is
        // empty because from is capped at the row count.
        int from = Math.min(rows.size(), (page - 1) * size);
        out.put("totalpage", (rows.size() + size - 1) / size);
        out.put("list", new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + size)))));
    }

    private static JSONObject activity(String id) {
        List<JSONObject> found = rows("activities", a -> a.getString("id").equals(id));
        if (found.isEmpty()) {
            throw new Fail("活动不存在 " + id);
        }
        return found.get(0);
    }

    /**
     * An activity as the app reads it: the image keys are the images' addresses, the sign-ups are
     * the members.
     */
    private static JSONObject detail(JSONObject a) {
        JSONObject d = (JSONObject) a.clone();
        d.put("attachkey", keys(array(a, "attachid")));
        d.put("reportAttachkey", keys(array(a, "reportAttachid")));
        d.put("joinMemberIds", a.get("signups"));
        return d;
    }

    private static JSONArray keys(JSONArray ids) {
        JSONArray keys = new JSONArray();
        for (Object id : ids) {
            keys.add(url("files/" + id));
        }
        return keys;
    }

    private static List<JSONObject> infos(String area) {
        return rows("infos", i -> !i.getBooleanValue("hidden") && related(area, i.getString("areacode")));
    }

    private static JSONObject info(String id) {
        List<JSONObject> found = rows("infos", i -> i.getString("id").equals(id));
        if (found.isEmpty()) {
            throw new Fail("内容不存在 " + id);
        }
        return found.get(0);
    }

    private static JSONObject item(JSONObject i) {
        return obj("id", i.get("id"), "title", i.get("title"), "image", url(i.getString("image")),
                "url", url(i.getString("url")), "summary", i.get("summary"));
    }

    private static JSONObject ad(JSONObject ad) {
        return obj("id", ad.get("id"), "title", ad.get("title"), "coverimg", urls(ad.getJSONArray("coverimg")),
                "url", url(ad.getString("url")));
    }

    private static JSONObject account(String key, String value) {
        List<JSONObject> found = rows("accounts", a -> value.equals(a.getString(key)));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JSONObject user(Req r) {
        JSONObject a = account("userid", r.need("userid"));
        if (a == null) {
            throw new Fail("用户不存在");
        }
        return a;
    }

    private static JSONObject userJson(JSONObject a) {
        JSONObject user = new JSONObject(true);
        for (String key : USER_KEYS) {
            user.put(key, a.getString(key));
        }
        user.put("headimg", url(a.getString("headimg")));
        user.put("areaname", fullName(a.getString("areacode")));
        user.put("areaid", a.getString("areacode"));
        return user;
    }

    // ---- small helpers ----

    private static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    private static JSONArray array(JSONObject o, String key) {
        return o.containsKey(key) ? o.getJSONArray(key) : new JSONArray();
    }

    private static JSONArray split(String list) {
        return new JSONArray(list.isEmpty() ? new ArrayList<Object>() : new ArrayList<Object>(Arrays.asList(list.split(","))));
    }

    private static String url(String relative) {
        return relative == null || relative.isEmpty() ? "" : host + relative;
    }

    private static JSONArray urls(JSONArray relative) {
        JSONArray urls = new JSONArray();
        for (Object o : relative) {
            urls.add(url((String) o));
        }
        return urls;
    }

    private static int num(String s, int orElse) {
        try {
            return s.isEmpty() ? orElse : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Fail("参数错误 " + s);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        return ((Comparable) a).compareTo(b);
    }

    private static void form(Req r, String text) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            r.params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /**
     * multipart/form-data: the part with a file name is the upload, the others are parameters.
     */
    private static void multipart(Req r, byte[] body, String boundary) {
        for (String part : new String(body, LATIN1).split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            // Drops the CRLF before the next boundary. Decoding and re-encoding as ISO-8859-1
            // keeps every byte, so uploads come back byte for byte.
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(LATIN1);
            if (part.substring(0, split).contains("filename=")) {
                r.file = value;
            } else {
                r.params.put(name.group(1), new String(value, UTF8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * A 16x16 PNG of one colour.
     */
    private static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int i = 0; i < 16 * 49; i++) {
                // Each of the 16 rows is 49 bytes: a leading 0, then 16 pixels of three bytes,
                // taken from rgb by shifts of 16, 8 and 0.
                z.write(i % 49 == 0 ? 0 : rgb >> (16 - 8 * ((i % 49 - 1) % 3)));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(png, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] content) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(LATIN1));
        crc.update(content);
        out.writeInt(content.length);
        out.write(type.getBytes(LATIN1));
        out.write(content);
        out.writeInt((int) crc.getValue());
    }
}
