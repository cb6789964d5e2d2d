package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import javax.crypto.Cipher;

/**
 * One request to /mc/rs/, decoded the way the client builds it (NetworkManager.addMetaHeaders,
 * EncryptedJsonRequest.getBody, BytesRequest): app header, decrypted meta-info header, body
 * (decrypted payload, plain JSON, or the JSON part of a multipart upload) and uploaded parts.
 */
public final class Req {
    /** A failed decode; code is the statusCode of the plain reply ("407" makes SplashActivity retry in ECB). */
    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    /** One part of a multipart/form-data upload. */
    public static final class Part {
        public final String name, filename, contentType;
        public final byte[] data;
        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name; this.filename = filename; this.contentType = contentType; this.data = data;
        }
        public String text() { return new String(data, StandardCharsets.UTF_8); }
    }

    public final String method, path, group, endpoint, query;
    public final Headers headers;
    public final byte[] raw;
    /** X-PC-M-APP-VERSION (App) and the decrypted X-PC-M-META-INFO (MetaInfoHeader); empty when absent. */
    public JsonObject app = new JsonObject(), meta = new JsonObject();
    /** The request's JSON body; empty for an empty body or {"emptyBody":"Empty Body"}. */
    public JsonObject body = new JsonObject();
    public final List<Part> parts = new ArrayList<>();
    /** The tt to echo: credentials.tt of the meta header, else the plain body's tt. */
    public String tt;
    public boolean gcm, multipart;
    byte[] key, iv;
    /** Reply encrypted as {"encryptedPayload": ...}: an EncryptedJsonRequest with a key in the app header. */
    boolean encryptReply;
    byte[] rawReply;
    String rawReplyType;
    private final BankServer srv;

    Req(BankServer srv, HttpExchange ex, String group, String endpoint) throws Exception {
        this.srv = srv;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        query = ex.getRequestURI().getRawQuery();
        headers = ex.getRequestHeaders();
        this.group = group;
        this.endpoint = endpoint;
        raw = ex.getRequestBody().readAllBytes();
    }

    /** Decodes headers and body; throws Fail on anything the client would not have sent. */
    void decode() throws Fail {
        String appHdr = headers.getFirst("X-PC-M-APP-VERSION");
        try {
            if (appHdr != null && !appHdr.isEmpty()) {
                app = JsonParser.parseString(appHdr).getAsJsonObject();
                gcm = "Y".equalsIgnoreCase(s(app, "gcmEnabled"));
                if (!s(app, "key").isEmpty()) key = srv.crypto.rsaDecrypt(s(app, "key"));
                if (!s(app, "iv").isEmpty()) iv = srv.crypto.rsaDecrypt(s(app, "iv"));
            }
        } catch (Exception e) {
            throw new Fail("999", "bad app header: " + e);
        }
        String metaHdr = headers.getFirst("X-PC-M-META-INFO");
        if (key != null && metaHdr != null && !metaHdr.isEmpty()) {
            try {
                meta = JsonParser.parseString(decrypt(metaHdr)).getAsJsonObject();
            } catch (Exception e) {
                throw new Fail(gcm ? "407" : "999", "meta header does not decrypt: " + e);
            }
            tt = s(credentials(), "tt");
        }
        String type = headers.getFirst("Content-Type");
        try {
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                multipart = true;
                parseMultipart(type);
            } else if (raw.length == 0) {
                encryptReply = key != null;
            } else {
                JsonObject json = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
                if (json.has("encryptedPayload")) {
                    if (key == null) throw new Fail("999", "encryptedPayload without key");
                    json = JsonParser.parseString(decrypt(s(json, "encryptedPayload"))).getAsJsonObject();
                    encryptReply = true;
                }
                if (json.size() == 1 && json.has("emptyBody")) json = new JsonObject();
                body = json;
                if (tt == null && body.has("tt")) tt = s(body, "tt");
            }
        } catch (Fail f) {
            throw f;
        } catch (Exception e) {
            throw new Fail("999", "bad body: " + e);
        }
    }

    private String decrypt(String b64) throws Exception {
        byte[] plain = Crypto.aes(Cipher.DECRYPT_MODE, gcm, key, iv, Base64.getDecoder().decode(b64));
        return new String(plain, StandardCharsets.UTF_8);
    }

    byte[] encrypt(String json) throws Exception {
        return Crypto.aes(Cipher.ENCRYPT_MODE, gcm, key, iv, json.getBytes(StandardCharsets.UTF_8));
    }

    /** Splits a multipart body into parts; the first part without a file name that holds a JSON object becomes body. */
    private void parseMultipart(String type) {
        int b = type.indexOf("boundary=");
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(raw, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.ISO_8859_1);
            int end = next - 2; // CRLF before the next delimiter
            byte[] data = java.util.Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, end));
            Part p = new Part(param(head, "name"), param(head, "filename"), headerValue(head, "Content-Type"), data);
            parts.add(p);
            if (p.filename == null && body.size() == 0) {
                try {
                    JsonElement e = JsonParser.parseString(p.text());
                    if (e.isJsonObject()) body = e.getAsJsonObject();
                } catch (Exception ignored) {
                    // a plain text field
                }
            }
            pos = next;
        }
    }

    private static String param(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static String headerValue(String head, String name) {
        for (String line : head.split("\r\n")) {
            int c = line.indexOf(':');
            if (c > 0 && line.substring(0, c).trim().equalsIgnoreCase(name)) return line.substring(c + 1).trim();
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String s(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as a number, 0 when absent or empty. */
    static BigDecimal dec(JsonObject o, String name) {
        String v = s(o, name);
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    /** A body field as a string, "" when absent. */
    public String str(String name) { return s(body, name); }

    /** meta-info credentials {u, p, n, pp, npp, tt}; empty when absent. */
    public JsonObject credentials() { return object(meta, "credentials"); }

    /** A credentials field (u, p, n, pp, npp, tt) as a string, "" when absent. */
    public String cred(String name) { return s(credentials(), name); }

    /** meta-info session.sToken, "" when absent. */
    public String sToken() { return s(object(meta, "session"), "sToken"); }

    /** The session named by session.sToken, or null. */
    public Sessions.Session session() { return srv.sessions().get(sToken()); }

    /** The first uploaded part with this form name, or null. */
    public Part part(String name) {
        for (Part p : parts) if (name.equals(p.name)) return p;
        return null;
    }

    /** Replies with these bytes as they are (e.g. a PDF) instead of the JSON envelope. */
    public void rawReply(byte[] data, String contentType) { rawReply = data; rawReplyType = contentType; }

    /** o's object member name, or an empty one (o stays as it is) when o has none. */
    static JsonObject object(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** o's array member name, or an empty one (o stays as it is) when o has none. */
    static JsonArray array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
