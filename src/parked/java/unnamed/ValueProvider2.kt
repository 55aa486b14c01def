package unnamed

/**
 * value is nullable and untyped, so callers must check its type before use.
 */
public interface ValueProvider2 : HasName {
    public val value: Any?
}
