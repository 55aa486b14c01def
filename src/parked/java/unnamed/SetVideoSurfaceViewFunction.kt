/*
 * Stateless function object passing a SurfaceView to the given broadcaster's setVideoSurfaceView.
 */
package unnamed

import android.view.SurfaceView

object SetVideoSurfaceViewFunction : Function2<Broadcaster, SurfaceView, Unit> {
    override fun invoke(broadcaster: Broadcaster, view: SurfaceView) {
        broadcaster.setVideoSurfaceView(view)
    }
}
