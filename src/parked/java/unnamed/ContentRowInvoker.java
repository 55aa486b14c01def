/*
 * Function invoked with a placement scope, which it casts to ey2.a. On each call it packs the
 * captured spec, centering flag, start and end offsets and style into a new LayoutBinder. It then
 * passes that binder, the captured placeable and zero x and y offsets to ey2.a.E, and returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContentRowInvoker implements Function1 {

    public final ey2 placeable;

    public final LayoutSpec spec;
    public final boolean isCentered;
    public final float startOffset;
    public final float endOffset;

    public final LayoutStyle style;

    public ContentRowInvoker(ey2 placeable, LayoutSpec layoutSpec, boolean z, float f, float f2, LayoutStyle layoutStyle) {
        this.placeable = placeable;
        this.spec = layoutSpec;
        this.isCentered = z;
        this.startOffset = f;
        this.endOffset = f2;
        this.style = layoutStyle;
    }

    @Override
    public final Object invoke(Object obj) {
        ey2.a placementScope = (ey2.a) obj;
        float f2 = this.endOffset;
        LayoutStyle layoutStyle = this.style;
        LayoutSpec layoutSpec = this.spec;
        boolean z = this.isCentered;
        float f = this.startOffset;
        LayoutBinder layoutBinder = new LayoutBinder(layoutSpec, z, f, f2, layoutStyle);
        ey2.a.E(placementScope, placeable, 0, 0, layoutBinder);
        return Unit.a;
    }
}
