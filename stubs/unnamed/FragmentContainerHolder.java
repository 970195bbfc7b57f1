package unnamed;

/**
 * Stand-in for androidx.fragment's FragmentContainer holder of a host, handed on as a value only.
 */
public final class FragmentContainerHolder {
}
