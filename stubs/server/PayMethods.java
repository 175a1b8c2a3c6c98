// Stand-in for the app's SOAP backend, for tests and the start command: virtual account, add money by QR and AEPS daily registration.
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

class PayMethods {
    static final String ACCOUNTS = "stubs/server/vaccounts.tsv";
    // UID -> virtual account columns (BKNM, ACNO, IFSC); order id -> order
    static final Map<String, Map<String, String>> ACCOUNT_OF = new HashMap<>();
    static final Map<String, Map<String, String>> ORDERS = new HashMap<>();
    static long lastOrder = 5000;

    static void register(Map<String, Server.Handler> h) throws Exception {
        List<String> lines = Files.readAllLines(Path.of(ACCOUNTS), StandardCharsets.UTF_8);
        lines.removeIf(line -> line.isBlank() || line.startsWith("#"));
        String[] cols = lines.get(0).split("\t");
        for (String line : lines.subList(1, lines.size())) {
            String[] v = line.split("\t");
            Map<String, String> account = new LinkedHashMap<>();
            for (int i = 1; i < cols.length; i++) {
                account.put(cols[i], v[i]);
            }
            ACCOUNT_OF.put(v[0], account);
        }
        h.put("ICEC_GetAccountList", PayMethods::accountList);
        h.put("CFPG_QRCode", PayMethods::qrCode);
        h.put("CFPG_QRCodeTrnUpdate", PayMethods::qrCodeEnd);
        h.put("FNAEPS_Checkout", PayMethods::aepsCheckout);
    }

    /** ICECGAL: the member's virtual account. */
    static Map<String, Object> accountList(Map<String, String> req) {
        Map<String, String> m = Server.findByMobile(req.get("MOBILENO"), req.get("SMSPWD"));
        if (m == null) {
            return Server.fail("Invalid member");
        }
        Map<String, String> account = ACCOUNT_OF.get(m.get("UID"));
        return account == null ? Server.fail("No virtual account for this member") : Server.ok(account);
    }

    /** CFPGQRC: opens an order for the amount and wallet and returns its QR image (JPEG, Base64). */
    static Map<String, Object> qrCode(Map<String, String> req) throws Exception {
        Map<String, String> m = Server.findByMobile(req.get("MOBILENO"), req.get("SMSPWD"));
        if (m == null) {
            return Server.fail("Invalid member");
        }
        double amount;
        try {
            amount = Double.parseDouble(req.getOrDefault("AMT", ""));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return Server.fail("Invalid amount");
        }
        String orderId = "CF" + (++lastOrder);
        Map<String, String> order = new HashMap<>();
        order.put("UID", m.get("UID"));
        order.put("AMT", req.get("AMT"));
        order.put("WT", req.getOrDefault("WT", "1"));
        order.put("STATUS", "OPEN");
        ORDERS.put(orderId, order);
        String payload = "upi://pay?pa=" + m.get("MOBILENO") + "@standin&am=" + req.get("AMT") + "&tr=" + orderId;
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("QRCODE", Base64.getEncoder().encodeToString(codeImage(payload)));
        msg.put("ORDERID", orderId);
        Server.log("ORDER " + orderId + " OPEN " + m.get("UID") + " " + req.get("AMT") + " WT=" + order.get("WT"));
        return Server.ok(msg);
    }

    /** A 25x25 grid of black and white modules taken from the payload's hash, with the three corner finders. */
    static byte[] codeImage(String payload) throws Exception {
        // Unlike a real QR code, the modules outside the corners come from the bits of a SHA-512
        // hash of the payload, not from QR encoding of it, so a QR reader cannot recover the
        // payload from this image. Only the three 7x7 finder squares, each with its white
        // separator, follow the QR layout. The timing, alignment and format patterns that a 25x25
        // QR symbol carries are not drawn.
        byte[] bits = MessageDigest.getInstance("SHA-512").digest(payload.getBytes(StandardCharsets.UTF_8));
        int n = 25, scale = 8;
        BufferedImage img = new BufferedImage(n * scale, n * scale, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                int i = y * n + x;
                boolean dark = finder(x, y) || finder(n - 1 - x, y) || finder(x, n - 1 - y)
                        ? finderDark(x < 8 ? x : n - 1 - x, y < 8 ? y : n - 1 - y)
                        : (bits[i / 8 % bits.length] >> (i % 8) & 1) == 1;
                for (int dy = 0; dy < scale; dy++) {
                    for (int dx = 0; dx < scale; dx++) {
                        img.setRGB(x * scale + dx, y * scale + dy, dark ? 0 : 0xFFFFFF);
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpeg", out);
        return out.toByteArray();
    }

    static boolean finder(int x, int y) {
        return x < 8 && y < 8;
    }

    static boolean finderDark(int x, int y) {
        int ring = Math.max(Math.abs(x - 3), Math.abs(y - 3));
        return ring == 3 || ring <= 1;
    }

    /** CFPGQCTU: the app leaves the QR screen; the order is closed. */
    static Map<String, Object> qrCodeEnd(Map<String, String> req) {
        Map<String, String> m = Server.findByMobile(req.get("MOBILENO"), req.get("SMSPWD"));
        Map<String, String> order = ORDERS.get(req.getOrDefault("ORDERID", ""));
        if (m == null || order == null || !order.get("UID").equals(m.get("UID"))) {
            return Server.fail("Order not found");
        }
        order.put("STATUS", "CLOSED");
        Server.log("ORDER " + req.get("ORDERID") + " CLOSED");
        return Server.ok("Order updated");
    }

    /**
     * FNACO: AEPS two-factor steps with the captured fingerprint. MT 10 registers the member's Aadhaar, MT 11 is the
     * daily authentication. The member's AEPS2FA column keeps the steps done: 0 none, 1 registered, 2 authenticated.
     */
    static Map<String, Object> aepsCheckout(Map<String, String> req) {
        Map<String, String> m = Server.findByMobile(req.get("MOBILENO"), req.get("SMSPWD"));
        if (m == null) {
            return Server.fail("Invalid member");
        }
        if (!m.get("AADHARNO").equals(req.get("UID"))) {
            return Server.fail("Aadhaar number does not match the member");
        }
        if (!req.getOrDefault("RDCI", "").contains("<PidData")) {
            return Server.fail("Fingerprint data is missing");
        }
        String mt = req.getOrDefault("MT", "");
        if (mt.equals("10")) {
            m.put("AEPS2FA", m.get("AEPS2FA").equals("0") ? "1" : m.get("AEPS2FA"));
            Server.log("AEPS " + m.get("UID") + " MT 10 AEPS2FA=" + m.get("AEPS2FA"));
            return Server.ok("Aadhaar registered");
        }
        if (!mt.equals("11")) {
            return Server.fail("Invalid request");
        }
        if (m.get("AEPS2FA").equals("0")) {
            return Server.fail("Please complete the AEPS registration first");
        }
        m.put("AEPS2FA", "2");
        Server.log("AEPS " + m.get("UID") + " MT 11 AEPS2FA=2");
        return Server.ok("Daily authentication done");
    }
}
