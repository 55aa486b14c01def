/*
 * Converts a path source into a converted path and redeclares hashCode.
 */
package unnamed

interface PathConverter : ConverterBase {
    fun convert(source: PathSource): ConvertedPath

    override fun hashCode(): Int
}
