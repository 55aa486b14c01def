package unnamed

import android.view.TextureView

import kotlin.Unit
import kotlin.jvm.functions.Function2

class ClearVideoTextureFunction(
    i: Int,
    c: Class<*>,
    s: String,
    s1: String,
    i1: Int
) : FunctionReferenceBase(i, c, s, s1, i1),
    Function2<VideoPlayerView, TextureView?, Unit> {

    /**
     * A null textureView is passed to clearVideoTextureView unchanged.
     */
    override fun invoke(receiver: VideoPlayerView, textureView: TextureView?) {
        receiver.clearVideoTextureView(textureView)
    }

    companion object {
        @JvmField
        val CLEAR_TEXTURE_VIEW = ClearVideoTextureFunction(
            2,
            VideoPlayerView::class.java,
            "clearVideoTextureView",
            "clearVideoTextureView(Landroid/view/TextureView;)V",
            0
        )
    }
}
