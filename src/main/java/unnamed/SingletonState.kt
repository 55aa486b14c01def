/*
 * Sealed Idle/Busy marker whose hash and text come from each object's simple class name.
 */
package unnamed

sealed class SingletonState {
    object Idle : SingletonState()

    object Busy : SingletonState()

    override fun hashCode(): Int = toString().hashCode()

    override fun toString(): String = this::class.simpleName!!
}
