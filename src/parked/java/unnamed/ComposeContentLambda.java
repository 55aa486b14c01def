/*
 * Compose lambda that captures eighteen values. When the composer lets it run, it calls the
 * captured content block with a composable lambda wrapping InnerContentLambda, which is built from
 * the other seventeen values. The fields are set only in the constructor, and nothing here changes
 * them.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    /**
     * The fields are declared in a different order from the constructor parameters; the
     * constructor shows which argument fills each field.
     */
    public final O10 $contentBlock;
    public final Modifier2 $colorA;
    public final Modifier2 $colorB;
    public final Modifier2 $colorC;
    public final Modifier2 $colorD;
    public final OnboardingController $border;
    public final boolean $enabled;
    public final LayoutSpec $horizontalArrangement;
    public final ContentSpec $modifier;
    public final Function1 $onClick;
    public final OffsetMapper $rippleAlpha;
    public final CoroutineSink $shape;
    public final ViewModelState $state;
    public final FontFamilyHolder $theme;
    public final Hk0 $topOffset;
    public final SelectionEvent $verticalArrangement;
    public final int $x;
    public final int $y;

    /**
     * Apart from the content block, the parameters come in exactly the order later passed to
     * InnerContentLambda: state, theme, x, y, the two arrangements, modifier, the four colors,
     * shape, border, enabled, onClick, rippleAlpha, topOffset.
     */
    public ComposeContentLambda(O10 composableLambda, ViewModelState viewModelState, FontFamilyHolder fontFamilyHolder, int i, int i2, LayoutSpec layoutSpec, SelectionEvent verticalArrangement, ContentSpec contentSpec, Modifier2 modifier2, Modifier2 modifier22, Modifier2 modifier23, Modifier2 modifier24, CoroutineSink coroutineSink, OnboardingController onboardingController, boolean z, Function1 function1, OffsetMapper offsetMapper, Hk0 density) {
        this.$contentBlock = composableLambda;
        this.$state = viewModelState;
        this.$theme = fontFamilyHolder;
        this.$x = i;
        this.$y = i2;
        this.$horizontalArrangement = layoutSpec;
        this.$verticalArrangement = verticalArrangement;
        this.$modifier = contentSpec;
        this.$colorA = modifier2;
        this.$colorB = modifier22;
        this.$colorC = modifier23;
        this.$colorD = modifier24;
        this.$shape = coroutineSink;
        this.$border = onboardingController;
        this.$enabled = z;
        this.$onClick = function1;
        this.$rippleAlpha = offsetMapper;
        this.$topOffset = density;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        o30 composer2 = (o30) composer;
        int intValue = (Integer) num;
        // p receives bit 0 of the changed int and whether its low two bits differ from 2; for
        // example, 3 gives p(1, true). When p returns false, the content block is not invoked and
        // F is called instead.
        if (composer2.p(intValue & 1, (3 & intValue) != 2)) {
            Integer integer = 6;
            // ComposableLambdaFactory.create wraps InnerContentLambda under key -44346382 with the
            // composer. The result is passed to the content block together with the composer and
            // the fixed int 6.
            this.$contentBlock.invoke(ComposableLambdaFactory.create(-44346382, new InnerContentLambda(this.$state, this.$theme, this.$x, this.$y, this.$horizontalArrangement, this.$verticalArrangement, this.$modifier, this.$colorA, this.$colorB, this.$colorC, this.$colorD, this.$shape, this.$border, this.$enabled, this.$onClick, this.$rippleAlpha, this.$topOffset), composer2), composer2, integer);
        } else {
            composer2.F();
        }
        return Unit.INSTANCE;
    }
}
