/*
 * Drives one request through an exchange in two phases: a sending phase, then a phase that reads
 * and builds the response. The exchange comes from RealInterceptorChain. Request-body handling
 * depends on the method, the Expect header and requestBody.e(). An IOException while sending is
 * saved, not thrown, when exchange.k() is true, so a response can still be read. If reading then
 * fails as well, the saved exception is thrown and the second one is passed along with it.
 */
package app.network.intercept;

import cg.l_2;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.internal.http2.ConnectionShutdownException;

import pf.a0_2;
import pf.b0_2;
import pf.v_2;
import pf.z_2;

import kotlin.jvm.internal.Intrinsics;

public final class CallServerInterceptor implements v_2 {
    /**
     * Only when this is true does a 101 reply get the fixed qf.d_2.c body instead of the one from
     * the exchange.
     */
    private final boolean forWebSocket;

    public CallServerInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override
    public b0_2 a(v_2.a_2 chain) throws IOException {
        // The cast requires a RealInterceptorChain and throws ClassCastException for any other
        // chain; checkNotNull then throws NullPointerException when no exchange is attached.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        uf.c_2 exchange = realChain.getExchange();
        Intrinsics.checkNotNull(exchange);
        z_2 request = realChain.getRequest();
        a0_2 requestBody = request.a();
        // Read before the first exchange call and passed to every response builder through t();
        // r() gets the time taken after the headers are read.
        var sentRequestMillis = System.currentTimeMillis();
        // Keeps exchange.s() to at most one call per request: each place that calls it while this
        // flag is true also clears the flag.
        boolean invokeOnOpenResponse = true;
        b0_2.a_2 responseBuilder = null;
        IOException caughtException = null;
        try {
            exchange.u(request);
            // The body branch needs both a method that permits a body and a non-null body;
            // otherwise only exchange.o() runs here.
            if (HttpMethods.permitsRequestBody(request.g()) && requestBody != null) {
                // When the Expect header matches 100-continue, a builder is read early with
                // q(true); if it is non-null, the body is not written and that builder becomes the
                // response.
                if (ze.h_2.p("100-continue", request.d("Expect"), true)) {
                    exchange.f();
                    responseBuilder = exchange.q(true);
                    exchange.s();
                    invokeOnOpenResponse = false;
                }
                if (responseBuilder != null) {
                    exchange.o();
                    if (!exchange.h().v()) {
                        exchange.n();
                    }
                } else if (requestBody.e()) {
                    exchange.f();
                    requestBody.g(l_2.a(exchange.c(request, true)));
                } else {
                    cg.c_2 sink = l_2.a(exchange.c(request, false));
                    requestBody.g(sink);
                    sink.close();
                }
            } else {
                exchange.o();
            }
            if (requestBody == null || !requestBody.e()) {
                exchange.e();
            }
        } catch (IOException e) {
            // A ConnectionShutdownException always propagates, and so does any failure when
            // exchange.k() is false.
            if (e instanceof ConnectionShutdownException) {
                throw e;
            }
            if (!exchange.k()) {
                throw e;
            }
            caughtException = e;
        }

        try {
            if (responseBuilder == null) {
                responseBuilder = exchange.q(false);
                Intrinsics.checkNotNull(responseBuilder);
                if (invokeOnOpenResponse) {
                    exchange.s();
                    invokeOnOpenResponse = false;
                }
            }


            var response = responseBuilder
                    .s(request)
                    .j(exchange.h().r())
                    .t(sentRequestMillis)
                    .r(System.currentTimeMillis())
                    .c();
            var code = response.i();
            // Only one extra header read happens. Example: a 103 followed by a 200 returns the
            // 200, while a 101 is never informational and is returned directly.
            if (isInformational(code)) {
                responseBuilder = exchange.q(false);
                Intrinsics.checkNotNull(responseBuilder);
                if (invokeOnOpenResponse) {
                    exchange.s();
                }

                // Replace the response.
                response = responseBuilder
                        .s(request)
                        .j(exchange.h().r())
                        .t(sentRequestMillis)
                        .r(System.currentTimeMillis())
                        .c();
                code = response.i();
            }


            exchange.r(response);
            response = this.forWebSocket && code == 101
                    ? response.C().b(qf.d_2.c).c()
                    : response.C().b(exchange.p(response)).c();

            if (ze.h_2.p("close", response.H().d("Connection"), true) || ze.h_2.p("close", b0_2.q(response, "Connection", null, 2, null), true)) {
                exchange.n();
            }

            // A null body counts as -1 and passes. Example: a 204 whose body.c() is 12 throws
            // "HTTP 204 had non-zero Content-Length: 12".
            if (code == 204 || code == 205) {
                var body = response.a();
                if ((body == null ? -1L : body.c()) > 0L) {
                    throw new ProtocolException("HTTP " + code + " had non-zero Content-Length: " + response.a()
                            .c());
                }
            }

            return response;

        } catch (IOException exception) {
            // The sending failure takes priority: the reading failure goes to ee.a_2.a with it,
            // and the saved one is thrown.
            if (caughtException != null) {
                ee.a_2.a(caughtException, exception);
                throw caughtException;
            }
            throw exception;
        }
    }

    /**
     * True for 100 and for 102 through 199; 101 and every code from 200 up give false.
     */
    private final boolean isInformational(int code) {
        return code == 100 || (102 <= code && code < 200 ? true : false);
    }
}
