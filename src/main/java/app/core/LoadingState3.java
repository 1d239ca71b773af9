/*
 * Singleton UI state for loading. Every LoadingState3 equals every other, the hash code is fixed,
 * and the text form is "Loading".
 */
package app.core;

public final class LoadingState3 extends UiState2 {
    public static final LoadingState3 INSTANCE = new LoadingState3();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadingState3)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 2037120121;
    }

    @Override
    public final String toString() {
        return "Loading";
    }
}
