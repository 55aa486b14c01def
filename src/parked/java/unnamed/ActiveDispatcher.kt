/*
 * Forwards a text field value change to its handler only while the registry's active session is
 * this instance.
 */
package unnamed

@SerializerAnnotation
class ActiveDispatcher(
    val activeRef: InputSessionRegistry,
    val dispatcher: TextInputHandler,
) {
    fun notifyIfCurrent(oldValue: TextFieldValue?, newValue: TextFieldValue) {
        if (activeRef.activeSession.get() == this) {
            dispatcher.update(oldValue, newValue)
        }
    }
}
