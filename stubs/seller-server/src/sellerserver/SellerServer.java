/*
 * Stand-in for the seller site, its API and its upload server, which can't be had here.
 * A small JDK-only program (com.sun.net.httpserver) on 127.0.0.1 only. The app reaches it only through the
 * developer-mode test URLs (site http://127.0.0.1:P, API http://127.0.0.1:P/api, upload
 * http://127.0.0.1:P/FileUpload/Upload.aspx). Accounts and seller data come from sellers.data; every answer is
 * computed from that data, today's date and what the request sends.
 */
package sellerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public final class SellerServer {
    static final String MOBILE = "/GMKT.INC.Gsm.Web/Mobile/";
    private static final String JSON = "application/json; charset=utf-8", HTML = "text/html; charset=utf-8";

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final SellerData data;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();   // login key -> account id
    private final AtomicLong logNo = new AtomicLong(1000), vcNo = new AtomicLong(500);
    private final Path uploads = Paths.get(System.getProperty("java.io.tmpdir"), "seller-server-uploads").toAbsolutePath();
    private final SecureRandom random = new SecureRandom();

    private SellerServer(int port) throws IOException {
        data = SellerData.load(dataFile());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static SellerServer start(int port) {
        try {
            return new SellerServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        SellerServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("seller-server listening on http://127.0.0.1:" + s.port());
    }

    /** -Dseller.data, else stubs/seller-server/sellers.data under the working dir, else found above the class's code source. */
    static Path dataFile() {
        String prop = System.getProperty("seller.data");
        if (prop != null && !prop.isEmpty()) return Paths.get(prop);
        Path inWorkDir = Paths.get("stubs/seller-server/sellers.data");
        if (Files.isRegularFile(inWorkDir)) return inWorkDir;
        try {
            Path dir = Paths.get(SellerServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParent()) {
                for (Path p : List.of(dir.resolve("sellers.data"), dir.resolve(inWorkDir))) {
                    if (Files.isRegularFile(p)) return p;
                }
            }
        } catch (Exception ignored) {
            // no code source location: fall back to the working dir path, whose load names the missing file
        }
        return inWorkDir;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            if (path.equalsIgnoreCase(MOBILE + "Login.aspx")) send(ex, 200, HTML, LOGIN_PAGE);
            else if (path.equalsIgnoreCase(MOBILE + "LoginProc.aspx")) loginProc(ex, query);
            else if (path.equalsIgnoreCase(MOBILE + "Logout.aspx")) logout(ex, query);
            else if (path.equalsIgnoreCase("/api/Qsm/MainViewData")) mainViewData(ex, query);
            else if (path.equalsIgnoreCase("/FileUpload/Upload.aspx")) upload(ex, query);
            else if (path.startsWith("/upload/")) storedFile(ex, path.substring("/upload/".length()));
            else if (path.regionMatches(true, 0, MOBILE, 0, MOBILE.length())) page(ex, path);
            else send(ex, 404, HTML, "<p>Not found</p>");
        } catch (Exception e) {
            send(ex, 500, JSON, json(obj("result", "FAIL", "message", String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    private void loginProc(HttpExchange ex, Map<String, String> query) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, JSON, json(obj("result", "FAIL", "message", "POST only")));
            return;
        }
        Map<String, String> form = new HashMap<>(query);
        form.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        SellerData.Account account = data.accounts.get(form.getOrDefault("id", ""));
        if (account == null || !account.get("password").equals(form.getOrDefault("pw", ""))) {
            send(ex, 200, JSON, json(obj("result", "FAIL", "message", "The ID or password is incorrect.")));
            return;
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String key = HexFormat.of().formatHex(bytes);
        sessions.put(key, account.id);
        ex.getResponseHeaders().add("Set-Cookie", "qsm_key=" + key + "; Path=/");
        send(ex, 200, JSON, json(obj("result", "OK", "keyValue", key, "loginInfo", SellerData.loginInfo(account))));
    }

    private void logout(HttpExchange ex, Map<String, String> query) throws IOException {
        String key = query.getOrDefault("key", cookie(ex, "qsm_key"));
        String id = key == null ? null : sessions.remove(key);
        ex.getResponseHeaders().add("Set-Cookie", "qsm_key=; Path=/; Max-Age=0");
        send(ex, 200, HTML, "<!DOCTYPE html><html><head><title>Logout</title></head><body><p>"
                + (id == null ? "Not signed in." : "Signed out: " + esc(id) + ".") + "</p></body></html>");
    }

    private void mainViewData(HttpExchange ex, Map<String, String> query) throws IOException {
        String id = sessions.get(query.getOrDefault("key", ""));
        if (id == null) {
            send(ex, 401, JSON, json(obj("result", "FAIL", "message", "Unknown or ended login key.")));
            return;
        }
        send(ex, 200, JSON, json(SellerData.mainData(data.accounts.get(id), LocalDate.now(), base(ex))));
    }

    private void upload(HttpExchange ex, Map<String, String> query) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, JSON, json(obj("result", "FAIL", "message", "POST only")));
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String fail = null;
        Part part = attachFile(body, ex.getRequestHeaders().getFirst("Content-Type"));
        String size = query.getOrDefault("size", "").trim();
        if (query.getOrDefault("key", "").isEmpty()) fail = "The key parameter is missing.";
        else if (part == null || part.data.length == 0) fail = "No attachFile in the request.";
        else if (!size.isEmpty() && !size.matches("\\d{1,18}")) fail = "The size parameter is not a number.";
        else if (!size.isEmpty() && part.data.length > Long.parseLong(size)) fail = "The file is larger than " + size + " bytes.";
        if (fail != null) {
            send(ex, 200, JSON, json(obj("result", "FAIL", "message", fail)));
            return;
        }
        long no = logNo.incrementAndGet();
        String folder = cleanFolder(query.getOrDefault("folder", ""));
        String name = no + "_" + part.filename.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        Path dir = uploads.resolve(folder);
        Files.createDirectories(dir);
        Files.write(dir.resolve(name), part.data);
        int[] size2d = imageSize(part.data);
        String path = "/upload/" + folder + "/" + name;
        Map<String, Object> result = obj("result", "OK", "path", path, "conv_file_size", String.valueOf(part.data.length),
                "conv_width", String.valueOf(size2d[0]), "conv_height", String.valueOf(size2d[1]),
                "src_file_name", part.filename, "src_file_full_path", base(ex) + path, "log_no", String.valueOf(no));
        if ("video".equalsIgnoreCase(query.get("ext"))) {
            result.put("video_duration", String.valueOf(mp4Seconds(part.data)));
            result.put("thumbnail_path", "");   // no video decoder here: no frame to make a thumbnail of
            result.put("vc_no", String.valueOf(vcNo.incrementAndGet()));
        }
        send(ex, 200, JSON, json(result));
    }

    private void storedFile(HttpExchange ex, String relative) throws IOException {
        Path file = uploads.resolve(relative).normalize();
        if (!file.startsWith(uploads) || !Files.isRegularFile(file)) {
            send(ex, 404, HTML, "<p>Not found</p>");
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
        byte[] bytes = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** Any other seller page: a plain page naming itself and the signed-in account. */
    private void page(HttpExchange ex, String path) throws IOException {
        String id = sessions.get(String.valueOf(cookie(ex, "qsm_key")));
        String query = ex.getRequestURI().getQuery();
        send(ex, 200, HTML, "<!DOCTYPE html><html><head><title>" + esc(path) + "</title></head><body><h1>"
                + esc(path.substring(MOBILE.length())) + "</h1><p>" + esc(query == null ? "" : query) + "</p><p>"
                + (id == null ? "Not signed in." : "Signed in: " + esc(id)) + "</p></body></html>");
    }

    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null && !host.isEmpty() ? host : "127.0.0.1:" + port());
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String pair : header.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).trim().equals(name)) return pair.substring(eq + 1).trim();
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    // ---- multipart/form-data, image size, mp4 duration

    private static final class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) { this.filename = filename; this.data = data; }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=(\"?)([^\";]+)\\1");
    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** The attachFile part of a multipart/form-data body, or null. */
    static Part attachFile(byte[] body, String contentType) {
        Matcher b = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (!b.find()) return null;
        byte[] delimiter = ("\r\n--" + b.group(2)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, ("--" + b.group(2)).getBytes(StandardCharsets.ISO_8859_1), 0);
        while (pos >= 0) {
            int start = pos + delimiter.length - 2;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) return null;  // closing delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) return null;
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) return null;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher name = NAME.matcher(headers), filename = FILENAME.matcher(headers);
            if (name.find() && "attachFile".equals(name.group(1))) {
                return new Part(filename.find() ? filename.group(1) : "", java.util.Arrays.copyOfRange(body, headersEnd + 4, next));
            }
            pos = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** {width, height} read from the image header; {0, 0} when it is no image ImageIO can read. */
    static int[] imageSize(byte[] bytes) {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (readers.hasNext()) {
                ImageReader reader = readers.next();
                try {
                    reader.setInput(in);
                    return new int[]{reader.getWidth(0), reader.getHeight(0)};
                } finally {
                    reader.dispose();
                }
            }
        } catch (IOException | RuntimeException ignored) {
            // not an image
        }
        return new int[]{0, 0};
    }

    /** Whole seconds from the mvhd box of an MP4/MOV file; 0 when there is none to read. */
    static long mp4Seconds(byte[] bytes) {
        ByteBuffer buf = ByteBuffer.wrap(bytes);
        int pos = 0, end = bytes.length;
        while (pos + 8 <= end) {
            long size = Integer.toUnsignedLong(buf.getInt(pos));
            String type = new String(bytes, pos + 4, 4, StandardCharsets.ISO_8859_1);
            int header = 8;
            if (size == 1 && pos + 16 <= end) {
                size = buf.getLong(pos + 8);
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header || pos + size > end) return 0;
            if (type.equals("moov")) {                       // step into the movie box
                end = (int) (pos + size);
                pos += header;
            } else if (type.equals("mvhd")) {
                int p = pos + header;
                boolean v1 = bytes[p] == 1;
                long timescale = Integer.toUnsignedLong(buf.getInt(p + (v1 ? 20 : 12)));
                long duration = v1 ? buf.getLong(p + 24) : Integer.toUnsignedLong(buf.getInt(p + 16));
                return timescale > 0 && duration > 0 ? Math.round((double) duration / timescale) : 0;
            } else {
                pos += size;
            }
        }
        return 0;
    }

    private static String cleanFolder(String folder) {
        List<String> parts = new ArrayList<>();
        for (String s : folder.replace('\\', '/').split("/")) {
            String clean = s.replaceAll("[^A-Za-z0-9_-]", "_");
            if (!clean.isEmpty()) parts.add(clean);
        }
        return parts.isEmpty() ? "misc" : String.join("/", parts);
    }

    // ---- JSON and HTML written by hand

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    static String json(Object value) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, value);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object value) {
        if (value == null) {
            sb.append("null");
        } else if (value instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                sb.append(sep);
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (value instanceof Collection) {
            sb.append('[');
            String sep = "";
            for (Object o : (Collection<?>) value) {
                sb.append(sep);
                writeJson(sb, o);
                sep = ",";
            }
            sb.append(']');
        } else if (value instanceof Boolean || value instanceof Number) {
            sb.append(value);
        } else {
            sb.append('"');
            for (char c : value.toString().toCharArray()) {
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20 || c == '\u2028' || c == '\u2029' || c == '<') sb.append(String.format("\\u%04x", (int) c));
                        else sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static final String LOGIN_PAGE = """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
            <title>Seller login</title></head>
            <body>
            <form id="loginForm">
              <p><input id="id" name="id" placeholder="ID" autocomplete="username"></p>
              <p><input id="pw" name="pw" type="password" placeholder="Password" autocomplete="current-password"></p>
              <p><label><input id="keep" name="keep" type="checkbox" value="Y"> Keep me signed in</label></p>
              <p><button type="submit">Sign in</button></p>
            </form>
            <p id="message"></p>
            <script>
            document.getElementById('loginForm').addEventListener('submit', function (e) {
              e.preventDefault();
              var message = document.getElementById('message');
              fetch('LoginProc.aspx', {method: 'POST', credentials: 'same-origin', body: new URLSearchParams(new FormData(this))})
                .then(function (r) { return r.json(); })
                .then(function (res) {
                  if (res.result !== 'OK') { message.textContent = res.message; return; }
                  var keep = document.getElementById('keep').checked;
                  if (window.sytador && window.sytador.saveLoginKeyValue) {
                    window.sytador.saveLoginKeyValue(res.keyValue, keep, JSON.stringify(res.loginInfo));
                  } else {
                    message.textContent = 'Signed in as ' + res.loginInfo.userName;
                  }
                })
                .catch(function (err) { message.textContent = String(err); });
            });
            </script>
            </body></html>
            """;
}
