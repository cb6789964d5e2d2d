package stub.server;

import com.google.gson.JsonObject;

/**
 * marketing/collectData: the campaign steps the app reports after it was opened through a link
 * (refNo, event, step, language, url, params), kept in the bank state as "collectedMarketingData".
 */
public class MarketingDataHandler extends Handler {
    MarketingDataHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        if (!endpoint.equals("collectData")) return null;
        JsonObject bank = srv.data().bank();
        synchronized (bank) {
            arr(bank, "collectedMarketingData").add(req.body.deepCopy());
        }
        return ok();
    }
}
