/*
 * When invoked, passes source's objectId to callback.
 */
package unnamed

class StringCallbackInvoker(
    val callback: (String) -> Unit,
    val source: DomainWristSelfie,
) : () -> Unit {
    override fun invoke() {
        callback(source.objectId)
    }
}
