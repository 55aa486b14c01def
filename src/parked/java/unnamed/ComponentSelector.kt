/*
 * Maps a component registration to whatever its provider currently yields.
 */
package unnamed

internal object ComponentSelector : (ComponentRegistration<*, *>) -> Any? {
    override fun invoke(receiver: ComponentRegistration<*, *>): Any? {
        return receiver.provider.get()
    }
}
