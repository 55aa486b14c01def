/*
 * Image loader source that also exposes which SourceType it is.
 */
package unnamed

public interface TypedImageSource : ImageLoaderSource {
    public val type: SourceType
}
