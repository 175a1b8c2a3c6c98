// Stand-in for the app's SOAP backend, for tests and the start command: the home page's methods (operator, member,
// state and news lists, balance, app version, KYC session and its report, AEPS and NovityPay keys) over home.tsv and
// the members.
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class HomeMethods {
    static final List<String[]> ROWS = new ArrayList<>();
    static final Map<String, String> CONFIG = new HashMap<>();
    /** KYC sessions handed out by GDKP: REQID -> member. */
    static final Map<String, Map<String, String>> KYC_REQUESTS = new HashMap<>();
    static long kycRequestId = 5000;

    static void register(Map<String, Server.Handler> h) throws Exception {
        for (String line : Files.readAllLines(Path.of("stubs/server/home.tsv"), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] row = line.split("\t", -1);
                ROWS.add(row);
                if (row[0].equals("CONFIG")) {
                    CONFIG.put(row[1], row[2]);
                }
            }
        }
        h.put("GetServiceList", r -> rows(r, "OPERATOR", "SERVICEID", "SERVICENAME", "SMSCODE", "SERVICETYPE", "SERVICEMODE", "OPERATORID"));
        h.put("GetStateList", r -> rows(r, "STATE", "STATEID", "STATENAME"));
        h.put("GetNewsList", r -> rows(r, "NEWS", "NEWS"));
        // the login reply carries the news ticker's text, so the home page shows its marquee, and the customer care's
        // number and e-mail for Contact Us
        Server.Handler login = h.get("DoLogin");
        h.put("DoLogin", r -> {
            Map<String, Object> resp = login.handle(r);
            StringBuilder news = new StringBuilder();
            for (String[] row : ROWS) {
                if (row[0].equals("NEWS")) {
                    news.append(news.length() == 0 ? "" : "   |   ").append(row[1]);
                }
            }
            resp.put("NEWS", news.toString());
            resp.put("CUCCN", CONFIG.get("CUCCN"));
            resp.put("CUEMAIL", CONFIG.get("CUEMAIL"));
            return resp;
        });
        h.put("GetMemberList", HomeMethods::memberList);
        h.put("GetBalance", HomeMethods::balance);
        h.put("GetAppVersion", HomeMethods::appVersion);
        h.put("GetDigoKYCParameters", HomeMethods::kycParameters);
        h.put("GetDKYC_ResponseUpdate", HomeMethods::kycResponse);
        h.put("AEPSParameter", HomeMethods::aepsParameters);
        h.put("NWLA_GetAccessKey", HomeMethods::novityAccessKey);
    }

    /** The lines of one kind as objects with the given keys, for a known member. */
    static Map<String, Object> rows(Map<String, String> req, String kind, String... keys) {
        if (Server.findByMobile(req.get("MOBILENO"), req.get("SMSPWD")) == null) {
            return Server.fail("Invalid member");
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] row : ROWS) {
            if (row[0].equals(kind)) {
                Map<String, String> item = new LinkedHashMap<>();
                for (int i = 0; i < keys.length; i++) {
                    item.put(keys[i], row[i + 1]);
                }
                list.add(item);
            }
        }
        return list.isEmpty() ? Server.fail("No records found") : Server.ok(list);
    }

    /** GML: the members whose parent firm is the caller's firm. */
    static Map<String, Object> memberList(Map<String, String> req) {
        Map<String, String> parent = Server.findByMobile(req.get("MOBILENO"), req.get("SMSPWD"));
        if (parent == null) {
            return Server.fail("Invalid member");
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> m : Server.MEMBERS) {
            if (m.get("PARENTFIRM").equals(parent.get("FIRM"))) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("FIRMNAME", m.get("FIRM"));
                item.put("MEMBERNAME", m.get("FIRSTNAME") + " " + m.get("LASTNAME"));
                item.put("MOBILENO", m.get("MOBILENO"));
                item.put("COMMISSION", m.get("COMMISSION"));
                item.put("BALANCE", m.get("BALANCE"));
                item.put("MEMBERID", m.get("MEMBERID"));
                item.put("MEMBERCODE", m.get("MEMBERCODE"));
                item.put("DMRBAL", m.get("DMRBAL"));
                list.add(item);
            }
        }
        return list.isEmpty() ? Server.fail("No members found") : Server.ok(list);
    }

    /** GB: the caller's balance and discount (commission). */
    static Map<String, Object> balance(Map<String, String> req) {
        Map<String, String> m = Server.findByMobile(req.get("MOBILENO"), req.get("SMSPWD"));
        if (m == null) {
            return Server.fail("Invalid member");
        }
        Map<String, Object> resp = Server.ok("Balance");
        resp.put("BALANCE", m.get("BALANCE"));
        resp.put("DISCOUNT", m.get("COMMISSION"));
        return resp;
    }

    /** GAV: the latest version, and whether the caller's VER is behind it. */
    static Map<String, Object> appVersion(Map<String, String> req) {
        double latest = 0;
        for (String[] row : ROWS) {
            if (row[0].equals("VERSION")) {
                latest = Double.parseDouble(row[1]);
            }
        }
        boolean behind = Double.parseDouble(req.getOrDefault("VER", "0")) < latest;
        Map<String, Object> resp = Server.ok(behind ? "Version " + latest + " of the app is available, please update." : "The app is up to date.");
        resp.put("VERSION", latest);
        return resp;
    }

    /** GDKP: opens a KYC session for a member whose KYC is not done, identified by the WhatsApp number. */
    static Map<String, Object> kycParameters(Map<String, String> req) {
        Map<String, String> m = Server.findByMobile(req.get("MOBILENO"), req.get("SMSPWD"));
        if (m == null) {
            return Server.fail("Invalid member");
        }
        if ("1".equals(m.get("KYCS"))) {
            return Server.fail("KYC is already completed");
        }
        String wa = req.getOrDefault("WAMN", "").trim();
        if (!wa.matches("[6-9][0-9]{9}")) {
            return Server.fail("Please enter a valid WhatsApp number");
        }
        String reqId = "KYC" + (++kycRequestId);
        KYC_REQUESTS.put(reqId, m);
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("REQID", reqId);
        session.put("IDENTIFIER", wa);
        session.put("LOGOURL", CONFIG.get("LOGOURL"));
        session.put("TOKENID", randomHex(16));
        return Server.ok(session);
    }

    /** DKRU: the outcome of a KYC session; STATUS 1 marks the member's KYC done, 2 records the failure. */
    static Map<String, Object> kycResponse(Map<String, String> req) {
        Map<String, String> m = Server.findByMobile(req.get("MOBILENO"), req.get("SMSPWD"));
        if (m == null || KYC_REQUESTS.get(req.get("REQID")) != m) {
            return Server.fail("Invalid KYC request");
        }
        switch (req.getOrDefault("STATUS", "")) {
            case "1":
                KYC_REQUESTS.remove(req.get("REQID"));
                m.put("KYCS", "1");
                return Server.ok("KYC completed successfully");
            case "2":
                return Server.ok("KYC not completed: " + req.getOrDefault("MSG", ""));
            default:
                return Server.fail("Invalid KYC status");
        }
    }

    /** AEP: the Eko AEPS parameters for a member with the AEPS right (405); the secret key signs the timestamp. */
    static Map<String, Object> aepsParameters(Map<String, String> req) throws Exception {
        Map<String, String> m = Server.findByMobile(req.get("MOBILENO"), req.get("SMSPWD"));
        if (m == null) {
            return Server.fail("Invalid member");
        }
        if (!List.of(m.get("RIGHTS").split(",")).contains("405")) {
            return Server.fail("AEPS service is not active for your account");
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        String key = Base64.getEncoder().encodeToString(CONFIG.get("EKOACCESSKEY").getBytes(StandardCharsets.UTF_8));
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("SKT", timestamp);
        p.put("SK", Base64.getEncoder().encodeToString(hmac(key, timestamp)));
        p.put("DK", CONFIG.get("EKODEVKEY"));
        p.put("IID", CONFIG.get("EKOINITIATOR"));
        p.put("ACBU", CONFIG.get("EKOCALLBACK"));
        p.put("UC", m.get("MEMBERCODE"));
        p.put("ILU", CONFIG.get("LOGOURL"));
        p.put("SN", CONFIG.get("PARTNER"));
        p.put("LNG", "en");
        return Server.ok(p);
    }

    /** NWGAK: a NovityPay session for a member with the AEPS right (405): session id, access key and its expiry. */
    static Map<String, Object> novityAccessKey(Map<String, String> req) throws Exception {
        Map<String, String> m = Server.findByMobile(req.get("MOBILENO"), req.get("SMSPWD"));
        if (m == null) {
            return Server.fail("Invalid member");
        }
        if (!List.of(m.get("RIGHTS").split(",")).contains("405")) {
            return Server.fail("AEPS service is not active for your account");
        }
        String session = randomHex(8);
        Map<String, Object> resp = Server.ok("Access key generated");
        resp.put("SESSIONID", session);
        resp.put("ACCESSKEY", HexFormat.of().formatHex(hmac(CONFIG.get("NOVITYSECRET"), m.get("MOBILENO") + session + req.getOrDefault("DID", ""))));
        resp.put("ACCESSTO", LocalDateTime.now().plusMinutes(15).format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")));
        return resp;
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        Server.RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static byte[] hmac(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }
}
