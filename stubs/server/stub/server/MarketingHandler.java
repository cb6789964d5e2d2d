package stub.server;

import com.google.gson.JsonObject;

/** Group "marketing": endpoints /mc/rs/marketing/<endpoint>. Add each served endpoint as a case; others answer "999". */
public class MarketingHandler extends Handler {
    MarketingHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            default: return null;
        }
    }
}
