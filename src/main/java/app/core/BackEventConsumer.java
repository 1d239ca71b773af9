package app.core;

/** A one-argument function object the Java side implements (a RequestInfo for ReusableHlsCompletion). */
public interface BackEventConsumer extends DetectorSettingsCallback {
}
