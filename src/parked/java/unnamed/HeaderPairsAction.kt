/*
 * Runs one of two actions chosen by mode. Mode 0 splits header strings into lowercased key and
 * value tags and appends them to the payload list; any other mode binds the payload string to
 * argument 0.
 */
package unnamed

import java.io.Serializable

class HeaderPairsAction(
    val mode: Int,
    val payload: Serializable,
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        when (mode) {
            0 -> {
                for (header in o as List<String>) {
                    // Without a colon both substring calls return the whole header, so "Foo"
                    // yields key and value "foo".
                    val index = header.substringBefore(":")
                    val propertyNameLower = index.lowercase()
                    val value = header.substringAfter(":").lowercase()
                    (payload as ArrayList<Any?>).add(DeviceTagKey(propertyNameLower, value))
                }
                return null
            }
            else -> {
                val statement = o as ArgumentSink
                statement.put(0, payload as String)
                return Unit
            }
        }
    }
}
