/*
 * Single-method predicate: apply reports whether the given object matches.
 */
package unnamed;

public interface Matcher {

    public boolean apply(Object obj);
}
