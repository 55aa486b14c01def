/*
 * Dismisses the pending dismiss request, and a null request does nothing.
 */
package unnamed

fun watchboxRootViewDismissCoroutine(content: Content) {
        (content.dismissRequest.getValue() as ItemKey?)?.dismiss()
    }
