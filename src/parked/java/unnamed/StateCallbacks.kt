/*
 * Listener for the events of a device session, from start to finish or cancel, including status,
 * text, token and result updates. All twelve methods are abstract, so implementers must define
 * each one.
 */
package unnamed

interface StateCallbacks {
    fun onDeviceConnected(device: ConnectedDevice)
    fun onMessageReceived(message: String)
    fun onStatusChanged(status: StatusUpdate)
    fun onErrorReceived(error: Watchface)
    fun onTokenReceived(token: String)
    fun onResultReady(result: ConnectedDevice, extra: Watchface?)
    fun onFinished()
    fun onTextReceived(text: String)
    fun onStarted()
    fun onCancelled()
    fun onLabelReceived(text: String)
    fun onActiveChanged(name: String, active: Boolean)
}
