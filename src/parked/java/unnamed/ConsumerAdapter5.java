/*
 * Adapts a ConsumerFunction to Acceptor by passing each accepted object to the function unchanged.
 */
package unnamed;

public final class ConsumerAdapter5 implements Acceptor {
	public final ConsumerFunction function;

	public ConsumerAdapter5(ConsumerFunction function) {
		this.function = function;
	}

	@Override
	public final void accept(Object obj) {
		this.function.invoke(obj);
	}
}
