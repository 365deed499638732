// Stand-in for the app's rewards API server (ApiEndpoints; the real one can't be had): an HTTP server on
// 127.0.0.1 (free port) answering the 14 endpoints from in-memory state seeded from rewards-data.json,
// checking the token/user/authorized headers as HashUtil and LoginActivity sign them. Serves img/placeholder.png.
package rewards;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;

public class RewardsApiServer implements HttpHandler {
    private static final int PAGE_SIZE = 10;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final HttpServer server;
    private final String base;
    private final JsonObject data;
    private final byte[] png;
    private long rowId;

    // Serialized as the app's entity.User; the transient fields are server state only.
    static final class User {
        long id;
        String email;
        String username;
        String device_id;
        String share_code;
        String token;
        int total_coins;
        int totalPayouts;
        int totalReferrals; // points earned through shares, the sum of the referral rows' earn_point
        int balance;
        String created;
        transient final List<JsonObject> installs = new ArrayList<>();
        transient final List<JsonObject> referrals = new ArrayList<>();
        transient final List<JsonObject> payouts = new ArrayList<>();
        transient final Set<Long> credited = new HashSet<>();
    }

    private RewardsApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        try (InputStream in = RewardsApiServer.class.getResourceAsStream("rewards-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        try (InputStream in = RewardsApiServer.class.getResourceAsStream("placeholder.png")) {
            png = in.readAllBytes();
        }
        List<JsonElement> withImage = new ArrayList<>();
        data.getAsJsonArray("offers").forEach(withImage::add);
        withImage.add(data.get("invite"));
        for (JsonElement e : withImage) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("image", base + o.get("image").getAsString());
        }
        server.createContext("/api/", this);
        server.start();
    }

    public static RewardsApiServer start() {
        try {
            return new RewardsApiServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** "METHOD path?query body" per request, path relative to baseUrl(), " body" only when there is one. */
    public List<String> received() {
        return Collections.unmodifiableList(received);
    }

    public synchronized int points(String email) {
        return users.values().stream().filter(u -> u.email.equalsIgnoreCase(email)).findFirst()
                .orElseThrow(() -> new NoSuchElementException(email)).total_coins;
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getRawPath().substring("/api/".length());
        String query = x.getRequestURI().getRawQuery();
        String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        received.add(x.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body));
        byte[] out = png;
        String type = "image/png";
        if (!path.equals("img/placeholder.png")) {
            JsonObject reply;
            try {
                synchronized (this) {
                    reply = answer(path, query, body, x.getRequestHeaders());
                }
            } catch (RuntimeException e) {
                reply = error("Bad request: " + e.getMessage());
            }
            out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(200, out.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(String path, String query, String body, Headers headers) {
        if (path.equals("login")) return login(body, headers.getFirst("authorized"));
        Map<String, String> p = new HashMap<>();
        if (body.isEmpty() && query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        } else if (!body.isEmpty()) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                p.put(e.getKey(), e.getValue().getAsString());
            }
        }
        // GET is signed over the full URL as the client built it, POST over the raw JSON body.
        String signed = body.isEmpty() ? base + path + (query == null ? "" : "?" + query) : body;
        String uid = headers.getFirst("user");
        String token = headers.getFirst("token");
        User u = users.get(uid);
        if (u == null || !u.token.equals(token)
                || !md5(token + ":SIGNING_SALT_PLACEHOLDER:" + uid + ":" + signed).equals(headers.getFirst("authorized"))
                || (p.containsKey("uid") && !p.get("uid").equals(uid))) {
            return error("Unauthorized request");
        }
        switch (path) {
            case "account/user":
                return userReply(u);
            case "account/changeusername":
                String name = p.getOrDefault("username", "").trim();
                if (name.isEmpty()) return error("Username is empty");
                u.username = name;
                return userReply(u);
            case "account/earning-history":
                return ok("", u.installs, p);
            case "account/payout-history":
                return ok("", u.payouts, p);
            case "top/topoffer":
                List<JsonObject> active = offers(u, true);
                // Offers the user has not been credited for come first, then the most points.
                active.sort(Comparator.comparingInt((JsonObject o) -> o.get("installed").getAsInt())
                        .thenComparingInt(o -> -o.get("point").getAsInt()));
                return ok(data.get("tip").getAsString(), active.subList(0, Math.min(1, active.size())), null);
            case "top/readyinstall":
                JsonObject offer = find(offers(u, false), p.get("offer_id"));
                return offer == null ? error("Offer not found") : ok("", Collections.singletonList(offer), null);
            case "top/offers":
                return ok("", offers(u, true), p);
            case "top/invitefriends":
                return ok("", Collections.singletonList(data.getAsJsonObject("invite")), null);
            case "top/addinstallpoints":
                return addInstallPoints(u, find(offers(u, false), p.get("campaign_id")));
            case "top/addsharingpoints":
                int share = data.get("share_points").getAsInt();
                credit(u, share);
                u.totalReferrals += share;
                JsonObject referral = row();
                referral.addProperty("share_date", today());
                referral.addProperty("earn_point", share);
                u.referrals.add(0, referral);
                return userReply(u);
            case "top/referrals":
                return ok("", u.referrals, p);
            case "redeem/cashmethod":
                List<JsonObject> gifts = new ArrayList<>();
                for (JsonElement g : data.getAsJsonArray("gifts")) {
                    if (g.getAsJsonObject().get("type").getAsString().equals(p.get("type"))) gifts.add(g.getAsJsonObject());
                }
                return ok("", gifts, null);
            case "redeem/cash":
                return redeem(u, p);
            default:
                return error("Unknown endpoint " + path);
        }
    }

    private JsonObject login(String body, String authorized) {
        if (!md5("YOUR_SIGNATURE_SALT" + body).equals(authorized)) return error("Unauthorized request");
        JsonObject b = JsonParser.parseString(body).getAsJsonObject();
        for (String field : new String[]{"email", "username", "device_id", "manufacturer", "model", "phonetype", "register_id"}) {
            if (!b.has(field) || b.get(field).isJsonNull() || b.get(field).getAsString().trim().isEmpty()) {
                return error("Missing " + field);
            }
        }
        String email = b.get("email").getAsString();
        User u = users.values().stream().filter(x -> x.email.equalsIgnoreCase(email)).findFirst().orElse(null);
        if (u == null) {
            u = new User();
            u.id = users.size() + 1;
            u.email = email;
            u.username = b.get("username").getAsString();
            u.share_code = "PANDA" + u.id;
            u.created = today();
            users.put(String.valueOf(u.id), u);
        }
        u.device_id = b.get("device_id").getAsString();
        u.token = UUID.randomUUID().toString().replace("-", "");
        return userReply(u);
    }

    private JsonObject addInstallPoints(User u, JsonObject offer) {
        if (offer == null) return error("Unknown offer");
        if (!u.credited.add(offer.get("id").getAsLong())) return error("Points for this offer were already credited");
        int points = offer.get("point").getAsInt();
        credit(u, points);
        JsonObject install = row();
        install.addProperty("name", offer.get("name").getAsString());
        install.addProperty("point", points);
        install.addProperty("created", today());
        install.addProperty("img", offer.get("image").getAsString());
        u.installs.add(0, install);
        return userReply(u);
    }

    private JsonObject redeem(User u, Map<String, String> p) {
        JsonObject gift = null;
        for (JsonElement g : data.getAsJsonArray("gifts")) {
            if (g.getAsJsonObject().get("id").getAsString().equals(p.get("gift_id"))) gift = g.getAsJsonObject();
        }
        if (gift == null) return error("Unknown gift");
        int points = gift.get("point").getAsInt();
        boolean card = gift.get("type").getAsInt() == 0;
        if (u.total_coins < points) return error("Not enough points");
        if (!card && p.getOrDefault("email", "").trim().isEmpty()) return error("Missing email");
        credit(u, -points);
        u.totalPayouts += points;
        JsonObject payout = gift.deepCopy();
        payout.addProperty("id", ++rowId);
        payout.addProperty("created", today());
        // A phone card is delivered at once with its serial; a PayPal payout stays pending.
        payout.addProperty("status", card ? 1 : 0);
        if (card) payout.addProperty("serial_code", String.format("%012d", ThreadLocalRandom.current().nextLong(1000000000000L)));
        u.payouts.add(0, payout);
        return userReply(u);
    }

    /** Copies of the offers with the user's installed flag. */
    private List<JsonObject> offers(User u, boolean activeOnly) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("offers")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (activeOnly && o.get("status").getAsInt() != 1) continue;
            o.addProperty("installed", u.credited.contains(o.get("id").getAsLong()) ? 1 : 0);
            list.add(o);
        }
        return list;
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        return list.stream().filter(o -> o.get("id").getAsString().equals(id)).findFirst().orElse(null);
    }

    private static void credit(User u, int points) {
        u.total_coins += points;
        u.balance = u.total_coins;
    }

    private JsonObject row() {
        JsonObject r = new JsonObject();
        r.addProperty("id", ++rowId);
        return r;
    }

    private JsonObject userReply(User u) {
        return ok("", Collections.singletonList(gson.toJsonTree(u).getAsJsonObject()), null);
    }

    /** The envelope; with paging params p it holds page p.page (0-based) of 10, total counting all. */
    private static JsonObject ok(String message, List<JsonObject> all, Map<String, String> p) {
        int n = all.size();
        List<JsonObject> shown = all;
        if (p != null) {
            int from = Math.min(n, PAGE_SIZE * Integer.parseInt(p.getOrDefault("page", "0")));
            shown = all.subList(from, Math.min(n, from + PAGE_SIZE));
        }
        JsonObject r = new JsonObject();
        r.addProperty("status", "ok");
        r.addProperty("message", message);
        r.addProperty("total", n);
        r.addProperty("total_page", (n + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray objects = new JsonArray();
        shown.forEach(objects::add);
        r.add("objects", objects);
        return r;
    }

    private static JsonObject error(String message) {
        JsonObject r = ok(message, Collections.emptyList(), null);
        r.addProperty("status", "error");
        return r;
    }

    private static String today() {
        return LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // Hashes the string's default-charset bytes, as the app's HashUtil.md5 does.
    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes())) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
