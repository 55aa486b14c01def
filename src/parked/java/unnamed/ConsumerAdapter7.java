/*
 * Adapts an RxErrorHandler to the E30 interface: accept forwards every object it receives,
 * unchanged, to the handler's invoke.
 */
package unnamed;

public final class ConsumerAdapter7 implements E30 {
    public final ErrorHandling.RxErrorHandler callback;

    public ConsumerAdapter7(ErrorHandling.RxErrorHandler rxErrorHandler) {
        this.callback = rxErrorHandler;
    }

    @Override
    public final void accept(Object obj) {
        this.callback.invoke(obj);
    }
}
