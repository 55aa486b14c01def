/*
 * Abstract type whose subclasses each expose one value through getValue.
 */
package unnamed;

public abstract class ValueHolder5 {
    public abstract Object getValue();
}
