/*
 * A composable-style lambda that captures six values when built and replays them into
 * ActionRunner.runAction each time it is invoked with a Composer and an Integer. The Integer is
 * only unboxed, and its value is ignored.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ActionBinder implements Function2 {

    public final Function2 action;
    public final StateHolder scope;
    public final Function3 block;
    public final float threshold;
    public final ColorSixTuple state;
    public final SelectionParams dispatcher;

    // The trailing flags argument is accepted but not stored.
    public ActionBinder(Function2 function2, StateHolder stateHolder, Function3 function3, float threshold, ColorSixTuple colorSixTuple, SelectionParams selectionParams, int flags) {
        this.action = function2;
        this.scope = stateHolder;
        this.block = function3;
        this.threshold = threshold;
        this.state = colorSixTuple;
        this.dispatcher = selectionParams;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // A non-Composer first argument throws ClassCastException, and a null second argument
        // fails when it is unboxed.
        Composer composer = (Composer) o;
        ((Integer) o2).intValue();
        // The flags are always derived from the constant 1, so no caller-supplied change bits
        // reach runAction.
        int updatedFlags = ConstantsUtils.updateChangedFlags(1);
        StateHolder stateHolder = this.scope;
        ColorSixTuple colorSixTuple = this.state;
        SelectionParams selectionParams = this.dispatcher;
        ActionRunner.runAction(action, stateHolder, this.block, threshold, colorSixTuple, selectionParams, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
