/*
 * Wraps one Class as a ClassProvider; equality, hashing and text all come from that wrapped class,
 * so two wrappers of one class act as one key.
 */
package unnamed;

/**
 * [ClassReference] is a [ClassProvider] that always returns the same [java.lang.Class] (the underlying
 * one at the same time).
 */
public final class ClassReference implements ClassProvider {
    public final Class javaClass;

    public ClassReference(Class javaClass) {
        this.javaClass = javaClass;
    }

    @Override
    public final Class getJavaClass() {
        return javaClass;
    }

    @Override
    public final boolean equals(Object o) {
        // instanceof is false for null and for other providers, so those compare unequal.
        if (o instanceof ClassReference) {
            Class otherClass = ((ClassReference) o).javaClass;
            if (this.javaClass.equals(otherClass)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.javaClass.hashCode();
    }

    @Override
    public final String toString() {
        // For String this gives "class java.lang.String (Kotlin reflection is not available)".
        return this.javaClass.toString() + " (Kotlin reflection is not available)";
    }
}
