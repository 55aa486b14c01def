/*
 * Forwards each motion event it receives to MotionEventHandler and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LambdaInvoker implements Function1 {
   @Override
   public final Object invoke(Object o) {
		MotionEvent2 it = (MotionEvent2) o;
		MotionEventHandler.handle(it);
		return Unit.INSTANCE;
	}
}
