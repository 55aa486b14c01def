/*
 * Wraps resolving key through owner in a no-argument function, called later.
 */
package unnamed

class ResolveLambda(val owner: Resolver, val key: ItemRecord<*>) : () -> Any? {
    override fun invoke(): Any? {
        return Resolver.resolve(owner, key)
    }
}
