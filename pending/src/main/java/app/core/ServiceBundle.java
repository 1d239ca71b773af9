/*
 * Holder with final fields that groups a media source, an allocator and an event listener, each
 * stored under a supertype of its parameter.
 */
package app.core;

public final class ServiceBundle {
    public final TimelineBase source;
    public final Allocator allocator;
    public final EventDispatcher listener;

    public ServiceBundle(TimelineMediaSource timelineMediaSource, ServiceEventListener serviceEventListener, Allocator allocatorVar) {
        source = timelineMediaSource;
        listener = serviceEventListener;
        allocator = allocatorVar;
    }
}
