package androidx.media3.common;

/**
 * Stand-in for media3's Timeline, handed on as a value only.
 */
public class Timeline {
}
