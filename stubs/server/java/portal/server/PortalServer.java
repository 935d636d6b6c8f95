/*
 * Stands in for the portal web service that the app talks to (Constant.URL), which can't be had.
 * Written from the app's own requests and reply parsers: one endpoint, /api, takes a GET query
 * or a POST form in UTF-8 and dispatches on UType + Method. Every reply is
 * {"error":"0","errormsg":"","result":...}, computed from a JSON data file (sample: ../sample-data.json)
 * and from what requests left in memory: users, comments, collects, subscriptions, user info,
 * résumés, orders, job applications and clicks. /img/<name>.png serves a generated one-colour
 * placeholder for the image paths of the data, which replies turn into absolute URLs.
 *
 * Start: java portal.server.PortalServer <data.json> [port]   (port 8080 by default, 0 = any free one)
 */
package portal.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

public class PortalServer {
    /** Data array behind each UType, and behind each Method of UType=Search. */
    private static final Map<String, String> KINDS = Map.of("News", "news", "New", "news",
            "TreadLead", "leads", "Yellow", "companies", "Show", "shows", "Product", "products",
            "Recruit", "jobs", "Adver", "ads", "Pic", "albums");
    /** Type table of each kind that has one (items point at it with TypeId). */
    private static final Map<String, String> TYPES = Map.of("news", "newsTypes", "companies", "companyTypes",
            "shows", "showTypes", "jobs", "recruitTypes", "products", "productTypes");
    /** SetCollect's TypeName for each kind that can be collected, in lookup order. */
    private static final Map<String, String> COLLECT_NAMES = new LinkedHashMap<>();
    static {
        COLLECT_NAMES.put("news", "行业资讯");
        COLLECT_NAMES.put("leads", "供求商机");
        COLLECT_NAMES.put("shows", "展会信息");
        COLLECT_NAMES.put("jobs", "企业招聘");
        COLLECT_NAMES.put("companies", "企业黄页");
    }
    private static final String ARTICLE = "Id Title ImageUrl Intro PubTime Origin IsCollect TypeName CName";
    /** Keys every row of a kind carries ("" where the data has none): the union of what the app reads. */
    private static final Map<String, String[]> KEYS = Map.of(
            "news", keys(ARTICLE), "leads", keys(ARTICLE + " MemberId"), "shows", keys(ARTICLE),
            "jobs", keys(ARTICLE + " MemberId"),
            "companies", keys("Id Title Logo Column1 Phone Address TypeName Intro IsCollect Coordinate"),
            "products", keys("Id Title CName MemberId ImageUrl Price Intro Remark"),
            "ads", keys("Id Title ImageUrl Column1 MemberID WebUrl"),
            "albums", keys("Id Name ImageUrl KeyWord UpdateTime"),
            "about", keys("Id CName LinkMan Mobile Address ImageUrl CopyrightInfo CopyrightImg"));
    private static final Set<String> IMAGE_KEYS = Set.of("ImageUrl", "Logo", "CopyrightImg");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer http;
    private JSONObject data = new JSONObject();
    /** What requests left, by kind: users, comments, collects, subscriptions, infos, resumes, orders, applications, clicks. */
    private final Map<String, List<JSONObject>> state = new HashMap<>();
    private int lastId;

    public PortalServer(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/api", this::api);
        http.createContext("/img/", this::image);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Replaces the data with the given data file text and forgets everything requests left. */
    public synchronized void load(String json) {
        try {
            data = new JSONObject(json);
        } catch (Exception e) {
            throw new IllegalArgumentException("bad data file: " + e.getMessage(), e);
        }
        state.clear();
        lastId = 0;
        for (JSONObject u : items("users")) {
            addUser(s(u, "UserName"), s(u, "UserPass"), s(u, "Mobile"));
        }
    }

    /** The records that requests of one kind left, oldest first, each holding the request's fields. */
    public synchronized List<JSONObject> records(String kind) {
        return new ArrayList<>(kept(kind));
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: PortalServer <data.json> [port]");
            System.exit(2);
        }
        PortalServer server = new PortalServer(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        server.load(Files.readString(Path.of(args[0])));
        server.start();
        System.out.println("Portal service at http://127.0.0.1:" + server.getPort() + "/api (data " + args[0] + ")");
    }

    // ---------------------------------------------------------------- HTTP

    private void api(HttpExchange ex) throws IOException {
        String error = "0", message = "";
        Object result;
        try {
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            synchronized (this) {
                result = dispatch(p);
            }
        } catch (RuntimeException e) {
            if (!(e instanceof IllegalArgumentException)) e.printStackTrace();
            error = "1";
            message = String.valueOf(e.getMessage());
            result = null;
        }
        String body = "{\"error\":" + JSONObject.quote(error) + ",\"errormsg\":" + JSONObject.quote(message)
                + ",\"result\":" + (result == null ? "null" : result.toString()) + "}";
        send(ex, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Any /img/ path: a 64x64 PNG of one colour taken from the name. */
    private void image(HttpExchange ex) throws IOException {
        int rgb = Color.HSBtoRGB((ex.getRequestURI().getPath().hashCode() & 0xffff) / 65536f, 0.5f, 0.85f);
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, "image/png", out.toByteArray());
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (!key.isEmpty()) {
                p.put(key.trim(), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- dispatch

    private Object dispatch(Map<String, String> p) {
        String utype = p.getOrDefault("UType", ""), method = p.getOrDefault("Method", "");
        switch (utype) {
            case "Login": return login(p);
            case "Register": return register(p);
            case "About": return about();
            case "Search": return search(method, p);
            case "Center": return center(method, p);
            default: break;
        }
        String kind = KINDS.get(utype);
        switch (method) {
            case "GetNewType": case "GetYellowType": case "GetShowType": case "GetRecruitType":
                if (kind == null || !TYPES.containsKey(kind)) break;
                return page(copies(items(TYPES.get(kind)), "Id", "TypeName"), p);
            case "GetNewsByType": case "GetYellowByType": case "GetShowByType": case "GetRecruitByType":
            case "GetNews": case "GetYellow": case "GetShow":
                if (kind == null) break;
                return list(kind, p, ofType(kind, p.get("TypeId")));
            case "GetDetail":
                if (kind == null) break;
                return detail(kind, utype, p);
            case "SetClick":
                keep("clicks", p);
                return 1;
            case "GetTreadLead":
                return list("leads", p, eq("MemberId", p.get("MemberId")));
            case "GetTreadLeadByType":
                return list("leads", p, eq("TypeName", p.get("TypeName")));
            case "GetRecruit":
                return list("jobs", p, eq("MemberId", p.get("MemberId")));
            case "NewAd":
                return list("ads", p, o -> true);
            case "GetPicList":
                return list("albums", p, o -> true);
            case "GetPType1":
                return productTypes(p, t -> top(t));
            case "GetPType2": case "GetProductType":
                return productTypes(p, t -> !top(t));
            case "GetPType":
                return productTypes(p, t -> items("products").stream().anyMatch(o ->
                        s(o, "MemberId").equals(p.get("MemberId")) && s(o, "TypeId").equals(s(t, "Id"))));
            case "GetProduct":
                return list("products", p, ofType("products", p.get("TypeId1")));
            case "Buy":
                if (user(p) == null || find("products", p.get("ProductID")) == null) return 0;
                keep("orders", p);
                return 1;
            case "ApplyJob":
                if (user(p) == null || find("jobs", p.get("PubId")) == null) return 0;
                keep("applications", p);
                return 1;
            case "SetSubscribe":
                return subscribe(p);
            case "SetCollect":
                return collect(p);
            case "SetComment":
                return comment(p);
            case "GetComment":
                return page(rowsOf("comments", "SourceId", p.get("SourceId"),
                        c -> copy(c, "Id", "Content", "UserName", "PubTime")), p);
            default: break;
        }
        throw new IllegalArgumentException("unknown request UType=" + utype + " Method=" + method);
    }

    /** UType=Center: the signed-in user's own things (LoginId names the user). */
    private Object center(String method, Map<String, String> p) {
        JSONObject user = user(p);
        String login = p.get("LoginId");
        switch (method) {
            case "GetInfo": {
                if (user == null) return null;
                JSONObject info = latest("infos", login);
                JSONObject r = copy(info == null ? new JSONObject() : info,
                        "NickName", "BrandType", "Sex", "Phone", "ImageUrl", "Email");
                if (info == null) put(r, "Phone", s(user, "Mobile"));
                return new JSONArray().put(r);
            }
            case "GetResume": {
                JSONObject resume = user == null ? null : latest("resumes", login);
                return resume == null ? null : new JSONArray().put(copy(resume,
                        "Name", "Age", "Intention", "WorkExp", "Category", "Mobile", "Email", "SelfIntro"));
            }
            case "SetInfo": case "SetResume": {
                if (user == null) return 0;
                String kind = method.equals("SetInfo") ? "infos" : "resumes";
                kept(kind).removeIf(r -> s(r, "LoginId").equals(login));
                keep(kind, p);
                return 1;
            }
            case "GetSubscribe":
                return page(rowsOf("subscriptions", "LoginId", login,
                        sub -> row("companies", find("companies", s(sub, "MemberId")), login)), p);
            case "GetCollect": {
                String type = p.get("TypeName");
                List<JSONObject> rows = rowsOf("collects", "LoginId", login, c -> {
                    JSONObject r = copy(c, "Id", "TypeName");
                    put(r, "Title", s(source(s(c, "TypeName"), s(c, "SourceId")), "Title"));
                    return put(r, "Sid", s(c, "SourceId"));
                });
                rows.removeIf(r -> !all(type) && !s(r, "TypeName").equals(type));
                return page(rows, p);
            }
            case "GetComment":
                return page(rowsOf("comments", "LoginId", login, c -> {
                    JSONObject r = copy(c, "Id", "Content", "PubTime", "TypeName", "SourceId");
                    String title = s(source(s(c, "TypeName"), s(c, "SourceId")), "Title");
                    return put(r, "Title", title.isEmpty() ? s(c, "Title") : title);
                }), p);
            default:
                throw new IllegalArgumentException("unknown request UType=Center Method=" + method);
        }
    }

    /** UType=Search, Method = the kind; SearchType is the type filter, Keyword is looked for in titles. */
    private Object search(String method, Map<String, String> p) {
        String kind = KINDS.get(method);
        if (kind == null) throw new IllegalArgumentException("unknown search " + method);
        String type = p.get("SearchType"), keyword = p.getOrDefault("Keyword", "").trim().toLowerCase();
        Predicate<JSONObject> f = kind.equals("leads") ? eq("TypeName", type) : ofType(kind, type);
        f = f.and(o -> s(o, "Title").toLowerCase().contains(keyword));
        if (kind.equals("shows")) {
            String from = p.get("StartDate"), to = p.get("EndDate");
            f = f.and(o -> {
                String day = s(o, "PubTime").length() >= 10 ? s(o, "PubTime").substring(0, 10) : s(o, "PubTime");
                return (all(from) || day.compareTo(from) >= 0) && (all(to) || day.compareTo(to) <= 0);
            });
        }
        return list(kind, p, f);
    }

    // ---------------------------------------------------------------- users and actions

    private JSONArray login(Map<String, String> p) {
        for (JSONObject u : kept("users")) {
            if (s(u, "UserName").equals(p.get("UserName")) && s(u, "UserPass").equals(p.get("UserPass"))) {
                String resume = latest("resumes", s(u, "LoginId")) == null ? "0" : "100";
                JSONObject r = put(copy(u, "LoginId"), "Resume", resume);
                return new JSONArray().put(r);
            }
        }
        return null;
    }

    private int register(Map<String, String> p) {
        String name = p.getOrDefault("UserName", "").trim();
        if (name.isEmpty() || find(kept("users"), "UserName", name) != null) return 0;
        addUser(name, p.getOrDefault("UserPass", ""), p.getOrDefault("Mobile", ""));
        return 1;
    }

    private void addUser(String name, String pass, String mobile) {
        JSONObject u = put(new JSONObject(), "LoginId", String.valueOf(++lastId));
        put(put(put(u, "UserName", name), "UserPass", pass), "Mobile", mobile);
        kept("users").add(u);
    }

    /** The user that the request's LoginId names, or null ("-1" when signed out). */
    private JSONObject user(Map<String, String> p) {
        return find(kept("users"), "LoginId", p.get("LoginId"));
    }

    private int subscribe(Map<String, String> p) {
        if (user(p) == null || find("companies", p.get("MemberId")) == null) return 0;
        for (JSONObject sub : kept("subscriptions")) {
            if (s(sub, "LoginId").equals(p.get("LoginId")) && s(sub, "MemberId").equals(p.get("MemberId"))) return -1;
        }
        keep("subscriptions", p);
        return 1;
    }

    /** Collect "1" adds the item to the user's collects (once), "0" removes it. */
    private int collect(Map<String, String> p) {
        String type = p.getOrDefault("TypeName", ""), id = p.get("SourceId");
        if (user(p) == null || source(type, id) == null) return 0;
        kept("collects").removeIf(c -> s(c, "LoginId").equals(p.get("LoginId"))
                && s(c, "SourceId").equals(id) && s(c, "TypeName").equals(type));
        if ("1".equals(p.get("Collect"))) keep("collects", p);
        return 1;
    }

    private int comment(Map<String, String> p) {
        JSONObject user = user(p);
        if (user == null || source(p.getOrDefault("TypeName", ""), p.get("SourceId")) == null) return 0;
        put(keep("comments", p), "UserName", s(user, "UserName"));
        return 1;
    }

    /** Keeps the request's fields, with a new Id and the time as PubTime, as a record of kind. */
    private JSONObject keep(String kind, Map<String, String> p) {
        JSONObject r = new JSONObject();
        for (Map.Entry<String, String> e : p.entrySet()) put(r, e.getKey(), e.getValue());
        put(put(r, "Id", String.valueOf(++lastId)), "PubTime", LocalDateTime.now().format(TIME));
        kept(kind).add(r);
        return r;
    }

    private List<JSONObject> kept(String kind) {
        return state.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private JSONObject latest(String kind, String login) {
        JSONObject last = null;
        for (JSONObject r : kept(kind)) {
            if (s(r, "LoginId").equals(login)) last = r;
        }
        return last;
    }

    private boolean collected(String kind, String id, String login) {
        for (JSONObject c : kept("collects")) {
            String type = s(c, "TypeName");
            if (s(c, "LoginId").equals(login) && s(c, "SourceId").equals(id)
                    && (type.isEmpty() || type.equals(COLLECT_NAMES.get(kind)))) return true;
        }
        return false;
    }

    /** The collectable item that SourceId names, in the kind TypeName names (any kind for ""). */
    private JSONObject source(String typeName, String id) {
        for (Map.Entry<String, String> e : COLLECT_NAMES.entrySet()) {
            JSONObject o = typeName.isEmpty() || typeName.equals(e.getValue()) ? find(e.getKey(), id) : null;
            if (o != null) return o;
        }
        return null;
    }

    // ---------------------------------------------------------------- lists and rows

    private JSONArray list(String kind, Map<String, String> p, Predicate<JSONObject> filter) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : items(kind)) {
            if (filter.test(o)) rows.add(row(kind, o, p.get("LoginId")));
        }
        return page(rows, p);
    }

    /** One page of rows (pagesize/pageindex, 1-based; all rows without pagesize) with RowNumber; null when empty. */
    private static JSONArray page(List<JSONObject> rows, Map<String, String> p) {
        int size = number(p.get("pagesize")), index = Math.max(1, number(p.get("pageindex")));
        int from = size > 0 ? Math.min(rows.size(), (index - 1) * size) : 0;
        int to = size > 0 ? Math.min(rows.size(), from + size) : rows.size();
        JSONArray out = new JSONArray();
        for (int i = from; i < to; i++) out.put(put(rows.get(i), "RowNumber", String.valueOf(i + 1)));
        return out.length() == 0 ? null : out;
    }

    /** GetDetail: exactly one row for Sid, with the click count; null when there is no such item. */
    private JSONArray detail(String kind, String utype, Map<String, String> p) {
        JSONObject o = find(kind, p.get("Sid"));
        if (o == null) return null;
        long clicks = kept("clicks").stream()
                .filter(c -> s(c, "UType").equals(utype) && s(c, "Sid").equals(p.get("Sid"))).count();
        return new JSONArray().put(put(row(kind, o, p.get("LoginId")), "Clicks", String.valueOf(clicks)));
    }

    private JSONArray about() {
        JSONObject about = data.optJSONObject("about");
        if (about == null) about = data.optJSONArray("about") == null ? null : data.optJSONArray("about").optJSONObject(0);
        return about == null ? null : new JSONArray().put(row("about", about, null));
    }

    /**
     * The reply row of an item: its fields as strings (image paths made absolute), its type's TypeName,
     * its company's title as CName, IsCollect for the user, Column1 beside Logo/ImageUrl, "" for missing keys.
     */
    private JSONObject row(String kind, JSONObject o, String login) {
        JSONObject r = new JSONObject();
        if (o == null) o = new JSONObject();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            put(r, k, IMAGE_KEYS.contains(k) ? url(s(o, k)) : s(o, k));
        }
        if (TYPES.containsKey(kind) && o.has("TypeId")) {
            put(r, "TypeName", s(find(TYPES.get(kind), s(o, "TypeId")), "TypeName"));
        }
        if (!kind.equals("companies") && o.has("MemberId")) {
            put(r, "CName", s(find("companies", s(o, "MemberId")), "Title"));
        }
        if (kind.equals("companies")) put(r, "Column1", s(r, "Logo"));
        if (kind.equals("ads")) put(r, "Column1", s(r, "ImageUrl"));
        if (COLLECT_NAMES.containsKey(kind)) put(r, "IsCollect", collected(kind, s(o, "Id"), login) ? "1" : "0");
        for (String k : KEYS.getOrDefault(kind, new String[0])) {
            if (!r.has(k)) put(r, k, "");
        }
        return r;
    }

    /** Product categories: Id/TypeName, the first level as Id1/TypeName1 and the type again as Id2/TypeName2. */
    private JSONArray productTypes(Map<String, String> p, Predicate<JSONObject> filter) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : items("productTypes")) {
            if (!filter.test(t)) continue;
            JSONObject parent = top(t) ? t : find("productTypes", s(t, "ParentId"));
            JSONObject r = copy(t, "Id", "TypeName");
            put(put(r, "Id1", s(parent, "Id")), "TypeName1", s(parent, "TypeName"));
            rows.add(put(put(r, "Id2", s(t, "Id")), "TypeName2", s(t, "TypeName")));
        }
        return page(rows, p);
    }

    private static boolean top(JSONObject productType) {
        return all(s(productType, "ParentId"));
    }

    /** Items of the type id ("all" values match all); a product matches its category or the category's parent. */
    private Predicate<JSONObject> ofType(String kind, String id) {
        if (all(id)) return o -> true;
        if (!kind.equals("products")) return o -> s(o, "TypeId").equals(id);
        return o -> s(o, "TypeId").equals(id) || s(find("productTypes", s(o, "TypeId")), "ParentId").equals(id);
    }

    private static Predicate<JSONObject> eq(String key, String value) {
        return all(value) ? o -> true : o -> s(o, key).equals(value);
    }

    /** "All" as the app sends it: missing, "", "0" or "-1". */
    private static boolean all(String value) {
        return value == null || value.isEmpty() || value.equals("0") || value.equals("-1");
    }

    private List<JSONObject> rowsOf(String kind, String key, String value,
                                    Function<JSONObject, JSONObject> row) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : kept(kind)) {
            if (value != null && s(r, key).equals(value)) rows.add(row.apply(r));
        }
        return rows;
    }

    // ---------------------------------------------------------------- data helpers

    /** The items of one array of the data file. */
    private List<JSONObject> items(String kind) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = data.optJSONArray(kind);
        for (int i = 0; a != null && i < a.length(); i++) {
            if (a.optJSONObject(i) != null) out.add(a.optJSONObject(i));
        }
        return out;
    }

    private JSONObject find(String kind, String id) {
        return find(items(kind), "Id", id);
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) {
            if (value != null && s(o, key).equals(value)) return o;
        }
        return null;
    }

    private static JSONObject copy(JSONObject o, String... keys) {
        JSONObject r = new JSONObject();
        for (String k : keys) put(r, k, s(o, k));
        return r;
    }

    private static List<JSONObject> copies(List<JSONObject> items, String... keys) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : items) out.add(copy(o, keys));
        return out;
    }

    /** A field as text: "" when missing or null (null items have no fields). */
    private static String s(JSONObject o, String key) {
        Object v = o == null ? null : o.opt(key);
        return v == null || JSONObject.NULL.equals(v) ? "" : v.toString();
    }

    private static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String url(String path) {
        if (path.isEmpty() || path.contains("://")) return path;
        return "http://127.0.0.1:" + getPort() + "/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String[] keys(String spaced) {
        return spaced.split(" ");
    }
}
