package stub.server;

import com.google.gson.JsonObject;

/** Group "app": app/startup (StartUpDTO) and app/resendOtp (OtpVerification). */
public class AppHandler extends Handler {
    AppHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            case "startup": return startup();
            case "resendOtp": return resendOtp(req);
            default: return null;
        }
    }

    /** bank.json "startup": settings (CMS, OMS and e-form URLs point at this server), event, notices. */
    private JsonObject startup() {
        JsonObject reply = srv.data().bank().getAsJsonObject("startup").deepCopy();
        reply.addProperty("statusCode", "0");
        return reply;
    }

    /** A new code for the OTP step named by body refNo; "305" once no new code may be issued. */
    private JsonObject resendOtp(Req req) {
        Otp.Entry e = srv.otp().resend(req.str("refNo"));
        if (e == null) {
            Otp.Entry old = srv.otp().get(req.str("refNo"));
            if (old == null) return error("999");
            return srv.otp().fill(error(Otp.OVER_RETRY), old);
        }
        return srv.otp().fill(ok(), e);
    }
}
