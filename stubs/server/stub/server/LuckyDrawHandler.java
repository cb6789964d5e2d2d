package stub.server;

import com.google.gson.JsonObject;

/** Lucky draws and games (group "reward"). Add each served endpoint as a case; null leaves it to the group's other handlers. */
public class LuckyDrawHandler extends Handler {
    LuckyDrawHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            default: return null;
        }
    }
}
