package unnamed

import android.text.Layout

/**
 * `ALIGN_LEFT` and `ALIGN_RIGHT` looked up by name, falling back to [Layout.Alignment.ALIGN_NORMAL]
 * when a value is not present.
 */
object TextAlignments {
    @JvmField
    val startAlignment: Layout.Alignment
    @JvmField
    val endAlignment: Layout.Alignment

    /**
     * Both fields are settled once, when the object initialises. A name with no match keeps
     * ALIGN_NORMAL.
     */
    init {
        var startAlignment = Layout.Alignment.ALIGN_NORMAL
        var endAlignment = Layout.Alignment.ALIGN_NORMAL
        val alignments = Layout.Alignment.values()
        for (alignment in alignments) {
            // The name comparison is exact and case-sensitive.
            if (alignment.name == "ALIGN_LEFT") {
                startAlignment = alignment
            }
            if (alignment.name == "ALIGN_RIGHT") {
                endAlignment = alignment
            }
        }
        this.startAlignment = startAlignment
        this.endAlignment = endAlignment
    }
}
