/*
 * Sets auto-enter on a picture-in-picture params builder, changing the builder in place.
 */
package unnamed;

import android.app.PictureInPictureParams;

/**
 * Auto-enter exists from API 31; callers check the level first.
 */
public final class PipParamsHelper {

    public static void setAutoEnterEnabled(PictureInPictureParams.Builder builder, boolean autoEnter) {
        builder.setAutoEnterEnabled(autoEnter);
    }
}
