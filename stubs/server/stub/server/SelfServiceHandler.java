package stub.server;

import com.google.gson.JsonObject;

/** Lost card, e-forms, settings, display name (groups account, mobilebanking). Add each served endpoint as a case; null leaves it to the group's other handlers. */
public class SelfServiceHandler extends Handler {
    SelfServiceHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            default: return null;
        }
    }
}
