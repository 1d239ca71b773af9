/*
 * Loading state: any two LoadingState4 objects are equal, all of them share one constant hash, and
 * each prints as Loading.
 */
package app.core;

public final class LoadingState4 extends ItemSaveRequest {
    public static final LoadingState4 INSTANCE = new LoadingState4();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof LoadingState4);
    }

    @Override
    public final int hashCode() {
        return -740551369;
    }

    @Override
    public final String toString() {
        return "Loading";
    }
}
