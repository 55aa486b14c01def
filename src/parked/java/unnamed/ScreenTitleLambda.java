/*
 * Captures every argument of one ScreenTitle call so that invoking it with a Composer runs
 * ScreenTitleKt.ScreenTitle again with exactly those values. The second invoke argument must be an
 * Integer and is unboxed but not used. Unlike the ScreenContent wrapper, only changed goes through
 * ConstantsUtils.updateFlags; defaultFlags is passed on as stored.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenTitleLambda implements Function2 {

    public final String title;
    public final Function1 onAction;
    public final Modifier2 modifier;
    public final boolean isVisible;
    public final FontFamilyHolder titleColors;
    public final TextFieldOptions textOptions;
    public final PasswordFieldState elevation;
    public final boolean isLoading;
    public final int maxWidth;
    public final int minWidth;
    public final TextStyleSpec textStyle;
    public final Function1 onDismiss;
    public final ExtraData insets;
    public final ColorFill extraColors;
    public final ContentLambda bottomSection;
    /**
     * Raw value for the next-to-last ScreenTitle argument; invoke sets its lowest bit before
     * calling updateFlags.
     */
    public final int changed;
    public final int defaultFlags;

    public ScreenTitleLambda(String title, Function1 onAction, Modifier2 modifier, boolean isVisible,
                              FontFamilyHolder titleColors, TextFieldOptions textOptions, PasswordFieldState elevation,
                              boolean isLoading, int maxWidth, int minWidth, TextStyleSpec textStyle,
                              Function1 onDismiss, ExtraData insets, ColorFill extraColors,
                              ContentLambda bottomSection, int changed, int defaultFlags) {
        this.title = title;
        this.onAction = onAction;
        this.modifier = modifier;
        this.isVisible = isVisible;
        this.titleColors = titleColors;
        this.textOptions = textOptions;
        this.elevation = elevation;
        this.isLoading = isLoading;
        this.maxWidth = maxWidth;
        this.minWidth = minWidth;
        this.textStyle = textStyle;
        this.onDismiss = onDismiss;
        this.insets = insets;
        this.extraColors = extraColors;
        this.bottomSection = bottomSection;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        ((Integer)p1).intValue();
        // The cast throws ClassCastException if the first argument is not a Composer.
        p0 = (Composer)p0;
        // With changed = 4 (binary 100), 4 | 1 = 5 (101) is handed to updateFlags; a changed that
        // is already odd passes through the OR unaltered.
        int updateState3 = ConstantsUtils.updateFlags(this.changed | 1);
        ColorFill colors = this.extraColors;
        ContentLambda state = this.bottomSection;
        // defaultFlags goes straight through as the final argument, with no updateFlags call.
        int _t = this.defaultFlags;
        ScreenTitleKt.ScreenTitle(this.title, this.onAction, this.modifier, this.isVisible, this.titleColors, this.textOptions,
                this.elevation, this.isLoading, this.maxWidth, this.minWidth, this.textStyle, this.onDismiss, this.insets,
                colors, state, (Composer)p0, updateState3, _t);
        return Unit.INSTANCE;
    }
}
