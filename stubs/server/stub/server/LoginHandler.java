package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Log-in session: account/login, account/logout, mobilebanking/getCreditCards. The bank knows a user
 * by the device that registered (bank "users"[].devices holds meta device.deviceId): the client's
 * credential u is sealed with a key of the device's own keystore. Passwords are checked against
 * users[].password; five wrong ones lock the log-in ("404").
 */
public class LoginHandler extends Handler {
    static final int MAX_FAILS = 5;

    LoginHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (req.group + "/" + endpoint) {
            case "account/login": return login(req);
            case "account/logout": return logout(req);
            case "mobilebanking/getCreditCards": return creditCards(req);
            default: return null;
        }
    }

    /** LoginResponse: "402" for a device no user registered, "3" for a wrong password, "404" once locked. */
    private JsonObject login(Req req) {
        JsonObject user = userOfDevice(srv, deviceId(req));
        if (user == null) return error("402");
        int fails = user.has("fails") ? user.get("fails").getAsInt() : 0;
        if (fails >= MAX_FAILS) return error("404");
        if (!user.get("password").getAsString().equals(req.cred("p"))) {
            user.addProperty("fails", ++fails);
            JsonObject reply = error(fails >= MAX_FAILS ? "404" : "3");
            reply.addProperty("retryAllowed", yn(fails < MAX_FAILS));
            return reply;
        }
        user.addProperty("fails", 0);
        Sessions.Session s = srv.sessions().create(user.get("userId").getAsString());
        JsonObject reply = ok();
        reply.addProperty("sToken", s.sToken);
        reply.addProperty("displayName", user.get("displayName").getAsString());
        reply.addProperty("hc", user.get("hc").getAsString());
        reply.addProperty("promotionEnabled", yn(user.get("promotionEnabled").getAsBoolean()));
        return reply;
    }

    private JsonObject logout(Req req) {
        srv.sessions().remove(req.sToken());
        return ok();
    }

    /** PersonalCreditCards: the session user's cards; "103" without a session. */
    private JsonObject creditCards(Req req) {
        Sessions.Session s = req.session();
        if (s == null) return error("103");
        JsonObject user = user(srv, s.userId);
        JsonObject person = new JsonObject();
        person.addProperty("idNo", user.get("idNo").getAsString());
        person.addProperty("idType", user.get("idType").getAsString());
        JsonObject reply = ok();
        reply.add("basePerson", person);
        reply.add("creditCards", forClient(cards(srv, s.userId)));
        reply.addProperty("estatementOptionAllowed", "Y");
        reply.addProperty("paymentPinInd", yn(UpiQrcPaymentHandler.hasPaymentPassword(srv, s.userId)));
        return reply;
    }

    /** Copies of these cards as the client gets them: without the bank's "owner". */
    static JsonArray forClient(List<JsonObject> cards) {
        JsonArray list = new JsonArray();
        for (JsonObject card : cards) {
            JsonObject copy = card.deepCopy();
            copy.remove("owner");
            list.add(copy);
        }
        return list;
    }

    /** meta device.deviceId of a request, "" when absent. */
    public static String deviceId(Req req) {
        return Req.s(Req.object(req.meta, "device"), "deviceId");
    }

    /** The user with this id (the live object of the bank's state), or null. */
    public static JsonObject user(BankServer srv, String userId) {
        for (JsonElement e : srv.data().bank().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user this device is registered to, or null. */
    public static JsonObject userOfDevice(BankServer srv, String deviceId) {
        for (JsonElement e : srv.data().bank().getAsJsonArray("users")) {
            for (JsonElement d : e.getAsJsonObject().getAsJsonArray("devices")) {
                if (d.getAsString().equals(deviceId)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Registers a device to a user (and to no one else), as a finished registration does. */
    public static void bindDevice(BankServer srv, String deviceId, String userId) {
        for (JsonElement e : srv.data().bank().getAsJsonArray("users")) {
            JsonArray devices = e.getAsJsonObject().getAsJsonArray("devices");
            for (int i = devices.size() - 1; i >= 0; i--) if (devices.get(i).getAsString().equals(deviceId)) devices.remove(i);
        }
        user(srv, userId).getAsJsonArray("devices").add(deviceId);
    }

    /** The user's card with this number (compared as numbers), or null: none such, or cardNo is no number. */
    public static JsonObject card(BankServer srv, String userId, String cardNo) {
        BigDecimal wanted;
        try {
            wanted = new BigDecimal(cardNo);
        } catch (NumberFormatException e) {
            return null;
        }
        for (JsonObject c : cards(srv, userId)) {
            if (new BigDecimal(Req.s(c, "cardNo")).compareTo(wanted) == 0) return c;
        }
        return null;
    }

    /** The user's cards: the live objects of the bank's state (handlers change balances on them). */
    public static List<JsonObject> cards(BankServer srv, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : srv.data().bank().getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get("owner").getAsString().equals(userId)) out.add(e.getAsJsonObject());
        }
        return out;
    }
}
