package unnamed

import android.graphics.drawable.Drawable

/** Bound reference that loads a [Drawable] into the receiving request builder. */
class DrawableInvoker(
    arity: Int,
    flags: Int,
    owner: Class<*>?,
    receiver: Any?,
    name: String?,
    signature: String?,
) : BoundFunctionReference(arity, flags, owner, receiver, name, signature), (Any?) -> Any? {

    /**
     * Throws ClassCastException if the argument is not a Drawable or the bound receiver is not an
     * ImageRequestBuilder.
     */
    override fun invoke(p1: Any?): Any? {
        val drawable = p1 as Drawable
        return (receiver as ImageRequestBuilder).load(drawable)
    }
}
