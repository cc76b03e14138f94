/*
 * Stand-in for the game backend (a server that can't be had here): a JDK HttpsServer on
 * 127.0.0.1:443 that keeps everything in memory and answers each route the app calls from what
 * the request carries. stubs/hosts points the app's host names here; its certificate is the one
 * keytool made in target/backend.p12 during the build (the JVM's trust store). See README.md.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameBackend {
    /** Every request, as "METHOD /path query-or-body", for runs to print. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public static final String H5_URL = "https://sdk.gamehub.example/h5/";
    /** Routes (such as "user/channelLogin") that a test made answer a proxy's HTML page, status 200. */
    public static final Set<String> htmlRoutes = Collections.synchronizedSet(new HashSet<String>());

    private static HttpsServer server;
    /** Its certificate as device/init sends it: one line, spaces for the PEM's line breaks. */
    public static String certificatePem;
    private static final Map<String, Integer> uids = new HashMap<String, Integer>();
    private static final Map<String, Long> lastLogins = new HashMap<String, Long>();
    private static final Map<String, String> openidByToken = new HashMap<String, String>();
    private static final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        String store = System.getProperty("javax.net.ssl.trustStore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        byte[] der = keyStore.getCertificate("backend").getEncoded();
        certificatePem = "-----BEGIN CERTIFICATE----- "
                + Base64.getMimeEncoder(64, " ".getBytes()).encodeToString(der) + " -----END CERTIFICATE-----";
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException e) {
            throw new IOException("127.0.0.1:443 is taken: is another backend stand-in running?", e);
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/go/", GameBackend::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/go/".length());
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " /go/" + path + " " + ("GET".equals(exchange.getRequestMethod()) ? query : body));
        JSONObject answer;
        try {
            JSONObject in = "GET".equals(exchange.getRequestMethod()) ? fromQuery(query)
                    : new JSONObject(body.isEmpty() ? "{}" : body);
            answer = answer(path, in, exchange.getRequestHeaders().getFirst("Authorization"));
        } catch (JSONException e) {
            answer = error("bad request: " + e.getMessage());
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] out = (htmlRoutes.contains(path) ? "<html><body>502 Bad Gateway</body></html>" : answer.toString())
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The answer to one route; null for a route it doesn't have (404). A session token that this
     * backend never issued (Authorization) is refused on every route but channelLogin.
     */
    private static synchronized JSONObject answer(String path, JSONObject in, String authorization) throws JSONException {
        JSONObject data = new JSONObject();
        if (authorization != null && !openidByToken.containsKey(authorization) && !path.equals("user/channelLogin")) {
            return error("token invalid, please log in again");
        }
        if (path.equals("device/init")) {
            data.put("h5Url", H5_URL);
            data.put("privacyUrl", "https://sdk.gamehub.example/agreement/privacy.html");
            data.put("protocalUrl", "https://sdk.gamehub.example/agreement/user.html");
            data.put("oaidCertificate", certificatePem);
        } else if (path.equals("device/active")) {
            if (in.optString("device_uuid").isEmpty()) {
                return error("device_uuid is missing");
            }
            data.put("device", UUID.nameUUIDFromBytes(in.getString("device_uuid").getBytes(StandardCharsets.UTF_8)).toString());
        } else if (path.equals("user/channelLogin")) {
            String openid = in.optString("openid");
            if (openid.isEmpty() || in.optString("authToken").isEmpty()) {
                return error("openid and authToken are needed");
            }
            if (!uids.containsKey(openid)) {
                uids.put(openid, 10001 + uids.size());
            }
            String token = UUID.randomUUID().toString();
            openidByToken.put(token, openid);
            Long last = lastLogins.put(openid, System.currentTimeMillis() / 1000);
            data.put("uid", uids.get(openid));
            data.put("nickName", in.optString("username", "player" + uids.get(openid)));
            data.put("token", token);
            data.put("lastLoginTime", last == null ? "0" : last.toString());
        } else if (path.equals("pay/makeOrder")) {
            String openid = openidByToken.get(in.optString("token"));
            if (openid == null) {
                return error("please log in first");
            }
            String orderNo = "O" + (orders.size() + 1) + "-" + System.currentTimeMillis();
            data.put("cpOrderNumber", orderNo);
            data.put("appId", "stand-in-app");
            data.put("productName", in.optString("product_name"));
            data.put("productDesc", in.optString("product_name"));
            data.put("orderAmount", in.optString("money"));
            data.put("notifyUrl", in.optString("notify_url"));
            data.put("extInfo", in.optString("cp_extra"));
            data.put("extuid", openid);
            data.put("vivoSignature", UUID.nameUUIDFromBytes((orderNo + in.optString("money")).getBytes(StandardCharsets.UTF_8)).toString());
            data.put("body", in.toString());
            JSONObject order = new JSONObject();
            order.put("orderNo", orderNo);
            order.put("orderName", in.optString("product_name"));
            order.put("money", String.valueOf(Integer.parseInt(in.optString("money", "0")) / 100.0));
            order.put("info_channel", new JSONObject().put("channel", in.optString("channel")));
            order.put("openid", openid);
            orders.put(orderNo, order);
        } else if (path.equals("pay/reportList")) {
            JSONArray list = new JSONArray();
            for (JSONObject order : orders.values()) {
                if (order.getString("openid").equals(openidByToken.get(in.optString("token"))) && !order.optBoolean("confirmed")) {
                    list.put(order);
                }
            }
            return new JSONObject().put("code", 0).put("data", list);
        } else if (path.equals("pay/reportConfirm")) {
            JSONArray confirmed = in.optJSONArray("orderNo");
            for (int i = 0; confirmed != null && i < confirmed.length(); i++) {
                JSONObject order = orders.get(confirmed.getJSONObject(i).optString("orderNo"));
                if (order != null) {
                    order.put("confirmed", true);
                }
            }
        } else if (path.equals("payCallback/huaweiRetry")) {
            if (!orders.containsKey(in.optString("cpOrderNumber"))) {
                return error("unknown order");
            }
        } else if (path.startsWith("game_role/")) {
            if (in.optString("role_id").isEmpty()) {
                return error("role_id is missing");
            }
        } else {
            return null;
        }
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data);
    }

    private static JSONObject error(String msg) {
        try {
            return new JSONObject().put("code", 10011).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject fromQuery(String query) throws JSONException {
        JSONObject in = new JSONObject();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                in.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return in;
    }
}
