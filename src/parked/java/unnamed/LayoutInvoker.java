/*
 * Captures every argument of a text field render call so the call can be replayed as a
 * two-argument function. When invoked, it takes the render context from the first argument and
 * ignores the second. It then reruns TextFieldContent.render with the saved arguments, that
 * context and freshly updated change flags. The defaults mask is passed through unchanged.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LayoutInvoker implements Function2 {
    public final String text;
    public final Function1 onTextChange;
    public final Modifier2 modifier;
    public final boolean enabled;
    public final TextStyleSpec style;
    /**
     * Three optional content slots, passed to render in this order.
     */
    public final SlotContent firstSlot;
    public final SlotContent secondSlot;
    public final SlotContent thirdSlot;
    public final FlowFactory flowFactory;
    public final FieldColorScheme colors;
    public final KeyboardSettings keyboard;
    public final boolean singleLine;
    public final int maxLines;
    public final int minLines;
    public final ContentShape shape;
    public final TextStyleHolder styleHolder;
    /**
     * Change-tracking bit words and a defaults mask saved from the original call. Their bits are
     * interpreted by ChangedFlags and the render function, not here.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    public LayoutInvoker(String text, Function1 onTextChange, Modifier2 modifier, boolean enabled, TextStyleSpec style, SlotContent firstSlot, SlotContent secondSlot, SlotContent thirdSlot, FlowFactory flowFactory, FieldColorScheme colors, KeyboardSettings keyboard, boolean singleLine, int maxLines, int minLines, ContentShape shape, TextStyleHolder styleHolder, int changed, int changed1, int defaults) {
        this.text = text;
        this.onTextChange = onTextChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.style = style;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
        this.thirdSlot = thirdSlot;
        this.flowFactory = flowFactory;
        this.colors = colors;
        this.keyboard = keyboard;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.shape = shape;
        this.styleHolder = styleHolder;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        RenderContext renderContext = (RenderContext) obj;
        // Forces bit 0 on before the update. For example, changed = 0b100 becomes 0b101 before
        // ChangedFlags.update sees it. The second word is updated as it is.
        int updatedChanged = ChangedFlags.update(this.changed | 1);
        int updatedChanged1 = ChangedFlags.update(this.changed1);
        // Argument order must match render's parameters exactly. The context goes right after
        // styleHolder and before the two flag words.
        TextFieldContent.render(this.text, this.onTextChange, this.modifier, this.enabled, this.style, this.firstSlot, this.secondSlot, this.thirdSlot, this.flowFactory, this.colors, this.keyboard, this.singleLine, this.maxLines, this.minLines, this.shape, this.styleHolder, renderContext, updatedChanged, updatedChanged1, this.defaults);
        return Unit.INSTANCE;
    }
}
