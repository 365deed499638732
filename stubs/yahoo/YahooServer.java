// Stand-in for Yahoo's OAuth 2.0 endpoints (api.login.yahoo.com) and the YQL profile query
// (query.yahooapis.com): an HTTPS server on 127.0.0.1:443 with a test certificate (yahoo-stand-in.p12).
// The JVM resolves both host names through -Djdk.net.hosts.file=stubs/yahoo/hosts; start() makes
// HttpsURLConnection trust the certificate until stop().
package yahoo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Serves the OAuth 2.0 authorization, token and profile calls over HTTPS on the loopback address:
 * authorize issues a one-time code, token trades that code for a bearer token, and profile answers
 * that token with a fixed profile built from the start() arguments. Codes and tokens live in
 * memory for the server's lifetime.
 */
public final class YahooServer {
    private static final char[] PASSWORD = "stand-in".toCharArray();

    private final HttpsServer server;
    private final SSLSocketFactory previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    private final String consumerKey;
    private final String basicAuth;
    private final String email;
    private final String nickname;
    private final Set<String> codes = ConcurrentHashMap.newKeySet();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();

    private YahooServer(String consumerKey, String consumerSecret, String email, String nickname) throws IOException, GeneralSecurityException {
        this.consumerKey = consumerKey;
        this.basicAuth = "Basic " + Base64.getEncoder().encodeToString((consumerKey + ":" + consumerSecret).getBytes(StandardCharsets.UTF_8));
        this.email = email;
        this.nickname = nickname;

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = YahooServer.class.getResourceAsStream("yahoo-stand-in.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/oauth2/request_auth", this::authorize);
        server.createContext("/oauth2/get_token", this::token);
        server.createContext("/v1/yql", this::profile);
        server.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    public static YahooServer start(String consumerKey, String consumerSecret, String email, String nickname) throws IOException, GeneralSecurityException {
        return new YahooServer(consumerKey, consumerSecret, email, nickname);
    }

    public void stop() {
        server.stop(0);
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
    }

    private void authorize(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String redirect = query.get("redirect_uri");
        if (!consumerKey.equals(query.get("client_id")) || !"code".equals(query.get("response_type")) || redirect == null) {
            send(exchange, 400, error("invalid_request"));
            return;
        }
        String code = newSecret();
        codes.add(code);
        // Redirects at once with no sign-in or consent page and drops any state parameter, whereas
        // the OAuth 2.0 standard has the provider echo state back.
        exchange.getResponseHeaders().set("Location", redirect + "?code=" + code);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> form;
        try (InputStream in = exchange.getRequestBody()) {
            form = parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        if (!basicAuth.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 400, error("invalid_client"));
        } else if (!"authorization_code".equals(form.get("grant_type")) || form.get("code") == null || !codes.remove(form.get("code"))) {
            send(exchange, 400, error("invalid_grant"));
        } else {
            String accessToken = newSecret();
            tokens.add(accessToken);
            JsonObject json = new JsonObject();
            json.addProperty("access_token", accessToken);
            json.addProperty("token_type", "bearer");
            // Tokens stay valid until stop() regardless of this value.
            json.addProperty("expires_in", 3600);
            json.addProperty("refresh_token", newSecret());
            send(exchange, 200, json);
        }
    }

    private void profile(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
            send(exchange, 401, error("invalid_token"));
            return;
        }
        JsonObject handle = new JsonObject();
        handle.addProperty("handle", email);
        handle.addProperty("primary", true);
        JsonArray emails = new JsonArray();
        emails.add(handle);
        String[] names = nickname.split(" ", 2);
        JsonObject profile = new JsonObject();
        profile.add("emails", emails);
        profile.addProperty("nickname", nickname);
        profile.addProperty("givenName", names[0]);
        profile.addProperty("familyName", names.length > 1 ? names[1] : "");
        JsonObject results = new JsonObject();
        results.add("profile", profile);
        JsonObject query = new JsonObject();
        query.addProperty("count", 1);
        query.add("results", results);
        JsonObject json = new JsonObject();
        json.add("query", query);
        send(exchange, 200, json);
    }

    private String newSecret() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static JsonObject error(String code) {
        JsonObject json = new JsonObject();
        json.addProperty("error", code);
        return json;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        if (form != null) {
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, JsonObject json) throws IOException {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
