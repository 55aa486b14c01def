/*
 * Builds a composable modifier that draws over its content while text is focused. A
 * FocusStateHolder is remembered and keyed on the local focus-enabled flag. Only when the window
 * is focused, the state has focus, the selection is collapsed and the color is specified does it
 * launch a remembered effect and add a remembered drawing block; otherwise it returns the empty
 * modifier. Remembered objects are rebuilt only when their inputs change, so later recompositions
 * reuse them.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ConditionalFocusLambda implements Function3 {
    public final SolidColor spec;
    public final ViewModelState scrollState;
    public final SelectionEvent itemState;
    public final OffsetMapper scope;

    public ConditionalFocusLambda(SolidColor spec, ViewModelState scrollState, SelectionEvent itemState, OffsetMapper scope) {
        this.spec = spec;
        this.scrollState = scrollState;
        this.itemState = itemState;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        Modifier2 modifier = (Modifier2) o;
        Composer composer = (Composer) o1;
        ((Integer) o2).getClass();
        Modifier2 result;
        // This outer group is closed by the final endReplaceGroup on both branches, which keeps
        // the composer's group structure balanced.
        composer.startReplaceGroup(-84507373);
        boolean focusable = (Boolean) composer.consume(ConstantKeys.localFocusEnabled);
        boolean focusableChanged = composer.changed(focusable);
        Object remembered = composer.rememberedValue();
        Object empty = Composer.Companion.EMPTY;
        // A new holder is created when the flag changes, or on first composition when nothing has
        // been remembered yet.
        if (focusableChanged || remembered == empty) {
            remembered = new FocusStateHolder(focusable);
            composer.updateRememberedValue(remembered);
        }
        FocusStateHolder focusStateHolder = (FocusStateHolder) remembered;

        SolidColor spec = this.spec;
        // 16L marks a color that was not specified.
        int colorSpecified = spec.value == 16L ? 0 : 1;
        ViewModelState scrollState;
        SelectionEvent itemState;
        // The conditions short-circuit in order, so scrollState and itemState are assigned only as
        // they are reached, and all four must hold.
        if (((WindowFocusInfo) composer.consume(ConstantKeys.localWindowFocus)).isFocused()
                && (scrollState = this.scrollState).hasFocus()
                && TextSelectionRange.isCollapsed((itemState = this.itemState).selection)
                && colorSpecified != 0) {
            composer.startReplaceGroup(-707487962);
            TextSelectionRange selectionRange = new TextSelectionRange(itemState.selection);
            boolean holderChanged = composer.changedInstance(focusStateHolder);
            Object effect = composer.rememberedValue();
            if (holderChanged || effect == empty) {
                effect = new FocusBlinkEffect(focusStateHolder, null);
                composer.updateRememberedValue(effect);
            }
            // The text and the collapsed selection are the effect's keys, so the effect restarts
            // whenever either of them changes.
            ComposeEffectHost.launchedEffect(itemState.text, selectionRange, (Function2) effect, composer);
            boolean holderChangedAgain = composer.changedInstance(focusStateHolder);
            OffsetMapper scope = this.scope;
            // The non-short-circuit OR makes every changed call run, so the composer records every
            // input on each pass.
            boolean inputsChanged = holderChangedAgain | composer.changedInstance(scope) | composer.changed(itemState)
                    | composer.changedInstance(scrollState) | composer.changed(spec);
            Object drawBlock = composer.rememberedValue();
            if (inputsChanged || drawBlock == empty) {
                CursorDrawBlock focusHandler = new CursorDrawBlock(focusStateHolder, scope, itemState,
                        scrollState, spec);
                composer.updateRememberedValue(focusHandler);
                drawBlock = focusHandler;
            }
            result = ContextResolver.drawWithContent(modifier, (Function1) drawBlock);
            composer.endReplaceGroup();
        } else {
            // The empty branch still opens and closes its own group, so both branches leave the
            // same group shape.
            composer.startReplaceGroup(-705473241);
            composer.endReplaceGroup();
            result = Modifier2.Companion.INSTANCE;
        }
        composer.endReplaceGroup();
        return result;
    }
}
