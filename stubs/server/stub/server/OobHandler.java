package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Out-of-band approval and its method setting (group "mobilebanking"): bank "oobTransactions" (card
 * transactions waiting for the card holder's decision) and "oobAuthTypes" (step-up method per user).
 * A transaction's time runs from the first time it is listed for validSeconds; after that it is no
 * longer listed and a decision on it is refused with "R0008". The user is the session's, else the
 * one this device is registered to (the main menu asks before log-in).
 */
public class OobHandler extends Handler {
    static final String OK = "R0000", EXPIRED = "R0008", UNKNOWN = "R9999";

    OobHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            case "getTransactionAuthInfoList": return list(req);
            case "processingTransaction": return decide(req);
            case "getTransactionAuthType": return authType(req, null);
            case "updateTransactionAuthType": return authType(req, req.str("stepUpType"));
            default: return null;
        }
    }

    private String userId(Req req) {
        Sessions.Session s = req.session();
        if (s != null) return s.userId;
        JsonObject user = LoginHandler.userOfDevice(srv, LoginHandler.deviceId(req));
        return user == null ? null : user.get("userId").getAsString();
    }

    /** OOBResponse: the user's pending transactions that have not expired. */
    private JsonObject list(Req req) {
        String userId = userId(req);
        if (userId == null) return error("402");
        JsonArray list = new JsonArray();
        for (JsonElement e : srv.data().bank().getAsJsonArray("oobTransactions")) {
            JsonObject t = e.getAsJsonObject();
            if (!userId.equals(t.get("owner").getAsString()) || !"PENDING".equals(t.get("status").getAsString())) continue;
            if (!t.has("txnExpirationEndTime")) {
                long now = System.currentTimeMillis();
                t.addProperty("txnDate", hongKongTime(now));
                t.addProperty("expiresAt", now + t.get("validSeconds").getAsLong() * 1000);
                t.addProperty("txnExpirationEndTime", hongKongTime(t.get("expiresAt").getAsLong()));
            }
            if (expired(t)) continue;
            JsonObject copy = t.deepCopy();
            for (String internal : new String[] {"owner", "validSeconds", "expiresAt"}) copy.remove(internal);
            list.add(copy);
        }
        JsonObject reply = ok();
        reply.add("transactionInfoList", list);
        reply.addProperty("resultCode", OK);
        return reply;
    }

    /** Records body status (ACCEPTED or REJECTED) on the pending transaction body txnId of card body cardNo. */
    private JsonObject decide(Req req) {
        String userId = userId(req);
        if (userId == null) return error("402");
        JsonObject reply = ok();
        reply.add("transactionInfoList", new JsonArray());
        reply.addProperty("resultCode", UNKNOWN);
        for (JsonElement e : srv.data().bank().getAsJsonArray("oobTransactions")) {
            JsonObject t = e.getAsJsonObject();
            if (!userId.equals(t.get("owner").getAsString()) || !t.get("txnId").getAsString().equals(req.str("txnId"))
                    || !t.get("cardNo").getAsString().equals(req.str("cardNo")) || !"PENDING".equals(t.get("status").getAsString())) continue;
            if (expired(t)) {
                reply.addProperty("resultCode", EXPIRED);
            } else if ("ACCEPTED".equals(req.str("status")) || "REJECTED".equals(req.str("status"))) {
                t.addProperty("status", req.str("status"));
                reply.addProperty("resultCode", OK);
                System.out.println("[bank] OOB " + t.get("txnId").getAsString() + " " + req.str("status"));
            }
        }
        return reply;
    }

    /** AuthTypeResponse: the user's step-up method, after setting it to newType when that is given. */
    private JsonObject authType(Req req, String newType) {
        Sessions.Session s = req.session();
        if (s == null) return error("103");
        JsonObject types = srv.data().bank().getAsJsonObject("oobAuthTypes");
        JsonObject reply = ok();
        reply.addProperty("resultCode", OK);
        if (newType != null) {
            if (!newType.equals("OTP") && !newType.equals("OUTOFBAND")) reply.addProperty("resultCode", "R0001");
            else types.addProperty(s.userId, newType);
        }
        reply.addProperty("stepUpType", types.has(s.userId) ? types.get(s.userId).getAsString() : "N");
        return reply;
    }

    private static boolean expired(JsonObject t) {
        return t.has("expiresAt") && System.currentTimeMillis() >= t.get("expiresAt").getAsLong();
    }

    /** The client reads these times as Hong Kong wall-clock time, yyyy/MM/dd HH:mm:ss. */
    static String hongKongTime(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(millis));
    }
}
