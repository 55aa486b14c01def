/*
 * Single-method predicate: test returns whether the argument matches.
 */
package unnamed;

public interface Matcher2<T> {
    boolean test(T arg);
}
