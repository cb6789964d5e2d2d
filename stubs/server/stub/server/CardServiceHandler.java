package stub.server;

import com.google.gson.JsonObject;

/** Card services: virtual card, card info, quick cash (groups account, mobilebanking, upiQrcPayment). Add each served endpoint as a case; null leaves it to the group's other handlers. */
public class CardServiceHandler extends Handler {
    CardServiceHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            default: return null;
        }
    }
}
