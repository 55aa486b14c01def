package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implementations return null when a key has no resolution, so callers must handle null.
 */
public interface Resolver {

    /**
     * Resolves the given key.
     *
     * @param key The key to resolve.
     * @return The resolution for this key, or null.
     */
    @Nullable
    Resolution resolve(@NotNull ResolutionKey key);
}
