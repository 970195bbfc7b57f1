/*
 * Abstract base that declares a single operation, clearBuffer, for subclasses.
 */
package unnamed;

public abstract class BufferedBase {

    /**
     * Empties the buffer so that it can be used again.
     */
    public abstract void clearBuffer();
}
