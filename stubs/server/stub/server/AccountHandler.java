package stub.server;

import com.google.gson.JsonObject;

/** Group "account": endpoints /mc/rs/account/<endpoint>. Add each served endpoint as a case; others answer "999". */
public class AccountHandler extends Handler {
    AccountHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            default: return null;
        }
    }
}
