/*
 * Tests small runtime helpers under Robolectric: an iterator over a map of lists, a list with a
 * fixed 13-slot buffer, a class reference wrapper, the SDK level holder, and a component holder
 * with a shared handle.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RuntimePiecesTest {

    /**
     * Builds an insertion-ordered map from key and list pairs, wrapping each list in a MapValue,
     * so the iterator sees the keys in the order given.
     */
    static NestedEntryIterator nested(Object... kv) {
        Map<Object, MapValue> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], new MapValue((List) kv[i + 1]));
        return new NestedEntryIterator(new PersistentMap(m));
    }

    @Test
    public void nestedEntryIteratorGivesEveryPairInOrder() {
        NestedEntryIterator it = nested("a", List.of(1, 2), "b", List.of(3));
        StringBuilder s = new StringBuilder();
        while (it.hasNext()) {
            // Each next yields one KeyValue that pairs the outer key with one element of its list,
            // so a:[1,2], b:[3] gives a1a2b3.
            KeyValue e = (KeyValue) it.next();
            s.append(e.key).append(e.value);
        }
        assertEquals("a1a2b3", s.toString());
        assertFalse(nested().hasNext());
        // A null key makes next throw NullPointerException.
        assertThrows(NullPointerException.class, nested(null, List.of(1))::next);
    }

    @Test
    public void bufferedListHas13SlotsAndClearsItsElements() {
        BufferedList l = new BufferedList();
        ObjectArray b = l.buffer;
        assertEquals(13, b.elements.length);
        assertEquals(13, b.keys.length);
        b.elements[0] = "x";
        b.elements[1] = "y";
        b.size = 2;
        // clearBuffer sets size to 0 and nulls every element slot.
        l.clearBuffer();
        assertEquals(0, b.size);
        assertArrayEquals(new Object[13], b.elements);
    }

    @Test
    public void classReferenceComparesHashesAndPrintsByClass() {
        ClassReference s = new ClassReference(String.class);
        assertEquals(s, new ClassReference(String.class));
        assertEquals(String.class.hashCode(), s.hashCode());
        assertNotEquals(s, new ClassReference(Integer.class));
        assertNotEquals(s, String.class);
        assertFalse(s.equals(null));
        assertEquals("class java.lang.String (Kotlin reflection is not available)", s.toString());
    }

    @Test
    public void androidVersionIsTheDeviceLevelElseNull() throws Exception {
        assertEquals(Integer.valueOf(35), AndroidVersion.sdkInt);
        // A fresh copy of the class, loaded from the system class loader outside Robolectric's
        // Android sandbox, reads null.
        assertNull(ClassLoader.getSystemClassLoader().loadClass("unnamed.AndroidVersion").getField("sdkInt").get(null));
    }

    @Test
    public void componentHolderKeepsItsSettingsAndTheOneHandle() {
        Settings a = new Settings() { }, b = new Settings() { };
        ComponentHolder ha = new ComponentHolder(a), hb = new ComponentHolder(b);
        assertSame(a, ha.config);
        assertSame(b, hb.config);
        assertNotNull(ha.handle);
        // Each holder keeps its own settings, but both share one handle, the same one
        // ServiceLocator.locate returns.
        assertSame(ha.handle, hb.handle);
        assertSame(ServiceLocator.locate(), ha.handle);
    }
}
