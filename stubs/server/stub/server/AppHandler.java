package stub.server;

import com.google.gson.JsonObject;

/** Group "app": app/startup (StartUpDTO) and app/resendOtp (OtpVerification). */
public class AppHandler extends Handler {
    AppHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            case "startup": return startup(req);
            case "resendOtp": return resendOtp(req);
            default: return null;
        }
    }

    /**
     * bank.json "startup": settings (CMS, OMS and e-form URLs point at this server), event, notices. For a device
     * registered to a customer, the settings carry that customer's step-up method (oob.json "oobAuthTypes") and his
     * answer to the UnionPay QR terms.
     */
    private JsonObject startup(Req req) {
        JsonObject reply = srv.data().bank().getAsJsonObject("startup").deepCopy();
        JsonObject user = LoginHandler.userOfDevice(srv, LoginHandler.deviceId(req));
        if (user != null) {
            String userId = user.get("userId").getAsString();
            JsonObject settings = reply.getAsJsonObject("settings"), types = srv.data().bank().getAsJsonObject("oobAuthTypes");
            if (types.has(userId)) settings.add("stepUpType", types.get(userId));
            settings.addProperty("acceptedUpiQrTnc", yn(UpiQrcPaymentHandler.acceptedTnc(srv, userId)));
        }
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
