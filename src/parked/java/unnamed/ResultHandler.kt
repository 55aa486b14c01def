/*
 * Routes each onAction payload to onResult, leaving onResult and onFailure to implementers.
 */
package unnamed

interface ResultHandler : ActionListener2 {
    override fun onAction(result: RobolectricEvent.Payload) {
        onResult(result)
    }

    fun onFailure(result: RobolectricEvent.Payload)

    fun onResult(result: RobolectricEvent.Payload)
}
