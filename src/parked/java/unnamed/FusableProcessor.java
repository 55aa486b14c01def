package unnamed;

/**
 * An extended {@link BaseQueue} interface that allows up- and downstream 'fusion' optimizations to be
 * applied.
 *
 * @param <T> the input and output value type
 */

public interface FusableProcessor<T> extends BaseQueue<T> {

    /**
     * Requests the given fusion mode.
     *
     * @param mode the fusion mode supported by the upstream
     * @return the established fusion mode
     */
    int requestFusion(int mode);
}
