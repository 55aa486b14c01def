/*
 * Function2 that captures thirteen values at construction and replays them on every call. invoke
 * casts its first argument to uZ and ignores the second. It passes the stored values in
 * constructor order to v7.a, followed by that uZ and a value from V30.f, and then returns Unit.
 * Since the fields are final, repeated calls differ only in the uZ argument.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda6 implements Function2 {
    public final Function0 content;
    public final cY header;
    public final d62.a measurer;
    public final cY footer;
    public final cY leading;
    public final cY trailing;
    public final N93 layout;
    public final long minWidth;
    public final long maxWidth;
    public final long padding;
    public final long spacing;
    public final float scale;
    public final ho0 shape;

    public ContentLambda6(Function0 content, cY header, d62.a measurer, cY footer, cY leading, cY trailing, N93 layout, long minWidth, long maxWidth, long padding, long spacing, float scale, ho0 shape, int flags) {
        this.content = content;
        this.header = header;
        this.measurer = measurer;
        this.footer = footer;
        this.leading = leading;
        this.trailing = trailing;
        this.layout = layout;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.padding = padding;
        this.spacing = spacing;
        this.scale = scale;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        uZ composer = (uZ) obj;
        // The constant given to V30.f never changes, so v7.a receives the same last argument on
        // every invocation.
        v7.a(this.content, this.header, this.measurer, this.footer, this.leading, this.trailing, this.layout, this.minWidth, this.maxWidth, this.padding, this.spacing, this.scale, this.shape, composer, V30.f(102435895));
        return Unit.a;
    }
}
