/*
 * Boxes a single int in a public mutable field.
 */
package unnamed;

public final class MutableInt {
    public int value;
}
