package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.Locale;

/**
 * Group "marketing" (rewards.json "customerPromotions", "promotionRegistrations"): getPromotions,
 * registerPromotion and, for a promotion with otpRequired, confirmRegisterPromotion with the one-time
 * code (action code "PRO"). A registration shows as status "R" in the next getPromotions.
 * RegPromotionResponse resultCode: R0001 registered (or code sent), R0002 already registered,
 * R0003 no places left, R0099 unknown promotion. A membership ("memberships": per user mgmCode, mgmReportDate and the
 * friends "referred") answers the user's referral code and count (mgmCode, mgmCount, mgmReportDate); a user with no
 * entry yet is given one: a referral code issued for the user, nobody referred as of today.
 */
public class MarketingHandler extends Handler {
    MarketingHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            case "getPromotions": return getPromotions(req);
            case "registerPromotion": return RewardHandler.withUser(req, u -> register(u, req));
            case "confirmRegisterPromotion": return RewardHandler.withUser(req, u -> confirm(u, req));
            default: return null;
        }
    }

    private JsonObject bank() { return srv.data().bank(); }

    private JsonObject promotion(String code) {
        for (JsonElement e : arr(bank(), "customerPromotions")) {
            if (Req.s(e.getAsJsonObject(), "promotionCode").equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    private int registrations(String code, String userId) {
        int n = 0;
        for (JsonElement e : arr(bank(), "promotionRegistrations")) {
            JsonObject r = e.getAsJsonObject();
            if (Req.s(r, "promotionCode").equals(code) && (userId == null || userId.equals(Req.s(r, "owner")))) n++;
        }
        return n;
    }

    /** PromotionResponse: every promotion, with status "R" where this user has registered. */
    private JsonObject getPromotions(Req req) {
        Sessions.Session s = req.session();
        JsonArray list = new JsonArray();
        JsonArray products = new JsonArray();
        synchronized (RewardHandler.class) {
            for (JsonElement e : arr(bank(), "customerPromotions")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                String code = Req.s(p, "promotionCode");
                if (s != null && registrations(code, s.userId) > 0) p.addProperty("status", "R");
                int left = p.get("quotaTotal").getAsInt() - registrations(code, null);
                if (left <= 0 && !"R".equals(Req.s(p, "status"))) p.addProperty("registrationAllowed", "N");
                p.remove("quotaTotal");
                JsonObject member = p.has("memberships") && s != null ? member(e.getAsJsonObject(), s.userId) : null;
                if (member != null) { // a membership: this user's referral code and how many friends joined with it
                    p.addProperty("mgmCode", Req.s(member, "mgmCode"));
                    p.addProperty("mgmCount", String.valueOf(arr(member, "referred").size()));
                    p.addProperty("mgmReportDate", Req.s(member, "mgmReportDate"));
                }
                p.remove("memberships");
                for (JsonElement prod : arr(p, "products")) if (!products.contains(prod)) products.add(prod);
                list.add(p);
            }
        }
        JsonArray filters = new JsonArray();
        for (JsonElement prod : products) {
            JsonObject f = new JsonObject();
            f.addProperty("code", prod.getAsString());
            f.addProperty("title", prod.getAsString());
            f.addProperty("chtTitle", prod.getAsString());
            filters.add(f);
        }
        JsonObject reply = ok();
        reply.add("customerPromotions", list);
        reply.add("productFilters", filters);
        reply.add("products", filters.deepCopy());
        return reply;
    }

    /** The user's entry in a membership; a user without one gets the bank's referral code now, with nobody referred yet. */
    private static JsonObject member(JsonObject promotion, String userId) {
        JsonObject members = promotion.getAsJsonObject("memberships");
        if (!members.has(userId)) {
            JsonObject m = new JsonObject();
            m.addProperty("mgmCode", "WEWA8" + userId.toUpperCase(Locale.ROOT));
            m.addProperty("mgmReportDate", LocalDate.now().format(YMD));
            m.add("referred", new JsonArray());
            members.add(userId, m);
        }
        return members.getAsJsonObject(userId);
    }

    private JsonObject register(String userId, Req req) {
        String code = req.str("promotionCode");
        JsonObject p = promotion(code);
        JsonObject reply = ok();
        String result;
        if (p == null) {
            result = "R0099";
        } else if (registrations(code, userId) > 0) {
            result = "R0002";
        } else if (registrations(code, null) >= p.get("quotaTotal").getAsInt()) {
            result = "R0003";
        } else {
            result = "R0001";
            JsonObject pending = registration(userId, code, req);
            if (flag(p, "otpRequired")) {
                Otp.Entry e = srv.otp().issue(null, "PRO");
                req.session().data.add("promotion:" + e.refNo, pending);
                srv.otp().fill(reply, e);
            } else {
                arr(bank(), "promotionRegistrations").add(pending);
                reply.addProperty("refNo", Req.s(pending, "refNo"));
            }
            reply.addProperty("expiryDate", Req.s(p, "registrationEndDate"));
        }
        reply.addProperty("resultCode", result);
        return reply;
    }

    private static JsonObject registration(String userId, String code, Req req) {
        JsonObject r = new JsonObject();
        r.addProperty("owner", userId);
        r.addProperty("promotionCode", code);
        r.addProperty("cardNo", req.str("cardNo"));
        r.addProperty("quantity", req.str("quantity").isEmpty() ? "1" : req.str("quantity"));
        r.addProperty("refNo", Otp.newRefNo());
        return r;
    }

    /** The code sent for a registration; a match records it (OtpVerification reply, resultCode R0000). */
    private JsonObject confirm(String userId, Req req) {
        String key = "promotion:" + req.str("refNo");
        JsonObject data = req.session().data;
        if (!data.has(key)) return error("999");
        JsonObject reply = ok();
        if (srv.otp().verify(req, reply)) {
            JsonObject pending = data.remove(key).getAsJsonObject();
            if (registrations(Req.s(pending, "promotionCode"), userId) == 0) arr(bank(), "promotionRegistrations").add(pending);
            reply.addProperty("resultCode", "R0000");
        }
        return reply;
    }
}
