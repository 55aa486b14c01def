package unnamed

/** Runs the update transform and freezes the map it returns. */
class PreferenceDataStoreUpdateContinuation(
    private val block: suspend (t: TypedMap) -> TypedMap
) : suspend (TypedMap) -> TypedMap {
    /**
     * The freeze is applied after block returns, so block may still modify the map. A result that
     * is not a MutableTypedMap fails the cast.
     */
    override suspend operator fun invoke(data: TypedMap): TypedMap {
        return block(data).also {
            (it as MutableTypedMap).frozen.set(true)
        }
    }
}
