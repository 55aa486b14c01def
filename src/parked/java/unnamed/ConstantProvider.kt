/*
 * Supplies a new spring animator, built from one fixed parameter set, on every provide call.
 */
package unnamed

class ConstantProvider<T>(private val constant: SpringParams) :
    AnimatorProvider<T> {
    override fun provide(): VectorSpringAnimator<*> {
        return VectorSpringAnimator<Any?>(constant)
    }
}
