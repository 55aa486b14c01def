package unnamed

import java.util.ArrayList

/**
 * Splits the space on a line into 3 sections with a given space between them.
 */
interface ThreeWaySplitter {
    /**
     * @param outerLim the full remaining space on a line.
     * @param innerSpace the amount of space we want between the 3 sections on a line.
     * @return an ArrayList containing the length of the 3 sections.
     */
    fun split(outerLim: Int, innerSpace: Int): ArrayList<Int>

    /**
     * Splits the available length evenly. Any remainder is handed out one unit at a time,
     * starting with the first section.
     */
    class DefaultThreeWaySplitter : ThreeWaySplitter {
        override fun split(outerLim: Int, innerSpace: Int): ArrayList<Int> {
            val size = 3
            // Two gaps are taken out first. For example, outerLim 20 and innerSpace 2 leave 16,
            // giving perItem 5 and remainder 1, so the result is [6, 5, 5].
            val availableSpace = outerLim - (innerSpace * 2)
            val perItem = availableSpace / size
            val remainder = availableSpace % size
            val retVal = ArrayList<Int>(3)

            repeat(3) { i ->
                val amountToAdd = if (i < remainder) 1 else 0 // Distribute remainder to the head.
                retVal.add(perItem + amountToAdd)
            }
            return retVal
        }

        // Every instance is equal to every other, so a constant hash keeps equals and hashCode
        // consistent.
        override fun equals(other: Any?): Boolean {
            return other is DefaultThreeWaySplitter
        }

        override fun hashCode(): Int {
            return -3
        }
    }
}
