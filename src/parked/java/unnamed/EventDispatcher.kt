/*
 * Type 0 returns whether the state collection contains the item; other types cast the item to
 * DoubleValue and log it with the state under "DWE".
 */
package unnamed

class EventDispatcher(val state: Any?, val type: Int) : Function1<Any?, Any?> {

    override fun invoke(item: Any?): Any? {
        return when (type) {
            0 -> (state as Collection<*>).contains(item)
            else -> {
                val value = item as SettingsBuilder.DoubleValue
                val keys = WidgetKeys.allKeys
                EventLogger2.log(state as ChildSource, value, "DWE")
                Unit
            }
        }
    }

}
