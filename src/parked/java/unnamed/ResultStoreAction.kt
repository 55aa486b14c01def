/*
 * Each time it is invoked, reads the stored-result composition local through loader and writes it
 * into resultHolder.
 */
package unnamed

class ResultStoreAction(
    @JvmField val resultHolder: MutableStateHolder<StoredResult>,
    @JvmField val loader: LocalConsumer
) : LambdaBase(0), Function0<Unit> {
    override fun invoke(): Unit {
        val local = StoredResultLocals.localStoredResult
        val o = CompositionLocalReader.readCompositionLocal(loader, local)
        resultHolder.value = o
    }
}
