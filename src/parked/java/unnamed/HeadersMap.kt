/*
 * A header name-to-values map whose text form prefixes its entries with "Headers".
 */
package unnamed

class HeadersMap : ValuesMapBase, HeaderValues {
    constructor(map: Map<String, List<String>>) : super(map)
    
    override fun toString(): String {
        return "Headers " + entries()
    }
}
