/*
 * Supplier that, on each invoke, asks the captured source for a new client and wraps it in a
 * ClientWrapper.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DelegatingProvider implements Function0 {
   public final ClientSource $source;

   public DelegatingProvider(ClientSource source) {
      this.$source = source;
   }

   @Override
   public final Object invoke() {
      return new ClientWrapper(this.$source.createClient());
   }
}
