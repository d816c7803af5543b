/*
 * Stand-in for the servers the app talks to, which can't be had here: the app's backend
 * (http://server.example/nfc/imageediter/: getphotosignkey.php, leftcount.php, login.php) and the
 * cloud image endpoints (/rest/2.0/image-process/v1/...). It listens on 127.0.0.1 at the port of the
 * JVM's http.proxyPort; with http.proxyHost=127.0.0.1 every plain-http request of the app comes here,
 * so no URL in the code changes. It gives no counts: a test sets them in COUNTS.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * start binds the server only once per JVM, so later calls return early. A caller must fetch a
 * token from getphotosignkey.php before any image-process request, since only tokens held in the
 * shared TOKENS set pass; the image is then echoed back if ImageIO can decode it. A signed request
 * passes when its sign equals the 32-digit lowercase hex MD5 of time plus the salt. Each
 * leftcount.php call lowers that openid's count by one, down to 0, and returns it (an unknown
 * openid is stored as 0), while login.php only reads the count.
 */
public class StandInServer {

    /** The salts the app signs its requests with. */
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";
    private static final String COUNT_SIGN_SALT = "YOUR_COUNT_SIGN_SALT";

    /** Uses left for each openid: 0 unless a test sets it. */
    public static final Map<String, Integer> COUNTS = new ConcurrentHashMap<>();

    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort", 38123)), 0);
        server.createContext("/nfc/imageediter/getphotosignkey.php", exchange -> {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            if (!signed(query, SIGN_SALT)) {
                answer(exchange, 403, "{\"error\":\"sign\"}");
                return;
            }
            String token = UUID.randomUUID().toString();
            TOKENS.add(token);
            answer(exchange, 200, "hotpot".equals(query.get("type")) ? token : json("access_token", token).toString());
        });
        server.createContext("/nfc/imageediter/leftcount.php", exchange -> {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            if (!signed(query, COUNT_SIGN_SALT)) {
                answer(exchange, 403, "{\"error\":\"sign\"}");
                return;
            }
            int left = COUNTS.merge(query.get("openid"), 0, (count, zero) -> Math.max(0, count - 1));
            answer(exchange, 200, json("status", "200").with("leftcount", left));
        });
        server.createContext("/nfc/imageediter/login.php", exchange -> {
            String openId = parse(exchange.getRequestURI().getRawQuery()).get("openId");
            JSON data = json("nickName", "").with("avatarUrl", "").with("openId", openId).with("vip", "0")
                    .with("leftcount", COUNTS.getOrDefault(openId, 0));
            answer(exchange, 200, json("status", "200").with("data", data));
        });
        server.createContext("/rest/2.0/image-process/v1/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            boolean hotpot = authorization != null;
            String token = hotpot ? authorization : parse(exchange.getRequestURI().getRawQuery()).get("access_token");
            String image;
            try {
                image = hotpot ? new JSONObject(body).optString("base64Image") : parse(body).get("image");
            } catch (JSONException e) {
                image = null;
            }
            if (!TOKENS.contains(token)) {
                answer(exchange, 200, json("error_code", 110).with("error_msg", "Access token invalid"));
            } else if (!isImage(image)) {
                answer(exchange, 200, json("error_code", 216201).with("error_msg", "image format error"));
            } else {
                answer(exchange, 200, json(hotpot ? "base64Image" : "image", image));
            }
        });
        server.start();
    }

    private static boolean isImage(String base64) {
        try {
            return base64 != null && ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64))) != null;
        } catch (IllegalArgumentException | IOException e) {
            return false;
        }
    }

    private static boolean signed(Map<String, String> query, String salt) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((query.get("time") + salt).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest)).equals(query.get("sign"));
        } catch (Exception e) {
            return false;
        }
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static JSON json(String name, Object value) {
        return new JSON().with(name, value);
    }

    /** org.json's put throws a checked exception on Android: this one does not. */
    private static class JSON extends JSONObject {
        JSON with(String name, Object value) {
            try {
                put(name, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }
    }

    private static void answer(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
