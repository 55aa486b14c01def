package unnamed;

public final class NoOpInvoker implements CM1.a {
    /**
     * Throws ClassCastException for non-L6 listeners and NullPointerException for null.
     */
    @Override
    public final void invoke(Object listener) {
        // Nothing is dispatched beyond the listener check.
        ((L6) listener).getClass();
    }
}
