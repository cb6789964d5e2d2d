/*
 * Callbacks from SseClient: stream opened, each reported failure, and each dispatched event.
 */
package sse;

public interface SseListener {
    void onOpen();

    void onFailure(Exception e);

    void onEvent(SseEvent event);
}
