/*
 * Wraps Player.clearVideoTextureView as a two-argument function reference, so a player and an
 * optional TextureView can be passed to code that takes a function. The shared CLEAR_TEXTURE_VIEW
 * instance is the usual entry point.
 */
package unnamed

import android.view.TextureView
import androidx.media3.common.Player

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

class ClearVideoTextureFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function2<Player, TextureView?, Any?> {

    override fun invoke(receiver: Player, textureView: TextureView?): Any? {
        // The target method returns void, so the caller receives Unit.
        return receiver.clearVideoTextureView(textureView)
    }

    companion object {
        /**
         * Arity 2 counts the Player receiver plus the TextureView argument, and the signature
         * string describes a void method taking one TextureView.
         */
        @JvmField
        val CLEAR_TEXTURE_VIEW = ClearVideoTextureFunction(
            2,
            Player::class.java,
            "clearVideoTextureView",
            "clearVideoTextureView(Landroid/view/TextureView;)V",
            0
        )
    }
}
