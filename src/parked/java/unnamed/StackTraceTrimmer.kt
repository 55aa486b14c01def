/*
 * Trims stack traces longer than 1024 elements. The vararg constructor stores the trimmers array
 * in first and a ComposeNothing fallback in second, and trim runs the first trimmer, then the
 * fallback if the result is still too long. The other constructors store two values as given, and
 * copy rebuilds a trimmer from a source under a bit mask.
 */
package unnamed

class StackTraceTrimmer : TraceTrimmer {

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(billing: com.android.billingclient.api.a, list: ArrayList<*>) {
        first = list
        second = billing
    }

    constructor(vararg trimmers: TraceTrimmer) {
        first = trimmers
        second = ComposeNothing()
    }

    constructor(first: FirstPart?, second: SecondPart?) {
        this.first = first
        this.second = second
    }

    companion object {
        @JvmField
        val EMPTY = StackTraceTrimmer(null as FirstPart?, null as SecondPart?)

        @JvmStatic
        fun copy(source: StackTraceTrimmer, first: FirstPartVariant?, second: SecondPart?, mask: Int): StackTraceTrimmer {
            // Bit 1 of mask keeps source.first and bit 2 keeps source.second: mask 3 takes both
            // from source, and mask 0 takes both from the arguments.
            val newFirst = if ((mask and 1) != 0) source.first as FirstPart? else first
            val newSecond = if ((mask and 2) != 0) source.second as SecondPart? else second
            return StackTraceTrimmer(newFirst, newSecond)
        }
    }

    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= 1024) return elements

        @Suppress("UNCHECKED_CAST")
        val trimmers = first as Array<out TraceTrimmer>
        var trimmedElements = elements
        // Only the first strategy is consulted, and it works on the untrimmed elements
        for (i in 0 until 1) {
            val trimmer = trimmers[i]
            if (trimmedElements.size <= 1024) break
            trimmedElements = trimmer.trim(elements)
        }

        // if elements still exceed acceptable limit, trim further by using the fallback trimmer
        return if (trimmedElements.size > 1024)
            (second as ComposeNothing).trim(trimmedElements)
        else
            trimmedElements
    }
}
