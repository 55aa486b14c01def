/*
 * Compose-style callable that holds the arguments for a TextFieldComposable call and repeats that
 * call when invoked with a composer. The boxed Function2 entry point unboxes the integer and
 * delegates to the primitive overload.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ParameterizedInvoker implements Function2<ComposerContext, Integer, Unit> {
    public final EventPayload modifierSpec;

    public final Modifier2 content;

    public final TextStyleSpec composer;

    public final int flags;

    public final int index;

    public ParameterizedInvoker(EventPayload modifierSpec, Modifier2 content, TextStyleSpec composer, int flags, int index) {
        this.modifierSpec = modifierSpec;
        this.content = content;
        this.composer = composer;
        this.flags = flags;
        this.index = index;
    }

    @Override
    public final Unit invoke(ComposerContext composer, Integer integer) {
        this.invoke(composer, integer.intValue());
        return Unit.INSTANCE;
    }

    /**
     * The incoming int is not used. Instead, flags is ORed with 1 before updateChangedFlags, so
     * flags 6 becomes 7.
     */
    public final void invoke(ComposerContext composer, int i) {
        TextFieldComposable.TextFieldComposable(this.modifierSpec,
                this.content,
                this.composer,
                composer,
                ConstantsUtils.updateChangedFlags(this.flags | 1),
                this.index);
    }
}
