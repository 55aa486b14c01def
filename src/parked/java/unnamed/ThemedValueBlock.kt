/*
 * Builds a layout modifier whose measure block reads a TextSizeCache, recomputing derived values
 * only when their inputs change. It reads density, font resolver and layout direction from
 * composition locals. It then remembers, in this order, the resolved style, the resolved typeface
 * and the cache itself, followed by the measure block. When inputs drift, the cache is updated in
 * place rather than replaced, so the measure block keeps pointing at the same instance.
 */
package unnamed

/**
 * Composed modifier block: keeps a [TextSizeCache] in sync with the style, density,
 * font resolver and layout direction, and lays out the content with it.
 */
class ThemedValueBlock(val state: FontFamilyHolder) :
    Function3<Modifier2, ComposeContext, Int, Modifier2> {
    override fun invoke(
        modifier: Modifier2,
        composer: ComposeContext,
        flags: Int,
    ): Modifier2 {
        // The group key and the order of the four rememberedValue reads must stay fixed, because
        // slots are matched by position across recompositions.
        composer.startGroup(1582736677)
        val density = composer.consume(UiLocals.localDensity) as ScreenDensity
        val resolverFactory = composer.consume(UiLocals.localFontResolver) as TypefaceFamily.Resolver
        val layoutDirection = composer.consume(UiLocals.localLayoutDirection) as LayoutDir
        val styleChanged = composer.changed(state) or composer.changedInt(layoutDirection.ordinal)
        var resolvedRemembered = composer.rememberedValue()
        val empty = ComposeContext.Empty
        // Defaults are recomputed when the style or layout direction changes, or on first
        // composition, when the slot still holds Empty.
        if (styleChanged || resolvedRemembered === empty) {
            resolvedRemembered = StyleDefaults.resolveDefaults(state, layoutDirection)
            composer.updateRememberedValue(resolvedRemembered)
        }
        val resolvedValue = resolvedRemembered as FontFamilyHolder

        val resolverChanged = composer.changed(resolverFactory) or composer.changed(resolvedValue)
        var resolverRemembered = composer.rememberedValue()
        // Missing attributes fall back to fixed values: DEFAULT weight, style 0 and synthesis
        // 65535.
        if (resolverChanged || resolverRemembered === empty) {
            val attributes = resolvedValue.attributes
            resolverRemembered = resolverFactory.resolve(
                attributes.fontFamily,
                attributes.fontWeight ?: FontWeightValue.DEFAULT,
                attributes.fontStyle?.value ?: 0,
                attributes.fontSynthesis?.value ?: 65535,
            )
            composer.updateRememberedValue(resolverRemembered)
        }
        val resolver = resolverRemembered as ObservableValue

        // Created once with the unresolved style; kept up to date below.
        var cacheRemembered = composer.rememberedValue()
        if (cacheRemembered === empty) {
            val typeface = resolver.value
            val created = TextSizeCache()
            cacheRemembered = created
            created.layoutDirection = layoutDirection
            created.density = density
            created.fontResolver = resolverFactory
            created.style = state
            created.typeface = typeface
            created.minSize = TextMeasureUtils.computeMinSize(state, density, resolverFactory)
            composer.updateRememberedValue(cacheRemembered)
        }
        val a_2 = cacheRemembered as TextSizeCache

        val typeface = resolver.value
        // Each cached input is compared with its current value. Any mismatch overwrites all fields
        // and recomputes minSize, so the cache never mixes old and new inputs.
        if (
            (
                layoutDirection !=
                    a_2.layoutDirection ||
                    density != a_2.density) ||
            resolverFactory != a_2.fontResolver ||
            (
                resolvedValue != a_2.style ||
                    (
                        typeface !=
                            a_2.typeface)
            )
        ) {
            a_2.layoutDirection = layoutDirection
            a_2.density = density
            a_2.fontResolver = resolverFactory
            a_2.style = resolvedValue
            a_2.typeface = typeface
            a_2.minSize = TextMeasureUtils.computeMinSize(resolvedValue, density, resolverFactory)
        }

        // The cache instance is kept across recompositions, so the measure block is normally built
        // only on first composition.
        val cacheChanged = composer.changedInstance(a_2)
        var measureBlock = composer.rememberedValue()
        if (cacheChanged || measureBlock === empty) {
            measureBlock = TextSizeLayoutBlock(a_2, 1)
            composer.updateRememberedValue(measureBlock)
        }
        val a_3: Modifier2 = LayoutModifiers.layout(
            Modifier2.Companion,
            measureBlock as Function3<*, *, *, *>,
        )

        // Must pair with the startGroup call above and come after every remembered slot has been
        // read.
        composer.endGroup()
        return a_3
    }
}
