/*
 * Turns a dispatcher into a no-argument function that calls its onBackPressed.
 */
package unnamed

public class BackPressedAction(public val dispatcher: BackPressDispatcher) :
    Function0<Unit> {
  public override fun invoke(): Unit = dispatcher.onBackPressed()
}
