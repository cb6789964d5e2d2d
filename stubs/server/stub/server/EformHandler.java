package stub.server;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;

/** The e-form pages at settings.eFormApiUrl (${root}eform/). */
public class EformHandler {
    private final BankServer srv;

    EformHandler(BankServer srv) { this.srv = srv; }

    /** path: the part after "/eform/". */
    void serve(HttpExchange ex, String path) throws IOException {
        BankServer.send(ex, 404, "text/plain", new byte[0]);
    }
}
