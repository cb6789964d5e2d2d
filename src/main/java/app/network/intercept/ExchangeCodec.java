package app.network.intercept;

import cg.v_2;
import cg.x_2;

import java.io.IOException;

import pf.b0_2;
import pf.z_2;

/**
 * Operations for writing a request and reading its response. Every I/O method may throw
 * IOException.
 */
public interface ExchangeCodec {
    uf.f_2 getConnection();

    v_2 createRequestBody(z_2 request, long contentLength) throws IOException;

    void flushRequest() throws IOException;

    long reportedContentLength(b0_2 response) throws IOException;

    x_2 openResponseBody(b0_2 response) throws IOException;

    void finishRequest() throws IOException;

    void writeRequestHeaders(z_2 request) throws IOException;

    b0_2.a_2 readResponseHeaders(boolean expectContinue) throws IOException;

    void cancel();
}
