// Stand-in for the bank's server, which can't be had: a small in-process HTTP server on 127.0.0.1
// that speaks the client's protocol (see com.valdenix.hcesdk.network.NetworkManager and
// EncryptedJsonRequest, app.network.*) with its own RSA key pair and data from stubs/data.
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in bank server. Paths: /mc/rs/<group>/<endpoint> (the REST API, one Handler per group),
 * /cms/<feed> (CMS feeds), /img/... (a generated PNG), /oms/ (offer platform), /eform/ (e-form pages). Every request is logged on stdout, and so is
 * every OTP issued.
 */
public final class BankServer {
    private final HttpServer http;
    private final ExecutorService pool;
    final Crypto crypto;
    private final String root;
    private final Data data;
    private final Sessions sessions = new Sessions();
    private final Otp otp = new Otp();
    private final Map<String, Handler> groups = new HashMap<>();
    private final CmsHandler cms;
    private final OmsHandler oms;
    private final EformHandler eform;
    private final UpiQrcPaymentHandler upiQrc;
    private final List<Req> received = new CopyOnWriteArrayList<>();

    private BankServer() throws Exception {
        crypto = new Crypto();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        data = new Data(root);
        cms = new CmsHandler(this);
        oms = new OmsHandler(this);
        eform = new EformHandler(this);
        add("app", new AppHandler(this));
        LoginHandler login = new LoginHandler(this);
        add("account", login);
        add("mobilebanking", login);
        add("account", new AccountHandler(this));
        add("account", new RegistrationHandler(this));
        add("pinganekyc", new PinganekycHandler(this));
        add("mobilebanking", new MobilebankingHandler(this));
        CardServiceHandler cardService = new CardServiceHandler(this);
        for (String g : new String[] {"account", "mobilebanking", "upiQrcPayment"}) add(g, cardService);
        add("application", new ApplicationHandler(this));
        add("disputeForm", new DisputeFormHandler(this));
        upiQrc = new UpiQrcPaymentHandler(this);
        add("upiQrcPayment", upiQrc);
        add("mobilePayment", new MobilePaymentHandler(this));
        add("mobilebanking", new PaymentSupportHandler(this));
        add("reward", new RewardHandler(this));
        add("marketing", new MarketingHandler(this));
        add("marketing", new MarketingDataHandler(this));
        add("reward", new LuckyDrawHandler(this));
        add("mobilebanking", new OobHandler(this));
        SelfServiceHandler selfService = new SelfServiceHandler(this);
        add("account", selfService);
        add("mobilebanking", selfService);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "bank-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Adds h to the handlers of an endpoint group: the first handler that answers (not null) serves the endpoint. */
    private void add(String group, Handler h) {
        Handler before = groups.get(group);
        groups.put(group, before == null ? h : new Handler(this) {
            @Override
            public JsonObject handle(String endpoint, Req req) throws Exception {
                JsonObject reply = before.handle(endpoint, req);
                return reply != null || req.rawReply != null ? reply : h.handle(endpoint, req);
            }
        });
    }

    /** Starts a server on 127.0.0.1 on a free port, with a fresh RSA key pair. */
    public static BankServer start() {
        try {
            if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
            BankServer s = new BankServer();
            s.http.start();
            System.out.println("[bank] started at " + s.baseUrl());
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in bank server did not start", e);
        }
    }

    /** The REST base the client appends endpoint paths to, e.g. http://127.0.0.1:PORT/mc/rs/ */
    public String baseUrl() { return root + "mc/rs/"; }

    /** This server's root, e.g. http://127.0.0.1:PORT/ (CMS feeds at cms/, images at img/). */
    public String rootUrl() { return root; }

    /** The server's RSA public key: X.509 SubjectPublicKeyInfo DER, Base64 without line breaks. */
    public String publicKeyBase64() { return crypto.publicKeyBase64(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Data data() { return data; }

    public Sessions sessions() { return sessions; }

    public Otp otp() { return otp; }

    /** Every decoded /mc/rs/ request so far, oldest first (for tests: what the server received). */
    public List<Req> received() { return received; }

    /** Serves this endpoint group with h from now on and returns the handler it had (tests swap answers with it). */
    public Handler route(String group, Handler h) { return groups.put(group, h); }

    /** The last received request to this endpoint path (e.g. "account/login"), or null. */
    public Req lastRequest(String endpointPath) {
        for (int i = received.size() - 1; i >= 0; i--) {
            Req r = received.get(i);
            if ((r.group + "/" + r.endpoint).equals(endpointPath)) return r;
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            System.out.println("[bank] " + ex.getRequestMethod() + " " + path);
            if (path.startsWith("/mc/rs/")) rest(ex, path.substring(7));
            else if (path.startsWith("/cms/")) cms.feed(ex, path.substring(5));
            else if (path.startsWith("/img/")) cms.image(ex);
            else if (path.startsWith("/oms/")) oms.serve(ex, path.substring(5));
            else if (path.startsWith("/eform/")) eform.serve(ex, path.substring(7));
            else if (path.startsWith("/pw/api/additionalProcessingNotice")) upiQrc.noticeStream(ex);
            else send(ex, 404, "text/plain", new byte[0]);
        } catch (Exception e) {
            System.out.println("[bank] error: " + e);
            e.printStackTrace(System.out);
            try {
                send(ex, 500, "text/plain", new byte[0]);
            } catch (IOException ignored) {
                // the reply had already started
            }
        } finally {
            ex.close();
        }
    }

    private void rest(HttpExchange ex, String endpointPath) throws Exception {
        int slash = endpointPath.indexOf('/');
        String group = slash < 0 ? endpointPath : endpointPath.substring(0, slash);
        String endpoint = slash < 0 ? "" : endpointPath.substring(slash + 1);
        Req req = new Req(this, ex, group, endpoint);
        try {
            req.decode();
        } catch (Req.Fail f) {
            System.out.println("[bank]   refused (" + f.code + "): " + f.getMessage());
            JsonObject r = Handler.error(f.code);
            send(ex, 200, "application/json; charset=utf-8", r.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        received.add(req);
        Handler h = groups.get(group);
        JsonObject reply = h == null ? null : h.handle(endpoint, req);
        if (req.rawReply != null) {
            send(ex, 200, req.rawReplyType, req.rawReply);
            return;
        }
        if (reply == null) {
            System.out.println("[bank]   not served here: " + endpointPath);
            reply = Handler.error("999");
        }
        if (!reply.has("statusCode")) reply.addProperty("statusCode", "0");
        if (req.tt != null && !reply.has("tt")) reply.addProperty("tt", req.tt);
        Sessions.Session s = req.session();
        if (s != null && !reply.has("rToken")) reply.addProperty("rToken", s.rToken);
        System.out.println("[bank]   statusCode " + reply.get("statusCode").getAsString());
        String out;
        if (req.encryptReply) {
            out = Handler.objectOf("encryptedPayload", Base64.getEncoder().encodeToString(req.encrypt(reply.toString()))).toString();
        } else {
            if (req.multipart) { // upload replies are read with JSONObject and (int) statusCode
                String code = reply.get("statusCode").getAsString();
                if (code.matches("\\d+")) reply.add("statusCode", new JsonPrimitive(Integer.parseInt(code)));
            }
            out = reply.toString();
        }
        send(ex, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    /** Starts the server and prints its base URL and public key (for manual runs). */
    public static void main(String[] args) throws Exception {
        BankServer s = start();
        System.out.println("base URL:   " + s.baseUrl());
        System.out.println("public key: " + s.publicKeyBase64());
        Thread.currentThread().join();
    }
}
