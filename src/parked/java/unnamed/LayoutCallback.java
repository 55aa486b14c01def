/*
 * Stores an index and two cA2.c values. When invoked with a cA2.b listener, it passes all three to
 * the listener's l method in the order index, start, end.
 */
package unnamed;

public final class LayoutCallback implements CM1.a {
    public final int index;
    public final cA2.c start;
    public final cA2.c end;

    public LayoutCallback(int index, cA2.c start, cA2.c end) {
        this.index = index;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void invoke(Object obj) {
        cA2.b listener = (cA2.b) obj;
        cA2.c layout = this.start;
        cA2.c target = this.end;
        listener.l(this.index, layout, target);
    }
}
