// Stand-in for the app's SOAP backend, for tests and the start command: start.sh compiles stubs/server/*.java and runs it from the repo root; each *Methods.java file adds the methods of one area.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {

    /** Answers one SOAP method: gets the MRREQ fields, returns the MRRESP map. */
    interface Handler {
        Map<String, Object> handle(Map<String, String> req) throws Exception;
    }

    static final String KEYSTORE = "stubs/server/keystore.p12";
    static final String DATA = "stubs/server/data.tsv";
    static final Path WEB = Path.of("stubs/server/web").toAbsolutePath().normalize();
    static final Map<String, String> TYPES = Map.of("jpg", "image/jpeg", "aspx", "text/html; charset=utf-8",
            "html", "text/html; charset=utf-8");
    static final char[] PASSWORD = "changeit".toCharArray();

    static final Map<String, Handler> HANDLERS = new HashMap<>();
    static final SecureRandom RANDOM = new SecureRandom();

    // Requests are handled on one thread, so handlers may read and change this state without locking.
    static List<String> columns = new ArrayList<>();
    static final List<Map<String, String>> MEMBERS = new ArrayList<>();
    static final Map<String, String> OTPS = new HashMap<>();
    static long loginLogId = 1000;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        String ip = System.getenv().getOrDefault("STUB_IP", "127.0.0.1");
        loadData(Path.of(DATA));

        HANDLERS.put("DoLogin", Server::doLogin);
        HANDLERS.put("CheckLoginOTP", Server::checkLoginOtp);
        HANDLERS.put("UpdateDeviceID", Server::updateDeviceId);
        PayMethods.register(HANDLERS);
        HomeMethods.register(HANDLERS);
        TileMethods.register(HANDLERS);
        ReportMethods.register(HANDLERS);
        DmrMethods.register(HANDLERS);
        RpaMethods.register(HANDLERS);

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(KEYSTORE))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(ip, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", Server::serve);
        server.setExecutor(Executors.newSingleThreadExecutor());
        server.start();
        log("Listening on https://" + ip + ":" + port + " with " + MEMBERS.size() + " members");
    }

    // ---- Methods ----

    static Map<String, Object> doLogin(Map<String, String> req) {
        Map<String, String> member = findByUid(req.get("UID"));
        if (member == null || !member.get("PWD").equals(req.get("PWD"))) {
            return fail("Invalid User ID or Password");
        }
        Map<String, Object> resp = ok("Login Successful");
        for (String column : columns) {
            if (!column.equals("PWD") && !column.equals("OTPON")) {
                resp.put(column, member.get(column));
            }
        }
        boolean otp = "1".equals(member.get("OTPON")) && "1".equals(req.get("OTPF"));
        resp.put("OTPSTATUS", otp ? "1" : "0");
        resp.put("NOTIFYKEY", member.getOrDefault("NOTIFYKEY", ""));
        resp.put("LOGINLOGID", String.valueOf(++loginLogId));
        if (otp) {
            issueOtp("UID=" + member.get("UID"));
        }
        return resp;
    }

    static Map<String, Object> checkLoginOtp(Map<String, String> req) {
        Map<String, String> member = findByUid(req.get("UID"));
        if (member == null || !checkOtp("UID=" + member.get("UID"), req.get("OTP"))) {
            return fail("Invalid OTP");
        }
        return ok("OTP Verified Successfully");
    }

    // ---- Shared helpers ----

    /** UDID: keeps the device's notification token as the member's NOTIFYKEY. */
    static Map<String, Object> updateDeviceId(Map<String, String> req) {
        Map<String, String> m = findByMobile(req.get("MOBILENO"), req.get("SMSPWD"));
        if (m == null) {
            return fail("Invalid member");
        }
        m.put("NOTIFYKEY", req.getOrDefault("DID", ""));
        return ok("Device updated");
    }

    static Map<String, Object> ok(Object msg) {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("STCODE", 0);
        resp.put("STMSG", msg);
        return resp;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("STCODE", 1);
        resp.put("STMSG", msg);
        return resp;
    }

    /** The member with this UID (ignoring case), or null. */
    static Map<String, String> findByUid(String uid) {
        for (Map<String, String> member : MEMBERS) {
            if (member.get("UID").equalsIgnoreCase(uid == null ? "" : uid.trim())) {
                return member;
            }
        }
        return null;
    }

    /** The member with this mobile number and SMS password, or null. */
    static Map<String, String> findByMobile(String mobile, String smsPwd) {
        for (Map<String, String> member : MEMBERS) {
            if (member.get("MOBILENO").equals(mobile == null ? "" : mobile.trim())
                    && member.get("SMSPWD").equals(smsPwd)) {
                return member;
            }
        }
        return null;
    }

    /** Issues a fresh 6-digit OTP for key (replacing any earlier one) and prints "OTP key otp". */
    static String issueOtp(String key) {
        String otp = String.valueOf(100000 + RANDOM.nextInt(900000));
        OTPS.put(key, otp);
        log("OTP " + key + " " + otp);
        return otp;
    }

    /** True when otp is the last one issued for key; a matching OTP is used up. */
    static boolean checkOtp(String key, String otp) {
        String expected = OTPS.get(key);
        if (expected == null || otp == null || !expected.equals(otp.trim())) {
            return false;
        }
        OTPS.remove(key);
        return true;
    }

    static void log(String line) {
        System.out.println(line);
        System.out.flush();
    }

    // ---- Data ----

    static void loadData(Path file) throws Exception {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                lines.add(line);
            }
        }
        columns = List.of(lines.get(0).split("\t"));
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t", -1);
            Map<String, String> member = new LinkedHashMap<>();
            for (int i = 0; i < columns.size(); i++) {
                member.put(columns.get(i), i < values.length ? values[i] : "");
            }
            MEMBERS.add(member);
        }
    }

    // ---- HTTP and SOAP ----

    static final Pattern METHOD = Pattern.compile("<(?:[\\w.-]+:)?Body\\b[^>]*>\\s*<(?:[\\w.-]+:)?([\\w.-]+)");
    static final Pattern SREQUEST = Pattern.compile("<sRequest>([\\s\\S]*?)</sRequest>");
    static final Pattern FIELD = Pattern.compile("<([\\w.-]+)>([^<]*)</\\1>");

    static void serve(HttpExchange exchange) {
        try (exchange) {
            if (exchange.getRequestMethod().equals("GET")) {
                page(exchange);
                return;
            }
            if (!exchange.getRequestMethod().equals("POST")) {
                log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " 404");
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = METHOD.matcher(body);
            if (!m.find()) {
                log("POST " + exchange.getRequestURI() + " 400 (no SOAP method)");
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            String method = m.group(1);
            Map<String, String> req = parseRequest(body);
            Handler handler = HANDLERS.get(method);
            Map<String, Object> resp;
            if (handler == null) {
                resp = fail("Unknown method " + method);
            } else {
                try {
                    resp = handler.handle(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    resp = fail("Server error: " + e);
                }
            }
            log(method + " REQTYPE=" + req.getOrDefault("REQTYPE", "") + " STCODE=" + resp.get("STCODE"));

            String reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body>"
                    + "<" + method + "Response xmlns=\"http://tempuri.org/\">"
                    + "<" + method + "Result>" + json(Map.of("MRRESP", resp)) + "</" + method + "Result>"
                    + "</" + method + "Response></soap:Body></soap:Envelope>";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A GET: the file under WEB at the URL's path, or 404. */
    static void page(HttpExchange exchange) throws Exception {
        Path file = WEB.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(WEB) || !Files.isRegularFile(file)) {
            log("GET " + exchange.getRequestURI() + " 404");
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String name = file.getFileName().toString();
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type",
                TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1).toLowerCase(), "application/octet-stream"));
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        log("GET " + exchange.getRequestURI() + " 200");
    }

    /** The MRREQ fields of a SOAP request as tag -> text. */
    static Map<String, String> parseRequest(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher s = SREQUEST.matcher(body);
        if (s.find()) {
            Matcher f = FIELD.matcher(unescape(s.group(1)));
            while (f.find()) {
                fields.put(f.group(1), unescape(f.group(2)));
            }
        }
        return fields;
    }

    static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    /** Minimal JSON writer for Map, List, String and Number; <, > and & in strings become \\u escapes. */
    static String json(Object value) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, value);
        return sb.toString();
    }

    static void writeJson(StringBuilder sb, Object value) {
        if (value == null) {
            sb.append("null");
        } else if (value instanceof Number) {
            sb.append(value);
        } else if (value instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else if (value instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object item : (List<?>) value) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                writeJson(sb, item);
            }
            sb.append(']');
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
                        if (c < 0x20 || c == '<' || c == '>' || c == '&') {
                            sb.append(String.format("\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            sb.append('"');
        }
    }

    static final List<Map<String, String>> TRANSACTIONS = new ArrayList<>();
}
