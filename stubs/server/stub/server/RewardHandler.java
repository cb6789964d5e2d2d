package stub.server;

import static stub.server.Req.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Group "reward" (rewards.json): the user's rewards (getRewards, redeemCoupon), the instalment
 * rebate of a reward (getRewardTransactions, calculateRebateTransaction, submitRebateTransaction),
 * the daily offers (getDailyOffer) and the spend missions (getMissions, registerMissions,
 * updateMissionStatus). Lucky-draw and game endpoints of the group are served by LuckyDrawHandler.
 * A reward's listNumber is "1" while entitled and "2" once redeemed.
 */
public class RewardHandler extends Handler {
    /** Fields of the data file the client is not sent. */
    private static final String[] SERVER_ONLY = {"owner", "merchantPassword", "rebateRate", "rebateLimit", "rebateAmount"};
    private static final SecureRandom RANDOM = new SecureRandom();

    RewardHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            case "getRewards": return withUser(req, u -> getRewards(u));
            case "redeemCoupon": return withUser(req, u -> redeemCoupon(u, req));
            case "getRewardTransactions": return withUser(req, u -> getRewardTransactions(u, req));
            case "calculateRebateTransaction": return withUser(req, u -> rebate(u, req, false));
            case "submitRebateTransaction": return withUser(req, u -> rebate(u, req, true));
            case "getDailyOffer": return getDailyOffer();
            case "getMissions": return withUser(req, u -> getMissions(u));
            case "registerMissions": return withUser(req, u -> updateMissions(u, req, "REGISTER"));
            case "updateMissionStatus": return withUser(req, u -> updateMissions(u, req, req.str("action")));
            default: return null;
        }
    }

    interface UserCall { JsonObject apply(String userId); }

    /** Runs call for the logged-in user; "103" (session timeout) without a session. */
    static JsonObject withUser(Req req, UserCall call) {
        Sessions.Session s = req.session();
        if (s == null) return error("103");
        synchronized (RewardHandler.class) {
            return call.apply(s.userId);
        }
    }

    private JsonObject bank() { return srv.data().bank(); }

    static BigDecimal num(JsonObject o, String name) {
        String v = s(o, name).replace(",", "").replace("%", "").trim();
        try {
            return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** A copy of o without the data file's own fields. */
    static JsonObject forClient(JsonObject o) {
        JsonObject c = o.deepCopy();
        for (String f : SERVER_ONLY) c.remove(f);
        return c;
    }

    private JsonObject reward(String userId, String rewardId) {
        for (JsonElement e : arr(bank(), "rewards")) {
            JsonObject r = e.getAsJsonObject();
            if (userId.equals(s(r, "owner")) && s(r, "rewardId").equals(rewardId)) return r;
        }
        return null;
    }

    /** RewardsResponse: the user's rewards, their programmes as filters, coupon and rebate totals, the lucky-draw chances (unused draw tokens). */
    private JsonObject getRewards(String userId) {
        JsonArray mine = new JsonArray();
        Set<String> programs = new LinkedHashSet<>();
        BigDecimal coupons = BigDecimal.ZERO, rebates = BigDecimal.ZERO;
        JsonArray entitledPrograms = new JsonArray(), redeemedPrograms = new JsonArray();
        for (JsonElement e : arr(bank(), "rewards")) {
            JsonObject r = e.getAsJsonObject();
            if (!userId.equals(s(r, "owner"))) continue;
            mine.add(forClient(r));
            boolean entitled = "1".equals(s(r, "listNumber"));
            if (entitled) {
                programs.add(s(r, "rewardProgram"));
                if (!r.has("rebateRate")) coupons = coupons.add(num(r, "prizeValue"));
            }
            rebates = rebates.add(num(r, "rebateAmount"));
            JsonObject p = new JsonObject();
            p.addProperty("rewardProgram", s(r, "rewardProgram"));
            p.addProperty("productCode", s(r, "productCode"));
            JsonArray into = entitled ? entitledPrograms : redeemedPrograms;
            if (!into.contains(p)) into.add(p);
        }
        JsonArray filters = new JsonArray();
        for (JsonElement e : arr(bank(), "rewardPrograms")) {
            if (programs.contains(s(e.getAsJsonObject(), "code"))) filters.add(e.deepCopy());
        }
        JsonObject reply = ok();
        reply.add("myRewards", mine);
        reply.add("rewardProgramFilters", filters);
        reply.add("entitledRewardPrograms", entitledPrograms);
        reply.add("redeemedRewardPrograms", redeemedPrograms);
        reply.addProperty("totalCouponValue", coupons.setScale(2, RoundingMode.HALF_UP).toPlainString());
        reply.addProperty("totalRebateAmount", rebates.setScale(2, RoundingMode.HALF_UP).toPlainString());
        JsonObject luckyDrawInfo = new JsonObject();
        JsonArray chances = LuckyDrawHandler.tokens(srv, userId);
        luckyDrawInfo.addProperty("drawingChance", chances.size());
        luckyDrawInfo.add("luckyDraw", chances.deepCopy());
        reply.add("luckyDrawInfo", luckyDrawInfo);
        return reply;
    }

    /**
     * Redeems an entitled reward: a reward with a merchant password needs it as verifyCode ("R0002"
     * result and statusCode "999" when wrong); the reward gets a redemption code (its own, else a new
     * one) and moves to the redeemed list.
     */
    private JsonObject redeemCoupon(String userId, Req req) {
        JsonObject r = reward(userId, req.str("rewardId"));
        if (r == null || !"1".equals(s(r, "listNumber"))) return error("999");
        String password = s(r, "merchantPassword");
        if (!password.isEmpty() && !password.equals(req.str("verifyCode"))) {
            JsonObject reply = error("999");
            reply.add("redeemCouponResult", objectOf("rewardServiceSuccess", "N"));
            return reply;
        }
        String code = s(r, "redemptionCode");
        if (code.isEmpty()) {
            code = s(r, "prizeId") + "-" + String.format("%06d", RANDOM.nextInt(1_000_000));
            r.addProperty("redemptionCode", code);
        }
        if (s(r, "prizeType").equals("OFFERQR") || s(r, "prizeType").equals("PHYGIFT")) {
            r.add("qrInfo", objectOf("qrContentString", code));
        }
        r.addProperty("listNumber", "2");
        r.addProperty("status", "R");
        JsonObject text = new JsonObject();
        text.addProperty("text", "Redeemed");
        text.addProperty("chtText", "已兌換");
        r.add("statusText", text);
        JsonObject reply = ok();
        reply.addProperty("redemptionCode", code);
        reply.add("redeemCouponResult", objectOf("rewardServiceSuccess", "Y"));
        return reply;
    }

    /** RewardTransactionsResponse: the user's transactions a rebate reward can be applied to. */
    private JsonObject getRewardTransactions(String userId, Req req) {
        JsonObject r = reward(userId, req.str("rewardId"));
        if (r == null) return error("999");
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(bank(), "rewardTransactions")) {
            JsonObject t = e.getAsJsonObject();
            if (userId.equals(s(t, "owner")) && s(t, "rewardId").equals(s(r, "rewardId"))) list.add(forClient(t));
        }
        JsonObject reply = ok();
        reply.add("transactions", list);
        return reply;
    }

    /**
     * CalculateRebateTxnResponse: rebateAmount = amount x the reward's rebateRate, at most its
     * rebateLimit (amountLimit). A calculation issues a refNo; the submit must name that refNo and
     * the same transaction, and then uses the reward up (it moves to the redeemed list).
     */
    private JsonObject rebate(String userId, Req req, boolean submit) {
        JsonObject r = reward(userId, req.str("rewardId"));
        if (r == null || !"1".equals(s(r, "listNumber"))) return error("999");
        JsonObject txn = null;
        for (JsonElement e : arr(bank(), "rewardTransactions")) {
            JsonObject t = e.getAsJsonObject();
            if (userId.equals(s(t, "owner")) && s(t, "transactionRef").equals(req.str("transactionRef"))
                    && s(t, "authTxnId").equals(req.str("authTxnId"))) txn = t;
        }
        if (txn == null) return error("999");
        BigDecimal limit = num(r, "rebateLimit");
        BigDecimal rebate = num(txn, "amount").multiply(num(r, "rebateRate")).min(limit).setScale(2, RoundingMode.HALF_UP);
        JsonObject state = req.session().data;
        String key = "rebate:" + s(r, "rewardId");
        JsonObject reply = ok();
        if (!submit) {
            String refNo = Otp.newRefNo();
            JsonObject calc = new JsonObject();
            calc.addProperty("refNo", refNo);
            calc.addProperty("transactionRef", s(txn, "transactionRef"));
            state.add(key, calc);
            reply.addProperty("refNo", refNo);
        } else {
            JsonObject calc = state.has(key) ? state.getAsJsonObject(key) : null;
            if (calc == null || !s(calc, "refNo").equals(req.str("refNo")) || !s(calc, "transactionRef").equals(s(txn, "transactionRef"))) {
                return error("999");
            }
            state.remove(key);
            r.addProperty("rebateAmount", rebate.toPlainString());
            r.addProperty("listNumber", "2");
            r.addProperty("status", "R");
            reply.addProperty("refNo", req.str("refNo"));
        }
        reply.addProperty("rebateAmount", rebate.toPlainString());
        reply.addProperty("amountLimit", limit.setScale(2, RoundingMode.HALF_UP).toPlainString());
        JsonObject contact = new JsonObject();
        contact.addProperty("contactNo", "2888 8888");
        contact.addProperty("contactMessage", "For enquiries please call our hotline.");
        contact.addProperty("chtContactMessage", "如有查詢請致電熱線。");
        contact.addProperty("bahasaContactMessage", "");
        reply.add("conactInfo", contact);
        return reply;
    }

    /** DailyOfferResponse: the week's daily offers. */
    private JsonObject getDailyOffer() {
        JsonObject reply = ok();
        reply.add("dailyOffers", arr(bank(), "dailyOffers").deepCopy());
        return reply;
    }

    /**
     * GetMissionResponse: each mission programme with all its mission groups, as the user stands in them.
     * A registered (ACTV) group whose missions reach their spending targets is complete (COMP).
     */
    private JsonObject getMissions(String userId) {
        JsonArray programs = new JsonArray();
        for (JsonElement pe : arr(bank(), "missionPrograms")) {
            JsonObject p = pe.getAsJsonObject().deepCopy();
            for (JsonElement ce : arr(p, "missionCycles")) {
                JsonObject cycle = ce.getAsJsonObject();
                JsonArray mine = new JsonArray();
                for (JsonElement ge : arr(cycle, "missionGroups")) mine.add(customerGroup(userId, ge.getAsJsonObject()));
                cycle.add("missionGroups", mine);
            }
            programs.add(p);
        }
        JsonObject reply = ok();
        reply.addProperty("resultCode", "R0000");
        reply.add("missions", programs);
        reply.add("missionSummary", arr(bank(), "missionSummary").deepCopy());
        return reply;
    }

    /**
     * registerMissions (action REGISTER): PEND groups start (ACTV, or COMP at once when the spending
     * already reaches the targets); updateMissionStatus action ACK: a COMP group is acknowledged.
     * Unknown groups or groups in another state give resultCode "R0008".
     */
    private JsonObject updateMissions(String userId, Req req, String action) {
        JsonArray ids = Req.array(req.body, "missionGroupIds");
        if (ids.size() == 0) return ok("R0008");
        String result = "R0000";
        for (JsonElement id : ids) {
            JsonObject group = missionGroup(id.getAsString()), g = group == null ? null : customerGroup(userId, group);
            if (g == null) {
                result = "R0008";
            } else if ("REGISTER".equals(action) && "PEND".equals(s(g, "status"))) {
                progress(userId, id.getAsString()).addProperty("status", targetsReached(g) ? "COMP" : "ACTV");
            } else if ("ACK".equals(action) && "COMP".equals(s(g, "status"))) {
                progress(userId, id.getAsString()).addProperty("ack", "Y");
            } else {
                result = "R0008";
            }
        }
        return ok(result);
    }

    private JsonObject missionGroup(String groupId) {
        for (JsonElement pe : arr(bank(), "missionPrograms"))
            for (JsonElement ce : arr(pe.getAsJsonObject(), "missionCycles"))
                for (JsonElement ge : arr(ce.getAsJsonObject(), "missionGroups")) {
                    JsonObject g = ge.getAsJsonObject();
                    if (s(g, "missionGroupId").equals(groupId)) return g;
                }
        return null;
    }

    /** The user's own state in a mission group (rewards.json "missionProgress"): status, ack, and by mission or app-usage id the amounts and counts so far. */
    private JsonObject progress(String userId, String groupId) {
        return obj(obj(obj(bank(), "missionProgress"), userId), groupId);
    }

    /** A copy of the programme's group as the user stands in it: the group's starting values, with the user's own state over them. */
    private JsonObject customerGroup(String userId, JsonObject group) {
        JsonObject g = group.deepCopy(), mine = Req.object(Req.object(Req.object(bank(), "missionProgress"), userId), s(g, "missionGroupId"));
        JsonObject accum = Req.object(mine, "accum");
        if (mine.has("ack")) g.add("ack", mine.get("ack"));
        if (mine.has("status")) g.add("status", mine.get("status"));
        for (JsonElement me : arr(g, "missions")) {
            JsonObject m = me.getAsJsonObject();
            if (mine.has("status")) m.add("status", mine.get("status"));
            if (m.has("spending")) put(m.getAsJsonObject("spending"), Req.object(accum, s(m, "missionId")));
            for (JsonElement u : Req.array(m, "appUsages")) put(u.getAsJsonObject(), Req.object(accum, s(u.getAsJsonObject(), "appUsageId")));
        }
        return g;
    }

    private static void put(JsonObject into, JsonObject from) {
        for (String f : from.keySet()) into.add(f, from.get(f).deepCopy());
    }

    private static boolean targetsReached(JsonObject group) {
        for (JsonElement m : arr(group, "missions")) {
            JsonObject spending = m.getAsJsonObject().getAsJsonObject("spending");
            if (spending == null) continue;
            if (num(spending, "accumAmount").compareTo(num(spending, "targetAmount")) < 0) return false;
            if (num(spending, "accumCount").compareTo(num(spending, "targetCount")) < 0) return false;
        }
        return true;
    }
}
