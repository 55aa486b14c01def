/*
 * Does one of two jobs chosen by caseIndex. Case 0 binds a string setting under "DTIMEFORMAT" with
 * a new TimeFormatHandler and returns Unit. Any other index fills the given list with tag entries.
 * Both branches cast their argument and target, so a mismatched type throws ClassCastException.
 */
package unnamed

class MultiStepLambda(
    val target: SettingsController,
    val caseIndex: Int,
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        return when (caseIndex) {
            0 -> {
                val value = arg as SettingsBuilder.StringValue
                val handler = TimeFormatHandler()
                (target as SettingsBinder).bindString(value, "DTIMEFORMAT", handler)
                Unit
            }
            else -> {
                val fieldList: MutableList<Any?> = arg as MutableList<Any?>
                val target: LayoutHolder = this.target as LayoutHolder
                val items: MutableList<Any?> = ArrayList<Any?>()
                var index = 0
                // The bound is inclusive and entries are grouped by index, eleven per index; with
                // maxIndex 2 the list gains 33 entries. The value of addAll is what gets returned.
                while (index <= TagIndexLimits.maxIndex) {
                    items.add(TagIntValue(index))
                    items.add(TagValueSource(index))
                    items.add(TagSelectedItem(index))
                    items.add(TagDoubleValue2(index))
                    items.add(TagDoubleValue(index))
                    items.add(TitleTag(index))
                    items.add(WatchfaceTitleCheck(index))
                    items.add(TagFlag(index))
                    items.add(TextTagPresence(index))
                    items.add(BooleanTagSetting(index))
                    items.add(TagStringSetting(index))
                    ++index
                }
                fieldList.addAll(items)
            }
        }
    }
}
