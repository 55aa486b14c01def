/*
 * When invoked, builds a resolver from the outer flow, source and argument, and passes it together
 * with the holder's state lock to Access.
 */
package unnamed

class ScopedFlowLambda(val outer: ScopedFlow, val source: ReadJavaField, val argument: EpsilonEvalFlowArg) : () -> Any? {

    override fun invoke(): Any? {
        val lock = outer.holder.state.lock
        val resolver = ScopedFlowResolver(outer, source, argument)
        return BundleReflectiveAccessor.Access(lock, resolver)
    }

}
