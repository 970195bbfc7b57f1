/*
 * Unchecked exception that carries a name and an associated value alongside its message.
 */
package unnamed;

public final class NamedValueException extends RuntimeException {
    public final String name;
    public final Object value;
    
    public NamedValueException(final String name, final String message, final Object value) {
        super(message);
        this.name = name;
        this.value = value;
    }
}
