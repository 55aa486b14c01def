/*
 * Wraps a Class through ClassWrapper; companion constant NONE equals 0.
 */
package unnamed

class ReflectionHolder(type: Class<*>) : ClassWrapper(type) {

    companion object {

        @JvmField
        val NONE = 0
    }
}
