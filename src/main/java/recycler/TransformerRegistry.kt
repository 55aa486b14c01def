package recycler

/** The [ItemTransformer] of each row view type of a list. */
interface TransformerRegistry {

    fun transformerFor(viewType: Int): ItemTransformer<Any?>?

    /** A registry over a map of view type to transformer. */
    class MapBased(private val transformers: HashMap<Int, Any>) : TransformerRegistry {
        @Suppress("UNCHECKED_CAST")
        override fun transformerFor(viewType: Int): ItemTransformer<Any?>? = transformers[viewType] as? ItemTransformer<Any?>
    }
}
