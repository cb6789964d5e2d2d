package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;

/**
 * Group "mobilePayment": Visa Click to Pay of a logged-in user (payments.json "clickToPay": each user's consumer record
 * and enrolled cards). getCTPConsumerInfo lists the consumer and the cards allowed for Click to Pay; enrollCTP,
 * updateCTPPaymentInstruments and removeCTP check the cards and issue an OTP; their confirm* calls check the OTP and
 * then change the enrolment.
 */
public class MobilePaymentHandler extends Handler {
    MobilePaymentHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            case "getCTPConsumerInfo": return consumerInfo(req);
            case "enrollCTP": return request(req, "enroll");
            case "updateCTPPaymentInstruments": return request(req, "update");
            case "removeCTP": return request(req, "remove");
            case "confirmEnrollCTP":
            case "confirmUpdateCTPPaymentInstruments":
            case "confirmRemoveCTP": return confirm(req);
            default: return null;
        }
    }

    private JsonObject state() { return srv.data().bank().getAsJsonObject("clickToPay"); }

    /** The user's consumer record {externalConsumerId, consumerEnrollmentStatus, cards: {cardNo: status}}. */
    private JsonObject consumer(String userId) {
        JsonObject consumers = obj(state(), "consumers");
        if (!consumers.has(userId)) {
            JsonObject c = new JsonObject();
            c.addProperty("externalConsumerId", "CTP-" + userId);
            c.addProperty("consumerEnrollmentStatus", "NEW");
            c.add("cards", new JsonObject());
            consumers.add(userId, c);
        }
        return consumers.getAsJsonObject(userId);
    }

    /** The user's cards allowed for Click to Pay, by plain card number. */
    private JsonObject ctpCards(String userId) {
        JsonObject out = new JsonObject();
        for (JsonObject c : LoginHandler.cards(srv, userId)) {
            if (flag(Req.object(c, "permissions"), "ctpAllowed")) {
                out.add(cardNo(c), c);
            }
        }
        return out;
    }

    private JsonArray instruments(String userId) {
        JsonObject enrolled = obj(consumer(userId), "cards");
        JsonArray list = new JsonArray();
        for (var e : ctpCards(userId).entrySet()) {
            JsonObject c = e.getValue().getAsJsonObject();
            JsonObject pi = new JsonObject();
            pi.addProperty("cardNo", new BigDecimal(e.getKey()));
            pi.addProperty("cardType", Req.s(c, "cardType"));
            pi.addProperty("productCode", Req.s(c, "productCode"));
            pi.addProperty("paymentInstrumentEnrollmentStatus", enrolled.has(e.getKey()) ? Req.s(enrolled, e.getKey()) : "NEW");
            list.add(pi);
        }
        return list;
    }

    private JsonObject consumerInfo(Req req) {
        Sessions.Session s = req.session();
        if (s == null) return error("103");
        JsonObject c = consumer(s.userId);
        JsonObject user = LoginHandler.user(srv, s.userId);
        JsonObject contact = user != null ? user : new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("externalConsumerId", Req.s(c, "externalConsumerId"));
        info.addProperty("consumerEnrollmentStatus", Req.s(c, "consumerEnrollmentStatus"));
        info.addProperty("email", Req.s(contact, "email"));
        info.addProperty("mobileNo", Req.s(contact, "mobileNo"));
        JsonObject reply = ok();
        reply.add("consumerInformation", info);
        reply.add("paymentInstruments", instruments(s.userId));
        reply.addProperty("resultCode", "R0000");
        return reply;
    }

    /**
     * Checks the request's cards (the user's, allowed for Click to Pay) and the consumer id, keeps the change under a new
     * OTP's refNo and answers with the OTP fields and the cards asked for.
     */
    private JsonObject request(Req req, String action) {
        Sessions.Session s = req.session();
        if (s == null) return error("103");
        JsonObject c = consumer(s.userId);
        JsonObject info = Req.object(req.body, "consumerInformation");
        if (!Req.s(info, "externalConsumerId").isEmpty() && !Req.s(info, "externalConsumerId").equals(Req.s(c, "externalConsumerId"))) {
            return error("999");
        }
        JsonObject allowed = ctpCards(s.userId);
        JsonObject change = new JsonObject();
        change.addProperty("action", action);
        change.addProperty("userId", s.userId);
        JsonObject cards = new JsonObject();
        for (JsonElement e : Req.array(req.body, "paymentInstruments")) {
            JsonObject pi = e.getAsJsonObject();
            String cardNo = cardNo(pi);
            if (!allowed.has(cardNo)) return error("999");
            String st = Req.s(pi, "enrollmentStatus");
            if (st.isEmpty()) st = Req.s(pi, "paymentInstrumentEnrollmentStatus");
            cards.addProperty(cardNo, "D".equals(st) ? "DELETED" : "COMPLETED");
        }
        if (!"remove".equals(action) && cards.size() == 0) return error("999");
        change.add("cards", cards);
        Otp.Entry otp = srv.otp().issueTo(LoginHandler.user(srv, s.userId), "CTP");
        obj(state(), "pending").add(otp.refNo, change);
        JsonObject reply = srv.otp().fill(ok(), otp);
        JsonArray list = new JsonArray();
        for (var e : cards.entrySet()) {
            JsonObject pi = new JsonObject();
            pi.addProperty("cardNo", new BigDecimal(e.getKey()));
            pi.addProperty("paymentInstrumentEnrollmentStatus", "INPROGRESS");
            list.add(pi);
        }
        reply.add("paymentInstruments", list);
        reply.addProperty("resultCode", "R0000");
        return reply;
    }

    /** Checks the OTP, then applies the kept change: cards enrolled or deleted, or the consumer removed with all cards. */
    private JsonObject confirm(Req req) {
        Sessions.Session s = req.session();
        if (s == null) return error("103");
        JsonObject reply = ok();
        if (!srv.otp().verify(req, reply)) return reply;
        JsonElement kept = obj(state(), "pending").remove(req.str("refNo"));
        if (kept == null || !Req.s(kept.getAsJsonObject(), "userId").equals(s.userId)) return error("999");
        JsonObject change = kept.getAsJsonObject();
        JsonObject c = consumer(s.userId);
        JsonObject enrolled = obj(c, "cards");
        if ("remove".equals(Req.s(change, "action"))) {
            c.add("cards", new JsonObject());
            c.addProperty("consumerEnrollmentStatus", "DELETED");
        } else {
            for (var e : change.getAsJsonObject("cards").entrySet()) {
                if ("DELETED".equals(e.getValue().getAsString())) enrolled.remove(e.getKey());
                else enrolled.addProperty(e.getKey(), "COMPLETED");
            }
            c.addProperty("consumerEnrollmentStatus", enrolled.size() > 0 ? "COMPLETED" : "NEW");
        }
        System.out.println("[bank] Click to Pay " + Req.s(change, "action") + " for " + s.userId + ": " + enrolled);
        reply.add("paymentInstruments", instruments(s.userId));
        reply.addProperty("resultCode", "R0000");
        return reply;
    }
}
