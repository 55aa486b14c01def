package unnamed

/**
 * Tells whether the unwrapped type is a [CaptureTypeMarker].
 */
object HasMarkerPredicate : Function1<ResolvedType, Boolean> {
    /**
     * Only the result of U0() is tested, not vc itself.
     */
    override fun invoke(vc: ResolvedType): Boolean {
        return vc.U0() is CaptureTypeMarker
    }
}
