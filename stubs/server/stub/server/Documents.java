package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

/** Uploaded documents of the card-service handlers: the file parts of a multipart request, kept as bank state. */
final class Documents {
    private static final AtomicInteger SEQ = new AtomicInteger(1000);

    private Documents() {}

    /** The non-empty file parts whose form name starts with prefix, each as {name, filename, contentType, size, data (Base64)}. */
    static JsonArray store(Req req, String prefix) {
        JsonArray docs = new JsonArray();
        for (Req.Part p : req.parts) {
            if (p.filename == null || p.name == null || !p.name.startsWith(prefix) || p.data.length == 0) continue;
            JsonObject d = new JsonObject();
            d.addProperty("name", p.name);
            d.addProperty("filename", p.filename);
            d.addProperty("contentType", p.contentType == null ? "" : p.contentType);
            d.addProperty("size", p.data.length);
            d.addProperty("data", Base64.getEncoder().encodeToString(p.data));
            docs.add(d);
        }
        return docs;
    }

    /** A new reference: prefix, the date and a running number, e.g. DSP20261215-1001. */
    static String refNo(String prefix) {
        return prefix + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + "-" + SEQ.incrementAndGet();
    }
}
