/*
 * Function1 whose behavior depends on mode: mode 0 submits the argument to the target as a
 * ValueSink, and any other mode treats it as a PointerChange, consuming it when the target
 * ScrollController accepts its id. Both paths return Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchFunction implements Function1 {
    public final int mode;
    public final Object target;

    public DispatchFunction(Object object, int n) {
        this.mode = n;
        this.target = object;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.mode) {
            case 0:
                ((ValueSink) this.target).submit(object);
                return Unit.INSTANCE;
            default: {
                PointerChange change = (PointerChange) object;
                long id = change.id;
                if (((ScrollController) this.target).accepts(id)) {
                    change.consume();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
