package stub.server;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Logged-in sessions of the stand-in server, keyed by the sToken the client sends in meta-info session.sToken. */
public final class Sessions {
    /** One session: its tokens, the user it belongs to and whatever state handlers keep for it. */
    public static final class Session {
        public final String sToken, userId;
        /** Sent back as the envelope's rToken on each reply of this session. */
        public volatile String rToken;
        /** Free per-session state for handlers. */
        public final JsonObject data = new JsonObject();
        Session(String sToken, String rToken, String userId) { this.sToken = sToken; this.rToken = rToken; this.userId = userId; }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private final Map<String, Session> byToken = new ConcurrentHashMap<>();

    public Session create(String userId) {
        Session s = new Session(token(), token(), userId);
        byToken.put(s.sToken, s);
        return s;
    }

    /** The session with this sToken, or null (also for null or ""). */
    public Session get(String sToken) {
        return sToken == null || sToken.isEmpty() ? null : byToken.get(sToken);
    }

    public void remove(String sToken) {
        if (sToken != null) byToken.remove(sToken);
    }

    static String token() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 32; i++) b.append(Character.forDigit(RANDOM.nextInt(16), 16));
        return b.toString();
    }
}
