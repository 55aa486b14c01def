/*
 * Exposes a tag's value as a Double, with a name and refresh rate taken from its tagId, and reads
 * the complication slot registry on each access.
 */
package unnamed

class TagDoubleValue(private val tagId: Int) : TagBase<Double>(
    TagIds.tagName(tagId),
    TagUtils.getRefreshRate(TagIds.typeKey(tagId))
) {
    override val value: Double
        get() {
            System.currentTimeMillis()
            val registry = ClipStateManager.instance.getComplicationSlotRegistry()
            val timeProvider = registry?.get(tagId)
            val valueString = timeProvider?.getValue()
            // A missing registry, slot or value, or text that does not parse, all give 1.0; for
            // example "2.5" gives 2.5 and "abc" gives 1.0.
            val value =
                valueString?.rawValue()?.toDoubleOrNull()
                    ?: 1.0
            return value
        }
}
