package stub.server;

import com.google.gson.JsonObject;

/** Log-in session: account/login, account/logout, mobilebanking/getCreditCards. Add each served endpoint as a case; null leaves it to the group's other handlers. */
public class LoginHandler extends Handler {
    LoginHandler(BankServer srv) { super(srv); }

    /** TEMPORARY (h7, until the integrator's log-in lands): the user's cards, bank.json "cards" with "owner". */
    public static com.google.gson.JsonArray cards(BankServer srv, String userId) {
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        com.google.gson.JsonElement all = srv.data().bank().get("cards");
        if (all != null && all.isJsonArray()) for (com.google.gson.JsonElement e : all.getAsJsonArray()) {
            if (userId.equals(Req.s(e.getAsJsonObject(), "owner"))) out.add(e);
        }
        return out;
    }

    /** TEMPORARY (h7): the user's record in bank.json "users". */
    public static JsonObject user(BankServer srv, String userId) {
        com.google.gson.JsonElement users = srv.data().bank().get("users");
        if (users != null && users.isJsonObject() && users.getAsJsonObject().has(userId)) return users.getAsJsonObject().getAsJsonObject(userId);
        return null;
    }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            default: return null;
        }
    }
}
