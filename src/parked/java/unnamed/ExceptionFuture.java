/*
 * A subclass of BaseFuture that overrides only its setException method.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ExceptionFuture<V> extends BaseFuture<V> {
    @Override
    public final boolean setException(@NonNull Throwable th) {
        throw null;
    }
}
