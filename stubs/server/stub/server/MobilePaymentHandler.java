package stub.server;

import com.google.gson.JsonObject;

/** Group "mobilePayment": endpoints /mc/rs/mobilePayment/<endpoint>. Add each served endpoint as a case; others answer "999". */
public class MobilePaymentHandler extends Handler {
    MobilePaymentHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            default: return null;
        }
    }
}
