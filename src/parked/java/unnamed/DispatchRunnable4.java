/*
 * Bundles several unrelated deferred actions into one Runnable and uses kind to decide how the
 * target is cast and used. The actions are: run a DeferredTask, restore a fragment's saved
 * registry state, close a stream quietly, notify a video sink, perform a refresh unless it was
 * cancelled, or pass the target to a third-party SDK routine.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.video.VideoSink;

import com.appsflyer.internal.AFj1tSDK;

import java.io.InputStream;

public final class DispatchRunnable4 implements Runnable {

    public final int kind;

    public final Object target;

    public DispatchRunnable4(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DeferredTask.execute((DeferredTask) this.target);
                return;
            case 1:
                Fragment f = (Fragment) this.target;
                f.y0.registry.performRestore(f.d_3);
                // The saved state is cleared after restoring, so it is applied only once.
                f.d_3 = null;
                return;
            case 2:
                StreamUtils.closeQuietly((InputStream) this.target);
                return;
            case 3:
                ((VideoSink.a) this.target).i();
                return;
            case 4:
                PendingRefresh refresh = (PendingRefresh) this.target;
                // A cancelled refresh does nothing.
                if (!refresh.cancelled) {
                    refresh.perform();
                    return;
                }
                return;
            // Any kind outside 0 to 4 ends up here, so the target must be of the SDK type or the
            // cast fails.
            default:
                AFj1tSDK.a((AFj1tSDK) this.target);
                return;
        }
    }
}
