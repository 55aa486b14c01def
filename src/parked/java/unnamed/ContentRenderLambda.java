/*
 * Captures every argument of one content composable call, so the call can be repeated later with
 * identical inputs. Invoking it with a composer forwards all captured values to
 * ContentComposables.content, along with flag words recomputed from the stored changed and
 * defaults values. It returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentRenderLambda implements Function2 {
    public final UiModifier modifier;
    public final ItemSource items;
    public final ListState listState;
    public final ScrollConfig scrollConfig;
    public final PaddingSpec padding;
    public final boolean enabled;
    public final FlingSpec flingSpec;
    public final float spacing;
    public final SnapSpec snapSpec;
    public final KeySelector keySelector;
    public final Function1 onSelect;
    public final Alignments.Horizontal horizontalAlignment;
    public final Arrangements.Vertical verticalArrangement;
    public final ComposableContent content;
    /**
     * Flag words given at construction. Each invoke passes them through ChangedFlags.update;
     * changed gets its lowest bit set first, and defaults is passed as is.
     */
    public final int changed;
    public final int defaults;

    public ContentRenderLambda(UiModifier modifier, ItemSource items, ListState listState, ScrollConfig scrollConfig,
            PaddingSpec padding, boolean enabled, FlingSpec flingSpec, float spacing, SnapSpec snapSpec,
            KeySelector keySelector, Function1 onSelect, Alignments.Horizontal horizontalAlignment,
            Arrangements.Vertical verticalArrangement, ComposableContent content, int changed, int defaults) {
        this.modifier = modifier;
        this.items = items;
        this.listState = listState;
        this.scrollConfig = scrollConfig;
        this.padding = padding;
        this.enabled = enabled;
        this.flingSpec = flingSpec;
        this.spacing = spacing;
        this.snapSpec = snapSpec;
        this.keySelector = keySelector;
        this.onSelect = onSelect;
        this.horizontalAlignment = horizontalAlignment;
        this.verticalArrangement = verticalArrangement;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object num) {
        // The first argument must be the composer; the second is ignored.
        ComposeContext composer = (ComposeContext) obj;
        // OR-ing with 1 turns on the lowest bit: changed 6 (binary 110) becomes 7 before the
        // update, and an odd value stays the same.
        int changedFlags = ChangedFlags.update(this.changed | 1);
        int defaultFlags = ChangedFlags.update(this.defaults);
        ContentComposables.content(this.modifier, this.items, this.listState, this.scrollConfig, this.padding,
                this.enabled, this.flingSpec, this.spacing, this.snapSpec, this.keySelector, this.onSelect,
                this.horizontalAlignment, this.verticalArrangement, this.content, composer, changedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
