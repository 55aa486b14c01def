/*
 * Offers a static helper that joins four strings in order and, as an EventAction, passes its
 * argument through ToFloatFunction, returning a nullable Float.
 */
package unnamed

class StringConcatenator : EventAction {

    companion object {
        @JvmStatic
        fun concat(first: String, second: String, third: String, fourth: String): String {
            var s = first
            s += second
            s += third
            return s + fourth
        }
    }

    override fun apply(p0: Any): Any? {
        return ToFloatFunction.INSTANCE.invoke(p0) as Float?
    }
}
