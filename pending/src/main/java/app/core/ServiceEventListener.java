/*
 * Forwards every source refresh to the handler of the host's refresh listener as empty message 22,
 * ignoring the source and timeline.
 */
package app.core;

public final class ServiceEventListener implements SourceRefreshCaller {
    public final SourceList host;

    public ServiceEventListener(SourceList host) {
        this.host = host;
    }

    @Override
    public final void onRefresh(MediaSourceBase source, PlaybackTimeline timeline) {
        ((PlaybackInternals) this.host.refreshListener).handler.sendEmptyMessage(22);
    }
}
