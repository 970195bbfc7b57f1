package unnamed;

import android.content.ComponentName;
import android.content.pm.PackageManager;

/**
 * ComponentEnabledSetting exists from API 33; callers check the level first.
 */
public final class ComponentSettingFactory {

    /**
     * State 2 is disabled, and flag 1 keeps the app running.
     */
    public static PackageManager.ComponentEnabledSetting d(ComponentName componentName) {
        return new PackageManager.ComponentEnabledSetting(componentName, 2, 1);
    }
}
