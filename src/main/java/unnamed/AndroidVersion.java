package unnamed;

import java.lang.reflect.Field;

/**
 * Static access to the device's Android version. The {@code SDK_INT} is resolved
 * once, during class initialization, through a reflective {@code Build.VERSION}
 * field read. When that read fails or returns a value below 1, {@link #sdkInt}
 * falls back to {@code null} instead of throwing, and callers must treat a
 * {@code null} version as "unknown".
 */
public abstract class AndroidVersion {

    /**
     * The device {@code Build.VERSION.SDK_INT}, or {@code null} if it could not be
     * read or was not a positive integer.
     */
    public static final Integer sdkInt;

    static {
        Integer result;
        try {
            // Reflection keeps this class loadable where android.os.Build is absent; the lookup
            // then throws and is caught below.
            Class<?> versionClass = Class.forName("android.os.Build$VERSION");
            Field field = versionClass.getField("SDK_INT");
            Object staticValue = field.get(null);
            // A value that is not an Integer is also treated as unknown.
            result = staticValue instanceof Integer ? (Integer) staticValue : null;
        } catch (Throwable t) {
            // Any failure to read the level collapses to "unknown" rather than
            // crashing class initialization.
            result = null;
        }

        // Zero and negative levels become null too.
        sdkInt = result != null && result > 0 ? result : null;
    }
}
