/*
 * Captures the arguments for one split-layout composable call and, when invoked with a composer,
 * forwards them to SplitComposables.content and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ViewRenderLambda implements Function2 {
    public final UiModifier modifier;
    public final SplitHelper splitHelper;
    public final StateChecker checker;
    public final LayoutCallbacks callbacks;
    public final ComposableContent content;

    /**
     * The trailing int argument is not stored, and invoke never reads it.
     */
    public ViewRenderLambda(UiModifier modifier, SplitHelper splitHelper, StateChecker checker, LayoutCallbacks callbacks, ComposableContent content, int i) {
        this.modifier = modifier;
        this.splitHelper = splitHelper;
        this.checker = checker;
        this.callbacks = callbacks;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object num) {
        ComposeContext composer = (ComposeContext) obj;
        // The flags come from a fixed constant passed through ChangedFlags.update, not from any
        // constructor argument.
        int changedFlags = ChangedFlags.update(196657);
        SplitComposables.content(this.modifier, this.splitHelper, this.checker, this.callbacks, this.content, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
