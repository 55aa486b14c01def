/*
 * A singleton function reference to VideoPlayerView2.setVideoTextureView, whose signature takes a
 * TextureView and returns void. Invoking it passes the nullable view straight to the player.
 */
package unnamed

import android.view.TextureView

object SetVideoTextureViewFunction : FunctionReference(2, VideoPlayerView2::class.java, "setVideoTextureView", "setVideoTextureView(Landroid/view/TextureView;)V", 0), Function2<VideoPlayerView2, TextureView?, Unit> {
    override fun invoke(
        videoPlayerView: VideoPlayerView2,
        textureView: TextureView?
    ) {
        videoPlayerView.setVideoTextureView(textureView)
    }
}
