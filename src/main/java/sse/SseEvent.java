package sse;

public class SseEvent {
    private String data;

    private String id;

    private String event;

    // defaultEvent is the event type, event is the event id.
    public SseEvent(String defaultEvent, String event, String data) {
        this.id = defaultEvent;
        this.event = event;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    /**
     * Returns the first constructor argument, which EventParser passes as the event type.
     */
    public String getEvent() {
        return id;
    }
}
