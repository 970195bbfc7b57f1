/*
 * Null-tolerant string checks.
 */
package unnamed;

public final class StringUtils {

    /**
     * Null counts as empty.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * The decimal value of text, or null when it is not a long.
     */
    public static Long toLongOrNull(String text) {
        try {
            // Long.valueOf throws NumberFormatException on null too, so null, "5L" and
            // "9223372036854775808" all give null, while "-12" gives -12.
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
