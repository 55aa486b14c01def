/*
 * Adapts a ValueSource to a BlockingExecutor block, so each compute call reads the source's
 * current value again.
 */
package unnamed;

public final class ValueSupplier2 implements BlockingExecutor.Block {
    public final ValueSource source;

    public ValueSupplier2(ValueSource source) {
        this.source = source;
    }

    @Override
    public final Object compute() {
        return this.source.getValue();
    }
}
