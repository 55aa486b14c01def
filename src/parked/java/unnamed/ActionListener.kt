/*
 * Extends BaseListener with a single cancel callback.
 */
package unnamed

interface ActionListener : BaseListener {
    fun onCancel()
}
