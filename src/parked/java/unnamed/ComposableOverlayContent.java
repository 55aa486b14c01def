/*
 * Compose lambda that calls wH.a with a modifier built from vertical padding, Dimens.lineThickness
 * and a rectangle background in the ColorEntry's color. When the composer check fails, it skips
 * drawing and calls F instead.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposableOverlayContent implements Function3 {
    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        ColorEntry AnimatedVisibility = (ColorEntry) o;
        o30 composer2 = (o30) o1;
        int intValue = (Integer) o2;
        // If the bits under mask 6 are clear, they are set to 4 or 2 according to composer2.L on
        // the entry. The next check passes bit 0 to p, along with whether the bits under mask 19
        // differ from 18; for example, 2 gives p(0, true).
        if ((intValue & 6) == 0) {
            intValue |= composer2.L(AnimatedVisibility) ? 4 : 2;
        }
        if (composer2.p(intValue & 1, (intValue & 19) != 18)) {
            wH.a(ShufflePrefHandler.withBackground(jL2.d(jL2.c(CommonUtils2.paddingSymmetric(Modifier2.Companion.INSTANCE, 0.0f, Dimens.verticalSpacing, 1), 1.0f), Dimens.lineThickness), AnimatedVisibility.color, ShapeConstants.rectangle), composer2, 0);
        } else {
            composer2.F();
        }
        return Unit.INSTANCE;
    }
}
