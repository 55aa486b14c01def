/*
 * Callback that, when invoked with an event envelope, adds the captured listener to the captured
 * host's listener list and returns a handle pairing that host with that listener. The listener is
 * registered as soon as invoke runs, before the handle is built.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AddListenerFunction implements Function1 {
   public final ObservableHost $this_addListener;
   public final Function1 $listener;

   public AddListenerFunction(ObservableHost host, Function1 listener) {
      this.$this_addListener = host;
      this.$listener = listener;
   }

   @Override
   public final Object invoke(Object o) {
      EventEnvelope pipeline = (EventEnvelope) o;
      ObservableHost host = this.$this_addListener;
      ListenerList<Function1<HostEvent, Unit>> listeners = host.listeners;
      Function1 listener = this.$listener;
      listeners.add(listener);
      return new ListenerHandle(host, listener);
   }
}
