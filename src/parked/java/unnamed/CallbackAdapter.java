/*
 * Adapts a ValueHandler to the Acceptor interface, passing each accepted value straight to its
 * invoke method.
 */
package unnamed;

public final class CallbackAdapter implements Acceptor {
  public CallbackAdapter(ValueHandler callback) {
    this.callback = callback;
  }

  @Override
  public final void accept(Object value) {
    this.callback.invoke(value);
  }

  public final ValueHandler callback;
}
