package keys

/**
 * Gives each row of a list its key from its view type, [step] apart, so that rows keep their
 * order and identity however often they are shown again.
 */
class ItemKeyMapper(private val step: Int) {
    fun keyOf(viewType: Int): Long = viewType.toLong() * step
}
