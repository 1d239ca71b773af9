package app.core;

import kotlin.coroutines.Continuation;

/** Kotlin's Continuation, under the name ScriptUrlResolver gives it. */
public interface TaskContinuation extends Continuation<Object> {
}
