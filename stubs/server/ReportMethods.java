// Stand-in for the app's SOAP backend: member ledger, outstanding, transaction report, wallet summary, receipts and
// last recharge status, all worked out from Server.TRANSACTIONS (seeded from reports.tsv; other areas add their money moves).
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

class ReportMethods {
    static final String DATA = "stubs/server/reports.tsv";
    /** Types that credit the wallet; RECEIVED (cash paid to the distributor) does not touch it; the rest debit it. */
    static final Set<String> CREDITS = Set.of("OPENING", "REFILL", "TOPUP", "DISCOUNT", "REDEEM", "REFUND", "AEPS");
    static final Set<String> AEPS_WALLET = Set.of("AEPS", "SETTLEMENT");
    /** Summary field of each type's amounts. */
    static final Map<String, String> SUMMARY = Map.of("REFILL", "TCAMT", "TOPUP", "TCAMT", "DMR", "TDAMT", "RPA", "TDAMT",
            "RECHARGE", "TRNAMT", "DISCOUNT", "TMD", "REDEEM", "REDAMT", "REFUND", "NEWADJ", "AEPS", "AEPSWITAMT",
            "SETTLEMENT", "WSAMT");
    static final Pattern DMY = Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{4})");
    static final Pattern YMD = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");
    static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{2})(?::(\\d{2}))?");

    static void register(Map<String, Server.Handler> h) throws Exception {
        System.setProperty("java.awt.headless", "true");
        seed();
        h.put("GetMemberLedger", ReportMethods::ledger);
        h.put("GetMemberOutstanding", ReportMethods::outstanding);
        h.put("GetTransactionReport", ReportMethods::transactionReport);
        h.put("GetMemberSummaryReport", ReportMethods::summary);
        h.put("GetOfflineTransactionReceipt", ReportMethods::receipt);
        h.put("GetTopupRequestReceipt", ReportMethods::receipt);
        h.put("GetLastRechargeStatus", ReportMethods::lastRecharge);
    }

    /** reports.tsv: transactions with DAYSAGO and TIME in place of DATE, so that the report days stay near today. */
    static void seed() throws Exception {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of(DATA), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                lines.add(line);
            }
        }
        String[] cols = lines.get(0).split("\t");
        for (String line : lines.subList(1, lines.size())) {
            String[] v = line.split("\t", -1);
            Map<String, String> t = new LinkedHashMap<>();
            for (int i = 0; i < cols.length; i++) {
                t.put(cols[i], i < v.length ? v[i] : "");
            }
            LocalDate day = LocalDate.now().minusDays(Long.parseLong(t.remove("DAYSAGO")));
            t.put("DATE", day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " " + t.remove("TIME"));
            Server.TRANSACTIONS.add(t);
        }
    }

    // ---- Methods ----

    /** GML: a member's ledger rows (wallet WT) from FDT to TDT, with the balance after each. */
    static Map<String, Object> ledger(Map<String, String> req) {
        Map<String, String> me = Server.findByMobile(req.get("MOBILENO"), req.get("SMSPWD"));
        Map<String, String> member = child(me, req.getOrDefault("MCODE", ""));
        if (member == null) {
            return Server.fail("Invalid member");
        }
        LocalDate from = day(req.get("FDT")), to = day(req.get("TDT"));
        if (from == null || to == null) {
            return Server.fail("Invalid date");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        String wallet = req.getOrDefault("WT", "1");
        List<Map<String, String>> moves = moves(member.get("MEMBERID"), wallet);
        double balance = opening(member, wallet, moves);
        for (Map<String, String> t : moves) {
            double effect = effect(t);
            balance += effect;
            LocalDate d = day(t.get("DATE"));
            if (!d.isBefore(from) && !d.isAfter(to)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("TRNDATE", t.get("DATE"));
                row.put("PARTICULARS", (t.get("TYPE") + " " + t.get("TRNID") + " " + t.getOrDefault("NAME", "")).trim());
                row.put("CRAMT", money(Math.max(effect, 0)));
                row.put("DRAMT", money(Math.max(-effect, 0)));
                row.put("BALANCE", money(balance));
                rows.add(row);
            }
        }
        return rows.isEmpty() ? Server.fail("No Record Found") : Server.ok(rows);
    }

    /** GMO: refilled, received, debited and outstanding amounts of the distributor's members (or the one of MCODE). */
    static Map<String, Object> outstanding(Map<String, String> req) {
        Map<String, String> me = Server.findByMobile(req.get("MOBILENO"), req.get("SMSPWD"));
        if (me == null) {
            return Server.fail("Invalid member");
        }
        String code = req.getOrDefault("MCODE", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> m : Server.MEMBERS) {
            if (m.get("PARENTFIRM").equals(me.get("FIRM")) && (code.isEmpty() || m.get("MEMBERCODE").equalsIgnoreCase(code))) {
                double refill = total(m, "REFILL"), received = total(m, "RECEIVED"), debit = total(m, "DEBIT");
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("MEMBERID", m.get("MEMBERID"));
                row.put("MEMBERCODE", m.get("MEMBERCODE"));
                row.put("FIRMNAME", m.get("FIRM"));
                row.put("REFILL", money(refill));
                row.put("RECEIVED", money(received));
                row.put("DEBIT", money(debit));
                row.put("OUTSTANDING", money(number(m.get("OUTSTANDING")) + refill - received - debit));
                rows.add(row);
            }
        }
        return rows.isEmpty() ? Server.fail("No Record Found") : Server.ok(rows);
    }

    /** GTR: the member's transactions from FDT to TDT, newest first, of status STID and operator OPID when given. */
    static Map<String, Object> transactionReport(Map<String, String> req) {
        Map<String, String> me = Server.findByMobile(req.get("MOBILENO"), req.get("SMSPWD"));
        if (me == null) {
            return Server.fail("Invalid member");
        }
        LocalDate from = day(req.get("FDT")), to = day(req.get("TDT"));
        if (from == null || to == null) {
            return Server.fail("Invalid date");
        }
        String status = req.getOrDefault("STID", ""), operator = req.getOrDefault("OPID", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> t : sorted(me.get("MEMBERID"))) {
            LocalDate d = day(t.get("DATE"));
            if (!d.isBefore(from) && !d.isAfter(to) && (status.isEmpty() || status.equalsIgnoreCase(t.get("STATUS")))
                    && (operator.isEmpty() || operator.equals(t.get("OPRID")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("TRNNO", t.get("TRNID"));
                row.put("TRNDATE", t.get("DATE"));
                row.put("CUSTOMERMOBILE", t.getOrDefault("MOBILE", ""));
                row.put("AMOUNT", money(number(t.get("AMOUNT"))));
                row.put("STATUSTEXT", t.get("STATUS"));
                row.put("SERVICENAME", t.getOrDefault("NAME", ""));
                row.put("SERVICEID", t.getOrDefault("ACCOUNT", ""));
                row.put("SERVICETYPE", t.get("TYPE"));
                row.put("OPRID", t.getOrDefault("OPRID", ""));
                row.put("STATUSMSG", t.get("TYPE") + " " + t.get("STATUS"));
                rows.add(0, row);
            }
        }
        return rows.isEmpty() ? Server.fail("No Record Found") : Server.ok(rows);
    }

    /** GMSR: one day's summary of wallet WT: opening and closing balance and the day's amounts by kind. */
    static Map<String, Object> summary(Map<String, String> req) {
        Map<String, String> me = Server.findByMobile(req.get("MOBILENO"), req.get("SMSPWD"));
        LocalDate date = day(req.get("FDT"));
        if (me == null || date == null) {
            return Server.fail(me == null ? "Invalid member" : "Invalid date");
        }
        Map<String, Double> sums = new LinkedHashMap<>();
        for (String key : List.of("OPENBAL", "CLOSEBAL", "TCAMT", "TDAMT", "TRNAMT", "TMD", "REDAMT", "OLDADJ",
                "AEPSWITAMT", "WSAMT", "CHARGE", "NEWADJ")) {
            sums.put(key, 0.0);
        }
        String wallet = req.getOrDefault("WT", "1");
        List<Map<String, String>> moves = moves(me.get("MEMBERID"), wallet);
        sums.put("OPENBAL", opening(me, wallet, moves));
        for (Map<String, String> t : moves) {
            LocalDate d = day(t.get("DATE"));
            if (d.isBefore(date)) {
                sums.merge("OPENBAL", effect(t), Double::sum);
            } else if (d.equals(date)) {
                sums.merge(SUMMARY.getOrDefault(t.get("TYPE"), "OLDADJ"), number(t.get("AMOUNT")), Double::sum);
                sums.merge("CHARGE", number(t.get("CHARGE")), Double::sum);
                sums.merge("CLOSEBAL", effect(t), Double::sum);
            }
        }
        sums.merge("CLOSEBAL", sums.get("OPENBAL"), Double::sum);
        Map<String, Object> values = new LinkedHashMap<>();
        sums.forEach((k, v) -> values.put(k, money(v)));
        return Server.ok(values);
    }

    /** OFFTRNREC / GTRR: the member's transaction as a PNG receipt drawn for it. */
    static Map<String, Object> receipt(Map<String, String> req) throws Exception {
        Map<String, String> me = Server.findByMobile(req.get("MOBILENO"), req.get("SMSPWD"));
        for (Map<String, String> t : me == null ? List.<Map<String, String>>of() : sorted(me.get("MEMBERID"))) {
            if (t.get("TRNID").equals(req.get("TRNID"))) {
                BufferedImage img = new BufferedImage(360, 230, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, 360, 230);
                g.setColor(Color.BLACK);
                int y = 24;
                for (String line : List.of("Transaction Receipt - " + me.get("FIRM"), "Transaction: " + t.get("TRNID"),
                        "Date: " + t.get("DATE"), "Type: " + t.get("TYPE"), "Amount: " + money(number(t.get("AMOUNT"))),
                        "Charge: " + money(number(t.get("CHARGE"))), "Status: " + t.get("STATUS"),
                        "To: " + t.getOrDefault("NAME", "") + " " + t.getOrDefault("ACCOUNT", ""))) {
                    g.drawString(line, 16, y);
                    y += 26;
                }
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                Map<String, Object> file = new LinkedHashMap<>();
                file.put("FN", t.get("TRNID") + ".png");
                file.put("FT", ".png");
                file.put("FI", Base64.getEncoder().encodeToString(out.toByteArray()));
                return Server.ok(file);
            }
        }
        return Server.fail("Transaction not found");
    }

    /** LRS: the status of the member's latest recharge. */
    static Map<String, Object> lastRecharge(Map<String, String> req) {
        Map<String, String> me = Server.findByMobile(req.get("MOBILENO"), req.get("SMSPWD"));
        Map<String, String> last = null;
        for (Map<String, String> t : me == null ? List.<Map<String, String>>of() : sorted(me.get("MEMBERID"))) {
            if (t.get("TYPE").equals("RECHARGE")) {
                last = t;
            }
        }
        return last == null ? Server.fail("No recharge found") : Server.ok("Recharge " + last.get("TRNID") + " of "
                + money(number(last.get("AMOUNT"))) + " to " + last.get("MOBILE") + ": " + last.get("STATUS"));
    }

    // ---- Helpers ----

    /** The member with this code under the requesting distributor (same parent firm), or null. */
    static Map<String, String> child(Map<String, String> me, String code) {
        for (Map<String, String> m : Server.MEMBERS) {
            if (me != null && m.get("MEMBERCODE").equalsIgnoreCase(code) && m.get("PARENTFIRM").equals(me.get("FIRM"))) {
                return m;
            }
        }
        return null;
    }

    /** The member's transactions, oldest first. */
    static List<Map<String, String>> sorted(String memberId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> t : Server.TRANSACTIONS) {
            if (memberId.equals(t.get("MEMBERID")) && day(t.get("DATE")) != null) {
                list.add(t);
            }
        }
        list.sort(Comparator.comparing(t -> day(t.get("DATE")).toString() + time(t.get("DATE"))));
        return list;
    }

    /** The transactions that moved money in the member's wallet (1 regular, 2 AEPS), oldest first. */
    static List<Map<String, String>> moves(String memberId, String wallet) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> t : sorted(memberId)) {
            if (!"Failed".equalsIgnoreCase(t.get("STATUS")) && !t.get("TYPE").equals("RECEIVED")
                    && AEPS_WALLET.contains(t.get("TYPE")) == wallet.trim().equals("2")) {
                list.add(t);
            }
        }
        return list;
    }

    /** The wallet's balance before all its moves: the member's held balance (1 BALANCE, 2 AEPS DMRBAL) less their effects. */
    static double opening(Map<String, String> member, String wallet, List<Map<String, String>> moves) {
        double balance = number(member.get(wallet.trim().equals("2") ? "DMRBAL" : "BALANCE"));
        for (Map<String, String> t : moves) {
            balance -= effect(t);
        }
        return balance;
    }

    static double effect(Map<String, String> t) {
        double amount = number(t.get("AMOUNT")), charge = number(t.get("CHARGE"));
        return CREDITS.contains(t.get("TYPE")) ? amount - charge : -(amount + charge);
    }

    /** The member's total of one type (successful ones). */
    static double total(Map<String, String> member, String type) {
        double sum = 0;
        for (Map<String, String> t : sorted(member.get("MEMBERID"))) {
            if (t.get("TYPE").equals(type) && !"Failed".equalsIgnoreCase(t.get("STATUS"))) {
                sum += number(t.get("AMOUNT"));
            }
        }
        return sum;
    }

    /** The day of a date written d/M/yyyy or yyyy-MM-dd (a time may follow), or null. */
    static LocalDate day(String text) {
        Matcher m = DMY.matcher(text == null ? "" : text);
        if (m.find()) {
            return LocalDate.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(1)));
        }
        m = YMD.matcher(text == null ? "" : text);
        return m.find() ? LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))) : null;
    }

    static String time(String text) {
        Matcher m = TIME.matcher(text);
        return m.find() ? String.format("%02d%s%s", Integer.parseInt(m.group(1)), m.group(2), m.group(3) == null ? "00" : m.group(3)) : "";
    }

    static double number(String text) {
        return text == null || text.isBlank() ? 0 : Double.parseDouble(text.trim());
    }

    static String money(double value) {
        return String.format(java.util.Locale.US, "%.2f", value);
    }
}
