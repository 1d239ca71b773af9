package app.core;

/**
 * Wraps a Java Class so two wrappers are equal, and hash alike, exactly when they wrap the same
 * class; toString prints the class followed by a fixed note in parentheses.
 */
public final class ClassReference implements JavaClassContainer {
    public final Class jClass;

    public ClassReference(Class cls) {
        // A null class is rejected at construction, so hashCode can dereference jClass.
        Intrinsics.checkNotNullParameter(cls, "jClass");
        this.jClass = cls;
    }

    @Override
    public final Class getJavaClass() {
        return this.jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ClassReference) {
            Class cls = ((ClassReference) obj).jClass;
            return Intrinsics.areEqual(this.jClass, cls);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (" + ("Kotlin reflection is not available") + ")";
    }
}
