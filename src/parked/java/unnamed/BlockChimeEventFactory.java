/*
 * Turns a Boolean argument into the shouldBlockChimeBottomSheet key-value entry.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class BlockChimeEventFactory implements Function1 {

   @Override
   public final Object invoke(Object value) {
      // A non-Boolean argument fails the cast, and null fails on unboxing.
      return new UserAppState.BooleanUserAppStateValue.KeyValue("shouldBlockChimeBottomSheet", ((Boolean)value).booleanValue());
   }
}
