package app.core;

import kotlin.coroutines.Continuation;

/** The name the StreamResolver4 and AnimeScraper frames give kotlin's Continuation. */
public interface CompletionHandle<T> extends Continuation<T> {
}
