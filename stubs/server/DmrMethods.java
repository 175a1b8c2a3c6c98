// Stand-in for the backend's money transfer (DMR) methods: senders with their KYC state, beneficiaries, OTPs,
// charges and transfers that move the member's balance (data in dmr.tsv, kept in memory).
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DmrMethods {
    static final Map<String, List<Map<String, String>>> DATA = new LinkedHashMap<>();
    static final Map<String, Map<String, String>> PENDING = new LinkedHashMap<>();
    static long nextId = 9000;

    interface Sender {
        Map<String, Object> handle(Map<String, String> req, Map<String, String> member, Map<String, String> sender) throws Exception;
    }

    static void register(Map<String, Server.Handler> h) throws Exception {
        load(Path.of("stubs/server/dmr.tsv"));
        h.put("DMRCMN_BankGatewayList", r -> member(r) == null ? bad() : Server.ok(new ArrayList<>(rows("GATEWAYS"))));
        h.put("DMRCMN_BankList", r -> member(r) == null ? bad() : Server.ok(new ArrayList<>(rows("BANKS"))));
        h.put("DMRCMN_CustomerLogin", DmrMethods::login);
        h.put("DMRCMN_CustomerRegistration", DmrMethods::registration);
        s(h, "DMRCMN_ResendCOTP", (r, m, s) -> sent(otp(s), "OTP sent to sender mobile"));
        s(h, "DMRCMN_ValidateCOTP", (r, m, s) -> {
            if (!Server.checkOtp(otp(s), r.get("OTP"))) {
                return Server.fail("Invalid OTP");
            }
            if (s.get("STATE").equals("EKYC")) {
                return code(4, "Sender eKYC required");
            }
            s.put("PASS", "1");
            return Server.ok("Sender verified successfully");
        });
        s(h, "DMRCMN_CustomerEKYC", (r, m, s) -> {
            if (!r.getOrDefault("ADNO", "").matches("\\d{12}")) {
                return Server.fail("Invalid Aadhaar number");
            }
            if (!new String(Base64.getDecoder().decode(r.getOrDefault("PID", "")), StandardCharsets.UTF_8).contains("errCode=\"0\"")) {
                return Server.fail("Biometric data not captured");
            }
            s.put("STATE", "DONE");
            return Server.ok("eKYC completed successfully");
        });
        s(h, "DMRCMN_ValidateRegistrationOTP", (r, m, s) -> {
            if (!s.get("STATE").equals("ROTP") || !Server.checkOtp(otp(s), r.get("OTP"))) {
                return Server.fail("Invalid OTP");
            }
            // registered with an Aadhaar number (bank gateway): biometric eKYC, else Aadhaar and PAN KYC
            s.put("STATE", s.get("ADNO").isEmpty() ? "AADHAAR" : "EKYC");
            return s.get("ADNO").isEmpty() ? Server.ok("Sender registered successfully") : code(4, "Sender eKYC required");
        });
        s(h, "DMRCMN_SubmitLoginOTP", (r, m, s) -> {
            if (!Server.checkOtp(otp(s), r.get("OTP"))) {
                return Server.fail("Invalid OTP");
            }
            if (s.get("STATE").equals("AADHAAR")) {
                return code(6, "Aadhaar KYC required");
            }
            if (s.get("STATE").equals("PAN")) {
                return code(7, "PAN KYC required");
            }
            return Server.ok(details(s));
        });
        s(h, "DMRCMN_GenerateAadhaarOTP", (r, m, s) -> {
            if (!r.getOrDefault("ADNO", "").matches("\\d{12}")) {
                return Server.fail("Invalid Aadhaar number");
            }
            s.put("ADNO", r.get("ADNO"));
            return sent("DMRADH=" + s.get("CM"), "OTP sent to Aadhaar linked mobile");
        });
        s(h, "DMRCMN_ResendAadhaarOTP", (r, m, s) -> !s.getOrDefault("ADNO", "").isEmpty() ? sent("DMRADH=" + s.get("CM"), "OTP sent again")
                : Server.fail("Aadhaar number not given"));
        s(h, "DMRCMN_ValidateAadhaarOTP", (r, m, s) -> {
            if (!Server.checkOtp("DMRADH=" + s.get("CM"), r.get("OTP"))) {
                return Server.fail("Invalid OTP");
            }
            s.put("STATE", "PAN");
            return Server.ok("Aadhaar verified successfully");
        });
        s(h, "DMRCMN_PANCardKYC", (r, m, s) -> {
            if (!r.getOrDefault("PNNO", "").matches("[A-Z]{5}\\d{4}[A-Z]")) {
                return Server.fail("Invalid PAN number");
            }
            s.put("STATE", "DONE");
            return Server.ok("PAN verified successfully");
        });
        s(h, "DMRCMN_VerifyRecipient", (r, m, s) -> {
            Map<String, String> b = ben(s, r.get("RNO"), "A");
            if (b == null) {
                return Server.fail("Beneficiary not found");
            }
            b.put("ASTATUS", "1");
            return Server.ok(recipients(s));
        });
        s(h, "DMRCMN_DeleteRecipient", (r, m, s) -> {
            if (ben(s, r.get("RNO"), "A") == null) {
                return Server.fail("Beneficiary not found");
            }
            Map<String, Object> resp = sent(otp(s), "OTP sent to sender mobile");
            resp.put("OTPREQ", 1);
            return resp;
        });
        s(h, "DMRCMN_DeleteRecipientOTP", (r, m, s) -> {
            Map<String, String> b = ben(s, r.get("RNO"), "A");
            if (b == null || !Server.checkOtp(otp(s), r.get("OTP"))) {
                return Server.fail(b == null ? "Beneficiary not found" : "Invalid OTP");
            }
            b.put("STATUS", "D");
            return Server.ok(recipients(s));
        });
        s(h, "DMRCMN_OldRecipientList", (r, m, s) -> {
            List<Map<String, Object>> old = new ArrayList<>();
            for (Map<String, String> b : rows("BENEFICIARIES")) {
                if (b.get("MEMBERID").equals(m.get("MEMBERID")) && !(b.get("CM").equals(s.get("CM")) && b.get("STATUS").equals("A"))) {
                    String last = "-";
                    for (Map<String, String> t : Server.TRANSACTIONS) {
                        last = t.get("ACCOUNT").equals(b.get("RACNO")) ? t.get("DATE") : last;
                    }
                    old.add(map("BN", b.get("RNM"), "BKN", b.get("RBNM"), "IFS", b.get("RIFSC"), "ACN", b.get("RACNO"),
                            "VER", b.get("ASTATUS").equals("1") ? "Verified" : "Not Verified", "LTD", last));
                }
            }
            return old.isEmpty() ? Server.fail("No old beneficiary found") : Server.ok(old);
        });
        s(h, "DMRCMN_VerifyAccount", (r, m, s) -> {
            for (Map<String, String> a : rows("ACCOUNTS")) {
                if (a.get("RACNO").equals(r.get("RACNO"))) {
                    Map<String, Object> resp = Server.ok("Account verified: " + a.get("NAME"));
                    resp.put("RNM", a.get("NAME"));
                    return resp;
                }
            }
            return Server.fail("Account not found");
        });
        // ADDOTP BEFORE: a new beneficiary is confirmed with an OTP asked before the add request; AFTER: it waits for one
        s(h, "DMRCMN_GenerateOTP", (r, m, s) -> {
            String ref = String.valueOf(++nextId);
            boolean before = s.getOrDefault("ADDOTP", "BEFORE").equals("BEFORE");
            Map<String, Object> resp = before ? sent("DMRREF=" + ref, "OTP sent to sender mobile") : Server.ok("No OTP needed");
            resp.put("OTPREF", ref);
            resp.put("OTPREQ", before ? 1 : 0);
            return resp;
        });
        s(h, "DMRCMN_AddRecipient", DmrMethods::addRecipient);
        s(h, "DMRCMN_AddRecipientOTP", (r, m, s) -> {
            Map<String, String> b = ben(s, r.get("RNO"), "P");
            if (b == null || !Server.checkOtp(otp(s), r.get("OTP"))) {
                return Server.fail(b == null ? "Beneficiary not found" : "Invalid OTP");
            }
            b.put("STATUS", "A");
            return Server.ok(recipients(s));
        });
        s(h, "DMRCMN_ResendRecipientOTP", (r, m, s) -> ben(s, r.get("RNO"), "P") == null ? Server.fail("Beneficiary not found")
                : sent(otp(s), "OTP sent again"));
        s(h, "DMRCMN_GetTransactionCharge", DmrMethods::charge);
        h.put("DMRCMN_ResendTransactionOTP", r -> member(r) == null || !PENDING.containsKey(r.get("OTPREF")) ? Server.fail("Invalid OTP reference")
                : put(sent("DMRTR=" + r.get("OTPREF"), "OTP sent again"), "OTPREF", r.get("OTPREF")));
        s(h, "DMRCMN_TransactionRequest", DmrMethods::transfer);
    }

    // ---- Sender lookup, registration, transfers ----

    static Map<String, Object> login(Map<String, String> r) {
        if (member(r) == null) {
            return bad();
        }
        Map<String, String> s = sender(r.get("CM"));
        if (s == null) {
            return r.getOrDefault("CM", "").matches("\\d{10}") ? code(2, "Sender not registered, do you want to register?")
                    : Server.fail("Invalid sender mobile number");
        }
        switch (s.get("STATE")) {
            case "DONE":
                return Server.ok(details(s));
            case "REG":
                return code(4, "Sender registration is incomplete");
            case "COTP":
                if (s.remove("PASS") != null) {
                    return Server.ok(details(s));
                }
            case "EKYC":
                return code(3, "Please verify the sender with the OTP sent to the sender mobile");
            case "ROTP":
                return code(4, "Sender registration is not confirmed");
            default:
                Server.issueOtp(otp(s));
                return code(5, "Login OTP sent to sender mobile");
        }
    }

    static Map<String, Object> registration(Map<String, String> r) {
        if (member(r) == null) {
            return bad();
        }
        String cm = r.getOrDefault("CM", "");
        Map<String, String> s = sender(cm);
        if (!cm.matches("\\d{10}") || r.getOrDefault("FNAME", "").isEmpty() || r.getOrDefault("LNAME", "").isEmpty()
                || !r.getOrDefault("PIN", "").matches("\\d{6}")) {
            return Server.fail("Please fill mobile no., name and pincode");
        }
        if (s != null && !s.get("STATE").equals("REG") && !s.get("STATE").equals("ROTP")) {
            return Server.fail("Sender already registered");
        }
        if (s == null) {
            s = map("CM", cm, "LIMIT", "25000.00", "IMAXAMT", "5000", "NMAXAMT", "5000");
            rows("SENDERS").add(s);
        }
        if (!r.getOrDefault("ADNO", "").matches("(\\d{12})?")) {
            return Server.fail("Invalid Aadhaar number");
        }
        s.put("NAME", r.get("FNAME") + " " + r.get("LNAME"));
        s.put("ADNO", r.getOrDefault("ADNO", ""));
        s.put("STATE", "ROTP");
        return put(sent(otp(s), "OTP sent to sender mobile"), "OTPREQ", 1);
    }

    static Map<String, Object> addRecipient(Map<String, String> r, Map<String, String> m, Map<String, String> s) {
        if (r.getOrDefault("RNM", "").isEmpty() || !r.getOrDefault("RMNO", "").matches("\\d{10}")
                || !r.getOrDefault("RACNO", "").matches("\\d{6,18}") || !r.getOrDefault("RIFSC", "").matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return Server.fail("Please check name, mobile no., account no. and IFSC");
        }
        for (Map<String, String> b : rows("BENEFICIARIES")) {
            if (b.get("CM").equals(s.get("CM")) && b.get("RACNO").equals(r.get("RACNO")) && !b.get("STATUS").equals("D")) {
                return Server.fail("Beneficiary already added");
            }
        }
        boolean withOtp = !r.getOrDefault("OTP", "").isEmpty();
        if (withOtp && !Server.checkOtp("DMRREF=" + r.get("OTPREF"), r.get("OTP"))) {
            return Server.fail("Invalid OTP");
        }
        Map<String, String> b = map("CM", s.get("CM"), "RNO", String.valueOf(++nextId), "RNM", r.get("RNM"), "RMNO", r.get("RMNO"),
                "RBNM", r.getOrDefault("RBNM", ""), "RIFSC", r.get("RIFSC"), "RACNO", r.get("RACNO"), "ASTATUS", "0",
                "MEMBERID", m.get("MEMBERID"), "STATUS", withOtp ? "A" : "P");
        rows("BENEFICIARIES").add(b);
        return withOtp ? Server.ok(recipients(s)) : put(put(sent(otp(s), "OTP sent to sender mobile"), "OTPREQ", 1), "RNO", b.get("RNO"));
    }

    static Map<String, Object> charge(Map<String, String> r, Map<String, String> m, Map<String, String> s) {
        Map<String, String> b = ben(s, r.get("RNO"), "A");
        double amount = number(r.get("AMT"));
        if (b == null || !s.get("STATE").equals("DONE")) {
            return Server.fail("Beneficiary not found");
        }
        if (amount <= 0 || amount > number(s.get("LIMIT"))) {
            return Server.fail("Amount must be between 1 and the sender's limit " + s.get("LIMIT"));
        }
        String ref = String.valueOf(++nextId);
        String fee = money(Math.max(10, Math.round(amount) / 100.0));
        PENDING.put(ref, map("CM", s.get("CM"), "RNO", b.get("RNO"), "AMT", money(amount), "CHARGE", fee));
        return put(sent("DMRTR=" + ref, fee), "OTPREF", ref);
    }

    static Map<String, Object> transfer(Map<String, String> r, Map<String, String> m, Map<String, String> s) {
        Map<String, String> p = PENDING.get(r.get("OTPREF"));
        if (p == null || !p.get("CM").equals(s.get("CM")) || !p.get("RNO").equals(r.get("RNO")) || number(p.get("AMT")) != number(r.get("AMT"))) {
            return Server.fail("Invalid OTP reference");
        }
        if (!Server.checkOtp("DMRTR=" + r.get("OTPREF"), r.get("OTP"))) {
            return Server.fail("Invalid OTP");
        }
        double amount = number(p.get("AMT")), fee = number(p.get("CHARGE")), balance = number(m.get("BALANCE"));
        if (balance < amount + fee) {
            return Server.fail("Insufficient balance");
        }
        PENDING.remove(r.get("OTPREF"));
        Map<String, String> b = ben(s, p.get("RNO"), "A");
        m.put("BALANCE", money(balance - amount - fee));
        s.put("LIMIT", money(number(s.get("LIMIT")) - amount));
        String trnId = "DMR" + (++nextId);
        String batch = r.containsKey("BAMT") && !r.getOrDefault("BATCHNO", "0").matches("0?") ? r.get("BATCHNO") : "B" + (++nextId);
        Server.TRANSACTIONS.add(map("MEMBERID", m.get("MEMBERID"), "TRNID", trnId,
                "DATE", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")), "AMOUNT", money(amount),
                "CHARGE", money(fee), "TYPE", "DMR", "STATUS", "SUCCESS", "MOBILE", s.get("CM"), "ACCOUNT", b.get("RACNO"), "NAME", b.get("RNM")));
        Map<String, Object> resp = Server.ok("Transaction successful, TRN ID " + trnId);
        resp.put("BALANCE", m.get("BALANCE"));
        resp.put("DISCOUNT", m.get("COMMISSION"));
        resp.put("OS", m.get("OUTSTANDING"));
        resp.put("LIMIT", s.get("LIMIT"));
        resp.put("BATCHNO", batch);
        return resp;
    }

    // ---- Helpers ----

    /** A method of a registered sender (CM) of a known member. */
    static void s(Map<String, Server.Handler> h, String method, Sender handler) {
        h.put(method, r -> {
            Map<String, String> m = member(r), s = sender(r.get("CM"));
            return m == null ? bad() : s == null ? Server.fail("Sender not registered") : handler.handle(r, m, s);
        });
    }

    static Map<String, String> member(Map<String, String> r) {
        return Server.findByMobile(r.get("MOBILENO"), r.get("SMSPWD"));
    }

    static Map<String, String> sender(String cm) {
        for (Map<String, String> s : rows("SENDERS")) {
            if (s.get("CM").equals(cm == null ? "" : cm.trim())) {
                return s;
            }
        }
        return null;
    }

    static Map<String, String> ben(Map<String, String> s, String rno, String status) {
        for (Map<String, String> b : rows("BENEFICIARIES")) {
            if (b.get("CM").equals(s.get("CM")) && b.get("RNO").equals(rno) && b.get("STATUS").equals(status)) {
                return b;
            }
        }
        return null;
    }

    static List<Map<String, Object>> recipients(Map<String, String> s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> b : rows("BENEFICIARIES")) {
            if (b.get("CM").equals(s.get("CM")) && b.get("STATUS").equals("A")) {
                list.add(map("RNO", b.get("RNO"), "RID", b.get("RNO"), "RNM", b.get("RNM"), "RMNO", b.get("RMNO"), "RBNM", b.get("RBNM"),
                        "RIFSC", b.get("RIFSC"), "RACNO", b.get("RACNO"), "ASTATUS", Integer.parseInt(b.get("ASTATUS"))));
            }
        }
        return list;
    }

    static Map<String, Object> details(Map<String, String> s) {
        return map("CNO", rows("SENDERS").indexOf(s) + 1, "CMNO", s.get("CM"), "CNM", s.get("NAME"), "LIMIT", s.get("LIMIT"), "RVC", "0",
                "IMPS", 1, "NEFT", 1, "LOCATION", 0, "IMAXAMT", s.get("IMAXAMT"), "IMIXAMT", "1", "NMAXAMT", s.get("NMAXAMT"),
                "NMIXAMT", "1", "SPLITAMT", s.get("IMAXAMT"), "RECP", recipients(s));
    }

    static String otp(Map<String, String> s) {
        return "DMR=" + s.get("CM");
    }

    static Map<String, Object> sent(String key, String msg) {
        Server.issueOtp(key);
        return Server.ok(msg);
    }

    static Map<String, Object> code(int code, String msg) {
        Map<String, Object> resp = Server.ok(msg);
        resp.put("STCODE", code);
        return resp;
    }

    static Map<String, Object> bad() {
        return Server.fail("Invalid member");
    }

    static Map<String, Object> put(Map<String, Object> resp, String key, Object value) {
        resp.put(key, value);
        return resp;
    }

    @SuppressWarnings("unchecked")
    static <V> Map<String, V> map(Object... kv) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], (V) kv[i + 1]);
        }
        return m;
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static List<Map<String, String>> rows(String section) {
        return DATA.get(section);
    }

    static void load(Path file) throws Exception {
        List<String> header = null;
        List<Map<String, String>> rows = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[")) {
                DATA.put(line.substring(1, line.length() - 1), rows = new ArrayList<>());
                header = null;
            } else if (header == null) {
                header = List.of(line.split("\t"));
            } else {
                String[] values = line.split("\t", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < header.size(); i++) {
                    row.put(header.get(i), values[i]);
                }
                row.putIfAbsent("STATUS", "A");
                rows.add(row);
            }
        }
    }
}
