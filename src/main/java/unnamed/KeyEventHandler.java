/*
 * Single-method contract that receives a key event together with a KeyEventCallback.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyEventHandler {

    void onKeyEvent(KeyEvent event, KeyEventCallback callback);
}
