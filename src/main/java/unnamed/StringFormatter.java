package unnamed;

public final class StringFormatter {

    public static String l(String prefix, Object value) {
        return prefix + value;
    }
}
