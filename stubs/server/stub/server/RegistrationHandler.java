package stub.server;

import com.google.gson.JsonObject;

/** Registration, forgotten and changed passwords, card activation (group "account"). Add each served endpoint as a case; null leaves it to the group's other handlers. */
public class RegistrationHandler extends Handler {
    RegistrationHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            default: return null;
        }
    }
}
