/*
 * Carries an image request builder and its display options into a DrawState node. create builds a
 * node and runs update on it at once. update copies every option onto the node, then either keeps
 * the current load or resets the node and, while node.n is true, hands a new target to the view.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.AndroidComposeView

data class GlideNodeElement(
    val requestBuilder: RequestBuilder<Drawable>,
    val contentScale: PackedFloatOp,
    val alignment: Alignment,
    val alpha: Float?,
    val colorFilter: ColorFilterHolder?,
    val requestListener: PainterState?,
    val draw: Boolean?,
    val transitionFactory: CF3.a?,
    val loadingPlaceholder: Painter?,
    val errorPlaceholder: Painter?
) : ModifierNodeElement<DrawState>() {

    override fun create() =
        DrawState().also { update(it) }

    override fun update(node: DrawState) {
        // The old builder and placeholders are read before any field is overwritten, because the
        // comparison below needs them.
        val oldRequestBuilder = node.o
        val oldLoadingPlaceholder = node.Q
        val oldErrorPlaceholder = node.R

        val newRequestBuilder = requestBuilder
        val newContentScale = contentScale
        val newAlignment = alignment

        // Only the builder and the two placeholders decide whether a new load starts. A change to
        // scale, alignment, alpha, filter, listener or draw flag alone never restarts it.
        val isSameRequest =
            newRequestBuilder == oldRequestBuilder &&
                    loadingPlaceholder == oldLoadingPlaceholder &&
                    errorPlaceholder == oldErrorPlaceholder

        node.o = newRequestBuilder
        node.t = newContentScale
        node.x = newAlignment
        // A null alpha becomes 1f, and a null draw flag becomes true.
        node.J = alpha ?: 1f
        node.K = colorFilter
        node.N = requestListener
        node.M = draw ?: true
        // transitionFactory is nullable in the constructor, but update throws NullPointerException
        // when it is null, so callers must pass one.
        node.L = transitionFactory ?: throw NullPointerException()

        node.Q = loadingPlaceholder
        node.R = errorPlaceholder

        // The first matching case wins: a Tg1 from the builder's j and i when eT3.i accepts both,
        // else a Tg1 from node.X, else a Wj.
        node.y =
            when {
                eT3.i(newRequestBuilder.j) && eT3.i(newRequestBuilder.i) ->
                    Tg1(ke3(newRequestBuilder.j, newRequestBuilder.i))
                node.X != null -> Tg1(requireNotNull(node.X!!))
                else -> Wj()
            }

        if (isSameRequest) {
            Jr0.a(node)
        } else {
            // A changed request calls S1 and W1(null) before any new target is issued.
            node.S1()
            node.W1(null)

            if (node.n) {
                val target =
                    a31(
                        node,
                        newRequestBuilder
                    )
                (Yj0.g(node) as AndroidComposeView).H(target)
            }
        }
    }

    /**
     * Folds in all ten properties with the multiply-by-31 scheme, with nulls counting as 0, so the
     * hash matches equals over the same properties.
     */
    override fun hashCode(): Int {
        var result = requestBuilder.hashCode()
        result = 31 * result + contentScale.hashCode()
        result = 31 * result + alignment.hashCode()
        result = 31 * result + (alpha?.hashCode() ?: 0)
        result = 31 * result + (colorFilter?.hashCode() ?: 0)
        result = 31 * result + (requestListener?.hashCode() ?: 0)
        result = 31 * result + (draw?.hashCode() ?: 0)
        result = 31 * result + (transitionFactory?.hashCode() ?: 0)
        result = 31 * result + (loadingPlaceholder?.hashCode() ?: 0)
        result = 31 * result + (errorPlaceholder?.hashCode() ?: 0)
        return result
    }

}
