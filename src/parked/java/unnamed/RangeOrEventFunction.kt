/*
 * Function chosen by id: 0 formats a ParagraphInfo as a half-open range such as "[2, 5)", and any
 * other id passes "WristSelfieCount" to a string callback and returns Unit.
 */
package unnamed

class RangeOrEventFunction(
    val id: Int
) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return when (id) {
            0 -> {
                p1 as ParagraphInfo
                return "[${p1.startIndex}, ${p1.endIndex})"
            }

            else -> {
                p1 as (String) -> Unit
                p1("WristSelfieCount")
                return Unit
            }
        }

    }
}
