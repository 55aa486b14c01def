/*
 * Captures every argument of one ScreenContent call so that invoking it with a Composer runs
 * ScreenContentKt.ScreenContent again with exactly those values. The second invoke argument must
 * be an Integer; it is unboxed and otherwise ignored. Only the two trailing int fields are
 * transformed before the call, both through ConstantsUtils.updateFlags, and the lowest bit of
 * changed is forced on first.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda2 implements Function2 {

    public final SelectionEvent upgradeState;
    public final Function1 onRetry;
    public final Modifier2 modifier;
    public final FontFamilyHolder buttonColors;
    public final TextStyleSpec textStyles;
    public final Function1 onSelect;
    public final ExtraData cardPaddings;
    public final ColorFill extraColors;
    public final boolean isLoading;
    public final int cardHeight;
    public final int cardMinHeight;
    public final InputOptions cardShape;
    public final PasswordFieldState cardElevation;
    public final boolean showBrandingOnSuccess;
    public final ContentLambda errorContent;
    /**
     * Raw value for the next-to-last ScreenContent argument; invoke ORs in 1 before passing it
     * through updateFlags.
     */
    public final int changed;
    /**
     * Raw value for the last argument; invoke passes it through updateFlags without setting any
     * bit.
     */
    public final int defaultFlags;

    public ScreenContentLambda2(SelectionEvent upgradeState, Function1 onRetry, Modifier2 modifier, FontFamilyHolder buttonColors, TextStyleSpec textStyles,
                                Function1 onSelect, ExtraData cardPaddings, ColorFill extraColors, boolean isLoading,
                                int cardHeight, int cardMinHeight, InputOptions cardShape, PasswordFieldState cardElevation,
                                boolean showBrandingOnSuccess, ContentLambda errorContent,
                                int changed, int defaultFlags) {
        this.upgradeState = upgradeState;
        this.onRetry = onRetry;
        this.modifier = modifier;
        this.buttonColors = buttonColors;
        this.textStyles = textStyles;
        this.onSelect = onSelect;
        this.cardPaddings = cardPaddings;
        this.extraColors = extraColors;
        this.isLoading = isLoading;
        this.cardHeight = cardHeight;
        this.cardMinHeight = cardMinHeight;
        this.cardShape = cardShape;
        this.cardElevation = cardElevation;
        this.showBrandingOnSuccess = showBrandingOnSuccess;
        this.errorContent = errorContent;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        ((Integer)p1).intValue();

        p0 = (Composer)p0;
        // ORing 1 sets bit zero whatever the captured value: a changed of 6 (binary 110) becomes 7
        // (111), while 7 stays 7, and updateFlags of that result is what ScreenContent receives.
        int previewProperties = ConstantsUtils.updateFlags(this.changed | 1);
        int previewProp3 = ConstantsUtils.updateFlags(this.defaultFlags);
        ColorFill colors = this.extraColors;
        InputOptions extraData = this.cardShape;
        ContentLambda preview = this.errorContent;
        ScreenContentKt.ScreenContent(this.upgradeState, this.onRetry, this.modifier, this.buttonColors, this.textStyles, this.onSelect, this.cardPaddings, colors, this.isLoading,
                this.cardHeight, this.cardMinHeight, extraData, this.cardElevation, this.showBrandingOnSuccess,
                preview, (Composer)p0, previewProperties, previewProp3);
        // Returns Unit.INSTANCE, the value a Kotlin function typed to return Unit yields.
        return Unit.INSTANCE;
    }
}
