package unnamed;

import kotlin.Unit;

/*
 * Forwards three arguments to the callback currently held in a state
*/
public final class FloatAnimationBinding implements HX0 {

     /** Reference to state that holds the current callback */
    public final da2 state;

    /** Constructor that initializes with the provided state */
    public FloatAnimationBinding(da2 state) {
        this.state = state;
    }

    /**
     * Delegates to the current callback stored in state
     */
    @Override
    public final Object x(final Object p1, final Object p2, final Object p3) {
        final Float p1_f = (Float) p1;
        p1_f.getClass();  // Ensure non-null value
        final PackedVector p2_vector = (PackedVector) p2;
        final Float p3_f = (Float) p3;
        p3_f.getClass();  // Ensure non-null value
        // Get the current callback from state and invoke it
        final HX0 x = (HX0) state.getValue();
        x.x(p1_f, p2_vector, p3_f);
        return Unit.a;
    }
}
