/*
 * Server-sent events client over OkHttp. Each connection POSTs a JSON body, then reads the
 * response line by line and hands parsed events to an SseListener. start cancels any earlier
 * stream and runs connect on a one-off executor. The OkHttp response callback then blocks in
 * EventParser.readEvents until the stream fails or the call is canceled. handleFailure either
 * reconnects after retryMillis on the failing thread or marks the client disconnected.
 */
package sse;

import okio.BufferedSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SseClient {
    private final String url;
    private final SseListener listener;
    private Call call;
    private Thread thread;
    private final Map<String, String> headers;
    private long timeoutSeconds = 120;
    /**
     * Starts as STATE_DISCONNECTED. handleFailure ignores failures in that state, so errors from a
     * call stopped by cancel never reach the listener.
     */
    private int state = 2;
    private String body;
    /**
     * Empty means no id has been seen, so no Last-Event-ID header is sent. Once set, it persists
     * across reconnects so a new connection resumes from the last id.
     */
    private String lastEventId = "";
    /**
     * Delay before each reconnect, taken from the stream's retry field. It stays 0 until the
     * server sends one, so reconnects are immediate.
     */
    private long retryMillis = 0;

    public SseClient(String url, Map<String, String> headers, SseListener listener) {
        this.url = url;
        this.headers = headers;
        this.listener = listener;
    }

    static final int STATE_CONNECTING = 0;

    static final int STATE_CONNECTED = 1;

    static final int STATE_DISCONNECTED = 2;

    class EventParser {
        List<String> dataLines = new ArrayList<>();
        BufferedSource source;
        String lastId;
        String eventType;
        /**
         * Captured when the parser is built. A read error is then reported only if this call is
         * still current, so a parser left over after a reconnect cannot trigger another one.
         */
        final Call ownCall = call;

        public EventParser(BufferedSource source) {
            this.source = source;
        }

        void reset() {
            eventType = null;
            lastId = null;
            dataLines.clear();
        }

        void dispatch() {
            // An event with no data lines is dropped. Because reset is skipped, its event and id
            // fields carry over to the next event.
            if (dataLines.isEmpty())
                return;
            SseEvent event = new SseEvent(eventType, lastId, joinData());
            if (lastId != null)
                lastEventId = lastId;

            dispatchEvent(event);
            reset();
        }

        /**
         * Joins data lines with newlines; for example, lines "a" and "b" give "a\nb".
         */
        String joinData() {
            StringBuilder result = new StringBuilder();
            for (int i = 0, size = dataLines.size(); i < size; i++) {
                if (i > 0)
                    result.append("\n");
                result.append(dataLines.get(i));
            }
            return result.toString();
        }

        void parseLine(String line) {
            // Splits at the first colon only, so "data: x:y" gives field "data" and value "x:y". A
            // line starting with a colon is a comment, and a line without one is a field with an
            // empty value.
            int separator = line.indexOf(":");
            if (separator == 0)
                return;
            String field;
            String value;
            if (separator != -1) {
                field = line.substring(0, separator);
                value = line.substring(separator + 1);
                value = value.trim();
            } else {
                field = line;
                value = "";
            }

            if ("event".equals(field)) {
                this.eventType = value;
            } else if ("data".equals(field)) {
                dataLines.add(value);
            } else if ("id".equals(field)) {
                this.lastId = value;
            } else if ("retry".equals(field)) {
                parseRetry(value);
            }
        }

        void readEvents() {
            reset();
            if (call == null)
                return;

            try {
                // readUtf8LineStrict blocks for each line and throws an IOException when the
                // stream ends or the call is canceled, so every exit except cancellation goes
                // through the catch.
                while (!call.isCanceled()) {
                    String line = source.readUtf8LineStrict();
                    if (line.isEmpty()) {
                        dispatch();
                    } else {
                        parseLine(line);
                    }
                }
            } catch (IOException e) {
                if (ownCall == call) {
                    handleFailure(e, 0);
                }
            } finally {
                try {
                    source.close();
                } catch (IOException e) {
                    log(e.toString());
                }
            }
        }

        void parseRetry(String value) {
            try {
                // For example, "retry: 3000" sets a 3000 ms delay. A non-numeric value is logged
                // and the old delay is kept.
                retryMillis = Long.parseLong(value);
            } catch (NumberFormatException e) {
                log(e.toString());
            }
        }
    }

    private void connect() {
        this.state = STATE_CONNECTING;

        // A fresh client is built for each connect. The 120 s read timeout bounds the silence
        // between lines, and OkHttp's own retry is off, so only handleFailure reconnects.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();

        Request.Builder rBuilder = new Request.Builder();
        rBuilder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body));

        rBuilder.url(this.url).header("Accept", "text/event-stream");

        if (!lastEventId.isEmpty()) {
            rBuilder.addHeader("Last-Event-ID", lastEventId);
        }

        Map<String, String> headers = this.headers;
        if (headers != null) {
            Set<Map.Entry<String, String>> entries = headers.entrySet();
            for (Map.Entry<String, String> header : entries) {
                rBuilder.addHeader(header.getKey(), header.getValue());
            }
        }

        call = client.newCall(rBuilder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                log("onFailure " + e.getMessage());
                if (call != SseClient.this.call) {
                    return;
                }
                handleFailure(e, 0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if ((response != null) && (response.isSuccessful())) {
                    log("response != null and successful ");

                    // processResponse runs on this callback thread and returns only when the
                    // stream ends.
                    state = STATE_CONNECTED;
                    notifyOpen();
                    processResponse(response);
                } else if (response != null) {
                    log("response != null, " + response.code() + "," + response.message());
                    response.close();
                    // The response is closed first, and its HTTP code then decides in
                    // handleFailure whether to reconnect.
                    handleFailure(new IOException(response.message()), response.code());
                } else {
                    log("response is null");
                    handleFailure(new IOException(), 0);
                }
            }
        });

        log("call enqueue," + call.request().toString());
    }

    private void handleFailure(Exception e, int code) {
        if (state == STATE_DISCONNECTED) {
            return;
        }

        listener.onFailure(e);

        if (call != null) {
            if (!call.isCanceled()) {
                // 502 and 406 are final: the call is canceled and the client stays disconnected.
                // Any other code, including 0 for I/O errors, reconnects. A null call leaves the
                // state unchanged.
                if ((code != 502) && (code != 406)) {
                    state = STATE_CONNECTING;
                    reconnect();
                } else {
                    state = STATE_DISCONNECTED;
                    call.cancel();
                }
            } else {
                state = STATE_DISCONNECTED;
                call.cancel();
            }
        }
    }

    private void dispatchEvent(SseEvent event) {
        listener.onEvent(event);
    }

    private void processResponse(Response response) {
        // A missing body or source returns without notifying the listener or reconnecting, so
        // state stays STATE_CONNECTED.
        if (response.body() == null) {
            log("response.body == null");
            return;
        }

        BufferedSource source = response.body().source();
        if (source == null) {
            log("response.body.source == null");
            return;
        }

        EventParser reader = new EventParser(source);
        reader.readEvents();
    }

    private void notifyOpen() {

        listener.onOpen();
    }

    private void reconnect() {
        try {
            if (call != null) {
                call.cancel();
            }
            // Recording the thread lets cancel interrupt the sleep below. An interrupt skips
            // connect and restores the thread's interrupt flag.
            thread = Thread.currentThread();
            Thread.sleep(retryMillis);
            connect();
        } catch (InterruptedException e) {
            log(e.toString());
            Thread.currentThread().interrupt();
        }
    }

    public void cancel() {
        // Interrupting stops a pending reconnect sleep. The state is set last, so failures that
        // this cancel causes are ignored by handleFailure.
        if (thread != null) {
            thread.interrupt();
        }

        if (call != null) {
            call.cancel();
        }
        state = STATE_DISCONNECTED;
    }

    public void start(String body) {
        cancel();
        this.state = STATE_CONNECTING;
        this.body = body;
        // A new executor for each start runs connect once off the caller's thread, and shutdown
        // releases the thread after that task ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        });
        executor.shutdown();
    }

    private void log(String msg) {
        // do not log sse
    }
}
