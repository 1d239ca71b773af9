package app.core;

public class HostEvent extends BaseEvent {
    public HostEvent(EventSource eventSource, int category, long duration, int code, EventSource host) {
        // The type code 18 and the keys "subtype" and "host" are fixed for every host event.
        super(eventSource, 18, category, duration, code, "subtype", host, "host");
    }
    public HostEvent() {}

    public EventSource getSource() {
        return U();
    }

    public int getCode() {
        return V();
    }
}
