package unnamed;

/**
 * An interface for objects that report a type.
 */
public interface Typed {

    /**
     * The interface enforces no range; implementations choose their own codes.
     */
    int getType();
}
