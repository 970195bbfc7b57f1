/*
 * A list-style buffer over an ObjectArray whose key and element arrays are sized once in the
 * constructor; clearBuffer drops element references and resets the size so the arrays can be
 * reused.
 */
package unnamed;

public class BufferedList extends BufferedBase {
    public static final ObjectPool SHARED_POOL;
    public final ObjectArray buffer;

    public BufferedList() {
        final ObjectArray array = new ObjectArray();
        // smallest (2^k - 12) of at least 40, capped at k = 32
        int n2 = 4;
        int n;
        while (true) {
            n = 40;
            if (n2 >= 32) {
                break;
            }
            n = (1 << n2) - 12;
            if (40 <= n) {
                break;
            }
            ++n2;
        }
        // The loop stops at k = 6, where 64 - 12 = 52 is the first value of at least 40, so both
        // arrays start with 13 slots.
        final int capacity = n / 4;
        array.keys = new int[capacity];
        array.elements = new Object[capacity];
        this.buffer = array;
    }

    @Override
    public final void clearBuffer() {
        final ObjectArray buffer = this.buffer;
        final int size = buffer.size;
        final Object[] elements = buffer.elements;
        if (size >= 0) {
            for (int i = 0; i < size; i++) {
                elements[i] = null;
            }
            buffer.size = 0;
            return;
        }
        elements[0].getClass();
        BufferSupport.releaseElements();
    }

    static {
        SHARED_POOL = new ObjectPool(1);
    }
}
