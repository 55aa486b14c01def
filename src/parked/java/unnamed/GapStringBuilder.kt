/*
 * Keeps an editable string as flat text plus one gap buffer that stands in for the text between
 * gapStart and gapEnd, so that nearby replacements edit a char array instead of the string.
 * Replace can do one of three things: create the buffer around an edit; flatten everything and
 * retry when the edit falls outside the buffer; or grow the buffer and move its free region to the
 * edit. Length and toString merge both parts.
 */
package unnamed

internal class GapStringBuilder {
    lateinit var text: String           // text outside the gap buffer
    var gap: TextGapBuffer? = null      // modifiable array, contains gap
    var gapStart: Int = 0
    var gapEnd: Int = 0

    val length: Int
        get() {
            val gap = this.gap ?: return text.length
            return text.length - (gapEnd - gapStart) + (gap.capacity - gap.freeLength())
        }

    fun replace(start: Int, end: Int, s: String) {
        if (start > end) {
            ArgumentChecks.fail("start index must be less than or equal to end index: $start > $end".toString())
        }
        if (start < 0) {
            ArgumentChecks.fail("start must be non-negative, but was $start".toString())
        }

        val gap = this.gap
        // No gap buffer yet?
        if (gap == null) {
            // C) Create gap
            val capacity = Math.max(255, s.length + 128)
            val data = CharArray(capacity)
            val beforeTextGap = Math.min(start, 64)
            val afterTextGap = Math.min(text.length - end, 64)
            val beforeGap = start - beforeTextGap
            val afterGap = end + afterTextGap
            text.toCharArray(data, 0, beforeGap, start)
            text.toCharArray(data, data.size - afterTextGap, end, afterGap)
            s.toCharArray(data, beforeTextGap, 0, s.length)
            this.gap = TextGapBuffer().apply {
                this.capacity = capacity
                chars = data
                freeStart = beforeTextGap + s.length // first free position
                freeEnd = capacity - afterTextGap // first used position after the gap
            }
            gapStart = beforeGap
            gapEnd = afterGap
            return
        }

        // Adjust offsets
        val startInGap = start - gapStart
        val endInGap = end - gapStart

        // Detect the effectively modifiable region
        if (startInGap < 0 || endInGap > gap.capacity - gap.freeLength()) {
            // copy current state into the text field
            text = toString()
            this.gap = null
            gapStart = -1
            gapEnd = -1
            // retry on the flattened text
            replace(start, end, s)
            return
        }

        // B) Enlarge gap
        val lengthDiff = s.length - (endInGap - startInGap)
        if (lengthDiff > gap.freeLength()) {
            val requiredExtension = lengthDiff - gap.freeLength()
            var newCapacity = gap.capacity
            do {
                newCapacity *= 2
            } while (newCapacity - gap.capacity < requiredExtension)
            val data = CharArray(newCapacity)
            gap.chars.copyInto(
                destination = data,
                destinationOffset = 0,
                startIndex = 0,
                endIndex = gap.freeStart,
            )
            // beforeGap stays at index 0
            gap.chars.copyInto(
                destination = data,
                destinationOffset = data.size - (gap.capacity - gap.freeEnd),
                startIndex = gap.freeEnd,
                endIndex = gap.capacity,
            )
            gap.chars = data
            gap.freeEnd = data.size - (gap.capacity - gap.freeEnd)
            gap.capacity = newCapacity
        }

        // A) Adjust gap
        if (startInGap < gap.freeStart && endInGap <= gap.freeStart) { // edit before gap
            val shiftGap = gap.freeStart - endInGap
            gap.chars.copyInto(
                destination = gap.chars,
                destinationOffset = gap.freeEnd - shiftGap,
                startIndex = endInGap,
                endIndex = gap.freeStart
            )
            gap.freeStart = startInGap
            gap.freeEnd -= shiftGap
        } else if (startInGap < gap.freeStart && endInGap >= gap.freeStart) { // delete into gap
            gap.freeEnd = endInGap + gap.freeLength()
            gap.freeStart = startInGap
        } else { // edit after gap
            // These are physical indices, and the chars between the free region and the edit move
            // down. Example: freeStart 67, freeEnd 191 and edit 70..72 give freeStart 70 and
            // freeEnd 196.
            val startGap = gap.freeLength() + startInGap
            var endGap = gap.freeLength() + endInGap
            gap.chars.copyInto(
                destination = gap.chars,
                destinationOffset = gap.freeStart,
                startIndex = gap.freeEnd,
                endIndex = startGap,
            )
            gap.freeStart += startGap - gap.freeEnd
            gap.freeEnd = endGap
        }
        s.toCharArray(
            destination = gap.chars,
            destinationOffset = gap.freeStart,
            startIndex = 0,
            endIndex = s.length,
        )
        gap.freeStart += s.length
    }

    override fun toString(): String {
        return gap?.let {
            buildString {
                // The two buffer appends take a length, not an end index.
                append(text, 0, gapStart)
                append(it.chars, 0, it.freeStart)
                append(it.chars, it.freeEnd, it.capacity - it.freeEnd)
                append(text, gapEnd, text.length)
            }
        } ?: text
    }
}
