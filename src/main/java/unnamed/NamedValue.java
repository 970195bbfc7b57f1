/*
 * An immutable pairing of a String name with any value, null allowed.
 */
package unnamed;

/**
 * A name and its value, an entry of MapUtils.mapOf.
 */
public final class NamedValue {
    public final String name;
    public final Object value;

    public NamedValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
