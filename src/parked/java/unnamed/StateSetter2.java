/*
 * When invoked, writes a fixed value into the held MutableState: kinds 0 and 1 both set it to
 * true, and any other kind sets it to null.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetter2 implements Function0 {

    public final MutableState state;
    public final int kind;

    public StateSetter2(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableState mutableState = this.state;
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1:
                Boolean bool = Boolean.TRUE;
                this.state.setValue(bool);
                return Unit.INSTANCE;
            // Any kind other than 0 or 1 clears the state to null.
            default:
                this.state.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
