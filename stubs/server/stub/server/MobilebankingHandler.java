/*
 * Answers the mobile-banking card endpoints by switching on the endpoint name and passing the
 * session user, or one of that user's cards, to a method that checks the request against the
 * card's fields and the account rules, then builds the reply and changes the card or the user's
 * account state in place. An unknown endpoint gives null, and withUser answers error 103 when
 * there is no session. The e-statement and balance-transfer flows span several calls that share
 * state through a refNo: the calculate or submit step stores data under that refNo, and the
 * confirm step applies it only after the OTP is verified. Credit-limit applications that need
 * income proof wait under their refNo until uploadCLIDocument adds the documents.
 */
package stub.server;

import static stub.server.Req.dec;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Group "mobilebanking", the card account: FPS repayment QR, statement PDFs, e-statement option,
 * transaction and statement instalments, balance transfer, credit-limit increase, overseas ATM, spending
 * categories. Each works on the session user's cards (LoginHandler.cards, the bank's live state) and on
 * stubs/data/account.json ("accountRules": plan rates and limits; "accountState": what users submitted).
 */
public class MobilebankingHandler extends Handler {
    MobilebankingHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) throws Exception {
        switch (endpoint) {
            case "requestFpsQrc": return withCard(req, c -> fpsQr(req, c));
            case "getStatement": return withCard(req, c -> statementPdf(req, c));
            case "searchCardEstatement": return withUser(req, u -> estatement(u));
            case "submitCardEstatement": return withUser(req, u -> submitEstatement(req, u));
            case "confirmCardEstatement": return withUser(req, u -> confirmEstatement(req, u));
            case "calculateTransactionInstalment": return withCard(req, c -> calculateTxInstalment(req, c));
            case "submitTransactionInstalment": return withCard(req, c -> submitTxInstalment(req, c));
            case "calculateStatementInstalment": return withCard(req, c -> calculateStatementInstalment(req, c));
            case "submitStatementInstalment": return withCard(req, c -> submitStatementInstalment(req, c));
            case "calculateBalanceTransfer": return withCard(req, c -> calculateBt(req, c));
            case "submitBalanceTransfer": return withUser(req, u -> submitBt(req, u));
            case "confirmBalanceTransfer": return withUser(req, u -> confirmBt(req, u));
            case "submitCreditLineIncrease": return withCard(req, c -> submitCli(req, c));
            case "uploadCLIDocument": return withCard(req, c -> uploadCliDocument(req, c));
            case "changeOverseasAtmStatus": return withCard(req, c -> overseasAtm(req, c));
            case "submitSelectedCategory": return withUser(req, u -> submitCategories(req, u));
            default: return null;
        }
    }

    // ---- session, cards, state ----

    private JsonObject withUser(Req req, Op op) throws Exception {
        Sessions.Session s = req.session();
        return s == null ? error("103") : op.run(LoginHandler.user(srv, s.userId));
    }

    private JsonObject rules() { return srv.data().bank().getAsJsonObject("accountRules"); }

    /** accountState.<name>.<userId>: what this user submitted (created when absent). */
    private JsonObject state(String name, String userId) {
        return obj(obj(srv.data().bank().getAsJsonObject("accountState"), name), userId);
    }

    private static BigDecimal amount(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : new BigDecimal(s.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject withRef(JsonObject reply, String refNo) {
        reply.addProperty("refNo", refNo);
        return reply;
    }

    private static BigDecimal money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP); }

    /** Moves an amount from available credit to the outstanding balance (negative: back). */
    private static void charge(JsonObject card, BigDecimal amt) {
        card.addProperty("osBalance", money(dec(card, "osBalance").add(amt)));
        card.addProperty("openToBuy", money(dec(card, "openToBuy").subtract(amt)));
    }

    // ---- repayment: FPS QR ----

    /** RepaymentQrCodeResponse: an EMVCo merchant-presented FPS payload for the amount, with the card as bill reference. */
    private JsonObject fpsQr(Req req, JsonObject card) {
        BigDecimal amt = amount(req.str("requestAmount"));
        if (amt == null || amt.signum() <= 0) return error("999");
        if ("C".equals(req.str("paymentOption"))
                && (amt.compareTo(dec(card, "fpsPaymentMinAmount")) < 0 || amt.compareTo(dec(card, "fpsPaymentMaxAmount")) > 0)) {
            JsonObject r = error("999");
            r.addProperty("errorCode", "AMOUNT_OUT_OF_RANGE");
            return r;
        }
        JsonObject fps = rules().getAsJsonObject("fps");
        String account = tlv("00", "hk.com.hkicl") + tlv("02", fps.get("bankCode").getAsString())
                + tlv("03", fps.get("fpsId").getAsString());
        String payload = tlv("00", "01") + tlv("01", "12") + tlv("26", account) + tlv("52", "0000") + tlv("53", "344")
                + tlv("54", money(amt).toPlainString()) + tlv("58", "HK") + tlv("59", fps.get("merchantName").getAsString())
                + tlv("60", "HONG KONG") + tlv("62", tlv("02", cardNo(card))
                + tlv("05", req.str("statementDate").replace("-", "")))
                + "6304";
        payload += String.format("%04X", crc16(payload.getBytes(StandardCharsets.US_ASCII)));
        JsonObject r = ok();
        r.addProperty("qrPayload", payload);
        return r;
    }

    private static String tlv(String id, String value) { return id + String.format("%02d", value.length()) + value; }

    /** CRC-16/CCITT-FALSE, the checksum of EMVCo QR payloads. */
    static int crc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
        }
        return crc;
    }

    // ---- e-statements ----

    /** The statement of body statementDate as a PDF made from its data (Req.rawReply). */
    private JsonObject statementPdf(Req req, JsonObject card) {
        JsonObject st = null;
        for (JsonElement e : arr(card, "statements")) {
            if (e.getAsJsonObject().get("statementDate").getAsString().equals(req.str("statementDate"))) st = e.getAsJsonObject();
        }
        if (st == null) return error("999");
        List<String> lines = new ArrayList<>();
        lines.add(card.get("cardName").getAsString() + "  " + card.get("partialCardNo").getAsString());
        lines.add("Statement date: " + st.get("statementDate").getAsString());
        lines.add("Payment due date: " + st.get("paymentDueDate").getAsString());
        lines.add("Previous balance: HKD " + money(dec(st, "previousBalance")));
        lines.add("New balance: HKD " + money(dec(st, "newBalance")));
        lines.add("Minimum payment due: HKD " + money(dec(st, "statementMinimumPaymentDue")));
        lines.add("Credit limit: HKD " + money(dec(st, "creditLimit")));
        for (JsonElement e : arr(st, "items")) {
            JsonObject t = e.getAsJsonObject();
            lines.add(t.get("postingDate").getAsString() + "  " + t.get("description").getAsString() + "  " + money(dec(t, "amount")));
        }
        req.rawReply(pdf(lines), "application/pdf");
        return null;
    }

    /** A one-page PDF 1.4 with these lines in Helvetica (objects, cross-reference table and trailer written by hand). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 790 Td 14 TL\n");
        for (String l : lines) {
            text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)").replaceAll("[^\\x20-\\x7E]", "?"))
                    .append(") Tj T*\n");
        }
        text.append("ET");
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        byte[] b = pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
        return out.toByteArray();
    }

    // ---- statement option ----

    /** StatementOption: the user's current choice (statementOption "N" until one is made). */
    private JsonObject estatement(JsonObject user) {
        JsonObject st = state("estatement", user.get("userId").getAsString());
        JsonObject r = ok();
        r.addProperty("email", st.has("email") ? st.get("email").getAsString() : Req.s(user, "email"));
        r.addProperty("cardEstatement", yn(st.has("cardEstatement") && st.get("cardEstatement").getAsBoolean()));
        r.addProperty("suppressEmail", yn(st.has("suppressEmail") && st.get("suppressEmail").getAsBoolean()));
        r.addProperty("statementOption", st.has("statementOption") ? st.get("statementOption").getAsString() : "N");
        return r;
    }

    /**
     * The requested option: taken at once, or, when the e-mail address changes (body emailValid), kept pending
     * under a new refNo whose OTP confirms it (confirmCardEstatement).
     */
    private JsonObject submitEstatement(Req req, JsonObject user) {
        String email = req.str("email");
        boolean estatement = "Y".equals(req.str("cardEstatement"));
        if (estatement && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error("999");
        JsonObject st = state("estatement", user.get("userId").getAsString());
        JsonObject p = new JsonObject();
        p.addProperty("cardEstatement", estatement);
        p.addProperty("email", email);
        p.addProperty("suppressEmail", req.body.has("suppressEmail") ? "Y".equals(req.str("suppressEmail"))
                : st.has("suppressEmail") && st.get("suppressEmail").getAsBoolean());
        if (!"Y".equals(req.str("emailValid")) && !"true".equals(req.str("emailValid"))) {
            apply(st, p);
            return withRef(ok(), Otp.newRefNo());
        }
        Otp.Entry e = srv.otp().issueTo(user, "STATEMENT_OPTION");
        obj(st, "pending").add(e.refNo, p);
        return withRef(ok(), e.refNo);
    }

    private static void apply(JsonObject st, JsonObject p) {
        st.addProperty("cardEstatement", p.get("cardEstatement").getAsBoolean());
        st.addProperty("email", p.get("email").getAsString());
        st.addProperty("suppressEmail", p.get("suppressEmail").getAsBoolean());
        st.addProperty("statementOption", p.get("cardEstatement").getAsBoolean() ? "Y" : "R");
    }

    /** OTP of a pending statement option: on a match the option becomes the user's. */
    private JsonObject confirmEstatement(Req req, JsonObject user) {
        JsonObject st = state("estatement", user.get("userId").getAsString());
        JsonObject p = obj(st, "pending").getAsJsonObject(req.str("refNo"));
        if (p == null) return error("999");
        JsonObject r = ok();
        if (srv.otp().verify(req, r)) {
            apply(st, p);
            obj(st, "pending").remove(req.str("refNo"));
        }
        return r;
    }

    // ---- instalment plans ----

    /**
     * The plans of a kind (accountRules.instalmentPlans.<kind>: tenor, monthly flat rate %, one-off fee %) for a
     * loan: monthly instalment = loan / tenor + loan * rate, APR from the cash flows (loan less fee paid out,
     * tenor equal instalments back).
     */
    private JsonArray plans(String kind, BigDecimal loan) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rules().getAsJsonObject("instalmentPlans").getAsJsonArray(kind)) {
            out.add(plan(e.getAsJsonObject(), loan));
        }
        return out;
    }

    static JsonObject plan(JsonObject p, BigDecimal loan) {
        int n = p.get("tenor").getAsInt();
        BigDecimal rate = dec(p, "monthlyRate"), feeRate = dec(p, "oneOffFeeRate");
        BigDecimal principal = loan.divide(BigDecimal.valueOf(n), 2, RoundingMode.HALF_UP);
        BigDecimal instalment = money(principal.add(loan.multiply(rate).movePointLeft(2)));
        BigDecimal fee = money(loan.multiply(feeRate).movePointLeft(2));
        JsonObject o = new JsonObject();
        o.addProperty("planNo", p.get("planNo").getAsString());
        o.addProperty("tenor", n);
        o.addProperty("loanAmount", money(loan));
        o.addProperty("instalmentAmount", instalment);
        o.addProperty("monthlyPrincipalAmount", principal);
        o.addProperty("interestRate", rate);
        o.addProperty("handlingFeeRate", rate);
        o.addProperty("handlingFee", fee);
        o.addProperty("apr", apr(loan.subtract(fee).doubleValue(), instalment.doubleValue(), n));
        return o;
    }

    /** Annual percentage rate of receiving pv now and paying n monthly instalments: ((1 + i)^12 - 1) * 100. */
    static BigDecimal apr(double pv, double instalment, int n) {
        if (instalment * n <= pv) return BigDecimal.ZERO.setScale(2);
        double lo = 0, hi = 1;
        for (int k = 0; k < 200; k++) {
            double i = (lo + hi) / 2, v = 0;
            for (int m = 1; m <= n; m++) v += instalment / Math.pow(1 + i, m);
            if (v > pv) lo = i; else hi = i;
        }
        return BigDecimal.valueOf((Math.pow(1 + lo, 12) - 1) * 100).setScale(2, RoundingMode.HALF_UP);
    }

    private static JsonObject planOf(JsonArray plans, String tenor, String planNo) {
        for (JsonElement e : plans) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("tenor").getAsString().equals(tenor) && (planNo.isEmpty() || planNo.equals(p.get("planNo").getAsString()))) return p;
        }
        return null;
    }

    /** A booked plan: listed on the card (accountState is per user, the card carries its own plans). */
    private String book(JsonObject card, String type, JsonObject plan, String refNo) {
        JsonObject b = plan.deepCopy();
        b.addProperty("type", type);
        b.addProperty("refNo", refNo);
        b.addProperty("bookedOn", LocalDate.now().format(YMD));
        arr(card, "instalmentPlans").add(b);
        return refNo;
    }

    private JsonObject transaction(JsonObject card, String ref) {
        for (JsonElement e : arr(card, "transactions")) {
            if (Req.s(e.getAsJsonObject(), "transactionRef").equals(ref)) return e.getAsJsonObject();
        }
        return null;
    }

    /** InstalmentResponseDTO: the plans for a transaction that may still be converted. */
    private JsonObject calculateTxInstalment(Req req, JsonObject card) {
        JsonObject tx = transaction(card, req.str("transactionRef"));
        if (tx == null || !flag(obj(tx, "permissions"), "transactionInstalmentAllowed")) return error("999");
        JsonObject r = ok();
        r.addProperty("resultCode", "R0000");
        r.add("instalments", plans("transaction", dec(tx, "amount").abs()));
        return r;
    }

    /** Books the chosen plan if it is still the one the bank offers; the transaction is then no longer eligible. */
    private JsonObject submitTxInstalment(Req req, JsonObject card) {
        JsonObject tx = transaction(card, req.str("transactionRef"));
        if (tx == null || !flag(obj(tx, "permissions"), "transactionInstalmentAllowed")) return error("999");
        JsonObject plan = planOf(plans("transaction", dec(tx, "amount").abs()), req.str("tenor"), req.str("planNo"));
        BigDecimal asked = amount(req.str("instalmentAmount"));
        if (plan == null || asked == null || asked.compareTo(dec(plan, "instalmentAmount")) != 0) return error("999");
        obj(tx, "permissions").addProperty("transactionInstalmentAllowed", "N");
        tx.addProperty("transactionInstalmentEligibility", "Converted to " + plan.get("tenor").getAsString() + "-month instalment");
        tx.addProperty("chtTransactionInstalmentEligibility", "已轉為" + plan.get("tenor").getAsString() + "個月分期");
        return withRef(ok(), book(card, "TRANSACTION", plan, Otp.newRefNo()));
    }

    /**
     * InstalmentResponseDTO for the latest statement: the amount asked (the maximum when empty), held between the
     * card's minimum and maximum and rounded down to its interval, and its plans.
     */
    private JsonObject calculateStatementInstalment(Req req, JsonObject card) {
        if (!flag(obj(card, "permissions"), "statementInstalmentAllowed")) return ok("R0001");
        BigDecimal min = dec(card, "statementInstalmentMinAmount"), max = dec(card, "statementInstalmentMaxAmount");
        BigDecimal step = dec(card, "statementInstalmentAmountInterval");
        BigDecimal amt = amount(req.str("statementInstalmentAmount"));
        if (amt == null || amt.compareTo(max) > 0) amt = max;
        if (amt.compareTo(min) < 0) amt = min;
        if (step.signum() > 0 && amt.compareTo(max) < 0) amt = amt.divide(step, 0, RoundingMode.DOWN).multiply(step);
        String refNo = req.str("refNo").isEmpty() ? Otp.newRefNo() : req.str("refNo");
        JsonObject r = withRef(ok(), refNo);
        r.addProperty("resultCode", "R0000");
        r.addProperty("statementInstalmentAmount", money(amt));
        r.add("instalments", plans("statement", amt));
        return r;
    }

    /** Books a statement-balance plan: the amount leaves the minimum payment due, and the statement can be converted once. */
    private JsonObject submitStatementInstalment(Req req, JsonObject card) {
        BigDecimal amt = amount(req.str("statementInstalmentAmount"));
        if (!flag(obj(card, "permissions"), "statementInstalmentAllowed") || amt == null
                || amt.compareTo(dec(card, "statementInstalmentMinAmount")) < 0 || amt.compareTo(dec(card, "statementInstalmentMaxAmount")) > 0) {
            return error("999");
        }
        JsonObject plan = planOf(plans("statement", amt), req.str("tenor"), req.str("planNo"));
        if (plan == null) return error("999");
        obj(card, "permissions").addProperty("statementInstalmentAllowed", "N");
        BigDecimal minDue = dec(card, "minimumPaymentDue").subtract(amt.multiply(rules().get("minimumPaymentRate").getAsBigDecimal()).movePointLeft(2));
        card.addProperty("minimumPaymentDue", money(minDue.max(BigDecimal.ZERO)));
        JsonObject r = withRef(ok(), book(card, "STATEMENT", plan, req.str("refNo")));
        r.addProperty("resultCode", "R0000");
        return r;
    }

    // ---- balance transfer ----

    private static boolean luhn(String digits) {
        if (!digits.matches("\\d{13,19}")) return false;
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private boolean validIssuer(String bankCode) {
        for (JsonElement e : srv.data().bank().getAsJsonObject("startup").getAsJsonObject("settings").getAsJsonArray("btCardIssuers")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(bankCode)) return true;
        }
        return false;
    }

    /**
     * BalanceTransferResponse: R0003 for an amount out of the card's range, R0004 for an unknown issuer or a card
     * number that fails the Luhn check; otherwise the plans, and cliRequired when the available credit is short.
     */
    private JsonObject calculateBt(Req req, JsonObject card) {
        if (!flag(obj(card, "permissions"), "cardBtAllowed")) return error("999");
        JsonArray items = Req.array(req.body, "balanceTransfers");
        if (items.size() != 1) return error("999");
        JsonObject bt = items.get(0).getAsJsonObject();
        BigDecimal amt = amount(Req.s(bt, "btAmount"));
        String refNo = req.str("refNo").isEmpty() ? Otp.newRefNo() : req.str("refNo");
        JsonObject r = withRef(ok(), refNo);
        if (amt == null || amt.compareTo(dec(card, "cardBtMinAmount")) < 0 || amt.compareTo(dec(card, "cardBtMaxAmount")) > 0) {
            r.addProperty("resultCode", "R0003");
            return r;
        }
        if (!validIssuer(Req.s(bt, "bankCode")) || !luhn(Req.s(bt, "recipientCardNo"))) {
            r.addProperty("resultCode", "R0004");
            return r;
        }
        JsonArray plans = new JsonArray();
        for (JsonElement e : plans("balanceTransfer", amt)) {
            JsonObject p = e.getAsJsonObject();
            for (String f : new String[] {"accountNo", "cardNo", "productCode", "cardType", "cardName", "chtCardName", "partialCardNo"}) {
                p.add(f, card.get(f));
            }
            plans.add(p);
        }
        JsonObject item = new JsonObject();
        item.addProperty("seqNo", 1);
        item.addProperty("status", "P");
        item.addProperty("resultCode", "R0000");
        item.addProperty("transactionMethod", rules().getAsJsonObject("balanceTransfer").get("transactionMethod").getAsString());
        item.add("instalments", plans);
        JsonArray list = new JsonArray();
        list.add(item);
        BigDecimal shortBy = amt.subtract(dec(card, "openToBuy"));
        r.addProperty("resultCode", "R0000");
        r.add("balanceTransfers", list);
        r.addProperty("cliRequired", yn(shortBy.signum() > 0));
        r.addProperty("minimumCliAmount", money(shortBy.max(BigDecimal.ZERO)));
        r.addProperty("totalBtAmount", money(amt));
        JsonObject user = LoginHandler.user(srv, req.session().userId);
        r.addProperty("senderName", Req.s(user, "displayName"));
        r.addProperty("senderAddress", Req.s(user, "address"));
        JsonObject pending = new JsonObject();
        pending.addProperty("cardNo", cardNo(card));
        pending.add("transfer", bt);
        obj(state("balanceTransfers", req.session().userId), "calculated").add(refNo, pending);
        return r;
    }

    /** Checks the chosen plan against the calculation of refNo and issues the OTP (action CBT). */
    private JsonObject submitBt(Req req, JsonObject user) {
        String userId = user.get("userId").getAsString();
        JsonObject calc = obj(state("balanceTransfers", userId), "calculated").getAsJsonObject(req.str("refNo"));
        JsonArray items = Req.array(req.body, "balanceTransfers");
        if (calc == null || items.size() != 1) return error("999");
        JsonObject card = LoginHandler.card(srv, userId, calc.get("cardNo").getAsString());
        JsonObject chosen = obj(items.get(0).getAsJsonObject(), "instalment");
        BigDecimal amt = amount(Req.s(calc.getAsJsonObject("transfer"), "btAmount"));
        JsonObject plan = planOf(plans("balanceTransfer", amt), Req.s(chosen, "tenor"), Req.s(chosen, "planNo"));
        JsonObject r = withRef(ok(), req.str("refNo"));
        if (plan == null || card == null) {
            r.addProperty("resultCode", "R0001");
            return r;
        }
        if (amt.compareTo(dec(card, "openToBuy")) > 0) {
            r.addProperty("resultCode", "R0005");
            return r;
        }
        calc.add("plan", plan);
        Otp.Entry e = srv.otp().issue(req.str("refNo"), "CBT");
        e.mobileNo = Req.s(user, "mobileNo");
        r.addProperty("resultCode", "R0000");
        return r;
    }

    /** OTP of a submitted transfer: on a match the amount is charged to the card and the plan booked. */
    private JsonObject confirmBt(Req req, JsonObject user) {
        String userId = user.get("userId").getAsString();
        JsonObject calc = obj(state("balanceTransfers", userId), "calculated").getAsJsonObject(req.str("refNo"));
        if (calc == null || !calc.has("plan")) return error("999");
        JsonObject r = ok();
        if (srv.otp().verify(req, r)) {
            JsonObject card = LoginHandler.card(srv, userId, calc.get("cardNo").getAsString());
            charge(card, amount(Req.s(calc.getAsJsonObject("transfer"), "btAmount")));
            book(card, "BALANCE_TRANSFER", calc.getAsJsonObject("plan"), req.str("refNo"));
            obj(state("balanceTransfers", userId), "calculated").remove(req.str("refNo"));
            r.addProperty("resultCode", "R0000");
        } else {
            r.addProperty("resultCode", "R0006");
        }
        r.addProperty("statusCode", "0");
        return r;
    }

    // ---- credit limit ----

    /**
     * submitCreditLineIncrease (multipart part "creditLineIncrease"): T temporary (to toDate), P permanent. An increase
     * up to accountRules.creditLimit.noProofIncrease over the current limit (and, for T, within cliMinAmount..cliMaxAmount)
     * is granted at once (E0000); a larger one waits for income proof (E0010), kept under its refNo.
     */
    private JsonObject submitCli(Req req, JsonObject card) {
        if (!flag(obj(card, "permissions"), "cliAllowed")) return error("999");
        String type = req.str("cliType");
        BigDecimal asked = amount(req.str("creditLimit")), current = dec(card, "creditLimit");
        if (asked == null || asked.compareTo(current) <= 0 || !(type.equals("T") || type.equals("P"))) return error("999");
        if (type.equals("T") && (asked.compareTo(dec(card, "cliMinAmount")) < 0 || asked.compareTo(dec(card, "cliMaxAmount")) > 0)) {
            return error("999");
        }
        String refNo = req.str("refNo").isEmpty() ? Otp.newRefNo() : req.str("refNo");
        JsonObject r = withRef(ok(), refNo);
        JsonObject app = new JsonObject();
        app.addProperty("cardNo", cardNo(card));
        app.addProperty("cliType", type);
        app.addProperty("creditLimit", asked);
        app.addProperty("toDate", req.str("toDate"));
        if (asked.subtract(current).compareTo(rules().getAsJsonObject("creditLimit").get("noProofIncrease").getAsBigDecimal()) <= 0) {
            grant(card, asked, type, req.str("toDate"));
            app.addProperty("status", "E0000");
        } else {
            app.addProperty("status", "E0010");
        }
        obj(state("creditLimit", req.session().userId), "applications").add(refNo, app);
        r.addProperty("resultCode", app.get("status").getAsString());
        return r;
    }

    private static void grant(JsonObject card, BigDecimal limit, String type, String toDate) {
        BigDecimal rise = limit.subtract(dec(card, "creditLimit"));
        card.addProperty("creditLimit", money(limit));
        card.addProperty("openToBuy", money(dec(card, "openToBuy").add(rise)));
        if (type.equals("T")) card.addProperty("tempLimitToDate", toDate);
    }

    /** uploadCLIDocument: keeps the non-empty incomeProofDoc parts of an application waiting for proof; it becomes pending review (E0009). */
    private JsonObject uploadCliDocument(Req req, JsonObject card) {
        JsonObject app = obj(state("creditLimit", req.session().userId), "applications").getAsJsonObject(req.str("refNo"));
        if (app == null || !"E0010".equals(app.get("status").getAsString())) return error("999");
        JsonArray docs = new JsonArray();
        for (Req.Part p : req.parts) {
            if (p.name != null && p.name.startsWith("incomeProofDoc") && p.data.length > 0) {
                JsonObject d = new JsonObject();
                d.addProperty("name", p.name);
                d.addProperty("filename", p.filename);
                d.addProperty("contentType", p.contentType);
                d.addProperty("size", p.data.length);
                d.addProperty("data", java.util.Base64.getEncoder().encodeToString(p.data));
                docs.add(d);
            }
        }
        if (docs.size() == 0) return error("999");
        app.add("documents", docs);
        app.addProperty("status", "E0009");
        return withRef(ok(), req.str("refNo"));
    }

    // ---- overseas ATM ----

    /** Turns overseas ATM withdrawal on (limit within the card's range and interval, dates from..to) or off. */
    private JsonObject overseasAtm(Req req, JsonObject card) {
        if (!flag(obj(card, "permissions"), "changeOverseasAtmStatusAllowed")) return error("999");
        JsonObject st = new JsonObject();
        if ("Y".equals(req.str("overseasAtm"))) {
            BigDecimal limit = amount(req.str("overseasAtmLimit"));
            BigDecimal step = dec(card, "overseasAtmAmountInterval");
            String from = req.str("overseasAtmFromDate"), to = req.str("overseasAtmToDate");
            if (limit == null || limit.compareTo(dec(card, "overseasAtmMinAmount")) < 0 || limit.compareTo(dec(card, "overseasAtmMaxAmount")) > 0
                    || (step.signum() > 0 && limit.remainder(step).signum() != 0) || from.isEmpty() || to.isEmpty() || to.compareTo(from) < 0) {
                return error("999");
            }
            st.addProperty("overseasAtm", "Y");
            st.addProperty("overseasAtmLimit", limit);
            st.addProperty("overseasAtmFromDate", from);
            st.addProperty("overseasAtmToDate", to);
        } else {
            st.addProperty("overseasAtm", "N");
            st.addProperty("overseasAtmLimit", 0);
            st.addProperty("overseasAtmFromDate", "");
            st.addProperty("overseasAtmToDate", "");
        }
        card.add("overseasAtmStatus", st);
        return withRef(ok(), Otp.newRefNo());
    }

    // ---- spending category ----

    /** An account's choice the programme (accountRules.spendingCategory) takes: its code, 1..maxNoSelection of its categories. */
    private boolean offered(JsonObject s) {
        JsonObject rule = rules().getAsJsonObject("spendingCategory");
        JsonArray options = Req.array(s, "options");
        boolean known = rule.get("programCode").getAsString().equals(Req.s(s, "programCode"));
        for (JsonElement o : options) known &= rule.getAsJsonArray("categories").contains(o);
        return known && options.size() > 0 && options.size() <= rule.get("maxNoSelection").getAsInt();
    }

    /** SubmitSelectedCategoryResponse: keeps each account's chosen categories (R0000), or names the accounts it could not (R0002; R0001 when none is kept). */
    private JsonObject submitCategories(Req req, JsonObject user) {
        String userId = user.get("userId").getAsString();
        JsonArray sel = Req.array(req.body, "selectedCategory");
        if (sel.size() == 0) return error("999");
        JsonObject saved = state("spendingCategory", userId);
        JsonArray failed = new JsonArray();
        for (JsonElement e : sel) {
            JsonObject s = e.getAsJsonObject();
            boolean own = false;
            for (JsonObject c : LoginHandler.cards(srv, userId)) {
                own |= dec(c, "accountNo").compareTo(amount(Req.s(s, "accountNo")) == null ? BigDecimal.ONE.negate() : amount(Req.s(s, "accountNo"))) == 0;
            }
            if (own && offered(s)) {
                saved.add(Req.s(s, "accountNo"), s.getAsJsonArray("options"));
            } else {
                failed.add(objectOf("accountNo", Req.s(s, "accountNo")));
            }
        }
        JsonObject r = ok();
        r.addProperty("resultCode", failed.size() == 0 ? "R0000" : failed.size() == sel.size() ? "R0001" : "R0002");
        r.add("failedCategorySubmissionAccount", failed);
        return r;
    }
}
