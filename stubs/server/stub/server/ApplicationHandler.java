package stub.server;

import com.google.gson.JsonObject;

/** Group "application": endpoints /mc/rs/application/<endpoint>. Add each served endpoint as a case; others answer "999". */
public class ApplicationHandler extends Handler {
    ApplicationHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            default: return null;
        }
    }
}
