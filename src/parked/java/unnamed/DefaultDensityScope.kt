package unnamed

object DefaultDensityScope : LayoutScopeInfo {

    // Packed unspecified size: NaN width and NaN height
    override val size: Long
        get() = 9205357640488583168L

    /**
     * Both scale factors are 1, so sizes convert to pixels unchanged.
     */
    override val density: Density = DensityImpl(1.0f, 1.0f)
    override val layoutDirection: LayoutDirection = LayoutDirection.Ltr

}
