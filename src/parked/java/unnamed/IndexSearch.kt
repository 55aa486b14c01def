/*
 * Binary-searches elements assumed sorted ascending by IndexedEntry2.index, returning the position
 * matching i or the position of the last entry below it; an empty vector gives 0.
 */
package unnamed

fun search(i: Int, vector: MutableNodeVector): Int {
    val elements: Array<Any> = vector.elements
    var left = 0
    var right = vector.size - 1
    while (left < right) {
        val middle: Int = (right - left) / 2 + left
        val index1: Int = (elements[middle] as IndexedEntry2).index
        if (index1 == i) {
            return middle
        }
        if (index1 < i) {
            left = middle + 1
            // left is still at most right here, so this read stays in range; indexes 1,3,7,9 with
            // i 4 stop at middle 1, since 7 exceeds 4.
            if (i < (elements[left] as IndexedEntry2).index) {
                return middle
            }
        } else {
            right = middle - 1
        }
    }
    return left
}
