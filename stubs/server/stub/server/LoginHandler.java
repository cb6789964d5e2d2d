package stub.server;

import com.google.gson.JsonObject;

/** Log-in session: account/login, account/logout, mobilebanking/getCreditCards. Add each served endpoint as a case; null leaves it to the group's other handlers. */
public class LoginHandler extends Handler {
    LoginHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            default: return null;
        }
    }
}
