/*
 * Semantics action that stores Unit under the unitFlag key; INSTANCE is one shared instance of it.
 */
package unnamed

class DefaultActionLambda : (SemanticsPropertyScope) -> Unit {
    companion object {
        val INSTANCE = DefaultActionLambda()
    }

    override fun invoke(p1: SemanticsPropertyScope) {
        p1.set(SemanticsPropertyKeys.unitFlag, Unit)
    }
}
