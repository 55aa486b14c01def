/*
 * Mutable request holder whose lateinit state throws if it is read before being assigned.
 */
package unnamed

private class PendingRequest {
    var currentItem: WidgetAttachmentHost? = null
    lateinit var state: RequestState
}
