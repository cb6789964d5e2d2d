package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Group "account": the customer notices (self-service.json "customerNotices"). GEN notices go to
 * everyone, CUS notices only to their owner's session. Read and deleted marks are kept per viewer
 * (the session's user, else "guest") in the notice itself ("readBy", "deletedBy").
 */
public class AccountHandler extends Handler {
    AccountHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            case "getCustomerNotice": return customerNotices(req);
            case "updateCustomerNotice": return markNotice(req, "readBy");
            case "deleteCustomerNotice": return markNotice(req, "deletedBy");
            default: return null;
        }
    }

    private static String viewer(Req req) {
        Sessions.Session s = req.session();
        return s == null ? "guest" : s.userId;
    }

    private JsonArray notices() { return srv.data().bank().getAsJsonArray("customerNotices"); }

    private static boolean marked(JsonObject notice, String mark, String viewer) {
        JsonArray by = notice.getAsJsonArray(mark);
        return by != null && by.contains(new JsonPrimitive(viewer));
    }

    /** The notice this viewer may see, or null. */
    private static boolean visible(JsonObject n, Req req, String viewer) {
        if (marked(n, "deletedBy", viewer)) return false;
        String owner = Req.s(n, "owner");
        return owner.isEmpty() || (req.session() != null && owner.equals(viewer));
    }

    /** CustomerNoticeResponse: the viewer's notices with their read flag, and no unread chat pushes. */
    private JsonObject customerNotices(Req req) {
        String viewer = viewer(req);
        JsonArray list = new JsonArray();
        for (JsonElement e : notices()) {
            JsonObject n = e.getAsJsonObject();
            if (!visible(n, req, viewer)) continue;
            JsonObject out = n.deepCopy();
            out.remove("owner");
            out.remove("readBy");
            out.remove("deletedBy");
            out.addProperty("read", yn(marked(n, "readBy", viewer)));
            list.add(out);
        }
        JsonObject reply = ok();
        reply.add("customerNotices", list);
        reply.addProperty("omniUnreadPushCount", 0);
        return reply;
    }

    /** Marks the notice named by noticeCat + noticeId read or deleted for this viewer; "999" for none or a refused delete. */
    private JsonObject markNotice(Req req, String mark) {
        String viewer = viewer(req);
        for (JsonElement e : notices()) {
            JsonObject n = e.getAsJsonObject();
            if (!Req.s(n, "noticeId").equals(req.str("noticeId")) || !Req.s(n, "noticeCat").equals(req.str("noticeCat"))) continue;
            if (!visible(n, req, viewer)) break;
            if (mark.equals("deletedBy") && !flag(n, "deleteAllowed")) break;
            if (!marked(n, mark, viewer)) arr(n, mark).add(viewer);
            return ok();
        }
        return error("999");
    }
}
