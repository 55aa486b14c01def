/*
 * Sets isBurnIn on the ClipStateManager argument while holding that manager's monitor, then
 * returns null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Action that sets the burnIn flag
 */
public final class SetFlagAction implements Function1 {
   public SetFlagAction() {
   }

   @Override
   public final Object invoke(Object clipStateManager) {
      ClipStateManager manager = (ClipStateManager)clipStateManager;
      // Other code that synchronizes on the same manager sees this write.
      synchronized(manager) {
         manager.isBurnIn = true;
         return null;
      }
   }
}
