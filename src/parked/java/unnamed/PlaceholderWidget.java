/*
 * Final subclass of WK0 that adds no members of its own.
 */
package unnamed;

public final class PlaceholderWidget extends WK0 {
}
