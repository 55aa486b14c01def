/*
 * Parses a cached file stream by building a new CachedZipLoader from the factory and cacheKey on
 * each call. When the factory or the stream is null, it returns null instead.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.FileInputStream;

public final class ParsedFileLoader<T> extends FileModelLoader2 {
    public final String cacheKey;

    public ParsedFileLoader(@NonNull CacheKeyProvider factory, @NonNull String cacheKey) {
        super(factory);
        this.cacheKey = cacheKey;
    }

    @Override
    public final Object parse(FileInputStream fileInputStream) {
        CacheKeyProvider factory = (CacheKeyProvider) this.factory;
        if (factory != null && fileInputStream != null) {
            return new CachedZipLoader<>(factory, cacheKey).loadFromCacheOrZip(fileInputStream);
        }
        return null;
    }

}
