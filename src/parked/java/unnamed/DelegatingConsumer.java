/*
 * Serves as two kinds of callback. As an acceptor it passes each value on to its target, choosing
 * the cast by type code; as a consumer callback it pushes the target snapshot's value to a
 * listener.
 */
package unnamed;

public final class DelegatingConsumer implements CM1.ConsumerCallback, Acceptor {
    public final int type;
    public final Object target;

    public DelegatingConsumer(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        switch (this.type) {
            case 1:
                ((ValueReceiver) this.target).invoke(obj);
                return;
            // Any type other than 1 treats the target as a ValueHandler; a target of any other
            // class throws ClassCastException.
            default:
                ((ValueHandler) this.target).invoke(obj);
                return;
        }
    }

    @Override
    public void invoke(Object obj) {
        ((VideoPlayerView.Listener) obj).onValueChanged(((PlayerStateSnapshot) this.target).value);
    }
}
