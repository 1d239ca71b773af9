package app.core;

/**
 * Builds f8 from kP. The setters return a factory so calls can be chained.
 */
public interface MediaSourceFactory {
    f8 createMediaSource(kP item);
    MediaSourceFactory setDrmSessionManagerProvider(Go provider);
    MediaSourceFactory setLoadErrorHandlingPolicy(Nb policy);
}
