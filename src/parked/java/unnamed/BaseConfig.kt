/*
 * A BaseDefaults subclass whose companion exposes a compile-time constant of zero.
 */
package unnamed

class BaseConfig : BaseDefaults() {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
