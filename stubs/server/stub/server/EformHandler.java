package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The e-form pages at settings.eFormApiUrl (${root}eform/) and the live-chat page (CMS code
 * REF_CODE_OMNI_CHATBOT points here). Each page is opened with an access token of
 * account/initAuthentication for its functionId (self-service.json "eforms"): query parameter
 * Nahqzkiv (e-forms) or token / urlparam_token (chat). GET shows the form filled from the bank's
 * data; POST (form-encoded) saves it: the contact form sets the user's mobileNo and email, the
 * autopay form sets autopayBankCode / autopayAccountNo / autopayAccountName on each of the user's
 * cards (getCreditCards shows them). The chat page without a token greets a guest.
 */
public class EformHandler {
    private final BankServer srv;

    EformHandler(BankServer srv) { this.srv = srv; }

    /** path: the part after "/eform/". */
    void serve(HttpExchange ex, String path) throws IOException {
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        String function = null;
        for (Map.Entry<String, JsonElement> e : srv.data().bank().getAsJsonObject("eforms").entrySet())
            if (Req.s(e.getValue().getAsJsonObject(), "page").equals(path)) function = e.getKey();
        if (function == null) {
            BankServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        boolean chat = function.equals("OMNI_CHAT_WIDGET");
        String token = chat ? q.getOrDefault("token", q.get("urlparam_token")) : q.get("Nahqzkiv");
        JsonObject grant = token == null ? null : SelfServiceHandler.accessTokens(srv).getAsJsonObject(token);
        if (grant != null && !Req.s(grant, "functionId").equals(function)) grant = null;
        String title = Req.s(srv.data().bank().getAsJsonObject("eforms").getAsJsonObject(function), "title");
        if (chat) {
            String who = grant == null ? "guest" : name(LoginHandler.user(srv, Req.s(grant, "userId")));
            page(ex, 200, title, "<p id=\"greeting\">Hello, " + esc(who) + ". How can we help you?</p>"
                    + "<form method=\"post\"><input name=\"message\"><button>Send</button></form>");
            return;
        }
        if (grant == null) {
            page(ex, 403, title, "<p>This link has expired. Please open the form again from the app.</p>");
            return;
        }
        String userId = Req.s(grant, "userId");
        JsonObject user = LoginHandler.user(srv, userId);
        boolean contact = function.equals("STA_UPD_CUST_INFO");
        String[] fields = contact ? new String[] {"mobileNo", "email"} : new String[] {"autopayBankCode", "autopayAccountNo", "autopayAccountName"};
        if (ex.getRequestMethod().equals("POST")) {
            Map<String, String> in = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            for (String f : fields) if (in.getOrDefault(f, "").isBlank()) {
                page(ex, 400, title, "<p>Please fill in every field.</p>");
                return;
            }
            synchronized (srv.data().bank()) {
                if (contact) {
                    for (String f : fields) user.addProperty(f, in.get(f).trim());
                } else {
                    for (JsonElement c : LoginHandler.cards(srv, userId))
                        for (String f : fields) c.getAsJsonObject().addProperty(f, in.get(f).trim());
                }
            }
            page(ex, 200, title, "<p id=\"done\">Thank you. Your request has been received.</p>");
            return;
        }
        JsonObject current = contact ? user : firstCard(userId);
        StringBuilder b = new StringBuilder("<p>").append(esc(name(user))).append("</p><form method=\"post\">");
        for (String f : fields)
            b.append("<label>").append(f).append(" <input name=\"").append(f).append("\" value=\"")
                    .append(esc(current == null ? "" : Req.s(current, f))).append("\"></label>");
        page(ex, 200, title, b.append("<button>Submit</button></form>").toString());
    }

    private JsonObject firstCard(String userId) {
        for (JsonElement c : LoginHandler.cards(srv, userId)) return c.getAsJsonObject();
        return null;
    }

    private static String name(JsonObject user) {
        String n = Req.s(user, "displayName");
        return n.isEmpty() ? Req.s(user, "userId") : n;
    }

    private static void page(HttpExchange ex, int status, String title, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
        BankServer.send(ex, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
