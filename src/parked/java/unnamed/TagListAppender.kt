/*
 * Uses kind to pick one of two behaviours. Kind 0 compares the titles of target and the argument.
 * Any other kind appends tag entries to the list passed in.
 */
package unnamed

class TagListAppender(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val target = this.target
        when (kind) {
            0 -> {
                val item = value as WatchfaceInfo
                return (target as WatchfaceInfo).title == item.title
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as MutableList<Any?>
                val tags = ArrayList<Any?>()
                // Indices run from 1 to TagValues.count inclusive, each adding a primary entry, a
                // secondary entry and a label, so a count of 2 appends 6 items; addAll's Boolean
                // is returned.
                var i = 1
                while (i <= TagValues.count) {
                    val primaryName = TagNames.primaryTagName(i)
                    val primaryValue = TagValues.valueOf(primaryName)
                    tags.add(PrimaryTagEntry(primaryName, TagSlot.forIndex(i), primaryValue))
                    val secondaryName = TagNames.secondaryTagName(i)
                    val secondaryValue = TagValues.valueOf(secondaryName)
                    tags.add(SecondaryTagEntry(secondaryName, TagSlot.forIndex(i), secondaryValue))
                    val label = TagNames.labelPrefix + i + TagNames.labelSuffix
                    tags.add(TagLabel(label))
                    i++
                }
                return list.addAll(tags)
            }
        }
    }
}
