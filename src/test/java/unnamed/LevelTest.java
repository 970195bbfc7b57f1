/*
 * Drives LevelAudioProcessor with synthetic sine blocks at 48000 Hz and checks its loudness
 * measurement, its even-out correction toward -16 dB, the boost set through the level channel, and
 * the peak limiter. The processor's settings are static fields shared by every test, so reset
 * restores them before and after each one.
 */
package unnamed;

import static org.junit.Assert.*;

import androidx.media3.common.audio.BaseAudioProcessor.AudioFormat;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quamerex.symphonymph.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    /**
     * Sample clock in frames, carried across feed calls so the sine keeps its phase from block to
     * block.
     */
    long t;

    @Before
    @After
    public void reset() {
        LevelAudioProcessor.evenOut = true;
        LevelAudioProcessor.extraDb = 0;
        LevelAudioProcessor.extraGainLinear = 1;
    }

    static LevelAudioProcessor start(int enc, int ch) {
        LevelAudioProcessor p = new LevelAudioProcessor();
        // configure must return the encoding it was given, and flush then applies the format
        // before any input is queued.
        assertEquals(enc, p.configure(new AudioFormat(48000, ch, enc)).encoding);
        p.flush();
        return p;
    }

    // Feeds 100 ms blocks of a sine; answers the output's peak and the last block's level (dB).
    double[] feed(LevelAudioProcessor p, int enc, int ch, double amp, double hz, int blocks) {
        double peak = 0, sum = 0;
        for (int b = 0; b < blocks; b++, t += 4800) {
            // enc is bytes per sample: 4 means float and anything else 16-bit. A block is 4800
            // frames, which is 100 ms, times the channels times enc bytes.
            ByteBuffer in = ByteBuffer.allocate(4800 * ch * enc).order(ByteOrder.nativeOrder());
            for (int i = 0; i < 4800 * ch; i++) {
                // i / ch is the frame index, so every channel of a frame gets the same sample.
                double s = amp * Math.sin(2 * Math.PI * hz * (t + i / ch) / 48000);
                if (enc == 4) in.putFloat((float) s); else in.putShort((short) (s * 32767));
            }
            in.flip();
            p.queueInput(in);
            ByteBuffer out = p.getOutput();
            sum = 0;
            while (out.hasRemaining()) {
                double v = enc == 4 ? out.getFloat() : out.getShort() / 32767.0;
                peak = Math.max(peak, Math.abs(v));
                sum += v * v;
            }
        }
        // Mean square of the last block only; a 0.1 sine gives 0.005, about -23 dB.
        return new double[] {peak, 10 * Math.log10(sum / 4800 / ch)};
    }

    @Test
    public void configureSetsEvenOutAndClampedBoost() {
        BinaryMessenger m = Robolectric.buildActivity(MainActivity.class).setup().get().engine.dartExecutor.binaryMessenger;
        String c = "org.quamerex.symphonymph/level";
        assertTrue(m.send(c, "configure", Map.of("evenOut", false, "extraDb", 30.0)).answered);
        assertFalse(LevelAudioProcessor.evenOut);
        // 30 dB is clamped to 24, whose linear gain is 10^(24/20) = 15.849.
        assertEquals(24, LevelAudioProcessor.extraDb, 0);
        assertEquals(15.849, LevelAudioProcessor.extraGainLinear, 1e-3);
        m.send(c, "configure", Map.of("extraDb", 6.0));
        // evenOut goes back to true when the key is left out.
        assertTrue(LevelAudioProcessor.evenOut);
        assertEquals(1.995, LevelAudioProcessor.extraGainLinear, 1e-3);
        m.send(c, "configure", Map.of("extraDb", -3.0));
        // A negative boost clamps to 0 dB, which is a gain of 1.
        assertEquals(0, LevelAudioProcessor.extraDb, 0);
        assertEquals(1, LevelAudioProcessor.extraGainLinear, 0);
    }

    @Test
    public void evensOutQuietAndLoudPcmTowardMinus16() {
        for (int enc : new int[] {2, 4}) {
            for (double amp : new double[] {0.02, 0.1, 0.9}) {
                LevelAudioProcessor p = start(enc, 1);
                double[] r = feed(p, enc, 1, amp, 1000, 40);
                double db = 20 * Math.log10(amp / Math.sqrt(2));
                // The 150 Hz high-pass takes 0.19 dB off a 1 kHz sine.
                assertEquals(db - 0.19, p.heardLevelDb, 0.05);
                // The correction is -16 minus the heard level, clamped to the range -10 to 20. Amp
                // 0.1 is heard near -23.2 dB and gets about +7.2, while 0.02, near -37.2, is held
                // at +20, and 0.9, near -4.1, is held at -10.
                double corr = Math.max(-10, Math.min(20, -16 - p.heardLevelDb));
                assertEquals(corr, p.evenOutDb, 1e-9);
                assertEquals(db + corr, r[1], 0.05);
            }
        }
        // A 3-byte encoding is refused with NOT_SET.
        assertSame(AudioFormat.NOT_SET, new LevelAudioProcessor().configure(new AudioFormat(48000, 2, 3)));
    }

    @Test
    public void blocksAtOrBelowMinus50DbLeaveTheMeasurement() {
        LevelAudioProcessor p = start(4, 1);
        feed(p, 4, 1, 0.1, 1000, 40);
        double heard = p.heardLevelDb, gain = p.evenOutDb;
        // A 0.0025 sine sits near -55 dB, below -50, so neither the heard level nor the gain
        // moves.
        feed(p, 4, 1, 0.0025, 1000, 60);
        assertEquals(heard, p.heardLevelDb, 0);
        assertEquals(gain, p.evenOutDb, 0);
        // -45 dB for over 4 s restarts the measurement.
        feed(p, 4, 1, 0.008, 1000, 60);
        assertEquals(-45.1, p.heardLevelDb, 0.1);
        // -45.1 dB would need +29.1 to reach -16, so the gain stays at its cap of 20.
        assertEquals(20, p.evenOutDb, 0);
    }

    @Test
    public void boostIsAppliedAndLimiterHoldsPeaks() {
        LevelAudioProcessor.evenOut = false;
        LevelAudioProcessor.extraGainLinear = 2;
        // With even-out off, a 0.1 sine boosted by 2 must read the way a 0.2 sine does, about -17
        // dB.
        assertEquals(20 * Math.log10(0.2 / Math.sqrt(2)), feed(start(4, 1), 4, 1, 0.1, 1000, 5)[1], 0.01);
        LevelAudioProcessor.extraGainLinear = Math.pow(10, 1.2);
        for (int enc : new int[] {2, 4}) {
            // A gain of 10^1.2 would lift a 0.5 stereo sine far past full scale, so the peak shows
            // the limiter holding it.
            double peak = feed(start(enc, 2), enc, 2, 0.5, 440, 20)[0];
            // One slow-recovery step may pass 0.891 by under 0.3%.
            assertTrue(peak > 0.89 && peak < 0.8935);
        }
    }
}
