/*
 * Wraps a flexible type (origin) together with an enhancement type, and takes its lower and upper
 * bounds from origin. Refining or re-parameterising rebuilds both parts. Delegation goes to
 * origin. Changing attributes or the flag rewraps the result through EnhancementSupport so the
 * enhancement is carried along.
 */
package unnamed

class EnhancedFlexibleType(
    override val origin: FlexibleKotlinType,
    override val enhancement: AbstractKotlinType
) : FlexibleKotlinType(origin.lowerBound, origin.upperBound), EnhancedType {

    /**
     * The refined origin must still be a FlexibleKotlinType or the cast throws; withParams below
     * builds the same result.
     */
    override fun refine(kotlinTypeRefiner: TypeRefiner): AbstractKotlinType =
        EnhancedFlexibleType(kotlinTypeRefiner.refineType(origin) as FlexibleKotlinType, kotlinTypeRefiner.refineType(enhancement))

    override fun withParams(kotlinTypeRefiner: TypeRefiner): ChainableBuilder =
        EnhancedFlexibleType(kotlinTypeRefiner.refineType(origin) as FlexibleKotlinType, kotlinTypeRefiner.refineType(enhancement))

    override fun delegateType(): KotlinTypeBase = origin.delegateType()

    override fun render(renderer: TypeRenderer, options: TypeRenderer): String {
        val rendererOptions = options.rendererOptions
        val property = RendererOptions.properties[11]
        // When the renderer's enhancedTypesFlag option is true, the output shows the enhancement
        // alone; otherwise origin renders itself as if unwrapped.
        return if (rendererOptions.enhancedTypesFlag.getValue(property, rendererOptions) as Boolean) {
            renderer.renderType(enhancement)
        } else origin.render(renderer, options)
    }

    override fun toString(): String = "[@EnhancedForWarnings($enhancement)] $origin"

    override fun withSpec(newAttributes: TypeAttributeSet): ChainableBuilder =
        EnhancementSupport.wrapEnhancement(origin.withSpec(newAttributes), enhancement)

    /**
     * The flag goes to both origin and the enhancement's underlying type, so the two parts stay
     * consistent.
     */
    override fun withFlag(flag: Boolean): ChainableBuilder =
        EnhancementSupport.wrapEnhancement(origin.withFlag(flag), enhancement.getUnderlyingType().withFlag(flag))
}
