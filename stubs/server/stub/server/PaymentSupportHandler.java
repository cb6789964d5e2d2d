package stub.server;

import static stub.server.Req.dec;

import com.google.gson.JsonObject;
import java.math.BigDecimal;

/**
 * Payment endpoints of group "mobilebanking" no other handler serves: submitConsumptionLimit (the card's online,
 * card-not-present settings: transactions on or off ("cnpStatus"), a daily limit on or off ("cnpLimitation") and its amount, which must lie within the
 * card's cnpMinCreditLimit..cnpMaxCreditLimit on its cnpLimitInterval). resultCode R0000 and a reference number when applied.
 */
public class PaymentSupportHandler extends Handler {
    PaymentSupportHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) throws Exception {
        switch (endpoint) {
            case "submitConsumptionLimit": return withCard(req, c -> consumptionLimit(req, c));
            default: return null;
        }
    }

    private JsonObject consumptionLimit(Req req, JsonObject card) {
        JsonObject permissions = Req.object(card, "permissions");
        JsonObject reply = ok();
        reply.addProperty("cardNo", req.str("cardNo"));
        for (String f : new String[] {"productCode", "cardType", "cardName", "chtCardName", "partialCardNo"}) {
            reply.addProperty(f, Req.s(card, f));
        }
        boolean online = "Y".equals(req.str("cnpStatus")), limited = online && "Y".equals(req.str("cnpLimitation"));
        BigDecimal limit = dec(card, "cnpLimitAmount");
        if (limited) {
            try {
                limit = new BigDecimal(req.str("dailyCnpLimit").replace(",", ""));
            } catch (NumberFormatException e) {
                return error("999");
            }
        }
        BigDecimal step = dec(card, "cnpLimitInterval");
        boolean valid = flag(permissions, "cnpAllowed")
                && (!limited || (limit.compareTo(dec(card, "cnpMinCreditLimit")) >= 0 && limit.compareTo(dec(card, "cnpMaxCreditLimit")) <= 0
                    && (step.signum() == 0 || limit.remainder(step).signum() == 0)));
        if (!valid) {
            reply.addProperty("resultCode", "R0001");
            return reply;
        }
        card.addProperty("cnpStatus", yn(online));
        card.addProperty("cnpLimitation", yn(limited));
        card.addProperty("cnpLimitAmount", limit);
        card.addProperty("cnpAvail", limit.subtract(dec(card, "cnpAuth")).max(BigDecimal.ZERO));
        reply.addProperty("cnpInd", yn(online));
        reply.addProperty("dailyCnpLimit", limit.toPlainString());
        reply.addProperty("resultCode", "R0000");
        reply.addProperty("refNo", Documents.refNo("CNP"));
        System.out.println("[bank] CNP " + req.str("cardNo") + ": online " + online + ", daily limit " + (limited ? limit : "off"));
        return reply;
    }
}
