/*
 * Exposes one read-only string value for implementers to supply.
 */
package unnamed

public interface ValueSource {
    public val value: String
}
