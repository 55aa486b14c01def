/*
 * Maps a value according to the kind chosen at construction. Kind 0 suffixes an entry's key, so
 * "a" becomes "a_popular". Kind 1 restores face metrics from a three-part saved list. Any other
 * kind calls the given function with "UserState".
 */
package unnamed

class StateMapper2(i: Int) : Function1<Any?, Any?> {
    @JvmField
    val `$kind` = i

    override fun invoke(o: Any?): Any? {
        return when (`$kind`) {
            0 -> {
                val entry = o as KeyedEntry
                StringConcat.concat(entry.key, "_popular")
            }
            1 -> {
                // Restores the three saved parts in order
                val list = o as List<*>
                val first = list[0]
                // Each part is restored with its own saver; a null part or a null restore result
                // throws via !!.
                val offset = (if (first != null) StateSavers.OFFSET_SAVER.restore.invoke(first) as FaceMetrics.Offset? else null)!!
                val second = list[1]
                val style = (if (second != null) StateSavers.STYLE_SAVER.restore.invoke(second) as FaceMetrics.Style? else null)!!
                val third = list[2]
                val mode = (if (third != null) StateSavers.MODE_SAVER.restore.invoke(third) as FaceMetrics.Mode? else null)!!
                FaceMetrics(offset.value, style.value, mode.value)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val emit = o as Function1<Any?, Any?>
                emit.invoke("UserState")
                Unit
            }
        }
    }
}
