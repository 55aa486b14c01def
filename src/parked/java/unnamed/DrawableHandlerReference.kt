/*
 * Bound function reference that passes a Drawable argument to method h of its RequestBuilder
 * receiver.
 */
package unnamed

import android.graphics.drawable.Drawable

class DrawableHandlerReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceBase(arity, receiver, owner, name, signature, flags), Function1<Any, Any> {

    override fun invoke(obj: Any): Any {
        // Throws ClassCastException for any other receiver or argument type.
        val receiver = this.receiver as RequestBuilder<*>
        return receiver.h((obj as Drawable))
    }
}
