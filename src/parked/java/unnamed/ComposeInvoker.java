/*
 * Function2 callback that repeats a render call with arguments captured at construction. invoke
 * casts the first argument to Composer and requires a non-null second argument, since getClass on
 * null throws, but otherwise ignores that argument's value. It then passes the six stored values,
 * the composer and derived flags to owner.render and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeInvoker implements Function2 {

    public final ComposableLambda owner;
    public final String tag;
    public final Boolean code;
    public final ContextMenuColors initialMode;
    public final Object initialValue;
    public final Object zone;
    public final int changed;

    public ComposeInvoker(ComposableLambda owner, String tag, Boolean code, ContextMenuColors initialMode, Object initialValue, Object zone, int changed) {
        this.owner = owner;
        this.tag = tag;
        this.code = code;
        this.initialMode = initialMode;
        this.initialValue = initialValue;
        this.zone = zone;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The "| 1" forces the lowest bit on whatever updateFlags returns, e.g. a result of 4
        // reaches render as 5.
        this.owner.render(this.tag, this.code, this.initialMode, this.initialValue, this.zone, composer, BitMaskUtil.updateFlags(this.changed) | 1);
        return Unit.INSTANCE;
    }
}
