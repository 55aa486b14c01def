/*
 * Supplier that picks its result by kind. Kind 0 formats the target's watch temperature as
 * Celsius. Kind 1 wraps the target activity's progress subject in a bridge. Any other kind returns
 * the state holder's packed offset.
 */
package unnamed;

import com.ralvevan.facerrel.lib.engine.render.clearsky.test.ClearSkyTestActivity;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function0;

public final class SwitchSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return WatchBatteryInfo.formatCelsius(((WatchBatteryInfo) this.target).watchTemperature);
            case 1:
                return new ClearSkyTestActivity.ProgressSubjectBridge(((ClearSkyTestActivity) this.target).progressSubject);
            default:
                PackedOffset packedOffset = (PackedOffset) ((StateHolder) this.target).getValue();
                if (packedOffset != null) {
                    return packedOffset;
                }
                // A null offset is reported through Failures.illegalState; the throw after it ends
                // the path if that call returns.
                Failures.illegalState("Required value was null.");
                throw new KotlinNothingValueException();
        }
    }
}
