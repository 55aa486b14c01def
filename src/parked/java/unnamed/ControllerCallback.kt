/*
 * A single-method interface, so a lambda can receive a VeeSyncController.
 */
package unnamed

fun interface ControllerCallback {
    fun onController(controller: VeeSyncController)
}
