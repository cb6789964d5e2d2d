package stub.server;

import static stub.server.Req.dec;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;

/**
 * Card services (groups account, mobilebanking, upiQrcPayment): virtual card activation and UPI
 * provisioning, the OTP-protected card details, and quick cash (cash advance, dial-a-cheque,
 * line-burn: calculate, submit, confirm with OTP). Terms (fees, rates, tenors, texts) are bank state
 * "cardServices" (stubs/data/services.json); cards are the session user's bank.json "cards", whose
 * openToBuy/osBalance change when a loan is confirmed. Null leaves an endpoint to the group's other handlers.
 */
public class CardServiceHandler extends Handler {
    CardServiceHandler(BankServer srv) {
        super(srv);
        // Quick-cash terms of a card (limits, autopay account, permissions): cardServices.cardTerms by card number,
        // set on the bank's live card where it has no such field.
        JsonObject cardTerms = srv.data().bank().getAsJsonObject("cardServices").getAsJsonObject("cardTerms");
        for (JsonElement e : srv.data().bank().getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject(), t = cardTerms.getAsJsonObject(cardNo(card));
            if (t != null) merge(card, t);
        }
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (var m : from.entrySet()) {
            if (m.getValue().isJsonObject() && into.has(m.getKey()) && into.get(m.getKey()).isJsonObject()) merge(into.getAsJsonObject(m.getKey()), m.getValue().getAsJsonObject());
            else if (!into.has(m.getKey())) into.add(m.getKey(), m.getValue().deepCopy());
        }
    }

    /** Issues the virtual card of cardServices.virtualCards with this number to its owner (as the bank does once an application is approved); returns it. */
    public static JsonObject issueVirtualCard(BankServer srv, String cardNo) {
        for (JsonElement e : srv.data().bank().getAsJsonObject("cardServices").getAsJsonArray("virtualCards")) {
            if (cardNo(e.getAsJsonObject()).equals(cardNo)) {
                JsonObject card = e.getAsJsonObject().deepCopy();
                srv.data().bank().getAsJsonArray("cards").add(card);
                return card;
            }
        }
        throw new IllegalArgumentException("no virtual card " + cardNo);
    }

    @Override
    public JsonObject handle(String endpoint, Req req) throws Exception {
        switch (req.group + "/" + endpoint) {
            case "account/directCardActivation": return withCard(req, c -> directCardActivation(req, c));
            case "upiQrcPayment/upiProvisioning": return withCard(req, c -> upiProvisioning(req, c));
            case "mobilebanking/viewCardInfo": return withCard(req, c -> viewCardInfo(req, c));
            case "mobilebanking/confirmViewCardInfo": return confirmViewCardInfo(req);
            case "mobilebanking/calculateCashAdvance": return withCard(req, c -> cashAdvance(req, c, false));
            case "mobilebanking/submitCashAdvance": return withCard(req, c -> cashAdvance(req, c, true));
            case "mobilebanking/confirmCashAdvance": return confirmLoan(req);
            case "mobilebanking/calculateDialACheck": return withCard(req, c -> instalmentLoan(req, c, "DAC", false));
            case "mobilebanking/submitDialACheck": return withCard(req, c -> instalmentLoan(req, c, "DAC", true));
            case "mobilebanking/confirmDialACheck": return confirmLoan(req);
            case "mobilebanking/calculateLineBurn": return withCard(req, c -> instalmentLoan(req, c, "LBN", false));
            case "mobilebanking/submitLineBurn": return withCard(req, c -> instalmentLoan(req, c, "LBN", true));
            case "mobilebanking/confirmLineBurn": return confirmLoan(req);
            default: return null;
        }
    }

    // ---- cards and terms

    private JsonObject terms(String name) { return srv.data().bank().getAsJsonObject("cardServices").getAsJsonObject(name); }

    private static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    private static JsonObject desc(JsonObject terms, String name, Object... args) {
        JsonObject d = new JsonObject();
        JsonObject t = terms.getAsJsonObject(name);
        d.addProperty("text", String.format(t.get("text").getAsString(), args));
        d.addProperty("chtText", String.format(t.get("chtText").getAsString(), args));
        return d;
    }

    // ---- virtual card

    private JsonObject directCardActivation(Req req, JsonObject card) throws Exception {
        if (!flag(card, "needCardActivation")) return error("999");
        card.addProperty("needCardActivation", "N");
        card.addProperty("cardActiviationDate", LocalDate.now().format(YMD));
        JsonObject t = terms("virtualCard");
        JsonObject reply = ok();
        reply.addProperty("refNo", Documents.refNo("VCA"));
        reply.add("content1", desc(t, "activated", Req.s(card, "partialCardNo")));
        reply.add("content2", desc(t, "nextStep"));
        boolean provision = "Y".equals(req.str("autoCardProvision"));
        if (provision) provision(card);
        reply.addProperty("provisionSuccess", yn(provision));
        reply.addProperty("paymentPinInd", "N");
        reply.addProperty("cardInfo", provision ? cardInfo(req, card) : "");
        return reply;
    }

    private JsonObject upiProvisioning(Req req, JsonObject card) throws Exception {
        if (flag(card, "needCardActivation")) return error("999");
        provision(card);
        JsonObject reply = ok();
        reply.addProperty("refNo", Documents.refNo("UPI"));
        reply.addProperty("cardInfo", cardInfo(req, card));
        return reply;
    }

    private static void provision(JsonObject card) {
        card.addProperty("upiQrPaymentProvisioned", "Y");
        card.addProperty("upiHcePaymentProvisioned", "Y");
    }

    /** The card's number details the bank holds (expiryDate, secureCode): cardServices.virtualCard.cardDetails, or null. */
    private JsonObject secrets(JsonObject card) {
        return terms("virtualCard").getAsJsonObject("cardDetails").getAsJsonObject(cardNo(card));
    }

    /**
     * What the app's HCE SDK provisions with (CardProvisionTask: Base64 of an HceCardInfo JSON): a token for the card
     * with its masked PAN, expiry and PAN hash; with the SDK's properties (sdkProperties) and the card's expiry, the
     * token's EMV card profile and first limited-use keys (EmvProfile), the token kept in upiQrc.hceTokens.
     */
    private String cardInfo(Req req, JsonObject card) throws Exception {
        String pan = cardNo(card);
        JsonObject sec = secrets(card);
        JsonObject info = new JsonObject();
        info.addProperty("tokenID", "TKN" + pan.substring(pan.length() - 4) + Long.toString(System.nanoTime() % 100000));
        info.addProperty("maskedPan", Req.s(card, "partialCardNo"));
        info.addProperty("maskedToken", Req.s(card, "partialCardNo"));
        info.addProperty("cardState", "ACTIVE");
        info.addProperty("initQuota", "10");
        info.addProperty("encryptedTLV", "");
        info.addProperty("panExpiry", sec == null ? "" : Req.s(sec, "expiryDate"));
        info.addProperty("panHash", sha256(pan));
        info.addProperty("cardType", Req.s(card, "cardType"));
        info.addProperty("bankName", terms("virtualCard").get("bankName").getAsString());
        info.addProperty("instNumber", "1");
        info.addProperty("issuerKeyA", "");
        JsonObject sdk = EmvProfile.sdk(req.str("sdkProperties"));
        if (sdk != null && sec != null) {
            JsonObject hce = srv.data().bank().getAsJsonObject("upiQrc"), token = new JsonObject();
            obj(hce, "hceTokens").add(info.get("tokenID").getAsString(), token);
            token.addProperty("cardNo", pan);
            EmvProfile.provision(srv, info, sdk, card, Req.s(sec, "expiryDate"), token, hce.getAsJsonObject("hce").get("lukBatch").getAsInt(),
                    hce.getAsJsonObject("hce").get("lukTtlSeconds").getAsInt());
        }
        return java.util.Base64.getEncoder().encodeToString(info.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String sha256(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : java.security.MessageDigest.getInstance("SHA-256").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject viewCardInfo(Req req, JsonObject card) {
        if (secrets(card) == null) return error("999");
        Otp.Entry e = srv.otp().issue(null, "VCI");
        req.session().data.addProperty("viewCardInfo:" + e.refNo, Req.s(card, "cardNo"));
        return srv.otp().fill(ok(), e);
    }

    private JsonObject confirmViewCardInfo(Req req) throws Exception {
        Sessions.Session s = req.session();
        if (s == null) return error("103");
        JsonObject reply = ok();
        if (!srv.otp().verify(req, reply)) return reply;
        JsonElement cardNo = s.data.remove("viewCardInfo:" + req.str("refNo"));
        JsonObject card = cardNo == null ? null : card(req, cardNo.getAsString());
        if (card == null) return error("999");
        JsonObject sec = secrets(card);
        // Each detail is sealed again on its own with this request's key (VirtualCardInfoFragment opens them with it).
        reply.addProperty("cardNo", seal(req, cardNo(card)));
        reply.addProperty("expiryDate", seal(req, Req.s(sec, "expiryDate")));
        reply.addProperty("secureCode", seal(req, Req.s(sec, "secureCode")));
        return reply;
    }

    private static String seal(Req req, String value) throws Exception {
        return java.util.Base64.getEncoder().encodeToString(req.encrypt(value));
    }

    // ---- quick cash

    /** True when the disbursement account (digits: bank code, branch, account) is not the card's autopay account. */
    private static boolean otherAccount(JsonObject card, String account) {
        String own = Req.s(card, "autopayBankCode") + Req.s(card, "autopayAccountNo");
        return own.isEmpty() || !own.equals(account.replaceAll("\\D", ""));
    }

    /** Null when amount is in the card's [min, max] and a multiple of interval (limits of 0 are not set), else "999". */
    private static String checkAmount(JsonObject card, String prefix, BigDecimal amount, BigDecimal extraMax) {
        BigDecimal min = dec(card, prefix + "MinAmount"), max = dec(card, prefix + "MaxAmount"), step = dec(card, prefix + "AmountInterval");
        if (extraMax != null && extraMax.signum() > 0 && (max.signum() == 0 || extraMax.compareTo(max) < 0)) max = extraMax;
        if (amount.signum() <= 0 || amount.compareTo(min) < 0 || max.signum() > 0 && amount.compareTo(max) > 0) return "999";
        if (step.signum() > 0 && amount.remainder(step).signum() != 0) return "999";
        return null;
    }

    private JsonObject cashAdvance(Req req, JsonObject card, boolean submit) {
        JsonObject account = Req.object(Req.object(req.body, "creditCardPayee"), "bankAccount");
        String accountNo = Req.s(account, "bankCode") + Req.s(account, "bankBranchCode") + Req.s(account, "bankAccountNo");
        boolean other = otherAccount(card, accountNo);
        BigDecimal amount = dec(req.body, "loanAmount");
        String bad = checkAmount(card, "cashAdvance", amount, other ? dec(card, "cashAdvanceOtherAccountMaxAmount") : null);
        JsonObject t = terms("cashAdvance");
        BigDecimal fee = amount.multiply(dec(t, "handlingFeeRate")).max(dec(t, "minHandlingFee")).setScale(2, RoundingMode.HALF_UP);
        if (bad == null && amount.add(fee).compareTo(dec(card, "openToBuy")) > 0) bad = "999";
        if (bad != null || Req.s(account, "bankAccountName").isEmpty() || accountNo.length() < 12) return error("999");
        JsonObject reply = ok();
        reply.addProperty("loanAmount", money(amount));
        reply.addProperty("handlingFee", money(fee));
        reply.add("remark", desc(t, "remark", money(fee)).get("text"));
        reply.add("chtRemark", desc(t, "remark", money(fee)).get("chtText"));
        LocalDate today = LocalDate.now();
        reply.addProperty("requestWithdrawalDate", today.format(YMD));
        reply.addProperty("actualWithdrawalDate", nextBusinessDay(today).format(YMD));
        reply.addProperty("otherAccount", yn(other));
        reply.addProperty("hitNameScreening", "N");
        reply.add("creditCardPayee", Req.object(req.body, "creditCardPayee"));
        if (submit) pending(req, req.session(), reply, card, "CAV", amount, fee, BigDecimal.ONE, other);
        return reply;
    }

    private JsonObject instalmentLoan(Req req, JsonObject card, String action, boolean submit) {
        boolean dac = "DAC".equals(action);
        JsonObject t = terms(dac ? "dialACheck" : "lineBurn");
        BigDecimal amount = dec(req.body, "loanAmount");
        BigDecimal tenor = dac ? dec(req.body, "tenor") : dec(t, "tenor");
        JsonObject rates = t.getAsJsonObject("monthlyFlatRates");
        if (!rates.has(tenor.toPlainString()) || checkAmount(card, dac ? "dac" : "lineBurn", amount, null) != null
                || req.str("disbursementAccountName").isEmpty() || req.str("disbursementAccountNo").replaceAll("\\D", "").length() < 12) return error("999");
        BigDecimal cli = BigDecimal.ZERO;
        if (amount.compareTo(dec(card, "openToBuy")) > 0) {
            if (!(dac && "Y".equals(req.str("cli")))) return error("999");
            cli = amount.subtract(dec(card, "openToBuy"));
        }
        BigDecimal rate = dec(rates, tenor.toPlainString());
        int n = tenor.intValueExact();
        BigDecimal principal = amount.divide(tenor, 2, RoundingMode.HALF_UP);
        BigDecimal monthlyFee = amount.multiply(rate).setScale(2, RoundingMode.HALF_UP);
        BigDecimal instalment = principal.add(monthlyFee);
        JsonObject reply = ok();
        reply.addProperty("tenor", n);
        reply.addProperty("loanAmount", money(amount));
        reply.addProperty("monthlyPrincipalAmount", money(principal));
        // Rates go out in percent (0.35 for a monthly 0.0035), which the app prints with "%".
        reply.addProperty("handlingFeeRate", rate.movePointRight(2).toPlainString());
        reply.addProperty("handlingFee", money(monthlyFee));
        reply.addProperty("instalmentAmount", money(instalment));
        reply.addProperty("interestRate", rate.multiply(BigDecimal.valueOf(12)).movePointRight(2).toPlainString());
        reply.addProperty("apr", apr(amount, instalment, n).movePointRight(2).toPlainString());
        reply.addProperty("cliAmount", money(cli));
        boolean other = otherAccount(card, req.str("disbursementAccountNo"));
        reply.addProperty("otherAccount", yn(other));
        reply.addProperty("hitNamescreening", "N");
        reply.addProperty("planNo", dac ? "DAC" + n : "LBN" + n);
        JsonObject message = desc(t, "resultMessage", money(amount), req.str("disbursementAccountNo"), n, money(instalment));
        reply.add("resultMessage", message.get("text"));
        reply.add("chtResultMessage", message.get("chtText"));
        if (submit) {
            // The quote the client confirms must be the one computed here.
            if (!req.str("instalmentAmount").isEmpty() && dec(req.body, "instalmentAmount").compareTo(instalment) != 0) return error("999");
            pending(req, req.session(), reply, card, action, amount, BigDecimal.ZERO, tenor, other);
        }
        return reply;
    }

    /** Annual percentage rate (4 decimals, e.g. 0.1234) of a loan repaid in n equal monthly payments: 12 x the monthly IRR. */
    static BigDecimal apr(BigDecimal loan, BigDecimal payment, int n) {
        double p = loan.doubleValue(), a = payment.doubleValue(), r = 0.01;
        for (int i = 0; i < 100; i++) {
            double f = a * (1 - Math.pow(1 + r, -n)) / r - p;
            double df = a * (n * Math.pow(1 + r, -n - 1) / r - (1 - Math.pow(1 + r, -n)) / (r * r));
            double next = r - f / df;
            if (Math.abs(next - r) < 1e-12) { r = next; break; }
            r = next;
        }
        return new BigDecimal(r * 12, MathContext.DECIMAL64).setScale(4, RoundingMode.HALF_UP);
    }

    private static LocalDate nextBusinessDay(LocalDate d) {
        do d = d.plusDays(1); while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY);
        return d;
    }

    /**
     * A submitted loan: to the card's own autopay account it waits for the OTP (refNo and OTP fields in
     * the reply); to another account it is taken for manual review at once (no OTP) and recorded.
     */
    private void pending(Req req, Sessions.Session s, JsonObject reply, JsonObject card, String action, BigDecimal amount, BigDecimal fee, BigDecimal tenor, boolean other) {
        JsonObject loan = new JsonObject();
        loan.addProperty("type", action);
        loan.addProperty("cardNo", cardNo(card));
        loan.addProperty("loanAmount", money(amount));
        loan.addProperty("handlingFee", money(fee));
        loan.addProperty("tenor", tenor.intValue());
        loan.addProperty("userId", s.userId);
        if (other) {
            String refNo = Documents.refNo(action);
            loan.addProperty("refNo", refNo);
            loan.addProperty("status", "REVIEW");
            srv.data().bank().getAsJsonArray("loans").add(loan);
            reply.addProperty("refNo", refNo);
        } else {
            Otp.Entry e = srv.otp().issue(null, action);
            loan.addProperty("refNo", e.refNo);
            s.data.add("loan:" + e.refNo, loan);
            srv.otp().fill(reply, e);
        }
    }

    /** confirmCashAdvance / confirmDialACheck / confirmLineBurn: the OTP, then the loan is drawn on the card. */
    private JsonObject confirmLoan(Req req) {
        Sessions.Session s = req.session();
        if (s == null) return error("103");
        JsonElement pending = s.data.get("loan:" + req.str("refNo"));
        if (pending == null || !Req.s(pending.getAsJsonObject(), "type").equals(req.str("actionCode"))) return error("999");
        JsonObject reply = ok();
        if (!srv.otp().verify(req, reply)) return reply;
        JsonObject loan = s.data.remove("loan:" + req.str("refNo")).getAsJsonObject();
        JsonObject card = card(req, Req.s(loan, "cardNo"));
        BigDecimal drawn = dec(loan, "loanAmount").add(dec(loan, "handlingFee"));
        card.addProperty("openToBuy", money(dec(card, "openToBuy").subtract(drawn)));
        card.addProperty("osBalance", money(dec(card, "osBalance").add(drawn)));
        loan.addProperty("status", "APPROVED");
        srv.data().bank().getAsJsonArray("loans").add(loan);
        return reply;
    }
}
