/*
 * Checks that NetworkManager rejects a reply whose "tt" value differs from the request's. The
 * "app" route is swapped for a handler that answers "app/startup" with such a reply, and the test
 * expects the error listener, not a decoded StartUpDTO, to receive the result.
 */
package com.valdenix.hcesdk.network;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.caltania.projectPCL.main.models.StartUpDTO;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import stub.server.Handler;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    /**
     * The success and error listeners both write to one reference, so the caller waits for
     * whichever arrives first and then checks its type.
     */
    private AtomicReference<Object> send(Context context) {
        AtomicReference<Object> answer = new AtomicReference<>();
        NetworkManager.getInstance(context).addToRequestQueue(new EncryptedJsonRequest(
                NetworkManager.buildUrl("app/startup"), StartUpDTO.class, answer::set, answer::set));
        return answer;
    }

    @Test
    public void replyWithAnotherTtIsDropped() {
        BankServer server = StandIn.server();
        // route returns the handler it replaces, which the finally block puts back so later tests
        // get normal "app" replies even when the assertion fails.
        Handler app = server.route("app", new Handler(server) {
            @Override
            public JsonObject handle(String endpoint, stub.server.Req req) {
                // Starts from an ordinary successful reply, so the mismatched "tt" is the only
                // difference from a normal answer.
                JsonObject reply = ok();
                reply.addProperty("tt", "not-the-request-tt");
                return reply;
            }
        });
        try {
            AtomicReference<Object> answer = send(RuntimeEnvironment.getApplication());
            StandIn.idleUntil(() -> answer.get() != null);
            assertTrue(answer.get() instanceof VolleyError);
        } finally {
            server.route("app", app);
        }
    }
}
