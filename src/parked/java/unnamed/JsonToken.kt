package unnamed

import java.util.ConcurrentModificationException

/** Выделяет массивы хэшей и значений ёмкостью [i]. */
fun allocateSlots(list: ResourceList, i: Int) {
    list.hashes = IntArray(i)
    list.values = arrayOfNulls<Any>(i)
}

/** Возвращает класс токена для символа [c]; для символов от '~' и выше — 0. */
fun charClass(c: Char): Byte =
    if (c < '~') CharTokenTable.classes[c.code.toInt()] else 0

/**
 * Ищет индекс [e] с хэшем [i] в [list].
 *
 * @returns ≥ 0 — найденный индекс; < 0 — результат поиска или ~(позиция вставки).
 */
fun findSlot(list: ResourceList, e: Any?, i: Int): Int {
    val n = list.size
    // An empty list returns -1, which is ~0, the insertion point 0.
    if (n == 0) return -1

    val start = try {
        EmptyObjectArray.binarySearch(n, i, list.hashes)
    } catch (_: IndexOutOfBoundsException) {
        // An index outside the arrays means size and arrays disagree, so it is reported as
        // concurrent modification.
        throw ConcurrentModificationException()
    }

    // A negative search result means no entry has hash i; it is returned unchanged.
    if (start < 0) return start

    if (e == list.values[start]) return start

    // Equal hashes form one contiguous run, so scan forward and then backward from the hit.
    var idx = start + 1
    while (idx < n && list.hashes[idx] == i) {
        if (e == list.values[idx]) return idx
        idx++
    }
    val end = idx

    idx = start - 1
    while (idx >= 0 && list.hashes[idx] == i) {
        if (e == list.values[idx]) return idx
        idx--
    }

    // Not found: end is just past the run of equal hashes, so end 3 returns -4.
    return end.inv()
}

/** Возвращает человекочитаемое имя для JSON-токена [b]. */
fun describeToken(b: Byte): String = when (b.toInt()) {
    1 -> "quotation mark '\"'"
    2 -> "string escape sequence '\\'"
    4 -> "comma ','"
    5 -> "colon ':'"
    6 -> "start of the object '{'"
    7 -> "end of the object '}'"
    8 -> "start of the array '['"
    9 -> "end of the array ']'"
    10 -> "end of the input"
    127 -> "invalid token"
    else -> "valid token"
}
