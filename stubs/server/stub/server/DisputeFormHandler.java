package stub.server;

import com.google.gson.JsonObject;

/** Group "disputeForm": endpoints /mc/rs/disputeForm/<endpoint>. Add each served endpoint as a case; others answer "999". */
public class DisputeFormHandler extends Handler {
    DisputeFormHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            default: return null;
        }
    }
}
