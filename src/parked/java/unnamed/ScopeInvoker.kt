/*
 * Acts as a no-argument function that, on each call, builds an instance from the holder's
 * constructor with default attributes and an empty argument list.
 */
package unnamed

import java.util.Collections

/**
 * Creates an instance for [name] whose scope is resolved lazily
 */
class ScopeInvoker(
    val componentHolder: ComponentHolder,
    val name: Name
) : () -> Any? {
    override fun invoke(): Any? {
        val attributes = ScopeAttributes.DEFAULT
        val constructor = componentHolder.getConstructor()
        val arguments = Collections.emptyList<Any>()
        // The scope provider wraps this invoker itself and goes to the factory inside LazyScope,
        // so no scope is resolved in this method.
        val getScope = ScopeProvider(this)
        return InstanceFactory.create(LazyScope(LockPolicy.NO_LOCKS, getScope), attributes, constructor, arguments, false)
    }
}
