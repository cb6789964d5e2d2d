/*
 * Declares the steps of one request/response exchange over an OkHttp RealConnection. These are
 * writing headers, creating a body sink for a given length, flushing and finishing the request,
 * reading response headers, reporting the content length, opening the response body and
 * cancelling.
 */
package app.network.intercept;

import okio.Sink;
import okio.Source;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Request;

public interface ExchangeCodec {
    okhttp3.internal.connection.RealConnection getConnection();

    Sink createRequestBody(Request request, long contentLength) throws IOException;

    void flushRequest() throws IOException;

    long reportedContentLength(Response response) throws IOException;

    Source openResponseBody(Response response) throws IOException;

    void finishRequest() throws IOException;

    void writeRequestHeaders(Request request) throws IOException;

    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

    void cancel();
}
