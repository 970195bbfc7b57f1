/*
 * Creates an empty PictureInPictureParams.Builder, keeping the API 26 class reference inside this
 * one method.
 */
package unnamed;

import android.app.PictureInPictureParams;

/**
 * PictureInPictureParams exists from API 26; callers check the level first.
 */
public final class PipBuilderFactory {

    public static PictureInPictureParams.Builder newBuilder() {
        return new PictureInPictureParams.Builder();
    }
}
