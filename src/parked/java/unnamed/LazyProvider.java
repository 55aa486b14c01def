/*
 * Factory that chooses what to build from its id: 0 gives a logger for the LooksDetailViewModel
 * tag, and any other id gives a new DefaultValueHolder on each invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyProvider implements Function0 {
   public final int id;

   public LazyProvider(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      switch (id) {
         case 0:
            return Loggers.forTag("LooksDetailViewModel");
         default:
            return new DefaultValueHolder();
      }
   }
}
