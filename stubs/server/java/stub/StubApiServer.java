// Stand-in for the company's API host (routing, OAuth tokens, sign-up, orders, account, servers,
// OpenVPN templates, WireGuard configs, products, receipts, IP check, password reset page) and
// for its help-desk API (uploads and tickets under /api/v2/). Tests and the app's start run it in
// process on a free 127.0.0.1 port; all state is in memory.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The API the app talks to. Paths are those of the app's DataRepository and Retrofit interfaces;
 * each reply is computed from the request and the in-memory state. Starts with no accounts.
 */
public final class StubApiServer {

    private static final Gson GSON = new Gson();
    private static final String HELP_DESK = "/api/v2/";
    /** pid, name, description, billing cycle, length in days (0 = months below), months, free. */
    private static final Object[][] PLANS = {
            {5, "BrinoVio VPN 1 Month", "Billed every month", "Monthly", 0, 1, false},
            {6, "BrinoVio VPN 6 Months", "Billed every 6 months", "Semi-Annually", 0, 6, false},
            {7, "BrinoVio VPN 12 Months", "Billed every 12 months", "Annually", 0, 12, false},
            {23, "Free Trial", "7 days free", "Free Account", 7, 0, true},
            {24, "Free Trial", "7 days free", "Free Account", 7, 0, true},
    };

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();
    private final JsonArray servers;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> accessTokens = new HashMap<>();
    private final Set<String> publicTokens = new HashSet<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final Map<String, Integer> purchases = new HashMap<>();
    private final Map<String, String> purchaseOwners = new HashMap<>();
    private final List<Map<String, Object>> receipts = new ArrayList<>();
    private final Map<String, Map<String, byte[]>> uploads = new LinkedHashMap<>();
    private final List<Map<String, Object>> tickets = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private volatile boolean refusing;
    private volatile List<String> routesApi;
    private int nextId = 1;

    private static final class Account {
        int id;
        String email;
        String password;
        String firstname = "";
        String lastname = "";
        String country = "";
        String deviceId;
        String privateKey;
        final List<Map<String, Object>> services = new ArrayList<>();
        final List<String> devices = new ArrayList<>();
    }

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, String body) {
            this.code = code;
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    private StubApiServer() throws IOException {
        try (InputStream in = StubApiServer.class.getResourceAsStream("servers.json")) {
            servers = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts a server on a free 127.0.0.1 port. */
    public static StubApiServer start() {
        try {
            StubApiServer stub = new StubApiServer();
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "http://127.0.0.1:port", no trailing slash: the API and routing host. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Root of the help-desk API, for DataRepository.initHelpDesk. */
    public String helpDeskUrl() {
        return baseUrl() + HELP_DESK;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The API hosts the routes answer names, in order (null: this server). */
    public void setRoutesApi(List<String> hosts) {
        routesApi = hosts;
    }

    /** While true every request gets 503. */
    public void setRefusing(boolean refusing) {
        this.refusing = refusing;
    }

    /** email → password of every account. */
    public synchronized Map<String, String> accounts() {
        Map<String, String> result = new LinkedHashMap<>();
        accounts.values().forEach(a -> result.put(a.email, a.password));
        return result;
    }

    /** Creates an account as sign-up plus the trial order would, for tests that start signed up. */
    public synchronized void addAccount(String email, String password) {
        Account account = createAccount(email, password, "test-device", "");
        account.services.add(service(plan(23)));
    }

    /** The services of an account (id, pid, name, status, billingcycle, nextduedate, free). */
    public synchronized List<Map<String, Object>> services(String email) {
        Account account = accounts.get(email.toLowerCase(Locale.ROOT));
        return account == null ? Collections.emptyList() : copy(account.services);
    }

    public synchronized List<Map<String, Object>> orders() {
        return copy(orders);
    }

    public synchronized List<Map<String, Object>> receipts() {
        return copy(receipts);
    }

    /** Tickets: id, subject, body, uploads (tokens), attachments (file names), requester_name, requester_email, locale_id. */
    public synchronized List<Map<String, Object>> tickets() {
        return copy(tickets);
    }

    /** upload token → file name → content. */
    public synchronized Map<String, Map<String, byte[]>> uploads() {
        Map<String, Map<String, byte[]>> result = new LinkedHashMap<>();
        uploads.forEach((token, files) -> result.put(token, new LinkedHashMap<>(files)));
        return result;
    }

    /** "METHOD /path" of every request so far. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Records a Play purchase of product pid, so a receipt with this token is accepted once. */
    public synchronized void addPurchase(String purchaseToken, int pid) {
        purchases.put(purchaseToken, pid);
    }

    /** Adds an available server; the next server list includes it. */
    public synchronized void addServer(String countryCode, String city, String name, String address) {
        JsonObject s = new JsonObject();
        s.addProperty("name", name);
        s.addProperty("city", city);
        s.addProperty("address", address);
        s.addProperty("country", countryCode);
        s.addProperty("available", 1);
        s.addProperty("serverload", 0.0);
        s.addProperty("openvpnPortTcp", 443);
        s.addProperty("openvpnPortUdp", 1194);
        s.addProperty("app_default", 0);
        s.add("tags", new JsonArray());
        s.addProperty("wgPort", "51820");
        s.addProperty("wgDns", "10.8.0.1");
        s.addProperty("wgPublicKey", newKey());
        s.addProperty("recommended", 0);
        servers.add(s);
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        Reply reply;
        try {
            reply = refusing ? json(503, error("Service unavailable")) : route(ex, body);
        } catch (RuntimeException e) {
            reply = json(400, error("Bad request: " + e.getMessage()));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private synchronized Reply route(HttpExchange ex, byte[] body) {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        requests.add(method + " " + path);
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        String key = method + " " + path;
        switch (key) {
            case "GET /routes":
                return json(200, map("api", routesApi != null ? routesApi : List.of(baseUrl()), "routing", List.of(baseUrl()), "environment", "production"));
            case "GET /ping":
                return json(200, new JsonObject());
            case "POST /oauth/token":
                return token(form(new String(body, StandardCharsets.UTF_8)));
            case "POST /signup":
                return signUp(ex, form(new String(body, StandardCharsets.UTF_8)));
            case "GET /ip":
                return ip(ex.getRemoteAddress().getAddress().getHostAddress());
            case "GET /account/pwreset":
                return pwReset(query.get("email"));
            case "POST " + HELP_DESK + "uploads.json":
                return upload(query.get("filename"), query.get("token"), body);
            case "POST " + HELP_DESK + "tickets.json":
                return ticket(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
            default:
                break;
        }
        Account account = account(ex);
        boolean bearerPath = key.matches("(GET /(account/profile|account/services|servers|openvpn/templates|wireguard|products|fcm/groups))"
                + "|(POST /(orders|account/password|receipts|fcm/devices))");
        if (!bearerPath) {
            return json(404, error("No such endpoint: " + key));
        }
        if (account == null) {
            return json(401, error("A valid access token is required"));
        }
        JsonObject jsonBody = method.equals("POST") && body.length > 0 && !key.equals("POST /receipts")
                ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        switch (key) {
            case "GET /account/profile":
                return json(200, map("client_id", account.id, "email", account.email, "firstname", account.firstname,
                        "lastname", account.lastname, "country", account.country));
            case "GET /account/services":
                return json(200, map("services", servicesOf(account)));
            case "GET /servers":
                return json(200, servers);
            case "GET /openvpn/templates":
                return json(200, List.of(map("id", "android_ovpntcptpl", "template", template("tcp")),
                        map("id", "android_ovpnudptpl", "template", template("udp"))));
            case "GET /wireguard":
                if (account.privateKey == null) {
                    account.privateKey = newKey();
                }
                return json(200, List.of(map("localIp", "10.8." + (account.id / 250) + "." + (account.id % 250 + 2) + "/32",
                        "privateKey", account.privateKey)));
            case "GET /products":
                List<Map<String, Object>> products = new ArrayList<>();
                for (Object[] p : PLANS) {
                    if (!(Boolean) p[6]) {
                        products.add(map("pid", p[0], "name", p[1], "description", p[2]));
                    }
                }
                return json(200, products);
            case "POST /orders":
                return order(account, jsonBody);
            case "POST /account/password":
                return changePassword(account, jsonBody);
            case "POST /receipts":
                return receipt(account, form(new String(body, StandardCharsets.UTF_8)));
            case "POST /fcm/devices":
                String device = string(jsonBody, "device_id");
                if (device.isEmpty()) {
                    return json(422, error("device_id is required"));
                }
                account.devices.add(device);
                return json(200, map("result", "success", "devices", account.devices.size()));
            default: // GET /fcm/groups
                List<Map<String, Object>> groups = new ArrayList<>();
                groups.add(map("name", "all"));
                for (Map<String, Object> s : account.services) {
                    if ("Active".equals(s.get("status"))) {
                        groups.add(map("name", (Boolean) s.get("free") ? "trial" : "premium"));
                    }
                }
                return json(200, groups);
        }
    }

    private Reply token(Map<String, String> form) {
        String grant = form.getOrDefault("grant_type", "");
        if (form.getOrDefault("client_id", "").isEmpty()) {
            return json(400, map("error", "invalid_client", "message", "client_id is required"));
        }
        if (grant.equals("public")) {
            String token = newToken();
            publicTokens.add(token);
            return json(200, map("access_token", token, "token_type", "Bearer", "expires_in", 3600));
        }
        if (!grant.equals("password")) {
            return json(400, map("error", "unsupported_grant_type", "message", "Unsupported grant type: " + grant));
        }
        Account account = accounts.get(form.getOrDefault("username", "").toLowerCase(Locale.ROOT));
        if (account == null || !account.password.equals(form.get("password"))) {
            return json(401, map("error", "invalid_grant", "message", "The email or password is incorrect"));
        }
        String token = newToken();
        accessTokens.put(token, account);
        return json(200, map("access_token", token, "refresh_token", newToken(), "token_type", "Bearer", "expires_in", 3600));
    }

    private Reply signUp(HttpExchange ex, Map<String, String> form) {
        if (!publicTokens.contains(bearer(ex))) {
            return json(401, error("A valid public token is required to sign up"));
        }
        String email = form.getOrDefault("email", "").trim();
        String password = form.getOrDefault("password", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return json(422, error("The email address is not valid"));
        }
        if (password.length() < 6) {
            return json(422, error("The password must be at least 6 characters"));
        }
        if (form.getOrDefault("device_id", "").isEmpty()) {
            return json(422, error("The device id is required"));
        }
        if (accounts.containsKey(email.toLowerCase(Locale.ROOT))) {
            return json(200, map("result", "error", "email", email, "message", "An account with this email already exists"));
        }
        createAccount(email, password, form.get("device_id"), form.getOrDefault("country", ""));
        return json(200, map("result", "success", "email", email));
    }

    private Account createAccount(String email, String password, String deviceId, String country) {
        Account account = new Account();
        account.id = nextId++;
        account.email = email;
        account.password = password;
        account.deviceId = deviceId;
        account.country = country.toUpperCase(Locale.ROOT);
        accounts.put(email.toLowerCase(Locale.ROOT), account);
        return account;
    }

    private Reply order(Account account, JsonObject body) {
        int pid = body.has("pid") ? body.get("pid").getAsInt() : 0;
        Object[] plan = plan(pid);
        if (plan == null || !(Boolean) plan[6]) {
            return json(422, error("Product " + pid + " cannot be ordered here"));
        }
        for (Map<String, Object> s : account.services) {
            if ((Boolean) s.get("free")) {
                return json(409, error("This account has already had a free trial"));
            }
        }
        account.services.add(service(plan));
        Map<String, Object> order = map("orderid", orders.size() + 1, "email", account.email, "clientid", string(body, "clientid"),
                "pid", pid, "paymentmethod", string(body, "paymentmethod"));
        orders.add(order);
        return json(200, map("orderid", order.get("orderid"), "clientid", String.valueOf(account.id), "pid", pid,
                "paymentmethod", order.get("paymentmethod")));
    }

    private Reply changePassword(Account account, JsonObject body) {
        String password = string(body, "password");
        if (password.length() < 6) {
            return json(422, error("The password must be at least 6 characters"));
        }
        account.password = password;
        if (!string(body, "firstname").isEmpty()) {
            account.firstname = string(body, "firstname");
        }
        if (!string(body, "lastname").isEmpty()) {
            account.lastname = string(body, "lastname");
        }
        if (!string(body, "country").isEmpty()) {
            account.country = string(body, "country");
        }
        return json(200, map("result", "success"));
    }

    private Reply receipt(Account account, Map<String, String> form) {
        String token = form.getOrDefault("purchase_token", "");
        Integer pid = purchases.get(token);
        if (pid == null) {
            return json(422, error("Unknown purchase token"));
        }
        String owner = purchaseOwners.get(token);
        if (owner != null && !owner.equals(account.email)) {
            return json(409, error("This purchase belongs to another account"));
        }
        purchaseOwners.put(token, account.email);
        for (Map<String, Object> s : account.services) {
            s.put("status", "Cancelled");
        }
        Map<String, Object> service = service(plan(pid));
        account.services.add(service);
        receipts.add(map("email", account.email, "product_id", form.get("product_id"), "purchase_token", token,
                "order_id", form.get("order_id"), "pid", pid));
        return json(200, map("result", "success", "pid", pid, "nextduedate", service.get("nextduedate")));
    }

    private Reply upload(String filename, String token, byte[] body) {
        if (filename == null || filename.isEmpty()) {
            return json(422, error("filename is required"));
        }
        if (token != null && !uploads.containsKey(token)) {
            return json(422, error("Unknown upload token"));
        }
        String uploadToken = token != null ? token : newToken();
        uploads.computeIfAbsent(uploadToken, t -> new LinkedHashMap<>()).put(filename, body);
        return json(201, map("upload", map("token", uploadToken, "attachment", map("file_name", filename, "size", body.length))));
    }

    private Reply ticket(JsonObject form) {
        JsonObject ticket = form.getAsJsonObject("ticket");
        JsonObject comment = ticket == null ? null : ticket.getAsJsonObject("comment");
        JsonObject requester = ticket == null ? null : ticket.getAsJsonObject("requester");
        if (comment == null || requester == null || string(ticket, "subject").isEmpty() || string(comment, "body").isEmpty()) {
            return json(422, error("A ticket needs a subject, a comment body and a requester"));
        }
        if (!string(requester, "email").contains("@")) {
            return json(422, error("The requester email is not valid"));
        }
        List<String> tokens = new ArrayList<>();
        List<String> files = new ArrayList<>();
        if (comment.has("uploads")) {
            for (JsonElement t : comment.getAsJsonArray("uploads")) {
                if (!uploads.containsKey(t.getAsString())) {
                    return json(422, error("Unknown upload token " + t.getAsString()));
                }
                tokens.add(t.getAsString());
                files.addAll(uploads.get(t.getAsString()).keySet());
            }
        }
        Map<String, Object> stored = map("id", tickets.size() + 1, "subject", string(ticket, "subject"), "body", string(comment, "body"),
                "uploads", tokens, "attachments", files, "requester_name", string(requester, "name"),
                "requester_email", string(requester, "email"), "locale_id", requester.has("locale_id") ? requester.get("locale_id").getAsInt() : 0);
        tickets.add(stored);
        return json(201, map("ticket", map("id", stored.get("id"), "subject", stored.get("subject"), "status", "new")));
    }

    private Reply ip(String address) {
        String code = "";
        for (JsonElement s : servers) {
            if (address.equals(string(s.getAsJsonObject(), "address"))) {
                code = string(s.getAsJsonObject(), "country");
            }
        }
        String name = code.isEmpty() ? "Unknown" : new Locale("", code).getDisplayCountry(Locale.ENGLISH);
        return json(200, map("ip", address, "country", name, "countryCode", code));
    }

    private Reply pwReset(String email) {
        String text = email == null || email.isEmpty()
                ? "<form method=\"get\"><input name=\"email\" type=\"email\"><button>Reset password</button></form>"
                : "<p>If an account exists for " + email.replace("<", "&lt;") + ", a reset link has been sent.</p>";
        return new Reply(200, "text/html; charset=utf-8",
                "<!DOCTYPE html><html><head><title>Reset password</title></head><body><h1>Reset password</h1>" + text + "</body></html>");
    }

    private List<Map<String, Object>> servicesOf(Account account) {
        List<Map<String, Object>> result = copy(account.services);
        for (Map<String, Object> s : result) {
            s.put("username", account.email);
            s.put("password", account.password);
        }
        return result;
    }

    private Map<String, Object> service(Object[] plan) {
        LocalDate due = (Integer) plan[4] > 0 ? LocalDate.now().plusDays((Integer) plan[4]) : LocalDate.now().plusMonths((Integer) plan[5]);
        return map("id", nextId++, "pid", plan[0], "name", plan[1], "status", "Active", "billingcycle", plan[3],
                "nextduedate", due.toString(), "free", plan[6]);
    }

    private static Object[] plan(int pid) {
        for (Object[] p : PLANS) {
            if ((Integer) p[0] == pid) {
                return p;
            }
        }
        return null;
    }

    /** Base64 of an .ovpn template for proto; its CA block is a placeholder, not a certificate. */
    private static String template(String proto) {
        String text = "client\n"
                + "dev tun\n"
                + "proto [proto]\n"
                + "remote [hostname] [port]\n"
                + "resolv-retry infinite\n"
                + "nobind\n"
                + "persist-key\n"
                + "persist-tun\n"
                + "auth-user-pass\n"
                + "cipher AES-256-GCM\n"
                + (proto.equals("udp") ? "explicit-exit-notify 1\n" : "")
                + "verb 3\n"
                + "<ca>\n"
                + "-----BEGIN CERTIFICATE-----\n"
                + "STUBCAPLACEHOLDERNOTAREALCERTIFICATE\n"
                + "-----END CERTIFICATE-----\n"
                + "</ca>\n";
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private Account account(HttpExchange ex) {
        String token = bearer(ex);
        return token == null ? null : accessTokens.get(token);
    }

    private static String bearer(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
    }

    private String newToken() {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** A random 32-byte key in Base64, the form WireGuard keys take. */
    private String newKey() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return result;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            result.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return result;
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> error(String message) {
        return map("message", message);
    }

    private static List<Map<String, Object>> copy(List<Map<String, Object>> list) {
        List<Map<String, Object>> result = new ArrayList<>();
        list.forEach(m -> result.add(new LinkedHashMap<>(m)));
        return result;
    }

    private static Reply json(int code, Object body) {
        return new Reply(code, "application/json; charset=utf-8", GSON.toJson(body));
    }
}
