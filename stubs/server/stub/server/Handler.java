package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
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
    public static JsonObject ok() { return objectOf("statusCode", "0"); }

    /** A reply with statusCode "0" and this resultCode (the outcome the client's DTO reads, e.g. "R0000"). */
    public static JsonObject ok(String resultCode) {
        JsonObject o = ok();
        o.addProperty("resultCode", resultCode);
        return o;
    }

    /** A reply with this statusCode ("103" session timeout, "999" generic error, ...). */
    public static JsonObject error(String statusCode) { return objectOf("statusCode", statusCode); }

    /** A JSON object of this one field. */
    static JsonObject objectOf(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(name, value);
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

    /** What an endpoint does with a record (a card, a user). */
    interface Op { JsonObject run(JsonObject o) throws Exception; }

    /** Runs op on the session user's card named by body cardNo ("103" without a session, "999" for another's or an unknown card). */
    JsonObject withCard(Req req, Op op) throws Exception {
        if (req.session() == null) return error("103");
        JsonObject card = card(req, req.str("cardNo"));
        return card == null ? error("999") : op.run(card);
    }

    /** The card's number as a plain number, the key the data files use for it. */
    static String cardNo(JsonObject card) { return new BigDecimal(Req.s(card, "cardNo")).toPlainString(); }

    /** The session user's card with this number, or null (no session, or not the user's card). */
    JsonObject card(Req req, String cardNo) {
        Sessions.Session s = req.session();
        return s == null ? null : LoginHandler.card(srv, s.userId, cardNo);
    }
}
