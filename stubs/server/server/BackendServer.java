// The small working replacement for the app's backend server (the app's real server can't be had
// here): the app's API under /index.php/interfaces/..., the web pages the app opens, the Aliyun OSS
// bucket the app uploads pictures to, the stored files, and a few operator routes under /operator/.
// It keeps everything in memory and uses only the JDK and gson.
package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A plain HTTP/1.1 server on a socket (the JDK HttpServer rewrites header names, and the OSS SDK
 * reads "ETag" and "x-oss-request-id" by their exact case). It takes requests in origin form and
 * in proxy form (absolute URI, any Host) and answers by host: the OSS bucket host is the OSS
 * store, any other host is the app's server.
 */
public class BackendServer {

    static final String OSS_HOST = "oss-cn-beijing.aliyuncs.com";

    /** One request as read off the socket. */
    static class Request {
        String method, host = "", path = "/", query = "";
        Map<String, String> headers = new LinkedHashMap<>(); // lower-case names
        byte[] body = new byte[0];
        Map<String, String> params = new LinkedHashMap<>();

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    /** One answer; header names are written exactly as given. */
    static class Response {
        int status = 200;
        Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];

        static Response of(int status, String contentType, byte[] body) {
            Response r = new Response();
            r.status = status;
            r.headers.put("Content-Type", contentType);
            r.body = body;
            return r;
        }
    }

    private final Store store = new Store();
    private final Api api = new Api(store);
    private final Pages pages = new Pages(store);
    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-server");
        t.setDaemon(true);
        return t;
    });

    private BackendServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pages.drawPosterPictures();
        pool.execute(this::acceptLoop);
    }

    /** Starts the server on the port (0 = a free port). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return socket.getLocalPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    /** The in-memory state (lock it with synchronized (store()) while reading it from a test). */
    public Store store() {
        return store;
    }

    /** The SMS code last made for the phone and type, or null. */
    public String lastSmsCode(String phone, String type) {
        synchronized (store) {
            return store.lastSms.get(phone + "|" + type);
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8765);
        BackendServer server = start(port);
        System.out.println("[server] listening on " + server.baseUrl());
        Thread.currentThread().join(); // the server's threads are daemons; main keeps the JVM up
    }

    // ---- connections ----

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (s) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                Request req = read(in, out);
                if (req == null) {
                    return;
                }
                Response res;
                try {
                    res = dispatch(req);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    res = Response.of(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
                boolean close = "close".equalsIgnoreCase(req.headers.get("connection"));
                write(out, req, res, close);
                if (close) {
                    return;
                }
            }
        } catch (IOException ignored) {
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        if (c == -1 && b.size() == 0) {
            return null;
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    private static Request read(InputStream in, OutputStream out) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) {
            line = readLine(in);
        }
        if (line == null) {
            return null;
        }
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            return null;
        }
        Request req = new Request();
        req.method = parts[0].toUpperCase();
        String target = parts[1];
        String h;
        while ((h = readLine(in)) != null && !h.isEmpty()) {
            int i = h.indexOf(':');
            if (i > 0) {
                req.headers.put(h.substring(0, i).trim().toLowerCase(), h.substring(i + 1).trim());
            }
        }
        // Proxy form carries scheme and host in the target; origin form takes them from Host.
        String host = req.headers.getOrDefault("host", "");
        int scheme = target.indexOf("://");
        if (scheme > 0 && scheme < 8) {
            String rest = target.substring(scheme + 3);
            int slash = rest.indexOf('/');
            host = slash < 0 ? rest : rest.substring(0, slash);
            target = slash < 0 ? "/" : rest.substring(slash);
        }
        int colon = host.lastIndexOf(':');
        req.host = (colon > 0 ? host.substring(0, colon) : host).toLowerCase();
        int q = target.indexOf('?');
        req.path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
        req.query = q < 0 ? "" : target.substring(q + 1);

        if ("100-continue".equalsIgnoreCase(req.headers.get("expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
        }
        if ("chunked".equalsIgnoreCase(req.headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                int n = size == null ? 0 : Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    while ((h = readLine(in)) != null && !h.isEmpty()) {
                        // trailers
                    }
                    break;
                }
                body.write(in.readNBytes(n));
                readLine(in);
            }
            req.body = body.toByteArray();
        } else if (req.headers.containsKey("content-length")) {
            req.body = in.readNBytes(Integer.parseInt(req.headers.get("content-length").trim()));
        }

        parseForm(req.query, req.params);
        String type = req.headers.getOrDefault("content-type", "");
        if (req.body.length > 0 && (type.isEmpty() || type.contains("x-www-form-urlencoded"))) {
            parseForm(new String(req.body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void write(OutputStream out, Request req, Response res, boolean close) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("HTTP/1.1 ").append(res.status).append(' ').append(reason(res.status)).append("\r\n");
        for (Map.Entry<String, String> e : res.headers.entrySet()) {
            sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        }
        sb.append("Content-Length: ").append(res.body.length).append("\r\n");
        sb.append("Connection: ").append(close ? "close" : "keep-alive").append("\r\n\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        if (!req.method.equals("HEAD")) {
            out.write(res.body);
        }
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            default: return "Error";
        }
    }

    // ---- dispatch by host and path ----

    private Response dispatch(Request req) {
        if (req.host.endsWith(OSS_HOST)) {
            String bucket;
            String key;
            if (req.host.length() > OSS_HOST.length()) {
                bucket = req.host.substring(0, req.host.length() - OSS_HOST.length() - 1);
                key = req.path.substring(1);
            } else {
                int slash = req.path.indexOf('/', 1);
                bucket = slash < 0 ? req.path.substring(1) : req.path.substring(1, slash);
                key = slash < 0 ? "" : req.path.substring(slash + 1);
            }
            return oss(req, bucket, decode(key));
        }
        String path = req.path;
        if (path.startsWith("/operator/")) {
            synchronized (store) {
                return json(pages.operator(path.substring("/operator/".length()), req));
            }
        }
        String prefix = "/index.php/interfaces/";
        if (path.startsWith(prefix)) {
            String name = path.substring(prefix.length());
            while (name.endsWith("/")) {
                name = name.substring(0, name.length() - 1);
            }
            synchronized (store) {
                String html = pages.page(name, req);
                if (html != null) {
                    return Response.of(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
                return json(api.handle(name, req));
            }
        }
        if (req.method.equals("GET") || req.method.equals("HEAD")) {
            return storedFile(decode(path.substring(1)));
        }
        return Response.of(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static Response json(Object body) {
        return Response.of(200, "application/json; charset=utf-8", Api.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    // ---- OSS store and stored files ----

    private Response oss(Request req, String bucket, String key) {
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        // Stores the body under bucket/key without looking at the Authorization header or any
        // signature; real OSS verifies the request signature on buckets that are not public-write
        // and answers 403 when it is missing or wrong. A Content-MD5 header is also ignored here,
        // while OSS rejects a body whose digest does not match it.
        if (req.method.equals("PUT") && !key.isEmpty()) {
            Store.StoredFile f = new Store.StoredFile();
            f.bytes = req.body;
            f.contentType = req.headers.getOrDefault("content-type", "application/octet-stream");
            synchronized (store) {
                store.files.put(bucket + "/" + key, f);
            }
            Response r = new Response();
            r.headers.put("Server", "AliyunOSS");
            r.headers.put("ETag", "\"" + md5(req.body) + "\"");
            r.headers.put("x-oss-request-id", requestId);
            return r;
        }
        if (req.method.equals("GET") || req.method.equals("HEAD")) {
            Store.StoredFile f;
            // A GET with an empty key, meaning the bucket root, finds nothing here and gives
            // NoSuchKey; real OSS treats that request as a listing of the bucket's objects.
            synchronized (store) {
                f = store.files.get(bucket + "/" + key);
            }
            if (f != null) {
                // Any Range header is ignored and the whole object is sent with status 200, where
                // real OSS answers a valid range with 206 and only the requested bytes.
                Response r = Response.of(200, f.contentType, f.bytes);
                r.headers.put("ETag", "\"" + md5(f.bytes) + "\"");
                r.headers.put("x-oss-request-id", requestId);
                return r;
            }
            return ossError(404, "NoSuchKey", "The specified key does not exist.", requestId);
        }
        // Every other method, DELETE and POST included, gets 405 here, while real OSS deletes the
        // object on DELETE and answers 204.
        return ossError(405, "MethodNotAllowed", "The specified method is not allowed against this resource.", requestId);
    }

    private static Response ossError(int status, String code, String message, String requestId) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n  <HostId>" + OSS_HOST
                + "</HostId>\n</Error>\n";
        Response r = Response.of(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
        r.headers.put("x-oss-request-id", requestId);
        return r;
    }

    /**
     * A file the app shows by a URL on another host (its picture hosts name the object key as the
     * path, e.g. http://media.example/circle/<name>): found by key, or else by file name.
     */
    private Response storedFile(String path) {
        Store.StoredFile found = null;
        synchronized (store) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            for (Map.Entry<String, Store.StoredFile> e : store.files.entrySet()) {
                String key = e.getKey().substring(e.getKey().indexOf('/') + 1);
                if (key.equals(path)) {
                    found = e.getValue();
                    break;
                }
                if (found == null && !name.isEmpty() && (key.equals(name) || key.endsWith("/" + name))) {
                    found = e.getValue();
                }
            }
        }
        if (found == null) {
            return Response.of(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
        return Response.of(200, found.contentType, found.bytes);
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
