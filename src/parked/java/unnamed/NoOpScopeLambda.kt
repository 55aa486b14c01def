/*
 * A single shared function over ConfigScope that leaves the scope unchanged.
 */
package unnamed

object NoOpScopeLambda : Function1<ConfigScope, Unit> {
    override fun invoke(p1: ConfigScope) {}
}
