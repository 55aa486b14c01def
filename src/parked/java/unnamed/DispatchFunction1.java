/*
 * Single-argument callback whose behaviour is chosen by an integer kind. Kind 0 uses its argument
 * only for the cast, calls r on the target and returns Unit. Any other kind shows the target
 * ManagedDialog and returns a DialogDisposer bound to that dialog.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchFunction1 implements Function1 {

    public final Object target;
    public final int kind;

    public DispatchFunction1(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1) {
        switch(kind) {
            case 0: {
                final PackedVector loop = (PackedVector) p1;

                ((Kx3) target).r();
                return Unit.INSTANCE;
            }
            default: {
                final EventEnvelope bundle = (EventEnvelope) p1;

                ManagedDialog action = (ManagedDialog) target;
                action.show();
                return new DialogDisposer(action);
            }
        }
    }
}
