/*
 * Modifier node that reports DefaultKey as its default key.
 */
package unnamed

internal class DefaultNodeHolder : ModifierNode, DefaultValueProvider {

    lateinit var currentState: NodeState<*>

    // This constructor always throws.
    constructor() : super() {
        throw NullPointerException()
    }

    /**
     * The Int argument is ignored and the instance builds normally.
     */
    constructor(ignored: Int) : super()

    override fun defaultKey(): Any {
        return DefaultKey
    }
}
