/*
 * Returns the map's value for each input after a call given '\n' and '\r'; unmapped inputs return
 * unchanged.
 */
package unnamed

class LineStripMapper(val map: Map<String, String>) : BaseMapper(0) {

    override fun transform(input: String): String {
        return map[input]?.let { kotlin.text.b.o(it, '\n', '\r') } ?: input
    }
}
