/*
 * Function object that sets the host's video surface view, passing null straight through.
 */
package unnamed

import android.view.SurfaceView

object VideoSurfaceViewBinder : Function2<VideoPlayerView, SurfaceView?, Unit> {
    override fun invoke(videoViewHost: VideoPlayerView, surfaceView: SurfaceView?) {
        videoViewHost.setVideoSurfaceView(surfaceView)
    }
}
