/*
 * StubServer: a stand-in for the app's backend server, which can't be had.
 * It serves the app's requests (POST, JSON body, JSON reply) on 127.0.0.1,
 * from a JSON data file it is given; the data is kept in memory only.
 * Built on the JDK's com.sun.net.httpserver and fastjson 1.2.83.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * Every endpoint reads and changes the one shared data object in place, so changes last only as
 * long as this instance. A route either returns a reply built on ok() or throws Fail, which handle
 * turns into an error reply.
 */
public class StubServer {
    /**
     * After the constructor runs, the key journal holds an object and articles, members, holes and
     * likes hold arrays, so stream() and getJSONArray never meet those keys absent.
     */
    public final JSONObject data;
    /**
     * Keys are request paths without the leading slash; a path not listed here gets a 404 with no
     * body.
     */
    private final Map<String, Function<JSONObject, JSONObject>> routes = Map.of(
            "article/getArticleList", this::articleList,
            "article/getArticleDetail", this::articleDetail,
            "action/like", this::like,
            "action/share", this::share,
            "hole/getHoleList", this::holeList,
            "hole/addhole", this::addHole,
            "hole/uphole", this::upHole,
            "oauth/oauth", this::oauth);
    private HttpServer server;

    /**
     * Keys already in the data file are kept as given; only missing ones get empty defaults.
     */
    public StubServer(String dataJson) {
        data = JSON.parseObject(dataJson);
        if (!data.containsKey("journal")) data.put("journal", new JSONObject());
        for (String key : new String[]{"articles", "members", "holes", "likes"})
            if (!data.containsKey(key)) data.put(key, new JSONArray());
    }

    /**
     * Must be called before url() or stop(), which use the server it creates. Port 0 lets the
     * system pick a free port, which url() then reports. A backlog of 0 means the system default.
     */
    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * args[0] is the path of the data file and is required; the port defaults to 8081. The printed
     * base URL is the server's only output.
     */
    public static void main(String[] args) throws IOException {
        String json = Files.readString(Path.of(args[0]), StandardCharsets.UTF_8);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8081;
        System.out.println(new StubServer(json).start(port).url());
    }

    /**
     * Being synchronized, requests run one at a time on this instance, so read-then-write steps
     * such as nextId, the like toggle and the counters don't interleave. try (ex) closes the
     * exchange on every path, including the 404.
     */
    private synchronized void handle(HttpExchange ex) throws IOException {
        try (ex) {
            // Leading slashes are stripped, so "/action/like" and "//action/like" both match; the
            // query string is not part of getPath().
            var route = routes.get(ex.getRequestURI().getPath().replaceFirst("^/+", ""));
            if (route == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            JSONObject reply;
            try {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject req = JSON.parseObject(body);
                // An empty body parses to null and is reported as a format error, code 10000.
                if (req == null) throw new Fail("10000", "请求格式错误");
                reply = route.apply(req);
            } catch (Fail f) {
                reply = result(f.code, f.getMessage());
            } catch (JSONException | NumberFormatException e) {
                reply = result("10000", "请求格式错误");
            }
            byte[] out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            // Errors are also sent with HTTP 200; the result is in responseCode.code, and "00000"
            // means success.
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        }
    }

    // ---- endpoints ----

    private JSONObject articleList(JSONObject req) {
        // A missing memberId reads as 0, and then isLike is false for every article.
        int memberId = req.getIntValue("memberId");
        // Articles are paged in stored order. Each is cloned so that removing items from the reply
        // leaves the stored article whole.
        List<JSONObject> page = page(stream("articles").toList(), req).stream().map(a -> {
            JSONObject copy = a.clone();
            copy.remove("items");
            return copy.fluentPut("isLike", memberId != 0 && findLike(memberId, a.getIntValue("id")) != null);
        }).toList();
        // total counts all articles, not the size of the page.
        return ok().fluentPut("data", page).fluentPut("total", data.getJSONArray("articles").size())
                .fluentPut("journal", data.getJSONObject("journal"));
    }

    private JSONObject articleDetail(JSONObject req) {
        // An unknown articleId fails with 10001; an article without items gives an empty list.
        JSONArray items = article(req.getIntValue("articleId")).getJSONArray("items");
        return ok().fluentPut("articleDetailList", items == null ? new JSONArray() : items);
    }

    /**
     * Toggles a like. If the member already likes the article, the like is removed and likeNum
     * drops by one; otherwise one is added. For example, likeNum 5 goes to 6 on the first call and
     * back to 5 on the second. The member must exist.
     */
    private JSONObject like(JSONObject req) {
        JSONObject article = article(req.getIntValue("objectId"));
        int memberId = member(req.getIntValue("memberId")).getIntValue("id");
        int articleId = article.getIntValue("id");
        JSONObject like = findLike(memberId, articleId);
        JSONArray likes = data.getJSONArray("likes");
        if (like != null) likes.remove(like);
        else likes.add(new JSONObject().fluentPut("memberId", memberId).fluentPut("articleId", articleId));
        article.put("likeNum", article.getIntValue("likeNum") + (like != null ? -1 : 1));
        return ok();
    }

    /**
     * Adds one on every call, with no check of who shared or how often.
     */
    private JSONObject share(JSONObject req) {
        JSONObject article = article(req.getIntValue("objectId"));
        article.put("shareNum", article.getIntValue("shareNum") + 1);
        return ok();
    }

    /**
     * memberId 0 lists every hole; any other id must be a known member or the call fails with
     * 10001. Holes are sorted newest createTime first, and total is the filtered count before
     * paging.
     */
    private JSONObject holeList(JSONObject req) {
        int memberId = req.getIntValue("memberId");
        if (memberId != 0) member(memberId);
        List<JSONObject> holes = stream("holes").filter(h -> memberId == 0 || h.getIntValue("publishUser") == memberId)
                .sorted(Comparator.comparingLong((JSONObject h) -> h.getLongValue("createTime")).reversed()).toList();
        return ok().fluentPut("data", page(holes, req)).fluentPut("total", holes.size());
    }

    /**
     * The new hole takes the next free id, takes its publisher fields from the member, and starts
     * all counters at 0. status is 0 when the request omits it.
     */
    private JSONObject addHole(JSONObject req) {
        JSONObject m = member(req.getIntValue("memberId"));
        JSONObject hole = new JSONObject(true)
                .fluentPut("id", nextId("holes")).fluentPut("title", req.getString("title"))
                .fluentPut("content", req.getString("content")).fluentPut("publishUser", m.getIntValue("id"))
                .fluentPut("createTime", System.currentTimeMillis()).fluentPut("publisherName", m.getString("name"))
                .fluentPut("publisherHeadImg", m.getString("headImg")).fluentPut("status", req.getIntValue("status"))
                .fluentPut("shareNum", 0).fluentPut("upNum", 0).fluentPut("downNum", 0).fluentPut("commentNum", 0);
        data.getJSONArray("holes").add(hole);
        return ok();
    }

    /**
     * The hole is looked up before the member, so an unknown hole is reported even when the member
     * is unknown too.
     */
    private JSONObject upHole(JSONObject req) {
        JSONObject hole = find("holes", req.getIntValue("holeId"), "树洞不存在");
        member(req.getIntValue("memberId"));
        hole.put("upNum", hole.getIntValue("upNum") + 1);
        return ok();
    }

    /**
     * A known openid returns the same member each time. An unknown one creates a member with the
     * next id: with ids 1 and 3, the new member gets id 4 and the name "QQ用户4". The member's
     * fields are merged into the top level of the reply, beside responseCode.
     */
    private JSONObject oauth(JSONObject req) {
        String openid = req.getString("openid");
        if (openid == null || openid.isEmpty()) throw new Fail("10002", "缺少openid");
        JSONObject m = stream("members").filter(x -> openid.equals(x.getString("openid"))).findFirst().orElse(null);
        if (m == null) {
            int id = nextId("members");
            m = new JSONObject(true).fluentPut("id", id).fluentPut("name", "QQ用户" + id).fluentPut("headImg", "")
                    .fluentPut("address", "").fluentPut("mobilePhone", "").fluentPut("account", "")
                    .fluentPut("token", UUID.randomUUID().toString().replace("-", "")).fluentPut("email", "")
                    .fluentPut("openid", openid);
            data.getJSONArray("members").add(m);
        }
        return ok().fluentPutAll(m);
    }

    // ---- helpers ----

    private static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Stream<JSONObject> stream(String key) {
        return data.getJSONArray(key).stream().map(JSONObject.class::cast);
    }

    /**
     * page is zero-based. With size 10 and page 2, from is 20, and a list of 25 yields items 20 to
     * 24. A missing or non-positive size, a negative start, or a start past the end gives an empty
     * list.
     */
    private static <T> List<T> page(List<T> all, JSONObject req) {
        int size = req.getIntValue("size"), from = req.getIntValue("page") * size;
        return from < 0 || size <= 0 || from >= all.size() ? List.of()
                : all.subList(from, Math.min(from + size, all.size()));
    }

    /**
     * Returns the first element whose id matches; if none does, it fails with 10001 and the given
     * message.
     */
    private JSONObject find(String key, int id, String unknown) {
        return stream(key).filter(x -> x.getIntValue("id") == id).findFirst()
                .orElseThrow(() -> new Fail("10001", unknown));
    }

    private JSONObject article(int id) {
        return find("articles", id, "文章不存在");
    }

    private JSONObject member(int id) {
        return find("members", id, "用户不存在");
    }

    private JSONObject findLike(int memberId, int articleId) {
        return stream("likes").filter(l -> l.getIntValue("memberId") == memberId
                && l.getIntValue("articleId") == articleId).findFirst().orElse(null);
    }

    /**
     * One more than the largest id, so an empty array gives 1. Ids freed by removal are not
     * reused.
     */
    private int nextId(String key) {
        return stream(key).mapToInt(x -> x.getIntValue("id")).max().orElse(0) + 1;
    }

    /**
     * Ordered objects keep code ahead of message in the reply.
     */
    private static JSONObject result(String code, String message) {
        JSONObject responseCode = new JSONObject(true).fluentPut("code", code).fluentPut("message", message);
        return new JSONObject(true).fluentPut("responseCode", responseCode);
    }

    private static JSONObject ok() {
        return result("00000", "成功");
    }
}
