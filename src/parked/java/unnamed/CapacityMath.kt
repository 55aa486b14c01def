package unnamed

@JvmField
val EMPTY_MAP: SwissTableMap<Nothing, Nothing> = SwissTableMap(0)
@JvmField
val bitMasks: LongArray = longArrayOf(-9187201950435737345L, -1L)

/**
 * Keeps seven eighths, so 16 gives 14; 7 is special-cased to 6.
 */
fun shrinkCapacity(i: Int): Int =
    if (i == 7) 6 else (i - i / 8)

/** Создаёт новую пустую карту. */
fun <K, V> newMap(): SwissTableMap<K, V> = SwissTableMap()

/**
 * Zero grows to 6; otherwise doubles plus one, so 7 gives 15.
 */
fun growCapacity(i: Int): Int =
    if (i == 0) 6 else (i * 2 + 1)

/** = `-1 ushr Integer.numberOfLeadingZeros(i)` для `i > 0`, иначе `0`. */
fun maskBelowHighestBit(i: Int): Int =
    if (i > 0) -1 ushr Integer.numberOfLeadingZeros(i) else 0

/** Ёмкость, нужная для [i] элементов. */
fun scaleUpCapacity(i: Int): Int =
    if (i == 7) 8 else ((i - 1) / 7 + i)
