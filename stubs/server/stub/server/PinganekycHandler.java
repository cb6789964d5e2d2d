package stub.server;

import com.google.gson.JsonObject;

/** Group "pinganekyc": endpoints /mc/rs/pinganekyc/<endpoint>. Add each served endpoint as a case; others answer "999". */
public class PinganekycHandler extends Handler {
    PinganekycHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            default: return null;
        }
    }
}
