/*
 * Zero-argument callback that forwards each invocation to owner.handleAction and returns Unit,
 * holding no other state.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeOwnerAction implements Function0 {
   public final OwnerScreen owner;

   public InvokeOwnerAction(OwnerScreen owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      this.owner.handleAction();
      return Unit.INSTANCE;
   }
}
