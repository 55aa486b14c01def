/*
 * Holds a cache mode and exposes two shared instances built once in the static initializer: NONE
 * with CACHE_NONE and AUTO with CACHE_AUTO. The mode field is public and not final, so it can be
 * reassigned.
 */
package unnamed;

public final class CachePolicy {
    public static final CachePolicy NONE;
    public static final CachePolicy AUTO;
    public CacheMode mode;

    static {
        CacheMode none = CacheMode.CACHE_NONE;
        CachePolicy nonePolicy = new CachePolicy();
        nonePolicy.mode = none;
        NONE = nonePolicy;
        CacheMode auto = CacheMode.CACHE_AUTO;
        CachePolicy autoPolicy = new CachePolicy();
        autoPolicy.mode = auto;
        AUTO = autoPolicy;
    }

    public enum CacheMode {
        CACHE_NONE,
        CACHE_LIMITED,
        CACHE_AUTO,
        CACHE_ALL
    }
}
