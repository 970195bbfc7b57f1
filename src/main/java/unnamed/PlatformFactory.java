/*
 * Static helpers that build a task description and a media-session remote user info, reordering
 * caller arguments into each framework constructor's parameter order, and switch an ImageDecoder
 * to software allocation.
 */
package unnamed;

import android.app.ActivityManager;
import android.graphics.ImageDecoder;
import android.media.session.MediaSessionManager;

public abstract class PlatformFactory {
    public static ActivityManager.TaskDescription createTaskDescription(final int primaryColor, final String label) {
        // The 0 icon resource means no icon is set.
        return new ActivityManager.TaskDescription(label, 0, primaryColor);
    }
    
    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(final int pid, final int uid, final String packageName) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
    
    // allocator 1 selects software decoding memory
    public static void useSoftwareAllocator(final ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
