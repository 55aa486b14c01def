/*
 * Forwards each FrameResult it receives to its owner's processSupertype and returns nothing.
 */
package unnamed

class ActionDispatcher(val owner: SupertypeLoader) : LambdaWithArity(1), Function1<FrameResult, Unit> {
    override fun invoke(it: FrameResult) {
        owner.processSupertype(it)
    }
}
