/*
 * Captures a full set of button arguments at construction and replays them into ButtonImpl.impl
 * whenever it is invoked with a Composer. The caller's changed-flags argument only has to be an
 * Integer, because its value does not reach the call. The flags actually passed are derived from
 * the stored changedFlags. Each invocation returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CapturedInvoker implements Function2 {
    public final boolean enabled;
    public final Function0 onClick;
    public final Modifier2 state;
    public final long durationMillis;
    public final ScrollableStateImpl shape;
    public final ControlColors colors;
    public final KeyboardActions textStyle;
    public final long animationSpec;
    public final float minWidth;
    public final float minHeight;
    public final ComposableLambda contentPadding;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Every argument is stored as given, with no checks, and is reused unchanged on each invoke.
     */
    public CapturedInvoker(boolean enabled, Function0 onClick, Modifier2 state,
                         long durationMillis, ScrollableStateImpl shape, ControlColors colors,
                         KeyboardActions textStyle, long animationSpec, float minWidth,
                         float minHeight, ComposableLambda contentPadding, int changedFlags,
                         int defaultFlags) {
        this.enabled = enabled;
        this.onClick = onClick;
        this.state = state;
        this.durationMillis = durationMillis;
        this.shape = shape;
        this.colors = colors;
        this.textStyle = textStyle;
        this.animationSpec = animationSpec;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.contentPadding = contentPadding;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // A first argument that is not a Composer causes a ClassCastException.
        Composer composerObj = (Composer) composer;
        ((Integer) changedFlags).intValue();
        // Bit 0 is forced on before the update. For example, stored flags of 6 become 7 and are
        // then passed through BitMaskUtil.updateChangedFlags, whatever the caller supplied.
        int updatedChangedFlags = BitMaskUtil.updateChangedFlags(this.changedFlags | 0x1);
        // The argument order must match ButtonImpl.impl, with the composer and updated flags
        // placed after contentPadding and before defaultFlags.
        ButtonImpl.impl(
                enabled,
                onClick,
                state,
                durationMillis,
                shape,
                colors,
                textStyle,
                animationSpec,
                minWidth,
                minHeight,
                contentPadding,
                composerObj,
                updatedChangedFlags,
                defaultFlags
        );
        return Unit.INSTANCE;
    }
}
