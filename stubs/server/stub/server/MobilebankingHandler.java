package stub.server;

import com.google.gson.JsonObject;

/** Group "mobilebanking": endpoints /mc/rs/mobilebanking/<endpoint>. Add each served endpoint as a case; others answer "999". */
public class MobilebankingHandler extends Handler {
    MobilebankingHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            default: return null;
        }
    }
}
