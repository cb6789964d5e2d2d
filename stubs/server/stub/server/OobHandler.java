package stub.server;

import com.google.gson.JsonObject;

/** Out-of-band approval and its method setting (group "mobilebanking"). Add each served endpoint as a case; null leaves it to the group's other handlers. */
public class OobHandler extends Handler {
    OobHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            default: return null;
        }
    }
}
