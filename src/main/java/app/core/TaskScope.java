package app.core;

import kotlinx.coroutines.CoroutineScope;

/** kotlinx's CoroutineScope, under the name ScriptUrlResolver gives it. */
public interface TaskScope extends CoroutineScope {
}
