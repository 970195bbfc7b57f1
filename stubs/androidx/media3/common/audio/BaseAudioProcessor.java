package androidx.media3.common.audio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for media3's BaseAudioProcessor: the format and buffer handling a player's audio sink
 * drives (configure, flush, queueInput, getOutput, reset) around the on* hooks.
 */
public abstract class BaseAudioProcessor {
    private static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    protected AudioFormat inputAudioFormat = AudioFormat.NOT_SET;
    private AudioFormat pendingInputAudioFormat = AudioFormat.NOT_SET;
    private ByteBuffer buffer = EMPTY_BUFFER;
    private ByteBuffer outputBuffer = EMPTY_BUFFER;

    /** Takes the next input format and answers the output format, NOT_SET when inactive. */
    public final AudioFormat configure(AudioFormat inputAudioFormat) {
        pendingInputAudioFormat = inputAudioFormat;
        // media3 keeps this result as the pending output format that isActive and flush use; this
        // stub keeps no output format.
        return onConfigure(inputAudioFormat);
    }

    public abstract void queueInput(ByteBuffer inputBuffer);

    /** The output written since the last call. */
    public ByteBuffer getOutput() {
        ByteBuffer output = outputBuffer;
        outputBuffer = EMPTY_BUFFER;
        return output;
    }

    /** Drops pending output and starts using the configured format. */
    public final void flush() {
        // media3's flush also takes up the pending output format and clears its end-of-stream
        // flag; this stub has neither.
        outputBuffer = EMPTY_BUFFER;
        inputAudioFormat = pendingInputAudioFormat;
        onFlush();
    }

    public final void reset() {
        flush();
        buffer = EMPTY_BUFFER;
        pendingInputAudioFormat = AudioFormat.NOT_SET;
        inputAudioFormat = AudioFormat.NOT_SET;
        onReset();
    }

    /** A cleared native-order buffer of at least size bytes, which becomes the output. */
    protected final ByteBuffer replaceOutputBuffer(int size) {
        if (buffer.capacity() < size) {
            buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            buffer.clear();
        }
        outputBuffer = buffer;
        return buffer;
    }

    protected AudioFormat onConfigure(AudioFormat inputAudioFormat) {
        return AudioFormat.NOT_SET;
    }

    protected void onFlush() {
    }

    protected void onReset() {
    }

    /** PCM format; encoding 2 is 16-bit, 4 is float. */
    public static final class AudioFormat {
        public static final AudioFormat NOT_SET = new AudioFormat(-1, -1, -1);

        public final int sampleRate;
        public final int channelCount;
        public final int encoding;

        public AudioFormat(int sampleRate, int channelCount, int encoding) {
            this.sampleRate = sampleRate;
            this.channelCount = channelCount;
            this.encoding = encoding;
        }
    }
}
