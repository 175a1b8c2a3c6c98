// Stand-in for the app's SOAP backend: the RPA money transfer methods (RPA_*), on the gateways, senders,
// beneficiaries and past transfers of rpa.tsv; transfers debit the member's BALANCE and go into Server.TRANSACTIONS.
// New senders verify their mobile by OTP, then complete eKYC.
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class RpaMethods {
    static final double MIN_AMOUNT = 10;
    static final List<Map<String, String>> GATEWAYS = new ArrayList<>(), SENDERS = new ArrayList<>(), BENEFICIARIES = new ArrayList<>();
    /** Charges quoted by RPA_GetTransactionCharge, by OTPREF: CM, RNO, AMT, MODE, CHARGE. */
    static final Map<String, Map<String, String>> QUOTES = new HashMap<>();
    static long next = 2000;

    static void register(Map<String, Server.Handler> h) throws Exception {
        Map<String, List<String>> headers = new HashMap<>();
        Map<String, List<Map<String, String>>> tables = Map.of("G", GATEWAYS, "S", SENDERS, "B", BENEFICIARIES, "T", Server.TRANSACTIONS);
        for (String line : Files.readAllLines(Path.of("stubs/server/rpa.tsv"), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            List<String> values = List.of(line.split("\t", -1));
            List<String> header = headers.putIfAbsent(values.get(0), values);
            if (header != null) {
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 1; i < header.size(); i++) {
                    row.put(header.get(i), i < values.size() ? values.get(i) : "");
                }
                if (row.getOrDefault("DATE", "").startsWith("-")) {
                    // "-N hh:mm:ss": N days before the server's start
                    String[] date = row.get("DATE").substring(1).split(" ");
                    row.put("DATE", java.time.LocalDate.now().minusDays(Integer.parseInt(date[0]))
                            .format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " " + date[1]);
                }
                tables.get(values.get(0)).add(row);
            }
        }
        h.put("RPA_BankGatewayList", member((r, m) -> Server.ok(GATEWAYS)));
        h.put("RPA_CustomerLogin", member(RpaMethods::login));
        h.put("RPA_ResendCOTP", sender(RpaMethods::resendCustomerOtp));
        h.put("RPA_VerifyCustomer", sender(RpaMethods::verifyCustomer));
        h.put("RPA_CustomerEnroll", member(RpaMethods::enroll));
        h.put("RPA_CustomerEKYC", member(RpaMethods::ekyc));
        h.put("RPA_AddBeneficiary", sender(RpaMethods::addBeneficiary));
        h.put("RPA_VerifyBeneficiary", beneficiary((r, s, b) -> {
            b.put("ASTATUS", "1");
            return Server.ok(recipients(s));
        }));
        h.put("RPA_DeleteBeneficiary", beneficiary((r, s, b) -> {
            Server.issueOtp(deleteKey(s, b));
            Map<String, Object> resp = Server.ok("OTP sent to " + s.get("CMNO"));
            resp.put("OTPREQ", 1);
            return resp;
        }));
        h.put("RPA_ResendDBOTP", beneficiary((r, s, b) -> {
            Server.issueOtp(deleteKey(s, b));
            return Server.ok("OTP sent to " + s.get("CMNO"));
        }));
        h.put("RPA_SubmitDBOTP", beneficiary((r, s, b) -> {
            if (!Server.checkOtp(deleteKey(s, b), r.get("OTP"))) {
                return Server.fail("Invalid OTP");
            }
            BENEFICIARIES.remove(b);
            return Server.ok(recipients(s));
        }));
        h.put("RPA_GetTransactionCharge", beneficiary(RpaMethods::charge));
        h.put("RPA_TransactionRequest", member(RpaMethods::transfer));
        h.put("RPA_TransactionInquiry", member(RpaMethods::inquiry));
        h.put("RPA_TransactionReport", member(RpaMethods::report));
    }

    interface MemberHandler {
        Map<String, Object> handle(Map<String, String> req, Map<String, String> member) throws Exception;
    }

    interface SenderHandler {
        Map<String, Object> handle(Map<String, String> req, Map<String, String> sender) throws Exception;
    }

    interface BeneficiaryHandler {
        Map<String, Object> handle(Map<String, String> req, Map<String, String> sender, Map<String, String> beneficiary) throws Exception;
    }

    static Server.Handler member(MemberHandler handler) {
        return req -> {
            Map<String, String> m = Server.findByMobile(req.get("MOBILENO"), req.get("SMSPWD"));
            return m == null ? Server.fail("Invalid member") : handler.handle(req, m);
        };
    }

    static Server.Handler sender(SenderHandler handler) {
        return member((req, m) -> {
            Map<String, String> s = find(SENDERS, "CMNO", req.get("CM"));
            return s == null ? Server.fail("Sender not found") : handler.handle(req, s);
        });
    }

    static Server.Handler beneficiary(BeneficiaryHandler handler) {
        return sender((req, s) -> {
            for (Map<String, String> b : BENEFICIARIES) {
                if (b.get("CMNO").equals(s.get("CMNO")) && b.get("RNO").equals(req.get("RNO"))) {
                    return handler.handle(req, s, b);
                }
            }
            return Server.fail("Beneficiary not found");
        });
    }

    static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
        for (Map<String, String> row : rows) {
            if ((value == null ? "" : value.trim()).equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    static boolean knownGateway(Map<String, String> req) {
        return find(GATEWAYS, "APIGN", req.get("BNKPP")) != null;
    }

    static String deleteKey(Map<String, String> s, Map<String, String> b) {
        return "RPADB=" + s.get("CMNO");
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    static double number(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static List<Map<String, Object>> recipients(Map<String, String> s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> b : BENEFICIARIES) {
            if (b.get("CMNO").equals(s.get("CMNO"))) {
                Map<String, Object> r = new LinkedHashMap<>(b);
                r.remove("CMNO");
                r.put("RID", "R" + b.get("RNO"));
                r.put("ASTATUS", Integer.parseInt(b.get("ASTATUS")));
                list.add(r);
            }
        }
        return list;
    }

    /** NCSL: 2 unknown sender, 3 OTP not verified, 4 eKYC due, else the sender with limits and recipients. */
    static Map<String, Object> login(Map<String, String> req, Map<String, String> m) {
        if (!knownGateway(req)) {
            return Server.fail("Kindly select a bank gateway");
        }
        Map<String, String> s = find(SENDERS, "CMNO", req.get("CM"));
        Map<String, Object> resp;
        if (s == null) {
            resp = Server.fail("Sender not registered, kindly register the sender");
            resp.put("STCODE", 2);
        } else if (s.get("STATUS").equals("0")) {
            resp = Server.fail("Sender mobile not verified, kindly enter the OTP sent to " + s.get("CMNO"));
            resp.put("STCODE", 3);
        } else if (s.get("KYC").equals("0")) {
            resp = Server.fail("Sender eKYC pending");
            resp.put("STCODE", 4);
        } else {
            double limit = number(s.get("LIMIT")), used = number(s.get("USED"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("CNO", SENDERS.indexOf(s) + 1);
            for (String key : new String[]{"CMNO", "CNM", "LIMIT"}) {
                d.put(key, s.get(key));
            }
            d.put("RVC", "3.00");
            d.put("IMPS", Integer.parseInt(s.get("IMPS")));
            d.put("NEFT", Integer.parseInt(s.get("NEFT")));
            d.put("LOCATION", 1);
            d.put("USED", money(used));
            d.put("REM", money(limit - used));
            d.put("IMAXAMT", number(s.get("IMAX")));
            d.put("IMIXAMT", MIN_AMOUNT);
            d.put("NMAXAMT", number(s.get("NMAX")));
            d.put("NMIXAMT", MIN_AMOUNT);
            d.put("SPLITAMT", MIN_AMOUNT);
            d.put("RECP", recipients(s));
            resp = Server.ok(d);
        }
        return resp;
    }

    static Map<String, Object> resendCustomerOtp(Map<String, String> req, Map<String, String> s) {
        Server.issueOtp("RPA=" + s.get("CMNO"));
        return Server.ok("OTP sent to " + s.get("CMNO"));
    }

    static Map<String, Object> verifyCustomer(Map<String, String> req, Map<String, String> s) {
        if (!Server.checkOtp("RPA=" + s.get("CMNO"), req.get("OTP"))) {
            return Server.fail("Invalid OTP");
        }
        s.put("STATUS", "1");
        return Server.ok("Sender verified successfully");
    }

    /** NCENR: a new sender, to be verified by the OTP it sends. */
    static Map<String, Object> enroll(Map<String, String> req, Map<String, String> m) {
        String mobile = req.getOrDefault("CM", "");
        if (!knownGateway(req)) {
            return Server.fail("Kindly select a bank gateway");
        }
        if (!mobile.matches("[6-9]\\d{9}")) {
            return Server.fail("Invalid sender mobile no.");
        }
        if (find(SENDERS, "CMNO", mobile) != null) {
            return Server.fail("Sender already registered");
        }
        for (String key : new String[]{"FNAME", "LNAME", "ADD1", "PINCODE", "CITY", "STATE"}) {
            if (req.getOrDefault(key, "").isBlank()) {
                return Server.fail("Incomplete sender details: " + key);
            }
        }
        Map<String, String> s = new LinkedHashMap<>();
        String[] values = {mobile, req.get("FNAME") + " " + req.get("LNAME"), "0", "0", "25000", "0", "1", "1", "5000", "25000"};
        String[] keys = {"CMNO", "CNM", "STATUS", "KYC", "LIMIT", "USED", "IMPS", "NEFT", "IMAX", "NMAX"};
        for (int i = 0; i < keys.length; i++) {
            s.put(keys[i], values[i]);
        }
        SENDERS.add(s);
        Server.issueOtp("RPA=" + mobile);
        Map<String, Object> resp = Server.ok("Sender registered, OTP sent to " + mobile);
        resp.put("OTPREQ", 1);
        return resp;
    }

    /** NCEKYC: an Aadhaar number and a PID block with errCode 0 (gateway 3: the number alone) complete the sender's eKYC. */
    static Map<String, Object> ekyc(Map<String, String> req, Map<String, String> m) {
        Map<String, String> s = find(SENDERS, "CMNO", req.get("CUSTOMERNO"));
        if (s == null) {
            return Server.fail("Sender not found");
        }
        if (!req.getOrDefault("ADRNO", "").matches("\\d{12}")) {
            return Server.fail("Invalid Aadhaar No.");
        }
        String pid;
        try {
            pid = new String(Base64.getDecoder().decode(req.getOrDefault("PID", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            pid = "";
        }
        Map<String, String> gateway = find(GATEWAYS, "APIGN", req.get("BNKPP"));
        boolean aadhaarOnly = gateway != null && gateway.get("GTID").equals("3");
        if (!aadhaarOnly && (!pid.contains("<PidData") || !pid.contains("errCode=\"0\""))) {
            return Server.fail("Invalid biometric data");
        }
        s.put("KYC", "1");
        return Server.ok("Sender eKYC completed successfully");
    }

    static Map<String, Object> addBeneficiary(Map<String, String> req, Map<String, String> s) {
        Map<String, String> b = new LinkedHashMap<>();
        b.put("CMNO", s.get("CMNO"));
        b.put("RNO", String.valueOf(++next));
        for (String key : new String[]{"RNM", "RMNO", "RBNM", "RIFSC", "RACNO"}) {
            if (req.getOrDefault(key, "").isBlank()) {
                return Server.fail("Incomplete beneficiary details: " + key);
            }
            b.put(key, req.get(key).trim());
        }
        if (!b.get("RACNO").matches("\\d{6,18}") || !b.get("RIFSC").matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return Server.fail("Invalid account no. or IFSC");
        }
        b.put("ASTATUS", "0");
        BENEFICIARIES.add(b);
        return Server.ok("Beneficiary added successfully");
    }

    /** NGTC: the charge (1 %, at least 10) of one amount within the mode's limits, with an OTP for it. */
    static Map<String, Object> charge(Map<String, String> req, Map<String, String> s, Map<String, String> b) {
        double amount = number(req.getOrDefault("AMT", ""));
        boolean imps = "1".equals(req.get("MODE"));
        if (!knownGateway(req)) {
            return Server.fail("Kindly select a bank gateway");
        }
        if (!s.get("STATUS").equals("1") || !s.get("KYC").equals("1")) {
            return Server.fail("Sender not verified");
        }
        if (!s.get(imps ? "IMPS" : "NEFT").equals("1")) {
            return Server.fail((imps ? "IMPS" : "NEFT") + " is not available");
        }
        if (amount < MIN_AMOUNT || amount > number(s.get(imps ? "IMAX" : "NMAX"))) {
            return Server.fail("Amount must be between " + money(MIN_AMOUNT) + " and " + s.get(imps ? "IMAX" : "NMAX"));
        }
        if (amount > number(s.get("LIMIT")) - number(s.get("USED"))) {
            return Server.fail("Sender limit exceeded");
        }
        String ref = "REF" + (++next);
        Map<String, String> quote = new HashMap<>();
        quote.put("CM", s.get("CMNO"));
        quote.put("RNO", b.get("RNO"));
        quote.put("AMT", money(amount));
        quote.put("MODE", imps ? "IMPS" : "NEFT");
        quote.put("CHARGE", money(Math.max(10, Math.round(amount) / 100.0)));
        QUOTES.put(ref, quote);
        Server.issueOtp("RPATRN=" + s.get("CMNO"));
        Map<String, Object> resp = Server.ok(quote.get("CHARGE"));
        resp.put("OTPREF", ref);
        return resp;
    }

    /** NTR: one quoted part, confirmed by its OTP; parts of one transfer share the BATCHNO of the first. */
    static Map<String, Object> transfer(Map<String, String> req, Map<String, String> m) {
        Map<String, String> q = QUOTES.get(req.getOrDefault("OTPREF", ""));
        if (q == null || !q.get("CM").equals(req.get("CM")) || !q.get("RNO").equals(req.get("RNO"))
                || !q.get("AMT").equals(money(number(req.getOrDefault("AMT", ""))))) {
            return Server.fail("Invalid OTP reference");
        }
        if (req.getOrDefault("LT", "").isEmpty() || req.getOrDefault("LG", "").isEmpty()) {
            return Server.fail("Location is required");
        }
        if (!Server.checkOtp("RPATRN=" + q.get("CM"), req.get("OTP"))) {
            return Server.fail("Invalid OTP");
        }
        double amount = number(q.get("AMT")), charge = number(q.get("CHARGE")), balance = number(m.get("BALANCE"));
        if (balance < amount + charge) {
            return Server.fail("Insufficient balance");
        }
        String batch = req.getOrDefault("BATCHNO", "");
        if (batch.isEmpty()) {
            batch = "B" + (++next);
        } else if (find(Server.TRANSACTIONS, "BATCHNO", batch) == null) {
            return Server.fail("Invalid batch no.");
        }
        QUOTES.remove(req.get("OTPREF"));
        m.put("BALANCE", money(balance - amount - charge));
        Map<String, String> s = find(SENDERS, "CMNO", q.get("CM"));
        s.put("USED", money(number(s.get("USED")) + amount));
        Map<String, String> b = find(BENEFICIARIES, "RNO", q.get("RNO"));
        Map<String, String> t = new LinkedHashMap<>();
        String[] keys = {"MEMBERID", "TRNID", "DATE", "AMOUNT", "CHARGE", "TYPE", "STATUS", "MOBILE", "ACCOUNT", "NAME", "SENDER",
                "BANK", "MODE", "BANKREF", "BATCHNO", "REMARKS"};
        String[] values = {m.get("MEMBERID"), "RPA" + (++next), new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()),
                q.get("AMT"), q.get("CHARGE"), "RPA", "Success", s.get("CMNO"), b.get("RACNO"), b.get("RNM"), s.get("CNM"),
                b.get("RBNM"), q.get("MODE"), String.valueOf(400000000000L + Server.RANDOM.nextInt(1000000000)), batch, ""};
        for (int i = 0; i < keys.length; i++) {
            t.put(keys[i], values[i]);
        }
        Server.TRANSACTIONS.add(t);
        Map<String, Object> resp = Server.ok("Transaction Successful, Bank Ref No " + t.get("BANKREF"));
        resp.put("BATCHNO", batch);
        resp.put("BALANCE", m.get("BALANCE"));
        resp.put("DISCOUNT", m.get("COMMISSION"));
        resp.put("OS", m.get("OUTSTANDING"));
        return resp;
    }

    static Map<String, String> transaction(Map<String, String> m, String id) {
        for (Map<String, String> t : Server.TRANSACTIONS) {
            if ("RPA".equals(t.get("TYPE")) && t.get("MEMBERID").equals(m.get("MEMBERID")) && t.get("TRNID").equals(id)) {
                return t;
            }
        }
        return null;
    }

    static Map<String, Object> inquiry(Map<String, String> req, Map<String, String> m) {
        Map<String, String> t = transaction(m, req.get("TRNID"));
        if (t == null) {
            return Server.fail("Transaction not found");
        }
        String ref = t.get("BANKREF").isEmpty() ? "" : ", Bank Ref No " + t.get("BANKREF");
        return Server.ok("Transaction " + t.get("TRNID") + " is " + t.get("STATUS") + ref);
    }

    /** NTREP: the member's RPA transfers, newest first, each with the totals of its batch. */
    static Map<String, Object> report(Map<String, String> req, Map<String, String> m) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> t : Server.TRANSACTIONS) {
            if (transaction(m, t.get("TRNID")) != t) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            String[][] names = {{"TRNID", "TRNID"}, {"TRNDATE", "DATE"}, {"CNM", "SENDER"}, {"CMNO", "MOBILE"}, {"AMT", "AMOUNT"},
                    {"RNM", "NAME"}, {"RBNM", "BANK"}, {"RACNO", "ACCOUNT"}, {"CHANNEL", "MODE"}, {"STATUS", "STATUS"},
                    {"CHARGE", "CHARGE"}, {"REMARKS", "REMARKS"}, {"BANKREFNO", "BANKREF"}, {"BATCHNO", "BATCHNO"}};
            for (String[] name : names) {
                row.put(name[0], t.get(name[1]));
            }
            List<String> ids = new ArrayList<>(), refs = new ArrayList<>();
            double total = 0;
            for (Map<String, String> p : Server.TRANSACTIONS) {
                if (t.get("BATCHNO").equals(p.get("BATCHNO")) && transaction(m, p.get("TRNID")) == p) {
                    ids.add(p.get("TRNID"));
                    refs.add(p.get("BANKREF"));
                    total += number(p.get("AMOUNT"));
                }
            }
            row.put("BTRNID", String.join(",", ids));
            row.put("BBANKREFNO", String.join(",", refs));
            row.put("BAMT", money(total));
            rows.add(0, row);
        }
        return Server.ok(rows);
    }
}
