package stub.server;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;

/** The offer platform's offers at settings.omsApiUrl (${root}oms/offers). */
public class OmsHandler {
    private final BankServer srv;

    OmsHandler(BankServer srv) { this.srv = srv; }

    /** path: the part after "/oms/". */
    void serve(HttpExchange ex, String path) throws IOException {
        BankServer.send(ex, 404, "text/plain", new byte[0]);
    }
}
