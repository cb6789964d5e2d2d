package stub.server;

import com.sun.net.httpserver.HttpExchange;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Set;
import javax.imageio.ImageIO;

/**
 * Group "cms": the plain GET feeds app.cms.CmsRepository reads from settings.cmsApiUrl + feed
 * (?filter[appid]=... is ignored): a JSON array of items, one per language ("en"/"zh"), from
 * data file cms/<feed>.json. Also /img/<name>.png, a small generated picture for image URLs.
 */
public class CmsHandler {
    static final Set<String> FEEDS = Set.of("post", "code_maintenance", "terms", "banner", "branch", "reward", "promotion", "mission");
    private final BankServer srv;
    private byte[] png;

    CmsHandler(BankServer srv) { this.srv = srv; }

    /** path: the part after "/cms/". */
    void feed(HttpExchange ex, String path) throws IOException {
        String text = FEEDS.contains(path) ? srv.data().text("cms/" + path + ".json") : null;
        if (text == null) {
            BankServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        // No charset: the client decodes as ISO-8859-1 (Volley's default) and then re-decodes the bytes as UTF-8.
        BankServer.send(ex, 200, "application/json", text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Any /img/ path: one 64x64 PNG. */
    void image(HttpExchange ex) throws IOException {
        BankServer.send(ex, 200, "image/png", png());
    }

    private synchronized byte[] png() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 64; y++)
                for (int x = 0; x < 64; x++) img.setRGB(x, y, ((x / 8 + y / 8) % 2 == 0 ? new Color(0xC8102E) : Color.WHITE).getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }
}
