/*
 * Zero-argument factory; the shared INSTANCE, like any instance, returns a fresh UiNode(3) on each
 * invoke.
 */
package unnamed

import kotlin.jvm.internal.Lambda

// 创建新 UiNode 的工厂 lambda
class FactoryLambda(arity: Int) : Lambda<UiNode>(arity), () -> UiNode {

    companion object {
        @JvmField
        val INSTANCE = FactoryLambda(0)
    }

    override fun invoke(): UiNode {
        return UiNode(3)
    }
}
