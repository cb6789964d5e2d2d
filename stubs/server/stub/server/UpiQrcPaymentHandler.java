package stub.server;

import static stub.server.Req.dec;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Group "upiQrcPayment": UnionPay QR payments of a logged-in user's cards (payments.json holds the payment passwords,
 * merchants, ATMs, fees and the payments made). Merchant-presented QR (getPaymentInfo / submitUpiMpInfoInquiry,
 * submitUpiMpQrcPayment), the customer's payment code (getUpiCpQrc, retrieveCpPaymentResult, submitUpiCpQrcPayment;
 * a merchant's scan of the code is the outside event merchantScans), NFC (verifyPaymentPassword, replenishTokenLUK),
 * QR ATM withdrawal (submitUpiQrAtmInstruction, cancelUpiQrAtmInstruction, getUpiQrAtmQrcInfo, retrieveQrAtmResult,
 * the ATM's result on the notice stream, see noticeStream), adding a card (requestUpiProvisioning(Virtual),
 * completeUpiProvisioning(Virtual)) and the terms (acceptUpiQrTnc). A payment checks the payment password
 * (credentials "pp") and lowers the card's openToBuy by the amount and fee.
 */
public class UpiQrcPaymentHandler extends Handler {
    /** statusCode of a wrong payment password, and of a password locked after MAX_PIN_FAILS wrong ones. */
    static final String WRONG_PIN = "3", PIN_LOCKED = "406";
    static final int MAX_PIN_FAILS = 3;
    private static final SecureRandom RANDOM = new SecureRandom();

    UpiQrcPaymentHandler(BankServer srv) {
        super(srv);
        addCardPaymentSettings();
    }

    @Override
    public JsonObject handle(String endpoint, Req req) throws Exception {
        switch (endpoint) {
            case "getQrcCreditCardsInfo": return cardsInfo(req);
            case "getPaymentInfo":
            case "submitUpiMpInfoInquiry": return withCard(req, c -> paymentInfo(req, c));
            case "submitUpiMpQrcPayment": return withCard(req, c -> payMerchant(req, c));
            case "getUpiCpQrc": return withCard(req, c -> paymentCode(req, c));
            case "retrieveCpPaymentResult": return codeResult(req);
            case "submitUpiCpQrcPayment": return confirmCodePayment(req);
            case "verifyPaymentPassword": return withCard(req, c -> verifyPassword(req, c));
            case "replenishTokenLUK": return replenishLuk(req);
            case "submitUpiQrAtmInstruction": return withCard(req, c -> atmInstruction(req, c));
            case "cancelUpiQrAtmInstruction": return withCard(req, c -> cancelAtmInstruction(req, c));
            case "getUpiQrAtmQrcInfo": return withCard(req, c -> atmQrInfo(req, c));
            case "retrieveQrAtmResult": return atmResult(req);
            case "requestUpiProvisioning":
            case "requestUpiProvisioningVirtual": return withCard(req, c -> requestProvisioning(req, c, endpoint.endsWith("Virtual")));
            case "completeUpiProvisioning":
            case "completeUpiProvisioningVirtual": return completeProvisioning(req);
            case "acceptUpiQrTnc": return acceptTnc(req);
            default: return null;
        }
    }

    // region data

    private JsonObject bank() { return srv.data().bank(); }

    /** payments.json "upiQrc": the payment state (passwords, codes, ATM withdrawals, payments made). */
    private JsonObject state() { return bank().getAsJsonObject("upiQrc"); }

    /**
     * payments.json "cardPayments": each card's UnionPay QR / HCE / QR ATM, online (CNP) and Click to Pay settings and
     * permissions, added to the bank's cards (bank.json) once when the server starts; fields a card already has stay.
     */
    private void addCardPaymentSettings() {
        JsonObject settings = obj(state(), "cardPayments");
        for (JsonElement e : bank().getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            JsonObject add = settings.getAsJsonObject(cardNo(card));
            if (add == null) continue;
            for (Map.Entry<String, JsonElement> f : add.entrySet()) {
                if (f.getKey().equals("permissions")) {
                    for (Map.Entry<String, JsonElement> p : f.getValue().getAsJsonObject().entrySet()) {
                        if (!permissions(card).has(p.getKey())) permissions(card).add(p.getKey(), p.getValue().deepCopy());
                    }
                } else if (!card.has(f.getKey())) {
                    card.add(f.getKey(), f.getValue().deepCopy());
                }
            }
        }
    }

    private static BigDecimal amount(String v) {
        try {
            return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v.replace(",", ""));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static JsonObject permissions(JsonObject card) { return obj(card, "permissions"); }

    private static String id(String prefix, int digits) {
        StringBuilder b = new StringBuilder(prefix);
        for (int i = 0; i < digits; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    // endregion

    // region payment password

    /** The user's payment password record {pin, fails}, or null when none is set. */
    private JsonObject pinRecord(String userId) {
        JsonObject pins = obj(state(), "paymentPins");
        JsonElement e = pins.get(userId);
        if (e == null) return null;
        if (e.isJsonPrimitive()) {
            JsonObject rec = new JsonObject();
            rec.addProperty("pin", e.getAsString());
            rec.addProperty("fails", 0);
            pins.add(userId, rec);
            return rec;
        }
        return e.getAsJsonObject();
    }

    /** null when the password "pp" of the request is the user's; else the reply to send (wrong or locked). */
    private JsonObject checkPin(Req req, String pin) {
        JsonObject rec = pinRecord(req.session().userId);
        if (rec == null) return error(WRONG_PIN);
        int fails = rec.get("fails").getAsInt();
        if (fails >= MAX_PIN_FAILS) return error(PIN_LOCKED);
        if (Req.s(rec, "pin").equals(pin)) {
            rec.addProperty("fails", 0);
            return null;
        }
        rec.addProperty("fails", ++fails);
        System.out.println("[bank] payment password refused (" + fails + " fails)");
        return error(fails >= MAX_PIN_FAILS ? PIN_LOCKED : WRONG_PIN);
    }

    // endregion

    // region cards

    /** The user's cards for payment, with the payment password indicator (main menu quick pay, hub). */
    private JsonObject cardsInfo(Req req) {
        Sessions.Session s = req.session();
        JsonObject user = s != null ? LoginHandler.user(srv, s.userId) : LoginHandler.userOfDevice(srv, LoginHandler.deviceId(req));
        if (user == null) return error("402");
        String userId = Req.s(user, "userId");
        JsonObject reply = ok();
        reply.add("creditCards", LoginHandler.forClient(LoginHandler.cards(srv, userId)));
        reply.addProperty("paymentPinInd", yn(hasPaymentPassword(srv, userId)));
        return reply;
    }

    /** Whether the user has set a payment password (PersonalCreditCards.paymentPinInd). */
    public static boolean hasPaymentPassword(BankServer srv, String userId) {
        return new UpiQrcPaymentHandler(srv, false).pinRecord(userId) != null;
    }

    /** Whether the user accepted the UnionPay QR terms (acceptUpiQrTnc), the start-up's settings.acceptedUpiQrTnc. */
    public static boolean acceptedTnc(BankServer srv, String userId) {
        JsonObject answers = Req.object(new UpiQrcPaymentHandler(srv, false).state(), "acceptedTnc");
        return answers.has(userId) && answers.get(userId).getAsBoolean();
    }

    private UpiQrcPaymentHandler(BankServer srv, boolean unused) { super(srv); }

    // endregion

    // region merchant-presented QR

    /** The fields of an EMV merchant QR payload (two-digit tag, two-digit length, value), or of a registered URL code. */
    private Map<String, String> merchantQr(String payload) {
        Map<String, String> tags = new LinkedHashMap<>();
        if (payload.startsWith("http://") || payload.startsWith("https://")) {
            JsonObject m = obj(state(), "urlMerchants").getAsJsonObject(payload);
            if (m == null) return null;
            for (Map.Entry<String, JsonElement> e : m.entrySet()) tags.put(e.getKey(), e.getValue().getAsString());
            return tags;
        }
        try {
            for (int i = 0; i < payload.length(); ) {
                String tag = payload.substring(i, i + 2);
                int len = Integer.parseInt(payload.substring(i + 2, i + 4));
                tags.put(tag, payload.substring(i + 4, i + 4 + len));
                i += 4 + len;
            }
        } catch (RuntimeException e) {
            return null;
        }
        if (!"01".equals(tags.get("00")) || !tags.containsKey("59")) return null;
        return tags;
    }

    private String currency(String numeric) {
        JsonObject codes = obj(state(), "currencies");
        return codes.has(numeric) ? codes.get(numeric).getAsString() : numeric;
    }

    /** Reads the merchant's QR: merchant, category, currency, amount (when the QR fixes one) and the fee. */
    private JsonObject paymentInfo(Req req, JsonObject card) {
        if (!flag(card, "upiQrPaymentProvisioned")) return error("999");
        Map<String, String> qr = merchantQr(req.str("mpqrcPayload"));
        if (qr == null) return error("999");
        BigDecimal amount = amount(qr.get("54"));
        JsonObject p = payment(null, id("MP", 12), qr.get("59"), qr.getOrDefault("52", "0000"), currency(qr.getOrDefault("53", "344")), amount);
        p.addProperty("tipInd", "N");
        BigDecimal pct = dec(state(), "convenienceFeePercentage");
        p.addProperty("convenienceFeePercentage", pct);
        p.addProperty("transactionFeeAmount", fee(amount, pct));
        p.addProperty("paymentType", "QRC");
        return p;
    }

    /** A Payment's merchant and amount fields, under refNo (a new one when none is given). */
    private static JsonObject payment(String refNo, String transactionId, String merchant, String mcc, String currency, BigDecimal amount) {
        JsonObject p = ok();
        p.addProperty("refNo", refNo == null || refNo.isEmpty() ? Otp.newRefNo() : refNo);
        p.addProperty("transactionId", transactionId);
        p.addProperty("merchantName", merchant);
        p.addProperty("mcc", mcc);
        p.addProperty("transactionCurrency", currency);
        p.addProperty("transactionAmount", amount);
        p.addProperty("originalAmount", amount);
        return p;
    }

    private static BigDecimal fee(BigDecimal amount, BigDecimal pct) {
        return amount.multiply(pct).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    /** Pays a merchant's QR with the amount the user confirmed: password, available balance, then the card is charged. */
    private JsonObject payMerchant(Req req, JsonObject card) {
        Map<String, String> qr = merchantQr(req.str("mpqrcPayload"));
        if (qr == null) return error("999");
        JsonObject bad = checkPin(req, req.cred("pp"));
        if (bad != null) return bad;
        BigDecimal amount = amount(req.str("transactionAmount"));
        if (amount.signum() <= 0) return error("999");
        BigDecimal fee = fee(amount, dec(state(), "convenienceFeePercentage"));
        return charge(card, qr.get("59"), qr.getOrDefault("52", "0000"), currency(qr.getOrDefault("53", "344")), amount, fee,
                req.str("transactionId").isEmpty() ? id("MP", 12) : req.str("transactionId"), req.str("ref"));
    }

    /**
     * Charges amount + fee to the card's available balance and records the payment; a payment over the available
     * balance is rejected (S0003) and charges nothing.
     */
    private JsonObject charge(JsonObject card, String merchant, String mcc, String currency, BigDecimal amount, BigDecimal fee,
                              String transactionId, String refNo) {
        JsonObject p = payment(refNo, transactionId, merchant, mcc, currency, amount);
        LocalDateTime now = LocalDateTime.now();
        p.addProperty("transactionFeeAmount", fee);
        p.addProperty("transactionType", "QRC");
        p.addProperty("debitCreditFlag", "D");
        p.addProperty("transactionDate", now.format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        p.addProperty("transactionTime", now.format(DateTimeFormatter.ofPattern("HHmmss")));
        p.addProperty("cardNo", Req.s(card, "cardNo"));
        BigDecimal total = amount.add(fee);
        if (!charged(card, total)) {
            p.addProperty("paymentStatus", "S0003");
        } else {
            p.addProperty("paymentStatus", "S0000");
            p.addProperty("qrcVoucherNo", id("", 20));
            p.addProperty("transactionRefNo", id("", 12));
            p.addProperty("merchantRefNo", id("", 12));
            arr(card, "upiQrcTransactions").add(p.deepCopy());
        }
        arr(state(), "payments").add(p.deepCopy());
        System.out.println("[bank] UPI payment " + merchant + " " + total + " -> " + Req.s(p, "paymentStatus")
                + ", openToBuy now " + Req.s(card, "openToBuy"));
        return p;
    }

    /** Moves total from the card's available balance to its outstanding one; false (nothing moved) when over openToBuy. */
    private static boolean charged(JsonObject card, BigDecimal total) {
        BigDecimal available = dec(card, "openToBuy");
        if (total.compareTo(available) > 0) return false;
        card.addProperty("openToBuy", available.subtract(total));
        card.addProperty("osBalance", dec(card, "osBalance").add(total));
        return true;
    }

    // endregion

    // region payment code (customer-presented QR)

    /** A payment code for the card (after the password): an EMV payload and a 19-digit barcode, valid retrieveQrcInterval s. */
    private JsonObject paymentCode(Req req, JsonObject card) {
        JsonObject bad = flag(card, "upiQrPaymentProvisioned") ? checkPin(req, req.cred("pp")) : error("999");
        if (bad != null) return bad;
        String barcode = "62" + id("", 17);
        String emv = Base64.getEncoder().encodeToString(("hQVDUFYwMWETTwigAAADMwEBAVcQ" + barcode).getBytes());
        int validity = obj(state(), "paymentCode").get("validSeconds").getAsInt();
        JsonObject code = new JsonObject();
        code.addProperty("cardNo", req.str("cardNo"));
        code.addProperty("userId", req.session().userId);
        code.addProperty("emvCpqrcPayload", emv);
        code.addProperty("barcodeCpqrcPayload", barcode);
        code.addProperty("expires", System.currentTimeMillis() + validity * 1000L);
        code.addProperty("paymentStatus", "S0007");
        obj(state(), "codes").add(barcode, code);
        JsonObject p = ok();
        p.addProperty("emvCpqrcPayload", emv);
        p.addProperty("barcodeCpqrcPayload", barcode);
        p.addProperty("jsonWebToken", Sessions.token());
        p.addProperty("retrieveInterval", obj(state(), "paymentCode").get("retrieveSeconds").getAsInt());
        p.addProperty("retrieveQrcInterval", validity);
        p.addProperty("paymentStatus", "S0007");
        return p;
    }

    /**
     * The outside event of a merchant's terminal scanning a payment code (by its barcode) for an amount. A payment up to
     * the data's noConfirmLimit is charged at once; a larger one waits for the customer's confirmation (S0008).
     * Returns the code's paymentStatus, or null for an unknown or expired code.
     */
    public static String merchantScans(BankServer srv, String barcode, String merchant, BigDecimal amount) {
        UpiQrcPaymentHandler h = new UpiQrcPaymentHandler(srv, false);
        JsonObject code = obj(h.state(), "codes").getAsJsonObject(barcode);
        if (code == null || code.get("expires").getAsLong() < System.currentTimeMillis()) return null;
        code.addProperty("merchantName", merchant);
        code.addProperty("transactionAmount", amount);
        code.addProperty("transactionId", id("CP", 12));
        if (amount.compareTo(dec(obj(h.state(), "paymentCode"), "noConfirmLimit")) <= 0) {
            JsonObject card = LoginHandler.card(srv, Req.s(code, "userId"), Req.s(code, "cardNo"));
            JsonObject p = h.charge(card, merchant, "5411", "HKD", amount, BigDecimal.ZERO, Req.s(code, "transactionId"), null);
            code.add("payment", p);
            code.addProperty("paymentStatus", Req.s(p, "paymentStatus"));
        } else {
            code.addProperty("paymentStatus", "S0008");
        }
        return Req.s(code, "paymentStatus");
    }

    private JsonObject codeOf(Req req) {
        if (req.session() == null) return null;
        JsonObject code = obj(state(), "codes").getAsJsonObject(req.str("barcodeCpqrcPayload"));
        if (code == null || !Req.s(code, "userId").equals(req.session().userId)) return null;
        return code;
    }

    /** The payment code's state: S0007 not yet scanned, S0008 scanned and waiting for confirmation, else the payment. */
    private JsonObject codeResult(Req req) {
        JsonObject code = codeOf(req);
        if (code == null) return error("999");
        if (code.has("payment")) {
            JsonObject p = code.getAsJsonObject("payment").deepCopy();
            p.addProperty("statusCode", "0");
            return p;
        }
        JsonObject p = ok();
        p.addProperty("paymentStatus", Req.s(code, "paymentStatus"));
        p.addProperty("emvCpqrcPayload", Req.s(code, "emvCpqrcPayload"));
        p.addProperty("barcodeCpqrcPayload", Req.s(code, "barcodeCpqrcPayload"));
        if (code.has("transactionAmount")) {
            p.addProperty("merchantName", Req.s(code, "merchantName"));
            p.addProperty("transactionAmount", dec(code, "transactionAmount"));
            p.addProperty("transactionCurrency", "HKD");
            p.addProperty("transactionId", Req.s(code, "transactionId"));
        }
        p.addProperty("retrieveInterval", obj(state(), "paymentCode").get("retrieveSeconds").getAsInt());
        return p;
    }

    /** The customer confirms a scanned payment code's payment with the password: the card is charged. */
    private JsonObject confirmCodePayment(Req req) {
        JsonObject code = codeOf(req);
        if (code == null || !"S0008".equals(Req.s(code, "paymentStatus"))) return error("999");
        JsonObject bad = checkPin(req, req.cred("pp"));
        if (bad != null) return bad;
        JsonObject p = charge(LoginHandler.card(srv, Req.s(code, "userId"), Req.s(code, "cardNo")), Req.s(code, "merchantName"), "5411", "HKD", dec(code, "transactionAmount"),
                BigDecimal.ZERO, Req.s(code, "transactionId"), null);
        code.add("payment", p.deepCopy());
        code.addProperty("paymentStatus", Req.s(p, "paymentStatus"));
        return p;
    }

    // endregion

    // region NFC (HCE)

    /** Checks the payment password before an NFC payment. */
    private JsonObject verifyPassword(Req req, JsonObject card) {
        JsonObject bad = flag(card, "upiHcePaymentProvisioned") ? checkPin(req, req.cred("pp")) : error("999");
        if (bad != null) return bad;
        JsonObject p = ok();
        p.addProperty("refNo", Otp.newRefNo());
        return p;
    }

    /**
     * New limited-use keys for the card's HCE token (one batch, the ATC counted on), derived as at provisioning
     * (EmvProfile) and sealed with the key the SDK sends wrapped in lukSecret.
     */
    private JsonObject replenishLuk(Req req) throws Exception {
        if (req.session() == null) return error("103");
        JsonObject card = card(req, req.str("cardNo"));
        JsonObject token = obj(state(), "hceTokens").getAsJsonObject(req.str("token"));
        JsonObject secret = EmvProfile.sdk(req.str("lukSecret"));
        if (card == null || !flag(card, "upiHcePaymentProvisioned") || token == null || secret == null
                || dec(card, "cardNo").compareTo(dec(token, "cardNo")) != 0) return error("999");
        JsonObject hce = obj(state(), "hce");
        JsonObject reply = ok();
        reply.add("tokenKey", EmvProfile.tokenKeys(token, Req.s(token, "cardNo"), EmvProfile.dek(srv, secret), Req.s(secret, "dekID"),
                hce.get("lukBatch").getAsInt(), hce.get("lukTtlSeconds").getAsInt()));
        return reply;
    }

    // endregion

    // region QR ATM withdrawal

    /** Sets up a withdrawal: the amount must lie within the card's QR ATM range, on its interval, within openToBuy. */
    private JsonObject atmInstruction(Req req, JsonObject card) {
        if (!flag(permissions(card), "upiQrAtmAllowed")) return error("999");
        BigDecimal amount = amount(req.str("withdrawalAmount"));
        BigDecimal min = dec(card, "minQrAtmCashAdvanceAmount"), max = dec(card, "maxQrAtmCashAdvanceAmount");
        BigDecimal step = dec(card, "qrAtmCashAdvanceInterval");
        if (amount.compareTo(min) < 0 || amount.compareTo(max) > 0
                || (step.signum() > 0 && amount.remainder(step).signum() != 0)
                || amount.compareTo(dec(card, "openToBuy")) > 0) return error("999");
        String transactionId = id("ATM", 12);
        JsonObject ins = new JsonObject();
        ins.addProperty("withdrawalAmount", amount);
        ins.addProperty("atmInstructionExpDatetime", LocalDateTime.now().plusMinutes(
                obj(state(), "atm").get("instructionValidMinutes").getAsInt()).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        ins.addProperty("transactionId", transactionId);
        ins.addProperty("cashAdvanceMode", req.str("cashAdvanceMode"));
        card.add("upiQrAtmInstruction", ins);
        JsonObject reply = ok();
        reply.addProperty("transactionId", transactionId);
        return reply;
    }

    private JsonObject cancelAtmInstruction(Req req, JsonObject card) {
        if (!card.has("upiQrAtmInstruction")
                || !Req.s(card.getAsJsonObject("upiQrAtmInstruction"), "transactionId").equals(req.str("transactionId"))) return error("999");
        card.add("upiQrAtmInstruction", new JsonObject());
        return ok();
    }

    /** The scanned ATM's QR: the ATM, the amount of the card's instruction and the cash advance fee; a token for the result stream. */
    private JsonObject atmQrInfo(Req req, JsonObject card) {
        JsonObject ins = Req.object(card, "upiQrAtmInstruction");
        if (Req.s(ins, "transactionId").isEmpty() || !Req.s(ins, "transactionId").equals(req.str("transactionId"))) return error("999");
        Map<String, String> qr = merchantQr(req.str("mpqrcPayload"));
        if (qr == null || !"6011".equals(qr.get("52"))) return error("999");
        BigDecimal amount = dec(ins, "withdrawalAmount");
        BigDecimal pct = dec(obj(state(), "atm"), "cashAdvanceFeePercentage");
        BigDecimal fee = fee(amount, pct).max(dec(obj(state(), "atm"), "cashAdvanceMinFee"));
        String jwt = Sessions.token();
        JsonObject w = new JsonObject();
        w.addProperty("userId", req.session().userId);
        w.addProperty("cardNo", req.str("cardNo"));
        w.addProperty("transactionId", req.str("transactionId"));
        w.addProperty("atmName", qr.get("59"));
        w.addProperty("amount", amount);
        w.addProperty("fee", fee);
        w.addProperty("refNo", Otp.newRefNo());
        w.addProperty("paymentStatus", "S0007");
        obj(state(), "atmWithdrawals").add(jwt, w);
        JsonObject info = ok();
        info.addProperty("refNo", Req.s(w, "refNo"));
        info.addProperty("paymentStatus", "S0000");
        info.addProperty("transactionType", "ATM");
        info.addProperty("debitCreditFlag", "D");
        info.addProperty("transactionAmount", amount.toPlainString());
        info.addProperty("transactionCurrency", currency(qr.getOrDefault("53", "344")));
        info.addProperty("transactionFeeAmount", fee.toPlainString());
        info.addProperty("convenienceFeePercentage", pct.toPlainString());
        info.addProperty("merchantName", qr.get("59"));
        info.addProperty("jsonWebToken", jwt);
        info.addProperty("transactionId", req.str("transactionId"));
        info.addProperty("retrieveInterval", obj(state(), "atm").get("retrieveSeconds").getAsInt());
        return info;
    }

    private JsonObject withdrawal(String transactionId, String userId) {
        for (Map.Entry<String, JsonElement> e : obj(state(), "atmWithdrawals").entrySet()) {
            JsonObject w = e.getValue().getAsJsonObject();
            if (Req.s(w, "transactionId").equals(transactionId) && Req.s(w, "userId").equals(userId)) return w;
        }
        return null;
    }

    private JsonObject atmResult(Req req) {
        if (req.session() == null) return error("103");
        JsonObject w = withdrawal(req.str("transactionId"), req.session().userId);
        if (w == null) return error("999");
        JsonObject p = withdrawalPayment(ok(), w);
        p.addProperty("transactionFeeAmount", dec(w, "fee"));
        p.addProperty("retrieveInterval", obj(state(), "atm").get("retrieveSeconds").getAsInt());
        return p;
    }

    /**
     * The ATM dispenses the withdrawal of this result-stream token (the bank authorises it once the customer's phone
     * waits for the result): the amount and fee are charged to the card and the instruction is used up. Returns the
     * QrAtmResult event's Payment, or null for an unknown token.
     */
    JsonObject atmDispenses(String jwt) {
        JsonObject w = obj(state(), "atmWithdrawals").getAsJsonObject(jwt);
        if (w == null) return null;
        if ("S0007".equals(Req.s(w, "paymentStatus"))) {
            JsonObject card = LoginHandler.card(srv, Req.s(w, "userId"), Req.s(w, "cardNo"));
            BigDecimal total = dec(w, "amount").add(dec(w, "fee"));
            boolean paid = charged(card, total);
            if (paid) card.add("upiQrAtmInstruction", new JsonObject());
            w.addProperty("paymentStatus", paid ? "S0000" : "S0003");
            System.out.println("[bank] QR ATM " + Req.s(w, "atmName") + " " + total + " -> " + Req.s(w, "paymentStatus"));
        }
        return withdrawalPayment(new JsonObject(), w);
    }

    /** The Payment fields of a QR ATM withdrawal, written into p. */
    private static JsonObject withdrawalPayment(JsonObject p, JsonObject w) {
        p.addProperty("refNo", Req.s(w, "refNo"));
        p.addProperty("paymentStatus", Req.s(w, "paymentStatus"));
        p.addProperty("transactionId", Req.s(w, "transactionId"));
        p.addProperty("transactionAmount", dec(w, "amount"));
        return p;
    }

    /**
     * /pw/api/additionalProcessingNotice: the server-sent-event stream a phone opens (Authorization: Bearer the token of
     * getUpiQrAtmQrcInfo) to learn the ATM's result. The ATM dispenses, the stream sends one "QrAtmResult" event with
     * the Payment and stays open (comment lines) until the phone hangs up, at most two minutes.
     */
    void noticeStream(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        ex.getRequestBody().readAllBytes();
        JsonObject p = auth == null || !auth.startsWith("Bearer ") ? null : atmDispenses(auth.substring(7).trim());
        if (p == null) {
            BankServer.send(ex, 401, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "text/event-stream");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(("event: QrAtmResult\ndata: " + p + "\n\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            for (int i = 0; i < 120; i++) {
                Thread.sleep(1000);
                out.write(": waiting\n".getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException | InterruptedException gone) {
            // the phone closed the stream
        }
    }

    // endregion

    // region provisioning and terms

    private JsonObject requestProvisioning(Req req, JsonObject card, boolean virtual) {
        if (flag(card, "upiQrPaymentProvisioned")) return error("999");
        if (!virtual && !Req.s(obj(state(), "cardCvv"), req.str("cardNo")).equals(req.str("cvv"))) return error("999");
        Otp.Entry e = srv.otp().issueTo(LoginHandler.user(srv, req.session().userId), "QRP");
        JsonObject pending = obj(state(), "provisioning");
        pending.addProperty(e.refNo, req.str("cardNo"));
        return srv.otp().fill(ok(), e);
    }

    /** Checks the OTP, then provisions the card for UPI QR (and HCE when allowed) and keeps a new payment password (npp). */
    private JsonObject completeProvisioning(Req req) {
        if (req.session() == null) return error("103");
        JsonObject reply = ok();
        if (!srv.otp().verify(req, reply)) return reply;
        JsonObject pending = obj(state(), "provisioning");
        String cardNo = Req.s(pending, req.str("refNo"));
        JsonObject card = card(req, cardNo);
        if (card == null) return error("999");
        card.addProperty("upiQrPaymentProvisioned", "Y");
        permissions(card).addProperty("upiQrPaymentAllowed", "Y");
        if (flag(permissions(card), "upiHcePaymentAllowed")) card.addProperty("upiHcePaymentProvisioned", "Y");
        String npp = req.cred("npp");
        if (!npp.isEmpty()) {
            JsonObject rec = new JsonObject();
            rec.addProperty("pin", npp);
            rec.addProperty("fails", 0);
            obj(state(), "paymentPins").add(req.session().userId, rec);
        }
        pending.remove(req.str("refNo"));
        return reply;
    }

    /** Keeps the user's answer to the UPI QR terms: "A" accepts, "D" declines. */
    private JsonObject acceptTnc(Req req) {
        Sessions.Session s = req.session();
        if (s == null) return error("103");
        obj(state(), "acceptedTnc").addProperty(s.userId, "A".equals(req.str("acceptUpiQrTnc")));
        return ok();
    }

    // endregion
}
