package stub.server;

import com.google.gson.JsonObject;

/** Group "reward": endpoints /mc/rs/reward/<endpoint>. Add each served endpoint as a case; others answer "999". */
public class RewardHandler extends Handler {
    RewardHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            default: return null;
        }
    }
}
