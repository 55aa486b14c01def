/*
 * Returns the toString() of an Outline.Node.Leaf's value; any other argument fails the cast with
 * ClassCastException.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object StringifyLambda : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(params: Any?): Any? {
        val callbackParams = params as Outline.Node.Leaf
        val handlerObject = callbackParams.value
        val callbackResult = handlerObject.toString()
        return callbackResult
    }
}
