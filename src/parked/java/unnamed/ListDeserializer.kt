/*
 * Turns a two-element list into a PlatformStyle, with the first element as its flag and the second
 * mapped to a StyleCode through CodecPairs.secondPair.
 */
package unnamed

class ListDeserializer : Function1<List<Any>, PlatformStyle> {

    override fun invoke(list: List<Any>): PlatformStyle {
        val first = list[0]
        val flag = if (first != null) {
            first as Boolean
        } else {
            null
        }
        val flagValue = flag as Boolean
        val second = list[1]
        val elemSerializer = CodecPairs.secondPair
        val elem: StyleCode? = if (second != false && second != null) {
            elemSerializer.mapper.invoke(second) as StyleCode
        } else {
            null
        }
        // A second element that is false or null leaves elem null, so this line throws
        // NullPointerException.
        return PlatformStyle(elem!!.value, flagValue)
    }
}
