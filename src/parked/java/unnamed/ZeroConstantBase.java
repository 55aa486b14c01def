/*
 * Abstract MessageBase implementing MessageView, adding only the int constant ZERO, which is 0.
 */
package unnamed;

public abstract class ZeroConstantBase extends MessageBase implements MessageView {
    public static final int ZERO = 0;
}
