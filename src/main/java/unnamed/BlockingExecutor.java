package unnamed;

/**
 * Runs blocks of work and returns their results.
 */
public interface BlockingExecutor {

    /**
     * Runs the block and returns the value it produces.
     */
    <VALUE> VALUE runBlocking(Block<VALUE> block);

    /**
     * This interface produces a value, loaded as the return of the block.
     *
     * @param <VALUE> the loaded value type.
     */
    interface Block<VALUE> {

        /**
         * Produces the value.
         */
        VALUE compute();
    }
}
