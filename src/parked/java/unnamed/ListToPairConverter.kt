/*
 * Rebuilds a TextMotion from a two-element list. The first element is mapped through the Value2
 * saver's mapper to get an Int, and the second element is a Boolean.
 */
package unnamed

class ListToPairConverter : (Any?) -> Any? {

    override fun invoke(anyList: Any?): Any? {
        val array = anyList as List<Any>


        val array_0: Any? = array.get(0)
        val mapper = TextSavers.value2Saver.mapper
        val false_: TextMotion.Value2? = if (array_0 != false && array_0 !== null) {
            mapper.invoke(array_0) as TextMotion.Value2?
        } else {
            null
        }
        // Throws if the first element was null or false, or if the mapper returned null.
        val value_Nbt: Int = false_!!.value


        val array_1: Any? = array.get(1)

        val boolean: Boolean = (array_1 as Boolean?)!!
        val motion: TextMotion = TextMotion(value_Nbt, boolean)
        return motion
    }
}
