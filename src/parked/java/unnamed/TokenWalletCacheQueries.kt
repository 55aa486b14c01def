/*
 * Generated-style queries for the TokenWalletCache table. saveSnapshot writes a row and then
 * notifies listeners of that table name; queryAll registers a query under the same name, so every
 * save marks that query's results as changed.
 */
package unnamed

class TokenWalletCacheQueries(
    driver: DatabaseDriver
) : TransactionalBase(driver) {
    fun saveSnapshot(cache_key: String, snapshot_json: String) {
        val identifier = -186889709
        // Both column values are passed to the binder for the two placeholders.
        val binders = Action(7, cache_key, snapshot_json)
        // INSERT OR REPLACE overwrites any row whose unique key conflicts instead of failing.
        driver.execute(
            identifier = identifier,
            sql = "INSERT OR REPLACE INTO TokenWalletCache(cache_key, snapshot_json) VALUES (?, ?)",
            parameters = 2,
            binders = binders
        )
        // Notification runs after the write, so listeners re-query data that already includes the
        // new snapshot.
        notifyQueries(identifier) { emit ->
            emit("TokenWalletCache")
        }
    }

    fun queryAll(): SelectQuery<*> {
        val mapper = ModuleDefinition(10)
        // This key must match the name emitted in saveSnapshot for updates to reach this query.
        val queryKeys = arrayOf("TokenWalletCache")
        val callback = CallbackLambda(mapper, 7)
        return ContextChecks.executeQuery(
            identifier = -1549918455,
            queryKeys = queryKeys,
            driver = driver,
            fileName = "TokenWalletCache.sq",
            label = "selectAll",
            sql = "SELECT * FROM TokenWalletCache",
            mapper = callback
        )
    }
}
