package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * The offer platform's offers at settings.omsApiUrl (${root}oms/offers): GET offers?ids=A,B[&page=N]
 * answers plain JSON {count, next, results} (OmsResponse) with the rewards.json "omsOffers" of those
 * ids, PAGE_SIZE a page; next is the URL of the following page, or null on the last one.
 * GET redirect (CMS REF_OFFER_PLATFORM_REDIRECT_URL, RedirectPageActivity's web view) answers a plain HTML page, no
 * script, with a link into the app for each offer of the platform (a promotion with an OMS instance): the offer-by-code
 * link 69610146?CC_PROMO=code on the base RedirectPageActivity hands to DeepLinkActivity.
 */
public class OmsHandler {
    static final int PAGE_SIZE = 10;
    static final String APP_LINK = "https://dl.app.example/mc/";
    private final BankServer srv;

    OmsHandler(BankServer srv) { this.srv = srv; }

    /** path: the part after "/oms/". */
    void serve(HttpExchange ex, String path) throws IOException {
        if ("redirect".equals(path) && "GET".equals(ex.getRequestMethod())) {
            redirectPage(ex);
            return;
        }
        if (!"offers".equals(path) || !"GET".equals(ex.getRequestMethod())) {
            BankServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String ids = param(ex, "ids");
        List<String> wanted = Arrays.asList(ids.split(","));
        String pageText = param(ex, "page");
        int page = pageText.isEmpty() ? 1 : Integer.parseInt(pageText);
        JsonArray found = new JsonArray();
        synchronized (RewardHandler.class) {
            for (JsonElement e : Handler.arr(srv.data().bank(), "omsOffers")) {
                if (wanted.contains(Req.s(e.getAsJsonObject(), "id"))) found.add(e.deepCopy());
            }
        }
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) results.add(found.get(i));
        JsonObject reply = new JsonObject();
        reply.addProperty("count", found.size());
        if (page * PAGE_SIZE < found.size()) reply.addProperty("next", srv.rootUrl() + "oms/offers?ids=" + ids + "&page=" + (page + 1));
        else reply.add("next", null);
        reply.add("results", results);
        BankServer.send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void redirectPage(HttpExchange ex) throws IOException {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Offers</title></head><body><ul>");
        synchronized (RewardHandler.class) {
            for (JsonElement e : Handler.arr(srv.data().bank(), "customerPromotions")) {
                JsonObject p = e.getAsJsonObject();
                if (Req.s(p, "promotionInstanceId").isEmpty()) continue;
                html.append("<li><a href=\"").append(APP_LINK).append("69610146?CC_PROMO=").append(Req.s(p, "promotionCode"))
                        .append("\">").append(Req.s(p, "promotionName")).append("</a></li>");
            }
        }
        html.append("</ul></body></html>");
        BankServer.send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String param(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return "";
        for (String kv : q.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            if (k.equals(name)) return eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return "";
    }
}
