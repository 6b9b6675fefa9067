/*
 * Stand-in for the app's servers, which cannot be had here: the old API (one ASPX endpoint, the
 * "action" parameter picks the call, answers {"OK":bool,"Message":...}), the files it serves back,
 * the MP REST API, and the cameras' turning service at the root. One com.sun.net.httpserver server on
 * 127.0.0.1; its state lives in memory and starts from the plain JSON seed file beside this one. Each
 * action does its work on that state and on its input; the actions are grouped by area, one handler each.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {

    public static final String PATH = "/plugins/5010/mt/P5010ZxbOwnerCafs.aspx";
    public static final String SEED = "stubs/backend/seed";

    /** A call's input: query and form fields, uploaded files, and the session its token names. */
    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public String method, path;
        public Map<String, String> headers = new HashMap<>();
        public byte[] body;

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int getInt(String key) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** What a call answers: a status and a JSON text. */
    public static class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    public interface Action {
        Object handle(Req req) throws Exception;
    }

    /** Thrown by an action to answer OK=false with its message. */
    public static class Refusal extends RuntimeException {
        final Object message;

        public Refusal(Object message) {
            super(String.valueOf(message));
            this.message = message;
        }
    }

    /** Page pageIndex (from 1; below 1 counts as 1) of size rows; past the end it is empty. */
    public static JSONArray page(List<?> rows, int pageIndex, int size) {
        long from = (long) (Math.max(pageIndex, 1) - 1) * size;
        if (from >= rows.size()) {
            return new JSONArray();
        }
        return new JSONArray(new ArrayList<Object>(rows.subList((int) from, (int) Math.min(rows.size(), from + size))));
    }

    public final JSONObject db;
    public final Map<String, Action> actions = new HashMap<>();
    public final Map<String, Action> api = new HashMap<>();
    /** token -> session (UserID 0 for an anonymous device session). */
    public final Map<String, JSONObject> sessions = new HashMap<>();
    /** Uploaded files by the path they were answered with. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** Every call received, in order: "action" and the other parameters. */
    public final JSONArray received = new JSONArray();
    private HttpServer server;
    private int nextId = 10000;

    public Backend() throws IOException {
        db = new JSONObject();
        File[] files = new File(SEED).listFiles();
        java.util.Arrays.sort(files);
        for (File f : files) {
            JSONObject part = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            for (String table : part.keySet()) {
                if (db.get(table) instanceof JSONArray) {
                    db.getJSONArray(table).addAll(part.getJSONArray(table));
                } else if (db.get(table) instanceof JSONObject) {
                    db.getJSONObject(table).putAll(part.getJSONObject(table));
                } else {
                    db.put(table, part.get(table));
                }
            }
        }
        actions.put("upfileImg", this::upload);
        AccountActions.register(this);
        HomeActions.register(this);
        CaseActions.register(this);
        SiteActions.register(this);
        ProjectActions.register(this);
        DiaryActions.register(this);
        WorkOrderActions.register(this);
        MaterialActions.register(this);
        InvoiceActions.register(this);
        PersonalActions.register(this);
        MessageActions.register(this);
        ChatActions.register(this);
        CameraActions.register(this);
    }

    /** upfileImg: keeps each file and answers the paths it is served back under. */
    private Object upload(Req req) {
        session(req);
        JSONArray paths = new JSONArray();
        for (String part : new java.util.TreeSet<>(req.files.keySet())) {
            String path = "/upload/" + newId() + ".jpg";
            uploads.put(path, req.files.get(part));
            paths.add(path);
        }
        if (paths.isEmpty()) {
            throw new Refusal("没有收到文件");
        }
        return paths;
    }

    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized int newId() {
        return ++nextId;
    }

    public JSONArray table(String name) {
        JSONArray t = db.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            db.put(name, t);
        }
        return t;
    }

    public JSONObject find(String table, String key, Object value) {
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (String.valueOf(value).equals(String.valueOf(row.get(key)))) {
                return row;
            }
        }
        return null;
    }

    /** The last call of that action, or null. */
    public synchronized JSONObject lastCall(String action) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (action.equals(received.getJSONObject(i).getString("action"))) {
                return received.getJSONObject(i);
            }
        }
        return null;
    }

    /** The session of the call's token, or a refusal that the app reads as a lapsed session. */
    public JSONObject session(Req req) {
        JSONObject s = sessions.get(req.get("token"));
        if (s == null) {
            // Both of the app's readers (JsonUtil.IsExpired, TokenInterceptor) take IsExpired=false
            // in a refused answer as "sign in again".
            JSONObject m = new JSONObject();
            m.put("IsExpired", false);
            m.put("Result", "登录已过期,请重新登录");
            throw new Refusal(m);
        }
        return s;
    }

    /** The signed-in owner of the call; anonymous sessions are refused. */
    public JSONObject owner(Req req) {
        JSONObject s = session(req);
        JSONObject owner = find("owners", "UserID", s.get("UserID"));
        if (owner == null) {
            throw new Refusal("请先登录");
        }
        return owner;
    }

    public String openSession(int userId) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        JSONObject s = new JSONObject();
        s.put("UserID", userId);
        sessions.put(token, s);
        return token;
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
        parseQuery(ex.getRequestURI().getRawQuery(), req.params);
        req.body = readAll(ex.getRequestBody());
        String type = req.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(req.body, StandardCharsets.UTF_8), req.params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        }
        Answer answer;
        byte[] file = uploads.get(req.path);
        if (file != null) {
            send(ex, 200, "image/jpeg", file);
            return;
        } else if (req.path.endsWith(PATH)) {
            answer = callAction(req);
        } else if (req.path.startsWith("/api/") || req.path.equals("/")) {
            answer = callApi(req);
        } else {
            answer = new Answer(404, "{}");
        }
        send(ex, answer.status, "application/json; charset=utf-8", answer.body.getBytes(StandardCharsets.UTF_8));
    }

    private Answer callAction(Req req) {
        String name = req.get("action");
        JSONObject call = new JSONObject(new HashMap<>(req.params));
        for (String f : req.files.keySet()) {
            call.put(f, req.fileNames.get(f));
        }
        Action action = actions.get(name);
        JSONObject out = new JSONObject(true);
        // A call is recorded once its work is done, so whoever sees it sees its effects.
        synchronized (this) {
            try {
                if (action == null) {
                    throw new Refusal("未知的操作: " + name);
                }
                Object message = action.handle(req);
                out.put("OK", true);
                out.put("Message", message);
            } catch (Refusal r) {
                out.put("OK", false);
                out.put("Message", r.message);
            } catch (Exception e) {
                out.put("OK", false);
                out.put("Message", "服务器错误: " + e);
            } finally {
                received.add(call);
            }
        }
        return new Answer(200, out.toJSONString());
    }

    private Answer callApi(Req req) {
        String key = req.method + " " + req.path.replaceAll("/\\d+$", "/{id}");
        Action action = api.get(key);
        if (action == null) {
            return new Answer(404, "{}");
        }
        try {
            synchronized (this) {
                received.add(new JSONObject(new HashMap<>(req.params)).fluentPut("action", key));
                return new Answer(200, JSON.toJSONString(action.handle(req)));
            }
        } catch (Refusal r) {
            return new Answer(Integer.parseInt(String.valueOf(r.message)), "{}");
        } catch (Exception e) {
            return new Answer(500, "{}");
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(String boundary, Req req) {
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                String key = name.group(1);
                for (int n = 2; req.files.containsKey(key); n++) {
                    key = String.format("%s#%02d", name.group(1), n); // several files under one name
                }
                req.files.put(key, value.getBytes(StandardCharsets.ISO_8859_1));
                req.fileNames.put(key, file.group(1));
            } else {
                req.params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
