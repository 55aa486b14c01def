package providers

import recycler.ItemTransformer

/** The view type of a section's rows. */
fun interface ViewTypeProvider {
    fun viewType(): Int
}

/** The transformer that draws a section's rows. */
fun interface TransformerProvider {
    fun transformer(): ItemTransformer<*>
}

/** The view type of a list's items. */
class ItemViewTypeProvider(private val viewType: Int) : ViewTypeProvider {
    override fun viewType(): Int = viewType
}

/** The transformer of a list's items. */
class ItemTransformerProvider(private val transformer: ItemTransformer<*>, @Suppress("UNUSED_PARAMETER") kind: Int) : TransformerProvider {
    override fun transformer(): ItemTransformer<*> = transformer
}

/** The transformer of a list's header. */
class HeaderTransformerProvider(private val transformer: ItemTransformer<*>, @Suppress("UNUSED_PARAMETER") kind: Int) : TransformerProvider {
    override fun transformer(): ItemTransformer<*> = transformer
}
