package unnamed;

public final class BufferSupport {

    /**
     * Reached when a buffer that still holds elements is asked to clear.
     */
    public static void releaseElements() {
        throw new IllegalStateException("The buffer still holds elements and cannot be cleared");
    }
}
