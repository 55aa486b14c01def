package unnamed

/**
 * An [ArgumentSink] that collects every written value into a list.
 */
class ArgumentCollector : ArgumentSink {
    @JvmField
    val values = ArrayList<Any?>()

    /**
     * The index is ignored; values append in call order, nulls included.
     */
    override fun putString(index: Int, value: String?) {
        values.add(value)
    }

    override fun putBoolean(value: Boolean?, index: Int) {
        values.add(value)
    }

    override fun putLong(value: Long?, index: Int) {
        values.add(value)
    }
}
