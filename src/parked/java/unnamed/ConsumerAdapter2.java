/*
 * Forwards each accepted value to a ValueHandler.
 */
package unnamed;

public final class ConsumerAdapter2 implements E30 {
    public final ValueHandler function;

    public ConsumerAdapter2(ValueHandler handler) {
        function = handler;
    }

    @Override
    public final void accept(Object obj) {
        function.invoke(obj);
    }
}
