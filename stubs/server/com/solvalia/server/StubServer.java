// Stand-in for the app's backend (the real one can't be had here): a small HTTP server on the JDK's
// HttpServer that answers the app's routes under /gbapp/ in the envelope the app reads, keeping its
// data in memory (Store) and its reference data in stubs/server/data/.
package com.solvalia.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** What a route does with one request: an envelope (a Map) or a page (a String). */
    public interface Route {
        Object answer(Req req) throws Exception;
    }

    /** One table maps each path (after /gbapp/) to its handler; each area adds its routes. */
    static final Map<String, Route> ROUTES = new LinkedHashMap<>();

    static {
        HomeRoutes.register(ROUTES);
        AccountRoutes.register(ROUTES);
        AuthRoutes.register(ROUTES);
        ProfileRoutes.register(ROUTES);
        EstateRoutes.register(ROUTES);
        ExtendRoutes.register(ROUTES);
        CarRoutes.register(ROUTES);
        PersonalHouseRoutes.register(ROUTES);
        CollectionRoutes.register(ROUTES);
        PersonalCarRoutes.register(ROUTES);
        MyRoutes.register(ROUTES);
        ShopRoutes.register(ROUTES);
    }

    /** Reads whole numbers as whole (4501, not 4501.0), so that ids go back as the app sent them. */
    static final Gson GSON = new GsonBuilder().serializeNulls().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private static StubServer sInstance;

    private final HttpServer mServer;
    private final String mBaseUrl;
    private final File mUploadDir;
    private Store mStore = new Store();

    private StubServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/gbapp/";
        mUploadDir = Files.createTempDirectory("stub-uploads").toFile();
        mUploadDir.deleteOnExit();
        mServer.createContext("/gbapp/", this::handle);
        mServer.setExecutor(Executors.newFixedThreadPool(4));
        mServer.start();
    }

    /** Starts the stand-in once in this JVM (later calls return the running one). */
    public static synchronized StubServer start(int port) throws IOException {
        if (sInstance == null) {
            sInstance = new StubServer(port);
        }
        return sInstance;
    }

    public static StubServer get() {
        return sInstance;
    }

    public Store store() {
        return mStore;
    }

    /** Forgets all that the stand-in keeps (a new backend), and reads the reference data again. */
    public synchronized void reset() {
        mStore = new Store();
    }

    public String baseUrl() {
        return mBaseUrl;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("solvalia.server.port", "18089"));
        System.out.println("backend stand-in at " + start(port).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/gbapp/".length());
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("upload/")) {
                File file = new File(mUploadDir, new File(path).getName());
                if (!file.isFile()) {
                    send(ex, 404, "text/plain", new byte[0]);
                    return;
                }
                send(ex, 200, "image/jpeg", Files.readAllBytes(file.toPath()));
                return;
            }
            Route route = ROUTES.get(path);
            if (route == null) {
                send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer = route.answer(parse(ex));
            if (answer instanceof String) {
                type = "text/html; charset=utf-8";
                body = ((String) answer).getBytes(StandardCharsets.UTF_8);
            } else {
                body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, type, body);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- requests: query string, form-encoded and multipart bodies ----

    /** One request's fields (text) and files (URLs of the kept uploads), by name. */
    public static class Req {
        public final Map<String, List<String>> fields = new LinkedHashMap<>();
        public final Map<String, List<String>> files = new LinkedHashMap<>();

        public String get(String name) {
            List<String> values = fields.get(name);
            return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        addForm(req, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(req, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            addForm(req, new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    private static void addForm(Req req, String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            req.fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    private void parseMultipart(Req req, byte[] body, String boundary) throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name == null) {
                continue;
            }
            if (fileName == null) {
                String value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                req.fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            } else if (!content.isEmpty()) { // an empty file (the app's placeholder when no picture is sent) is no upload
                req.files.computeIfAbsent(name, k -> new ArrayList<>()).add(keep(content.getBytes(StandardCharsets.ISO_8859_1)));
            }
        }
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    /** Keeps an uploaded file and gives the URL that serves it back. */
    public String keep(byte[] data) throws IOException {
        File file = File.createTempFile("img", ".jpg", mUploadDir);
        Files.write(file.toPath(), data);
        file.deleteOnExit();
        return mBaseUrl + "upload/" + file.getName();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- the envelope ----

    /** A 200 answer with its list. */
    public static Map<String, Object> ok(String msg, List<?> list) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", 200);
        answer.put("msg", msg);
        answer.put("list", list);
        return answer;
    }

    /** A refusal: a result other than 200, with the msg that says why. */
    public static Map<String, Object> refuse(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", 300);
        answer.put("msg", msg);
        return answer;
    }

    /** Page currentIndex (from 1, 10 a page) of a list, with pageCount and currentIndex. */
    public static Map<String, Object> page(List<?> all, Req req) {
        int index = req.get("currentIndex") == null ? 1 : Integer.parseInt(req.get("currentIndex"));
        int from = Math.min((index - 1) * PAGE_SIZE, all.size());
        Map<String, Object> answer = ok(all.isEmpty() ? "暂无数据" : "成功", all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
        answer.put("pageCount", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        answer.put("currentIndex", index);
        return answer;
    }

    static final int PAGE_SIZE = 10;

    /** The logged-in user that a request names (userId or uid, with its loginKey), or null. */
    public static Map<String, Object> userOf(Req req) {
        String userId = req.get("userId") != null ? req.get("userId") : req.get("uid");
        return get().store().loggedIn(userId, req.get("loginKey"));
    }
}
