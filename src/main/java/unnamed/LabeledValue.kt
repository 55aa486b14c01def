/*
 * Values tagged with a name, either known or unknown, plus a shared UNKNOWN instance.
 */
package unnamed

abstract class LabeledValue(val name: String) {

    class Known(name: String) : LabeledValue(name)

    class Unknown(name: String) : LabeledValue(name) {
        companion object {
            @JvmField
            val UNKNOWN = Unknown("unknown")
        }
    }
}
