/*
 * Holds one helper whose only effect is to throw IllegalStateException with a fixed message.
 */
package unnamed;

public final class BufferSupport {

    /**
     * Reached when a buffer whose size is negative is asked to clear.
     */
    public static void releaseElements() {
        throw new IllegalStateException("The buffer has a negative size and cannot be cleared");
    }
}
