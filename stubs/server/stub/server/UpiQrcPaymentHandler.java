package stub.server;

import com.google.gson.JsonObject;

/** Group "upiQrcPayment": endpoints /mc/rs/upiQrcPayment/<endpoint>. Add each served endpoint as a case; others answer "999". */
public class UpiQrcPaymentHandler extends Handler {
    UpiQrcPaymentHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            default: return null;
        }
    }
}
