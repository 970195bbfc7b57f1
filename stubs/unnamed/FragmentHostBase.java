package unnamed;

import android.view.View;

/**
 * Stand-in for androidx.fragment's FragmentContainer: where a fragment host finds its views.
 */
public abstract class FragmentHostBase {
    public abstract View findViewById(int id);

    public abstract boolean hasDecorView();
}
