package stub.server;

import static stub.server.Req.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registration, forgotten and changed passwords, card activation (group "account"). The bank knows its
 * customers by ID number, date of birth and mobile number (registration.json "customers"); a device that
 * passed those checks and the OTP that follows may set the customer's log-in password, which makes the
 * customer a user of bank "users" (or changes an existing user's password) and registers the device to
 * them (LoginHandler then logs that device in). Cards issued but not yet activated are in
 * registration.json "issuedCards" with the expiry date and CVV the bank checks; an activated card moves
 * to bank "cards".
 */
public class RegistrationHandler extends Handler {
    /** Checks passed on one device: the customer, the OTP step that confirms them, and whether it has. */
    private static final class Pending {
        final JsonObject customer;
        final String refNo;
        volatile boolean verified;
        Pending(JsonObject customer, String refNo) { this.customer = customer; this.refNo = refNo; }
    }

    /** By device id: the registration (or password reset) under way on that device. */
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();
    /** By OTP refNo: the card an activation step is for. */
    private final Map<String, JsonObject> activations = new ConcurrentHashMap<>();

    RegistrationHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            case "register": return register(req);
            case "confirmRegistration": return confirmRegistration(req);
            case "cardActivation": return cardActivation(req);
            case "confirmCardActivation": return confirmCardActivation(req);
            case "directRegister": return directRegister(req);
            case "createPassword": return createPassword(req);
            case "verifyPassword": return verifyPassword(req);
            case "resetPassword": return resetPassword(req);
            default: return null;
        }
    }

    /** RegistrationResponse: the customer with this ID, birth date and mobile number gets an OTP (action RAC) under refNo = registrationId. */
    private JsonObject register(Req req) {
        JsonObject customer = customer(req);
        if (customer == null) return refused();
        Otp.Entry e = srv.otp().issueTo(customer, "RAC");
        pending.put(LoginHandler.deviceId(req), new Pending(customer, e.refNo));
        return registration(customer, e.refNo);
    }

    /** OtpVerification of the registration step; eKYC applicants (customers with ekycCustomer) are told to verify their ID next. */
    private JsonObject confirmRegistration(Req req) {
        Pending p = pending.get(LoginHandler.deviceId(req));
        if (p == null || !p.refNo.equals(req.str("refNo"))) return error("999");
        JsonObject reply = ok();
        if (srv.otp().verify(req, reply)) {
            p.verified = true;
            boolean ekyc = bool(p.customer, "ekycCustomer");
            reply.addProperty("userId", s(p.customer, "userId"));
            reply.addProperty("ekycCustomer", yn(ekyc));
            reply.addProperty("idVerified", yn(bool(p.customer, "idVerified")));
            reply.addProperty("ekycRetryAllowed", yn(ekyc));
            reply.addProperty("ekycRefNo", ekyc ? PinganekycHandler.openCase(srv, p.customer) : "");
        }
        return reply;
    }

    /** RegistrationResponse: a card of this customer that awaits activation, with the right expiry and CVV, gets an OTP (action RCA). */
    private JsonObject cardActivation(Req req) {
        JsonObject customer = customer(req);
        JsonObject card = customer == null ? null : issuedCard(req, customer);
        if (card == null) return refused();
        Otp.Entry e = srv.otp().issueTo(customer, "RCA");
        activations.put(e.refNo, card);
        return registration(customer, e.refNo);
    }

    /** OtpVerification: the right code for the same customer and card activates the card (it joins the owner's cards). */
    private JsonObject confirmCardActivation(Req req) {
        JsonObject card = activations.get(req.str("refNo"));
        JsonObject customer = customer(req);
        if (card == null || customer == null || issuedCard(req, customer) != card) return error("999");
        JsonObject reply = ok();
        if (srv.otp().verify(req, reply)) {
            activations.remove(req.str("refNo"));
            JsonArray issued = srv.data().bank().getAsJsonArray("issuedCards");
            issued.remove(card);
            JsonObject active = card.deepCopy();
            active.remove("expiryDate");
            active.remove("cvv");
            active.addProperty("needCardActivation", "N");
            active.addProperty("cardActiviationDate", LocalDate.now().toString());
            srv.data().bank().getAsJsonArray("cards").add(active);
            System.out.println("[bank] card " + s(card, "partialCardNo") + " activated for " + s(customer, "userId"));
        }
        return reply;
    }

    /** RegistrationResponse: after an activation confirmed by OTP refNo, its customer may set a password on this device. */
    private JsonObject directRegister(Req req) {
        Otp.Entry e = srv.otp().get(req.str("refNo"));
        JsonObject customer = customer(req);
        if (e == null || !e.verified || !"RCA".equals(e.actionCode) || customer == null || activeCard(req, customer) == null) return refused();
        Pending p = new Pending(customer, e.refNo);
        p.verified = true;
        pending.put(LoginHandler.deviceId(req), p);
        return registration(customer, e.refNo);
    }

    /** The confirmed customer's password becomes credential n; a customer who is no user yet becomes one; this device is theirs. */
    private JsonObject createPassword(Req req) {
        String deviceId = LoginHandler.deviceId(req);
        Pending p = pending.get(deviceId);
        if (p == null || !p.verified) return error("999");
        String password = req.cred("n");
        if (!validPassword(password)) return error("999");
        String userId = s(p.customer, "userId");
        JsonObject user = LoginHandler.user(srv, userId);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", userId);
            for (String f : new String[] {"displayName", "hc", "idNo", "mobileNo", "email"}) user.addProperty(f, s(p.customer, f));
            user.addProperty("idType", "HKID");
            user.addProperty("promotionEnabled", false);
            user.add("devices", new JsonArray());
            srv.data().bank().getAsJsonArray("users").add(user);
        }
        user.addProperty("password", password);
        user.addProperty("fails", 0);
        LoginHandler.bindDevice(srv, deviceId, userId);
        pending.remove(deviceId);
        System.out.println("[bank] password set for " + userId);
        return ok();
    }

    /** The session user's password is credential p: statusCode "0", else "3". */
    private JsonObject verifyPassword(Req req) {
        Sessions.Session s = req.session();
        if (s == null) return error("103");
        return LoginHandler.user(srv, s.userId).get("password").getAsString().equals(req.cred("p")) ? ok() : error("3");
    }

    /** The session user's password p becomes n (8 letters and digits, not the same). */
    private JsonObject resetPassword(Req req) {
        Sessions.Session s = req.session();
        if (s == null) return error("103");
        JsonObject user = LoginHandler.user(srv, s.userId);
        if (!user.get("password").getAsString().equals(req.cred("p"))) return error("3");
        String password = req.cred("n");
        if (!validPassword(password) || password.equals(req.cred("p"))) return error("999");
        user.addProperty("password", password);
        System.out.println("[bank] password changed for " + s.userId);
        return ok();
    }

    /** The customer whose ID number, date of birth (yyyy/MM/dd) and mobile number are those of the request, or null. */
    private JsonObject customer(Req req) {
        for (JsonElement e : srv.data().bank().getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "idNo").equalsIgnoreCase(req.str("idNo").trim()) && s(c, "dob").equals(req.str("dob"))
                    && s(c, "mobileNo").equals(req.str("mobileNo").replaceAll("\\D", ""))) return c;
        }
        return null;
    }

    /** The customer's card awaiting activation with the request's number, expiry date and CVV, or null. */
    private JsonObject issuedCard(Req req, JsonObject customer) {
        JsonObject card = card("issuedCards", req, customer);
        return card != null && s(card, "expiryDate").equals(req.str("cardExpiryDate")) && s(card, "cvv").equals(req.str("cvv")) ? card : null;
    }

    private JsonObject activeCard(Req req, JsonObject customer) { return card("cards", req, customer); }

    private JsonObject card(String list, Req req, JsonObject customer) {
        for (JsonElement e : srv.data().bank().getAsJsonArray(list)) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "owner").equals(s(customer, "userId")) && sameNumber(c.get("cardNo"), req.str("cardNo"))) return c;
        }
        return null;
    }

    private static boolean sameNumber(JsonElement cardNo, String requested) {
        try {
            return cardNo.getAsBigDecimal().compareTo(new BigDecimal(requested)) == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The fields of a RegistrationResponse for this customer; refNo and registrationId name the OTP step. */
    private JsonObject registration(JsonObject customer, String refNo) {
        JsonObject reply = ok();
        reply.addProperty("refNo", refNo);
        reply.addProperty("registrationId", refNo);
        reply.addProperty("u", s(customer, "userId"));
        reply.addProperty("hc", s(customer, "hc"));
        reply.addProperty("isStudent", yn(bool(customer, "student")));
        reply.add("contactInfo", srv.data().bank().getAsJsonObject("registrationContact").deepCopy());
        return reply;
    }

    /** Details the bank can't match: statusCode "301", a reference and whom to call. */
    private JsonObject refused() {
        JsonObject reply = error("301");
        reply.addProperty("refNo", Otp.newRefNo());
        reply.add("contactInfo", srv.data().bank().getAsJsonObject("registrationContact").deepCopy());
        return reply;
    }

    /** The rule the app's set-password screen applies: 8 letters and digits, at least one of each. */
    private static boolean validPassword(String p) {
        return p.matches("(?=.*[0-9])(?=.*[a-zA-Z])[a-zA-Z0-9]{8}");
    }

    private static boolean bool(JsonObject o, String name) { return o.has(name) && o.get(name).getAsBoolean(); }
}
