/*
 * Records a read of the given value against the observer's current scope, holding a lock on its
 * scope maps. If the scope has no reads table yet, one is created and registered first.
 */
package unnamed

public class ProducerInvoker(
    @JvmField
    val consumer: ObjectConsumer,
) : Function1<Any?, Unit> {
    public override fun invoke(newResult: Any?): Unit {
        val observer = consumer
        synchronized(observer.scopeMaps) {
            val map = observer.currentMap!!
            val scope = map.currentScope!!
            val token = map.currentToken
            val reads = map.currentScopeReads ?: run {
                val created = ObjectIntHashTable<Any>(null)
                map.currentScopeReads = created
                map.scopeToValues.set(scope, created)
                created
            }

            map.recordRead(newResult, token, scope, reads)
        }
    }
}
