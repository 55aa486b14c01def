/*
 * Immutable pair of an AssetLoader callback and its AssetSource, both set once in the constructor
 * and marked non-null.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Pairs a callback with its source.
 */
public final class AssetHolder {

    public final AssetLoader.Callback callback;
    public final AssetSource source;

    public AssetHolder(@NonNull AssetLoader.Callback callback, @NonNull AssetSource source) {
        this.callback = callback;
        this.source = source;
    }
}
