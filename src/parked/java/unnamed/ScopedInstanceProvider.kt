/*
 * Creates an instance only when the context's scope qualifier equals the definition's, and
 * otherwise fails with a Wrong Scope error naming the scope id. On a match, creation runs while
 * holding a lock on this provider.
 */
package unnamed

class ScopedInstanceProvider<T> protected constructor() : InstanceProvider<T>(null) {
    override fun get(context: InstanceContext): T {
        if (context.scope.scopeQualifier != definition.scopeQualifier) { // We won't even try anything if not in scope
            val scopeName = context.scope.id
            error("Wrong Scope: trying to open instance for $scopeName in $definition")
        } else {
            synchronized(this) {
                return create(context)
            }
        }
    }

    override fun create(context: InstanceContext): T = throw NullPointerException()
}
