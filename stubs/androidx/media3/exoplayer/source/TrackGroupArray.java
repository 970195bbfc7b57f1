package androidx.media3.exoplayer.source;

/**
 * Stand-in for media3's TrackGroupArray, handed on as a value only.
 */
public class TrackGroupArray {
}
