package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lost card, e-form and chat log-on, settings, display name (groups account, mobilebanking):
 * mobilebanking/submitUpdateCardBlockCodes + confirmUpdateCardBlockCodes (OTP "CBU"; the confirmed
 * change sets the card's blockCode and the block permissions of its new state, self-service.json
 * "cardBlockStates", in the live card of LoginHandler.cards, so getCreditCards shows it; at start a
 * card without them gets blockCode "" and that state's permissions), account/initAuthentication (an access token for one e-form or the
 * chat page, see EformHandler), account/updatePromotionSetting, account/deregister,
 * account/resetDisplayName. Every endpoint needs a log-in session ("103" without one).
 */
public class SelfServiceHandler extends Handler {
    /** Block-code changes waiting for their OTP, by refNo. */
    private final Map<String, JsonObject> pending = new ConcurrentHashMap<>();

    SelfServiceHandler(BankServer srv) {
        super(srv);
        JsonObject bank = srv.data().bank();
        for (JsonElement e : bank.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.has("blockCode")) c.addProperty("blockCode", "");
            JsonObject p = obj(c, "permissions");
            for (var f : bank.getAsJsonObject("cardBlockStates").getAsJsonObject(Req.s(c, "blockCode")).entrySet())
                if (!p.has(f.getKey())) p.add(f.getKey(), f.getValue());
            if (!p.has("cardBlockingMaxDays")) p.add("cardBlockingMaxDays", bank.get("cardBlockingMaxDays"));
        }
    }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            case "submitUpdateCardBlockCodes":
            case "confirmUpdateCardBlockCodes":
            case "initAuthentication":
            case "updatePromotionSetting":
            case "deregister":
            case "resetDisplayName":
                break;
            default:
                return null;
        }
        Sessions.Session s = req.session();
        if (s == null) return error("103");
        synchronized (srv.data().bank()) {
            switch (endpoint) {
                case "submitUpdateCardBlockCodes": return submitBlockCodes(req, s);
                case "confirmUpdateCardBlockCodes": return confirmBlockCodes(req, s);
                case "initAuthentication": return initAuthentication(req, s);
                case "updatePromotionSetting": return updatePromotion(req, s);
                case "deregister": return deregister(req, s);
                default: return resetDisplayName(req, s);
            }
        }
    }

    private JsonObject self() { return srv.data().bank(); }

    /** Access tokens of account/initAuthentication ({userId, functionId} by token), kept in the bank state as "accessTokens". */
    static JsonObject accessTokens(BankServer srv) {
        JsonObject bank = srv.data().bank();
        synchronized (bank) {
            return obj(bank, "accessTokens");
        }
    }

    private static String permissionOf(String blockType) {
        switch (blockType) {
            case "L": return "cardLossAllowed";
            case "B": return "cardTempBlockingAllowed";
            case "U": return "cardUnblockingAllowed";
            default: return null;
        }
    }

    private static boolean allowed(JsonObject card, String permission) {
        JsonObject p = card.getAsJsonObject("permissions");
        String v = p == null ? "" : Req.s(p, permission);
        return v.equals("true") || v.equals("Y");
    }

    /**
     * Checks the request (own cards, each allowed for the action, a block end date within every
     * card's cardBlockingMaxDays, a replacement method and a known branch when a lost physical card
     * is reported), keeps it and starts the OTP step: BlockCodesResponse with the OTP fields.
     */
    private JsonObject submitBlockCodes(Req req, Sessions.Session s) {
        String blockType = req.str("blockType");
        String permission = permissionOf(blockType);
        JsonArray cardNos = Req.array(req.body, "cardNos");
        if (permission == null || cardNos.isEmpty()) return error("999");
        boolean physical = false;
        for (JsonElement no : cardNos) {
            JsonObject c = LoginHandler.card(srv, s.userId, no.getAsString());
            if (c == null || !allowed(c, permission)) return error("999");
            physical |= "P".equals(Req.s(c, "physicalVirtual"));
            if (blockType.equals("B")) {
                LocalDate until;
                try {
                    until = LocalDate.parse(req.str("expiryDate"), YMD);
                } catch (RuntimeException e) {
                    return error("999");
                }
                JsonObject p = c.getAsJsonObject("permissions");
                long maxDays = p != null && p.has("cardBlockingMaxDays") ? p.get("cardBlockingMaxDays").getAsLong() : 0;
                if (until.isBefore(LocalDate.now()) || until.isAfter(LocalDate.now().plusDays(maxDays))) return error("999");
            }
        }
        if (blockType.equals("L") && physical) {
            String reissue = req.str("reissueType");
            if (reissue.equals("P")) {
                if (!knownBranch(req.str("reissueBranchCode"))) return error("999");
            } else if (!reissue.equals("M")) {
                return error("999");
            }
        }
        Otp.Entry e = srv.otp().issueTo(LoginHandler.user(srv, s.userId), "CBU");
        JsonObject kept = req.body.deepCopy();
        kept.addProperty("userId", s.userId);
        pending.put(e.refNo, kept);
        JsonObject reply = srv.otp().fill(ok(), e);
        reply.addProperty("blockType", blockType);
        return reply;
    }

    private boolean knownBranch(String code) {
        JsonArray branches = self().getAsJsonObject("startup").getAsJsonObject("settings").getAsJsonArray("cardPickupBranches");
        for (JsonElement b : branches) if (Req.s(b.getAsJsonObject(), "branchCode").equals(code)) return true;
        return false;
    }

    /**
     * Checks the OTP, then changes each card still allowed for the action (its blockCode from
     * "blockActions" and that state's permissions); status "S" for a changed card, "F" for one
     * no longer allowed. resultCode R0000 all changed, R0004 some, R0001 none.
     */
    private JsonObject confirmBlockCodes(Req req, Sessions.Session s) {
        JsonObject request = pending.get(req.str("refNo"));
        if (request == null || !Req.s(request, "userId").equals(s.userId)) return error("999");
        JsonObject reply = ok();
        if (!srv.otp().verify(req, reply)) return reply;
        pending.remove(req.str("refNo"));
        String blockType = Req.s(request, "blockType");
        String blockCode = Req.s(self().getAsJsonObject("blockActions"), blockType);
        JsonObject change = self().getAsJsonObject("cardBlockStates").getAsJsonObject(blockCode);
        JsonArray results = new JsonArray();
        int done = 0;
        for (JsonElement no : request.getAsJsonArray("cardNos")) {
            JsonObject c = LoginHandler.card(srv, s.userId, no.getAsString());
            JsonObject r = new JsonObject();
            r.addProperty("cardNo", new BigDecimal(no.getAsString()));
            r.addProperty("productType", c == null ? "" : Req.s(c, "productCode"));
            if (c != null && allowed(c, permissionOf(blockType))) {
                c.addProperty("blockCode", blockCode);
                if (blockType.equals("B")) c.addProperty("blockExpiryDate", Req.s(request, "expiryDate"));
                else c.remove("blockExpiryDate");
                for (String p : new String[] {"cardLossAllowed", "cardTempBlockingAllowed", "cardUnblockingAllowed"})
                    obj(c, "permissions").add(p, change.get(p));
                r.addProperty("status", "S");
                done++;
            } else {
                r.addProperty("status", "F");
            }
            results.add(r);
        }
        reply.addProperty("blockType", blockType);
        reply.add("cards", results);
        reply.addProperty("resultCode", done == results.size() ? "R0000" : done > 0 ? "R0004" : "R0001");
        return reply;
    }

    /** InitAuthenticateResponse: an access token for the e-form or chat page of functionId (R0000), R0001 for an unknown one. */
    private JsonObject initAuthentication(Req req, Sessions.Session s) {
        if (!self().getAsJsonObject("eforms").has(req.str("functionId"))) return ok("R0001");
        String token = Sessions.token();
        JsonObject grant = new JsonObject();
        grant.addProperty("userId", s.userId);
        grant.addProperty("functionId", req.str("functionId"));
        accessTokens(srv).add(token, grant);
        JsonObject reply = ok("R0000");
        reply.addProperty("accessToken", token);
        return reply;
    }

    /** Keeps the user's marketing opt-in (body promotionEnabled, a "Y"/"N" flag as the app writes Booleans). */
    private JsonObject updatePromotion(Req req, Sessions.Session s) {
        String v = req.str("promotionEnabled");
        if (!v.matches("Y|N|true|false")) return error("999");
        LoginHandler.user(srv, s.userId).addProperty("promotionEnabled", v.equals("Y") || v.equals("true"));
        return ok();
    }

    /** Removes this device from the user's registered devices and ends the session (RegistrationResponse). */
    private JsonObject deregister(Req req, Sessions.Session s) {
        JsonArray devices = LoginHandler.user(srv, s.userId).getAsJsonArray("devices");
        for (int i = devices.size() - 1; i >= 0; i--) if (devices.get(i).getAsString().equals(LoginHandler.deviceId(req))) devices.remove(i);
        srv.sessions().remove(s.sToken);
        accessTokens(srv).entrySet().removeIf(g -> Req.s(g.getValue().getAsJsonObject(), "userId").equals(s.userId));
        return ok();
    }

    /** Sets the user's displayName: not blank, at most self-service.json displayNameMaxLength characters. */
    private JsonObject resetDisplayName(Req req, Sessions.Session s) {
        String name = req.str("displayName").trim();
        if (name.isEmpty() || name.length() > self().get("displayNameMaxLength").getAsInt()) return error("999");
        LoginHandler.user(srv, s.userId).addProperty("displayName", name);
        return ok();
    }
}
