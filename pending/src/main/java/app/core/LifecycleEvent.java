/*
 * Lists lifecycle events and maps each one to the state it leaves a component in. ON_CREATE and
 * ON_STOP give CREATED, ON_START and ON_PAUSE give STARTED, ON_RESUME gives RESUMED and ON_DESTROY
 * gives DESTROYED. ON_ANY has no target state, and getTargetState throws IllegalArgumentException
 * for it.
 */
package app.core;

public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    ON_ANY;

    public static final LifecycleEventCompanion Companion = new LifecycleEventCompanion();

    public final LifecycleState getTargetState() {
        switch (this) {
            case ON_CREATE:
                return LifecycleState.CREATED;
            case ON_START:
                return LifecycleState.STARTED;
            case ON_RESUME:
                return LifecycleState.RESUMED;
            case ON_PAUSE:
                return LifecycleState.STARTED;
            case ON_STOP:
                return LifecycleState.CREATED;
            case ON_DESTROY:
                return LifecycleState.DESTROYED;
            default:
                throw new IllegalArgumentException(this + " has no target state");
        }
    }
}
