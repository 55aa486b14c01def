/*
 * Each call of b runs a DataRequest built from the loader's version, sort order and page size. A
 * non-null result is passed to subscriber.a, and subscriber.b is called even when the result is
 * null. A throwable goes to subscriber.c unless the subscriber is disposed.
 */
package unnamed

class LoadOnSubscribe(
    private val loader: SdkVersionHolder,
    private val sortOrder : DataRequest.SortOrder,
    private val pageSize : Int
) : Cg2<List<Item>> {

    override fun b(subscriber: kg2.a<List<Item>>) {
        try {
            val dataRequest = DataRequest(loader.version).apply {
                sortOrder = this@LoadOnSubscribe.sortOrder
                pageSize = this@LoadOnSubscribe.pageSize
            }

            dataRequest.execute(null)?.let {
                subscriber.a(it)
            }

            subscriber.b()
        } catch (e: Throwable) {
            if (!subscriber.isDisposed) {
                subscriber.c(e)
            }
        }
    }
}
