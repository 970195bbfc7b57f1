/*
 * Levels loudness for 16-bit or float PCM. Each frame adds high-pass filtered energy to a block of
 * about 100 ms, and each finished block updates a gated average of the heard level. An even-out
 * gain eases toward a -16 dB target, while a per-frame limiter holds peaks near 0.891. Extra gain
 * and the evenOut flag arrive through static volatile fields written by LevelMethodHandler.
 * onFlush must run before queueInput, because it sizes the per-channel arrays and derives the
 * rate-dependent constants.
 */
package unnamed;

import android.util.Log;

import androidx.media3.common.audio.BaseAudioProcessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

public final class LevelAudioProcessor extends BaseAudioProcessor
{
    // User-set extra boost (dB), written from LevelMethodHandler.
    public static volatile double extraDb;

    /**
     * Linear form of extraDb; queueInput eases smoothedGain toward it once per frame.
     */
    public static volatile double extraGainLinear;

    // Whether the even-out stage targets a fixed loudness (otherwise it passes through).
    public static volatile boolean evenOut;

    public int channelCount;
    public int sampleRate;
    public boolean isFloat;

    // Loudness measurement and gating
    public double[] previousInput;
    public double[] filteredState;
    public double blockDecay;
    public int blockSamples;
    public int blockIndex;
    public double blockEnergy;
    public double gatedPowerSum;
    public double gatedBlockWeight;
    /**
     * Block level smoothed in the power domain with a 0.4 s time constant; NaN until a block above
     * -50 dB arrives.
     */
    public double smoothedLevelDb;
    /**
     * Power-weighted mean of the gated blocks; NaN after resetGate, which lets the next block
     * above -50 dB be accepted unconditionally.
     */
    public double heardLevelDb;
    public double quietDuration;
    public double loudDuration;
    /**
     * Counts down only while gated blocks are accepted; while it is positive, the even-out gain
     * moves at 30 dB per second.
     */
    public double warmupSeconds;

    // Even-out state
    public double evenOutDb;
    /**
     * Linear even-out gains at the start and end of the current block; each frame interpolates
     * between them.
     */
    public double previousGain;
    public double currentGain;

    // Limiter + debug
    public double smoothedGain;
    /**
     * Drops at once to the needed limit and recovers toward 1 by limiterAttack per frame.
     */
    public double limiterGain;
    public double limiterAttack;
    public double gainSmoothing;
    public long blockCount;

    public LevelAudioProcessor() {
        this.previousInput = new double[0];
        this.filteredState = new double[0];
        this.heardLevelDb = Double.NaN;
        this.smoothedLevelDb = Double.NaN;
        this.evenOutDb = 0.0;
        this.previousGain = 1.0;
        this.currentGain = 1.0;
        this.warmupSeconds = 3.0;
        this.limiterGain = 1.0;
        this.smoothedGain = 1.0;
    }

    @Override
    public AudioFormat onConfigure(final AudioFormat audioFormat) {
        // Only encodings 2 and 4 match the shorts and floats queueInput reads; returning NOT_SET
        // leaves the processor inactive for anything else.
        if (audioFormat.encoding != 2 && audioFormat.encoding != 4) {
            return AudioFormat.NOT_SET;
        }
        return audioFormat;
    }

    @Override
    public void onFlush() {
        final AudioFormat inputAudioFormat = this.inputAudioFormat;
        // The level keeps its value across a flush with an unchanged format instead of jumping
        // back to 0 dB.
        if (inputAudioFormat.sampleRate != this.sampleRate || inputAudioFormat.channelCount != this.channelCount) {
            this.evenOutDb = 0.0;
            this.limiterGain = 1.0;
        }
        this.channelCount = this.inputAudioFormat.channelCount;
        this.sampleRate = this.inputAudioFormat.sampleRate;
        this.isFloat = (this.inputAudioFormat.encoding == 4);
        // At 48000 Hz a block is 4800 frames; the floor of 1 keeps blocks finite for very low
        // rates.
        this.blockSamples = Math.max(1, this.sampleRate / 10);
        this.blockIndex = 0;
        this.blockEnergy = 0.0;
        this.previousInput = new double[this.channelCount];
        this.filteredState = new double[this.channelCount];
        // At 48000 Hz this coefficient is about 0.9806.
        this.blockDecay = Math.exp(-942.4777960769379 / this.sampleRate);
        // Per-frame coefficients for 0.15 s and 0.05 s time constants, about 0.000139 and 0.000417
        // at 48000 Hz.
        this.limiterAttack = 1.0 - Math.exp(-1.0 / (this.sampleRate * 0.15));
        this.gainSmoothing = 1.0 - Math.exp(-1.0 / (this.sampleRate * 0.05));
        this.resetGate();
        this.smoothedLevelDb = Double.NaN;
        // Both ends of the ramp start equal, so the first block plays at a constant gain.
        this.previousGain = (this.currentGain = Math.pow(10.0, this.evenOutDb / 20.0));
    }

    @Override
    public void onReset() {
        this.resetGate();
        this.smoothedLevelDb = Double.NaN;
        this.evenOutDb = 0.0;
        this.limiterGain = 1.0;
        this.sampleRate = 0;
        this.channelCount = 0;
    }

    @Override
    public void queueInput(final ByteBuffer byteBuffer) {
        final int remaining = byteBuffer.remaining();
        if (remaining == 0) {
            return;
        }
        final ByteBuffer replaceOutputBuffer = this.replaceOutputBuffer(remaining);
        byteBuffer.order(ByteOrder.nativeOrder());
        final int bytesPerSample = this.isFloat ? 4 : 2;
        // Stereo 16-bit input of 4096 bytes gives 1024 frames; any trailing partial-frame bytes
        // are skipped by the final position call.
        final int frameCount = remaining / (bytesPerSample * this.channelCount);
        final double[] samples = new double[this.channelCount];
        for (int i = 0; i < frameCount; ++i) {
            for (int j = 0; j < this.channelCount; ++j) {
                double sample;
                if (this.isFloat) {
                    sample = byteBuffer.getFloat();
                }
                else {
                    sample = byteBuffer.getShort() / 32768.0;
                }
                samples[j] = sample;
                this.accumulateEnergy(j, sample);
            }
            // The fraction of the block already played, so the even-out gain ramps linearly from
            // previousGain to currentGain.
            final double distance = this.blockIndex / (double)this.blockSamples;
            this.smoothedGain += (extraGainLinear - this.smoothedGain) * this.gainSmoothing;
            double gain = (this.previousGain + (this.currentGain - this.previousGain) * distance) * this.smoothedGain;
            double max = 0.0;
            for (int k = 0; k < this.channelCount; ++k) {
                max = Math.max(max, Math.abs(samples[k] * gain));
            }
            double limit;
            // A frame whose loudest channel would reach 1.2 gets a limit of 0.891 / 1.2, about
            // 0.743.
            if (max > 0.891) {
                limit = 0.891 / max;
            }
            else {
                limit = 1.0;
            }
            if (limit < this.limiterGain) {
                this.limiterGain = limit;
            }
            else {
                this.limiterGain += (1.0 - this.limiterGain) * this.limiterAttack;
            }
            gain *= this.limiterGain;
            for (int l = 0; l < this.channelCount; ++l) {
                double output = samples[l] * gain;
                if (output > 1.0) {
                    output = 1.0;
                }
                else if (output < -1.0) {
                    output = -1.0;
                }
                if (this.isFloat) {
                    replaceOutputBuffer.putFloat((float)output);
                }
                else {
                    // Scaling by 32767 maps 1.0 to the largest short without overflow.
                    replaceOutputBuffer.putShort((short)Math.round(output * 32767.0));
                }
            }
            // The block closes after its last frame is written, so the new gains apply from the
            // next frame on.
            if (++this.blockIndex >= this.blockSamples) {
                this.onBlockComplete();
            }
        }
        byteBuffer.position(byteBuffer.limit());
        replaceOutputBuffer.flip();
    }

    // One-pole high-pass per channel; adds the filtered energy to the current block.
    private void accumulateEnergy(final int channel, final double sample) {
        this.filteredState[channel] = this.blockDecay * (this.filteredState[channel] + sample - this.previousInput[channel]);
        this.previousInput[channel] = sample;
        this.blockEnergy += this.filteredState[channel] * this.filteredState[channel];
    }

    private void onBlockComplete() {
        final double blockSeconds = this.blockIndex / (double)this.sampleRate;
        // The 1e-12 floor keeps log10 finite: a silent block reads -120 dB.
        final double meanSquare = this.blockEnergy / this.blockIndex + 1.0E-12;
        final double levelDb = 10.0 * Math.log10(meanSquare);
        this.blockEnergy = 0.0;
        this.blockIndex = 0;
        // blocks at or below -50 dB leave the measurement unchanged
        if (levelDb > -50.0) {
            // For a 0.1 s block, alpha is about 0.221.
            final double alpha = 1.0 - Math.exp(-blockSeconds / 0.4);
            this.smoothedLevelDb = ((Double.isNaN(this.smoothedLevelDb) ? levelDb : (10.0 * Math.log10(Math.pow(10.0, levelDb / 10.0) * alpha + (1.0 - alpha) * Math.pow(10.0, this.smoothedLevelDb / 10.0)))));
            if (!Double.isNaN(this.heardLevelDb)) {
                // Staying over 12 dB above the heard level for three 0.1 s blocks restarts the
                // measurement; staying 12 dB below it for more than 4 s does the same.
                if (this.smoothedLevelDb > this.heardLevelDb + 12.0) {
                    this.quietDuration = 0.0;
                    this.loudDuration += blockSeconds;
                    if (this.loudDuration >= 0.3) {
                        this.resetGate();
                    }
                }
                else if (this.smoothedLevelDb < this.heardLevelDb - 12.0) {
                    this.loudDuration = 0.0;
                    this.quietDuration += blockSeconds;
                    if (this.quietDuration > 4.0) {
                        this.resetGate();
                    }
                }
                else {
                    this.quietDuration = 0.0;
                    this.loudDuration = 0.0;
                }
            }
            // Blocks count from 20 dB below to 12 dB above the heard level; blocks of -20 and -10
            // dB, 0.1 s each, average to about -12.6 dB.
            if (Double.isNaN(this.heardLevelDb) || (levelDb > this.heardLevelDb - 20.0 && levelDb < this.heardLevelDb + 12.0)) {
                this.gatedPowerSum += Math.pow(10.0, levelDb / 10.0) * blockSeconds;
                this.gatedBlockWeight += blockSeconds;
                this.heardLevelDb = 10.0 * Math.log10(this.gatedPowerSum / this.gatedBlockWeight);
                if (this.warmupSeconds > 0.0) {
                    this.warmupSeconds -= blockSeconds;
                }
            }
        }
        final double base = 0.0;
        double target;
        if (LevelAudioProcessor.evenOut) {
            double correction = 0.0;
            if (!Double.isNaN(this.heardLevelDb)) {
                // A heard level of -30 dB gives +14 dB; -2 dB would give -14, clamped to -10.
                correction = Math.max(-10.0, Math.min(20.0, -16.0 - this.heardLevelDb));
            }
            target = base + correction;
        }
        else {
            target = base;
        }
        // dB per second: fast during warm-up, slower when raising than when lowering
        double rate;
        if (this.warmupSeconds > 0.0) {
            rate = 30.0;
        }
        else if (target > this.evenOutDb) {
            rate = 1.0;
        }
        else {
            rate = 4.0;
        }
        // For a 0.1 s block: 3 dB during warm-up, otherwise 0.1 dB up or 0.4 dB down, never past
        // the target.
        final double step = rate * blockSeconds;
        if (target > this.evenOutDb) {
            this.evenOutDb = Math.min(target, this.evenOutDb + step);
        }
        else {
            this.evenOutDb = Math.max(target, this.evenOutDb - step);
        }
        // The block just finished sets the ramp that the next block follows.
        this.previousGain = this.currentGain;
        this.currentGain = Math.pow(10.0, this.evenOutDb / 20.0);
        // Logs about every 10 s at 0.1 s blocks; extra is shown as the current smoothed gain in
        // dB.
        if (++this.blockCount >= 100L) {
            this.blockCount = 0L;
            Log.i("SymphonymphLevel", String.format(Locale.ROOT, "[level] heard %.1f dB, even-out %+.1f dB, extra %+.1f dB, limiter %.2f", this.heardLevelDb, this.evenOutDb, 20.0 * Math.log10(this.smoothedGain), this.limiterGain));
        }
    }

    /**
     * Restarts the measurement and warm-up but leaves evenOutDb alone, so the gain moves on from
     * where it is.
     */
    public void resetGate() {
        this.heardLevelDb = Double.NaN;
        this.gatedPowerSum = 0.0;
        this.gatedBlockWeight = 0.0;
        this.quietDuration = 0.0;
        this.loudDuration = 0.0;
        this.warmupSeconds = 3.0;
    }

    static {
        LevelAudioProcessor.extraGainLinear = 1.0;
        LevelAudioProcessor.evenOut = true;
    }
}
