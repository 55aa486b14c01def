/*
 * Function object whose kind selects the action. Kind 0 binds an IntValue under zoneSecondsKey,
 * and any other kind wraps the target in a MutableStateHolder.
 */
package unnamed

class SwitchAdapter(
    val target: Any,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val entry = value as IntValue
                (target as PropertyBinder).bind(entry, WidgetKeys.zoneSecondsKey, null)
                return Unit
            }
            else -> {
                val event = value as EventEnvelope
                return MutableStateHolder(target as MutableState2)
            }
        }
    }
}
