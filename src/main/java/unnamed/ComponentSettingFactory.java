/*
 * Builds a PackageManager.ComponentEnabledSetting that disables one component and carries
 * DONT_KILL_APP, so applying the change through PackageManager does not stop the app's process.
 */
package unnamed;

import android.content.ComponentName;
import android.content.pm.PackageManager;

/**
 * ComponentEnabledSetting exists from API 33; callers check the level first.
 */
public final class ComponentSettingFactory {

    /**
     * Disabled, without killing the app.
     */
    public static PackageManager.ComponentEnabledSetting newDisabledSetting(ComponentName componentName) {
        return new PackageManager.ComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
