package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Group "application": application/submitApplicationWithDocument (a new card application: JSON part
 * "application" plus idCardDoc, incomeProofDoc0..4, addressProofDoc) and application/uploadDocument
 * (documents for an application under way: idCardDoc, incomeProofDocN, addressProofDoc,
 * studentProofDocN, with the "application" part naming the applicant). Both are kept in bank state
 * "applications" (stubs/data/services.json) and answered with a reference.
 */
public class ApplicationHandler extends Handler {
    ApplicationHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            case "submitApplicationWithDocument": return submit(req, true);
            case "uploadDocument": return submit(req, false);
            default: return null;
        }
    }

    private JsonObject submit(Req req, boolean newApplication) {
        Req.Part form = req.part("application");
        JsonObject application = form == null ? new JsonObject() : JsonParser.parseString(form.text()).getAsJsonObject();
        JsonArray docs = new JsonArray();
        for (String prefix : new String[] {"idCardDoc", "incomeProofDoc", "addressProofDoc", "studentProofDoc"}) docs.addAll(Documents.store(req, prefix));
        // A new application needs the applicant's ID number and a copy of the ID card; an upload needs a document.
        if (docs.size() == 0 || newApplication && (Req.s(application, "idNo").isEmpty() || !hasIdCard(docs))) return error("999");
        application.remove("hkidImages");
        application.remove("incomeImages");
        application.remove("addressImages");
        application.remove("studentImages");
        String refNo = Documents.refNo(newApplication ? "APP" : "DOC");
        JsonObject record = new JsonObject();
        record.addProperty("refNo", refNo);
        record.addProperty("kind", newApplication ? "new card application" : "document upload");
        record.add("application", application);
        record.add("documents", docs);
        srv.data().bank().getAsJsonArray("applications").add(record);
        JsonObject reply = ok();
        reply.addProperty("refNo", refNo);
        return reply;
    }

    private static boolean hasIdCard(JsonArray docs) {
        for (var d : docs) if ("idCardDoc".equals(d.getAsJsonObject().get("name").getAsString())) return true;
        return false;
    }
}
