package unnamed

/**
 * A named value that analytics records as a user property. value is nullable and untyped, so
 * callers must check its type before use.
 */
public interface ValueProvider2 {
    public val name: String
    public val value: Any?
}
