package unnamed

interface EvenSplitter {

    // Splits what is left after two items of lastViewWidth into three near-equal parts;
    // the remainder goes to the first parts
    fun split(parentWidth: Int, lastViewWidth: Int): ArrayList<Int>

    class EvenSplitterImpl : EvenSplitter {
        // Example: 100 and 10 leave 80, giving 26 each with remainder 2, so [27, 27, 26].
        override fun split(containerSize: Int, lastItemSize: Int): ArrayList<Int> {
            val adjusted = containerSize - lastItemSize * 2
            val base = adjusted / 3
            val remainder = adjusted % 3
            return ArrayList<Int>(3).apply {
                repeat(3) { idx ->
                    add(base + if (idx < remainder) 1 else 0)
                }
            }
        }

        override fun equals(other: Any?): Boolean {
            return other is EvenSplitterImpl
        }

        // Every instance is equal to every other, so a constant hash keeps the equals contract.
        override fun hashCode(): Int {
            return -3
        }
    }
}
