package unnamed

class TransformNodeImpl : Modifier2.Node(), TransformModifier {
    /**
     * Must be assigned before the first read, or lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var alignment: Alignment

    var changed: Boolean = false

    // Hands this node itself on as the parent data.
    override fun modify(density: Density, parentData: Any?): Any? = this
}
