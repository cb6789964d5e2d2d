package stub.server;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One-time codes of the stand-in server. A handler that starts an OTP step issues a code under the
 * key the client will send back as "refNo" in the confirm call and in app/resendOtp; the code is
 * printed on stdout. Replies carry the OtpVerification fields (com.caltania.projectPCL.sms.models).
 */
public final class Otp {
    public static final int MAX_FAILS = 3, MAX_CODES = 5;
    /** statusCode of a wrong code (retry or resend still allowed) and of a code that can no longer be used. */
    public static final String WRONG_CODE = "304", OVER_RETRY = "305";

    /** One OTP step: the current code and its counters. */
    public static final class Entry {
        public final String refNo, actionCode;
        public String mobileNo = "";
        volatile String code;
        public int fails, codes;
        public boolean verified;
        Entry(String refNo, String actionCode) { this.refNo = refNo; this.actionCode = actionCode; }
        public String code() { return code; }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private final Map<String, Entry> byRef = new ConcurrentHashMap<>();
    private volatile String lastCode;

    /** Starts an OTP step under refNo (a new refNo when null) and issues its first code. */
    public Entry issue(String refNo, String actionCode) {
        Entry e = new Entry(refNo == null || refNo.isEmpty() ? newRefNo() : refNo, actionCode);
        byRef.put(e.refNo, e);
        newCode(e);
        return e;
    }

    /** Starts an OTP step under a new refNo whose codes go to this user's (or customer's) mobileNo. */
    public Entry issueTo(JsonObject user, String actionCode) {
        Entry e = issue(null, actionCode);
        e.mobileNo = Req.s(user, "mobileNo");
        return e;
    }

    /** A fresh code for an existing step (app/resendOtp); null when the step is unknown or out of codes. */
    public synchronized Entry resend(String refNo) {
        Entry e = get(refNo);
        if (e == null || e.codes >= MAX_CODES || e.verified) return null;
        e.fails = 0;
        newCode(e);
        return e;
    }

    public Entry get(String refNo) { return refNo == null ? null : byRef.get(refNo); }

    /** The current code of a step, or null. */
    public String code(String refNo) { Entry e = get(refNo); return e == null ? null : e.code; }

    /** The last code issued by this server. */
    public String lastCode() { return lastCode; }

    /**
     * Checks body "verifyCode" against the step named by body "refNo" and writes the outcome into
     * reply: statusCode "0" on a match, WRONG_CODE while retries or new codes remain, OVER_RETRY after,
     * "999" for an unknown step, plus the OtpVerification fields. True on a match.
     */
    public synchronized boolean verify(Req req, JsonObject reply) {
        Entry e = get(req.str("refNo"));
        if (e == null) {
            reply.addProperty("statusCode", "999");
            return false;
        }
        boolean ok = !e.verified && e.fails < MAX_FAILS && e.code.equals(req.str("verifyCode"));
        if (ok) {
            e.verified = true;
        } else if (!e.verified && e.fails < MAX_FAILS) {
            e.fails++;
        }
        fill(reply, e);
        if (!ok) reply.addProperty("statusCode", retryAllowed(e) || regenAllowed(e) ? WRONG_CODE : OVER_RETRY);
        System.out.println("[bank] OTP check refNo=" + e.refNo + " -> " + (ok ? "ok" : "refused (" + e.fails + " fails)"));
        return ok;
    }

    /** Writes the OtpVerification fields of this step into reply. */
    public JsonObject fill(JsonObject reply, Entry e) {
        reply.addProperty("refNo", e.refNo);
        reply.addProperty("actionCode", e.actionCode == null ? "" : e.actionCode);
        reply.addProperty("mobileNo", e.mobileNo);
        reply.addProperty("verifyGen", String.valueOf(e.codes));
        reply.addProperty("verifyFail", String.valueOf(e.fails));
        reply.addProperty("verified", Handler.yn(e.verified));
        reply.addProperty("retryAllowed", Handler.yn(retryAllowed(e)));
        reply.addProperty("regenAllowed", Handler.yn(regenAllowed(e)));
        return reply;
    }

    private static boolean retryAllowed(Entry e) { return !e.verified && e.fails < MAX_FAILS; }

    private static boolean regenAllowed(Entry e) { return !e.verified && e.codes < MAX_CODES; }

    private void newCode(Entry e) {
        e.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        e.codes++;
        lastCode = e.code;
        System.out.println("[bank] OTP " + e.code + " refNo=" + e.refNo + " action=" + e.actionCode);
    }

    public static String newRefNo() {
        return "REF" + System.currentTimeMillis() + RANDOM.nextInt(10);
    }
}
