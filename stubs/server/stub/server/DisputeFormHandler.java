package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Group "disputeForm": disputeForm/submitDocument, the multipart upload of an unauthorized-transaction
 * report (parts disputeFormProofDoc_1..5). The report and its documents are kept in bank state
 * "disputes" (stubs/data/services.json); the reply carries the report's reference.
 */
public class DisputeFormHandler extends Handler {
    DisputeFormHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            case "submitDocument": return submitDocument(req);
            default: return null;
        }
    }

    private JsonObject submitDocument(Req req) {
        JsonArray docs = Documents.store(req, "disputeFormProofDoc_");
        if (docs.size() == 0) return error("999");
        String refNo = Documents.refNo("DSP");
        JsonObject report = new JsonObject();
        report.addProperty("refNo", refNo);
        Sessions.Session s = req.session();
        report.addProperty("userId", s == null ? "" : s.userId);
        report.add("documents", docs);
        srv.data().bank().getAsJsonArray("disputes").add(report);
        JsonObject reply = ok();
        reply.addProperty("refNo", refNo);
        return reply;
    }
}
