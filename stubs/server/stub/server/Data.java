package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The stand-in server's data files: the classpath folder /stubdata/ (stubs/data as test resources),
 * else the folder stubs/data (or the one named by system property stub.data). In a file "${root}"
 * stands for this server's own root URL, e.g. http://127.0.0.1:PORT/.
 */
public final class Data {
    private final String root;
    private JsonObject bank;

    Data(String root) { this.root = root; }

    /** A data file's text, e.g. text("cms/terms.json"), with ${root} filled in. */
    public String text(String name) throws IOException {
        byte[] bytes;
        try (InputStream in = Data.class.getResourceAsStream("/stubdata/" + name)) {
            if (in != null) {
                bytes = in.readAllBytes();
            } else {
                Path p = Path.of(System.getProperty("stub.data", "stubs/data"), name);
                if (!Files.exists(p)) return null;
                bytes = Files.readAllBytes(p);
            }
        }
        return new String(bytes, StandardCharsets.UTF_8).replace("${root}", root);
    }

    /** A data file parsed as JSON, or null when there is no such file. */
    public JsonElement json(String name) throws IOException {
        String t = text(name);
        return t == null ? null : JsonParser.parseString(t);
    }

    /** The files whose top-level members make up the bank's state; no member stands in two of them. */
    static final String[] BANK_FILES = {"bank.json", "registration.json", "account.json", "services.json",
        "payments.json", "rewards.json", "games.json", "oob.json", "self-service.json", "ekyc.json"};

    /** The BANK_FILES merged, loaded once and kept in memory: handlers read and change it as the bank's state. */
    public synchronized JsonObject bank() {
        if (bank == null) {
            JsonObject all = new JsonObject();
            for (String name : BANK_FILES) {
                try {
                    JsonElement file = json(name);
                    if (file == null) continue;
                    for (var m : file.getAsJsonObject().entrySet()) {
                        if (all.has(m.getKey())) throw new IllegalStateException(m.getKey() + " stands twice in the stub data");
                        all.add(m.getKey(), m.getValue());
                    }
                } catch (IOException | RuntimeException e) {
                    throw new IllegalStateException("stub data " + name + " broken", e);
                }
            }
            bank = all;
        }
        return bank;
    }
}
