package unnamed;

/**
 * Stand-in for androidx.fragment's Fragment: its place in the fragment tree.
 */
public class Fragment {
    public Fragment parentFragment;
    public FragmentHostBase host;
    public boolean added;
    public FragmentManager fragmentManager;

    public final FragmentManager getParentFragmentManager() {
        if (fragmentManager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return fragmentManager;
    }
}
