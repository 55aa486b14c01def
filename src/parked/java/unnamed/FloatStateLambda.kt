package unnamed

/**
 * Ignores its arguments and always returns the state it was built with.
 */
class FloatStateLambda(val state: BH0<Float>) : (Xa3.b<*>, o30, Int) -> BH0<Float> {
    override fun invoke(segment: Xa3.b<*>, composer: o30, changed: Int): BH0<Float> {
        // Empty replaceable group around returning the captured spec
        composer.M(955869654)
        composer.G()
        return state
    }
}
