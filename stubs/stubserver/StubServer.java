// Stand-in for the app's backend server (api.md): HTTP plumbing, routing, the {code,msg,data}
// envelope, token auth and page/since paging. State lives in memory (State); the handler classes
// compute every answer from it.
package stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    public static final int PAGE_SIZE = 20;
    static final ObjectMapper JSON = new ObjectMapper();

    /** Error answered inside the envelope (HTTP 200, code != 0). */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code) {
            super("error " + code);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A raw answer (file bytes) that bypasses the JSON envelope. */
    static class Raw {
        final int status;
        final byte[] bytes;
        final String type;

        Raw(int status, byte[] bytes, String type) {
            this.status = status;
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    final State state = new State();
    private final List<Route> routes = new ArrayList<Route>();
    private HttpServer server;
    private ImStore im;
    boolean log;

    private StubServer() {
    }

    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        s.state.baseUrl = "http://" + s.server.getAddress().getHostString() + ":" + s.server.getAddress().getPort() + "/";
        s.im = new ImStore();
        new AccountHandlers(s).register();
        new TrendHandlers(s).register();
        new CrowdHandlers(s).register();
        new MiscHandlers(s).register();
        new ImHandlers(s, s.im).register();
        s.server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                s.dispatch(ex);
            }
        });
        s.server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }
        }));
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return state.baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        s.log = true;
        s.state.log = true;
        if (args.length > 2) {
            // optional account to start with: port cell password
            s.register(args[1], args[2], 1);
            System.out.println("Registered " + args[1]);
        }
        System.out.println("Stub server running at " + s.baseUrl());
    }

    // ---- helpers for tests: make data through the server's own logic, read state ----

    /** Registers a user (as POST /users does) and returns the user id. */
    public String register(String cell, String password, int sex) {
        synchronized (state) {
            return state.createUser(cell, password, sex, null).id;
        }
    }

    /** Logs a user in (as POST /login does) and returns the token. */
    public String login(String cell, String password) {
        synchronized (state) {
            return state.login(cell, password).token;
        }
    }

    public String lastSmsCode(String cell) {
        synchronized (state) {
            return state.lastSmsCode(cell);
        }
    }

    public void setBalance(String userId, int flowers, int diamonds) {
        synchronized (state) {
            State.User u = state.userOrFail(userId);
            u.flowers = flowers;
            u.diamond = diamonds;
        }
    }

    public void setVerified(String userId) {
        synchronized (state) {
            state.setVerified(userId);
        }
    }

    public void addDevReply(String userId, String text) {
        synchronized (state) {
            state.addFeedback(userId, text, "dev_reply");
        }
    }

    /** Snapshot of one user's stored fields, or null. */
    public Map<String, Object> user(String id) {
        synchronized (state) {
            State.User u = state.users.get(id);
            return u == null ? null : State.fields(u);
        }
    }

    public String userIdByCell(String cell) {
        synchronized (state) {
            State.User u = state.userByCell(cell);
            return u == null ? null : u.id;
        }
    }

    /** Snapshots of the stored rows of one kind: "posts", "comments", "sends", "reports", "follows",
     *  "crowdfundings", "supports", "addresses", "sys_msgs", "feedback", "authentications", "tradings". */
    public List<Map<String, Object>> rows(String kind) {
        synchronized (state) {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Object o : state.table(kind)) {
                out.add(State.fields(o));
            }
            return out;
        }
    }

    /** Adds a banner to the placard list (GET /placards). */
    public void addPlacard(String id, String pic, String url) {
        synchronized (state) {
            Map<String, Object> p = new LinkedHashMap<String, Object>();
            p.put("placard_id", id);
            p.put("placard_pic", pic);
            p.put("placard_url", url);
            p.put("idx", state.placards.size());
            p.put("created", State.seconds());
            state.placards.add(p);
        }
    }

    public ImStore im() {
        return im;
    }

    // ---- routing ----

    void route(String method, String template, Handler h) {
        String regex = template.replaceAll("\\{[a-z_]+\\}", "([^/]+)");
        routes.add(new Route(method, Pattern.compile("^" + regex + "/?$"), h));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        if (log) {
            System.out.println(method + " " + ex.getRequestURI());
        }
        Object data;
        int code = 0;
        try {
            Req r = null;
            Handler h = null;
            boolean pathKnown = false;
            for (Route rt : routes) {
                Matcher m = rt.pattern.matcher(path);
                if (m.matches()) {
                    pathKnown = true;
                    if (rt.method.equals(method)) {
                        r = new Req(this, ex, m);
                        h = rt.handler;
                        break;
                    }
                }
            }
            if (h == null) {
                send(ex, pathKnown ? 405 : 404, "text/plain", ("no route " + method + " " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object result;
            synchronized (state) {
                result = h.handle(r);
            }
            if (result instanceof Raw) {
                send(ex, ((Raw) result).status, ((Raw) result).type, ((Raw) result).bytes);
                return;
            }
            data = result == null ? new LinkedHashMap<String, Object>() : result;
        } catch (ApiError e) {
            code = e.code;
            data = new LinkedHashMap<String, Object>();
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> env = new LinkedHashMap<String, Object>();
        env.put("code", code);
        env.put("msg", code == 0 ? "" : "error " + code);
        env.put("data", data);
        send(ex, 200, "application/json; charset=utf-8", JSON.writeValueAsBytes(env));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    // ---- paging ----

    interface IdOf<T> {
        String id(T t);
    }

    /** One page of a newest-first list: the first PAGE_SIZE items, or those after the item whose
     *  id is the since cursor. An unknown cursor gives an empty page. */
    static <T> List<T> page(List<T> newestFirst, String since, IdOf<T> idOf) {
        int from = 0;
        if (since != null) {
            from = -1;
            for (int i = 0; i < newestFirst.size(); i++) {
                if (since.equals(idOf.id(newestFirst.get(i)))) {
                    from = i + 1;
                    break;
                }
            }
            if (from < 0) {
                return Collections.emptyList();
            }
        }
        int to = Math.min(newestFirst.size(), from + PAGE_SIZE);
        return from >= to ? Collections.<T>emptyList() : new ArrayList<T>(newestFirst.subList(from, to));
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    // ---- request ----

    static class Req {
        final StubServer server;
        final HttpExchange ex;
        final Matcher m;
        final Map<String, String> query;
        final Map<String, String> form = new LinkedHashMap<String, String>();
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        final byte[] body;
        final String contentType;

        @SuppressWarnings("unchecked")
        Req(StubServer server, HttpExchange ex, Matcher m) throws IOException {
            this.server = server;
            this.ex = ex;
            this.m = m;
            this.query = parseForm(ex.getRequestURI().getRawQuery());
            this.body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            this.contentType = ct == null ? "" : ct;
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            } else if (contentType.startsWith("application/json") && body.length > 0) {
                Object o = JSON.readValue(body, Object.class);
                if (o instanceof Map) {
                    json = (Map<String, Object>) o;
                }
            }
        }

        String p(int group) {
            try {
                return URLDecoder.decode(m.group(group), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }

        String q(String k) {
            return query.get(k);
        }

        /** A parameter from the form body, the JSON body or the query, in that order. */
        String f(String k) {
            if (form.containsKey(k)) {
                return form.get(k);
            }
            Object o = json.get(k);
            if (o != null) {
                return String.valueOf(o);
            }
            return query.get(k);
        }

        String need(String k) {
            String v = f(k);
            if (v == null || v.isEmpty()) {
                throw new ApiError(416);
            }
            return v;
        }

        int intParam(String k, int dflt) {
            String v = f(k);
            if (v == null || v.isEmpty()) {
                return dflt;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(408);
            }
        }

        String header(String k) {
            return ex.getRequestHeaders().getFirst(k);
        }

        String token() {
            String t = header("JWL-User-Token");
            if (t == null) {
                String a = header("Authorization");
                if (a != null && a.startsWith("Bearer ")) {
                    t = a.substring(7);
                }
            }
            return t == null || t.isEmpty() ? null : t;
        }

        /** The user the token names, or null when no (valid) token came. */
        State.User meOrNull() {
            String t = token();
            return t == null ? null : server.state.userByToken(t);
        }

        /** The logged-in user; 401 without a token, 404 for an unknown token. */
        State.User me() {
            String t = token();
            if (t == null) {
                throw new ApiError(401);
            }
            State.User u = server.state.userByToken(t);
            if (u == null) {
                throw new ApiError(404);
            }
            return u;
        }

        /** The paging cursor: since, or a page value other than "1" when sinceQuirk is set. */
        String since(boolean sinceQuirk) {
            String s = q("since");
            if (s != null) {
                return s;
            }
            String p = q("page");
            if (sinceQuirk && p != null && !p.equals("1")) {
                return p;
            }
            return null;
        }

        String since() {
            return since(false);
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                out.put(k, v);
            }
        }
        return out;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }
}
