/*
 * A DeferrableSurface built from an int and a Size. Its e() returns the shared
 * FutureUtils.ImmediateFuture.NULL_FUTURE constant rather than creating a Surface.
 */
package unnamed;

import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

public final class ImmediateSurface extends DeferrableSurface {
    public ImmediateSurface(int i, Size size) {
        super(i, size);
    }

    @Override
    public final ListenableFuture<Surface> e() {
        return FutureUtils.ImmediateFuture.NULL_FUTURE;
    }
}
