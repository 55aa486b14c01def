package unnamed

class PlaceLambda(private val `$this_placeObject`: Placeable) : LambdaWithArity(1),
    Function1<Any, Unit> {
    /**
     * Places the captured placeable at offset (0, 0) of the receiving scope.
     */
    override fun invoke(p: Any) = (p as Placeable.PlacementScope).placeRelative(`$this_placeObject`, 0, 0)
}
