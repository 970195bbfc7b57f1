/*
 * Answers the "configure" call by writing the level settings into LevelAudioProcessor's static
 * fields, which the audio thread reads; any other method gets notImplemented.
 */
package unnamed;

import android.util.Log;

public final class LevelMethodHandler implements MethodCallHandler
{
    @Override
    public void onMethodCall(final MethodCall methodCall, final ReplyResult result) {
        if ("configure".equals(methodCall.method)) {
            final Boolean evenOutArg = methodCall.<Boolean>argument("evenOut");
            final Double extraDbArg = methodCall.<Double>argument("extraDb");
            // A missing evenOut argument means true; a missing extraDb means 0 dB.
            final boolean evenOut = evenOutArg == null || evenOutArg;
            double doubleValue;
            if (extraDbArg == null) {
                doubleValue = 0.0;
            }
            else {
                doubleValue = extraDbArg;
            }
            LevelAudioProcessor.evenOut = evenOut;
            // Clamped to 0 through 24 dB, so 30 becomes 24, which gives an extraGainLinear of
            // about 15.85.
            LevelAudioProcessor.extraDb = Math.max(0.0, Math.min(24.0, doubleValue));
            LevelAudioProcessor.extraGainLinear = Math.pow(10.0, LevelAudioProcessor.extraDb / 20.0);
            Log.i("SymphonymphLevel", "[level] even out " + evenOut + ", extra +" + LevelAudioProcessor.extraDb + " dB");
            result.success(null);
            return;
        }
        result.notImplemented();
    }
}
