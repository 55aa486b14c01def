/*
 * Captures every argument of a cC3.a call and, when invoked with a composer uZ and an Integer,
 * repeats that call with the same values. The Integer itself is not used beyond a null check
 * through getClass. The changed mask passed on is the stored one with bit 0 set, run through
 * BitMaskUtil.f.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LayoutRecomposeLambda implements Function2 {
    public final Marker4 interactionSource;
    public final Modifier2.ModifierCompanion modifier;
    public final float elevation;
    public final ContentShape shape;
    public final long containerColor;
    public final long contentColor;
    public final float defaultElevation;
    public final float pressedElevation;
    public final cY content;
    public final int changed;

    public LayoutRecomposeLambda(Marker4 interactionSource, Modifier2.ModifierCompanion modifier, float elevation, ContentShape shape, long containerColor, long contentColor, float defaultElevation, float pressedElevation, cY content, int changed) {
        this.interactionSource = interactionSource;
        this.modifier = modifier;
        this.elevation = elevation;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.defaultElevation = defaultElevation;
        this.pressedElevation = pressedElevation;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a uZ fails this cast; a null second argument throws
        // NullPointerException on the next line.
        uZ composer = (uZ) obj;
        ((Integer) obj2).getClass();
        cC3.a(this.interactionSource, this.modifier, this.elevation, this.shape, this.containerColor, this.contentColor, this.defaultElevation, this.pressedElevation, this.content, composer, BitMaskUtil.f(this.changed | 1));
        return Unit.a;
    }
}
