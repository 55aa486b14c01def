/*
 * Function2 that calls ShowContent again with the captured state holder, modifier, content and
 * flags.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeLambda implements Function2 {
    public final int $changed;
    public final int $default;
    public final cY $content;
    public final Jv $modifier;
    public final Modifier2 $stateHolder;

    public RecomposeLambda(Modifier2 stateHolder, Jv modifier, cY content, int changed, int defaults) {
        this.$stateHolder = stateHolder;
        this.$modifier = modifier;
        this.$content = content;
        this.$changed = changed;
        this.$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object num) {
        // The first argument is cast to uZ and the second is ignored. The lowest bit of the stored
        // change flags is set before the value goes through BitMaskUtil.updateFlags.
        modifier.ShowContent(this.$stateHolder, this.$modifier, this.$content, (uZ) composer, BitMaskUtil.updateFlags(this.$changed | 1), this.$default);
        return Unit.INSTANCE;
    }
}
