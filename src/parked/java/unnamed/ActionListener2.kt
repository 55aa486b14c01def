/*
 * A single-method listener that receives an ActionSource.Action; lambdas can implement it.
 */
package unnamed

@ListenerApi
fun interface ActionListener2 {

    fun onAction(action: ActionSource.Action)
}
