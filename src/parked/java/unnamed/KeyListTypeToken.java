package unnamed;

import java.util.List;

/**
 * Captures the type of the cached key list stored in shared preferences.
 */
class KeyListTypeToken extends TypeCapture<List<CachedWatchface>> {

    /**
     * A named subclass keeps List<CachedWatchface> in its superclass signature, which erasure
     * would drop from a plain instance.
     */
    public KeyListTypeToken() {
        super();
    }
}
