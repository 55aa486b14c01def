/*
 * Applies a name to its argument in a way chosen by kind. Kind 0 sets a test tag, kind 1 sets role
 * 1 plus a description, and kind 2 sets a description plus traversal index 0. Any other kind binds
 * the name as the statement's first parameter.
 */
package unnamed

class SemanticsActionLambda(val name: String, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val receiver = p0 as DestructureConfig
                SemanticsSetters.setTestTag(receiver, name)
            }
            1 -> {
                val receiver = p0 as DestructureConfig
                SemanticsSetters.setRole(receiver, 1)
                SemanticsSetters.setDescription(receiver, name)
            }
            2 -> {
                val receiver = p0 as DestructureConfig
                SemanticsSetters.setDescription(receiver, name)
                val key = SemanticsKeys.traversalIndex
                receiver.put(key, 0.0f)
            }
            else -> {
                // With any other kind the argument must be a StatementBinder; any other type makes
                // the cast throw ClassCastException.
                val binder = p0 as StatementBinder
                binder.bindString(0, name)
            }
        }
    }
}
