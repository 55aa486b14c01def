/*
 * Final concrete subclass of AbstractBase that adds no members.
 */
package unnamed;

public final class CustomBase extends AbstractBase {
}
