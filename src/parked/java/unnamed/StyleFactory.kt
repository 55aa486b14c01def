/*
 * Declares styleFor, which maps selection parameters to a range. It also groups shared arrangement
 * instances and two measurers that turn an offset within a selection into a Long.
 */
package unnamed

interface StyleFactory {

    fun styleFor(params: SelectionParams): Range2

    object Arrangements {
        val start = StartArrangementImpl()
        val end = EndArrangementImpl()
        val center: LogWarningHelper = LogWarningHelper()
        val spaceBetween: SelectionAdjuster = SelectionAdjuster()

        object WidthMeasurer : Measurer {
            override fun measure(selection: SelectionInfo, offset: Int): Long {
                val text = selection.text.input.content.value
                val start = MathUtils3.findStart(text, offset)
                val end = MathUtils3.findEnd(text, offset)
                // Packs the start and end computed from the offset into one Long, so callers get
                // both bounds from a single value.
                return RangeUtilsKt.packRange(start, end)
            }
        }

        object OffsetMeasurer : Measurer {
            override fun measure(selection: SelectionInfo, offset: Int): Long {
                return selection.text.offsetAt(offset)
            }
        }
    }

    companion object {
        const val ZERO: Int = 0
    }
}
