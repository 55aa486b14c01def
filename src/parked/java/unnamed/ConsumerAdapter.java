/*
 * Serves as two callback types around one target: onResult casts it to MutableState and calls the
 * Function1 it holds, while accept casts it to ErrorReporter and invokes it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ConsumerAdapter implements ResultListener, Acceptor {
  public ConsumerAdapter(Object target) {
    this.target = target;
  }

  @Override
  public void onResult(Object result) {
    ((Function1)((MutableState)this.target).getValue()).invoke(result);
  }

  @Override
  public void accept(Object value) {
    ((ErrorReporter) this.target).invoke(value);
  }

  public final Object target;
}
