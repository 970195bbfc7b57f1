/*
 * Appends value to prefix; a null value becomes the text null.
 */
package unnamed;

public final class StringFormatter {

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
