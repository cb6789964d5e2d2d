package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.format.DateTimeFormatter;

/**
 * One endpoint group of /mc/rs/<group>/<endpoint>. handle answers with the reply's fields (the DTO
 * the client parses); BankServer wraps them in the ResponseObject envelope (statusCode "0" unless
 * set, tt echo, rToken of the session) and encrypts them like the request. null means the
 * endpoint is not served here: the client then gets a generic error (statusCode "999").
 */
public abstract class Handler {
    /** A date as the client's DTOs carry it, e.g. 2026/12/15. */
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    protected final BankServer srv;

    protected Handler(BankServer srv) { this.srv = srv; }

    /** endpoint: the path after "<group>/", e.g. "startup". */
    public abstract JsonObject handle(String endpoint, Req req) throws Exception;

    /** A reply with statusCode "0". */
    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", "0");
        return o;
    }

    /** A reply with statusCode "0" and this resultCode (the outcome the client's DTO reads, e.g. "R0000"). */
    public static JsonObject ok(String resultCode) {
        JsonObject o = ok();
        o.addProperty("resultCode", resultCode);
        return o;
    }

    /** A reply with this statusCode ("103" session timeout, "999" generic error, ...). */
    public static JsonObject error(String statusCode) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", statusCode);
        return o;
    }

    /** o's object member name, added empty first when o has none (the bank's state grows in place). */
    static JsonObject obj(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonObject()) o.add(name, new JsonObject());
        return o.getAsJsonObject(name);
    }

    /** o's array member name, added empty first when o has none. */
    static JsonArray arr(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonArray()) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    /** A Y/N flag as the client's DTOs carry it. */
    static String yn(boolean b) { return b ? "Y" : "N"; }

    /** A DTO flag: the client's Gson writes and reads Boolean as "Y" / "N" (anything else is false). */
    static boolean flag(JsonObject o, String name) { return "Y".equals(Req.s(o, name)); }

    /** The session user's card with this number, or null (no session, or not the user's card). */
    JsonObject card(Req req, String cardNo) {
        Sessions.Session s = req.session();
        return s == null ? null : LoginHandler.card(srv, s.userId, cardNo);
    }
}
