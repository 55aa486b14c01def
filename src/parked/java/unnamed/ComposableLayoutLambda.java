/*
 * Captures the arguments of one LayoutComposable.compose call so the call can be replayed later.
 * invoke takes the Composer as its first argument, ignores the second, and calls compose again
 * with the stored values.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableLayoutLambda implements Function2 {
    public final LayoutComposable composable;
    public final LayoutSpec spec;
    public final boolean enabled;
    public final Modifier2 modifier;
    public final float weight;
    public final LayoutStyle style;
    public final long timestamp;
    public final float spacing;
    public final ComposableLambda content;
    public final int changedFlags;

    public ComposableLayoutLambda(LayoutComposable composable, LayoutSpec spec, boolean enabled, Modifier2 modifier, float weight, LayoutStyle style, long timestamp, float spacing, ComposableLambda content, int changedFlags) {
        this.composable = composable;
        this.spec = spec;
        this.enabled = enabled;
        this.modifier = modifier;
        this.weight = weight;
        this.style = style;
        this.timestamp = timestamp;
        this.spacing = spacing;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;

        // Bit 0 of the stored flags is set before BitMaskUtil normalizes them. For example, stored
        // flags 6 become 7 before that call.
        int changed = BitMaskUtil.updateChangedFlags(this.changedFlags | 1);
        ComposableLambda composableLambda = this.content;

        this.composable.compose(this.spec, this.enabled, this.modifier, this.weight, this.style, this.timestamp, this.spacing, composableLambda, composer, changed);
        return Unit.INSTANCE;
    }
}
