package stub.server;

import com.google.gson.JsonObject;

/** Group "account": endpoints /mc/rs/account/<endpoint>. Add each served endpoint as a case; others answer "999". */
public class AccountHandler extends Handler {
    AccountHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            case "getCustomerNotice": return customerNotices();
            default: return null;
        }
    }

    /** CustomerNoticeResponse: bank.json "customerNotices" and no unread chat pushes. */
    private JsonObject customerNotices() {
        JsonObject reply = ok();
        reply.add("customerNotices", srv.data().bank().getAsJsonArray("customerNotices").deepCopy());
        reply.addProperty("omniUnreadPushCount", 0);
        return reply;
    }
}
