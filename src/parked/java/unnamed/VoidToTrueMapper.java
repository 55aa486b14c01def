/*
 * Maps null or a Void input to Boolean.TRUE; any other object fails the cast.
 */
package unnamed;

public final class VoidToTrueMapper implements PX0 {
    @Override
    public final Object apply_2(final Object obj) {
        final Void ignored = (Void) obj;
        final Boolean bool =  Boolean.TRUE;
        return bool;
    }
}
