/*
 * Replaces the data source's cached entry with the value, stamped with now().
 */
package unnamed

class InMemorySetCoroutine(
  private val dataSource: InMemoryDataSource<Any?>,
  private val data: Any?
) {
  suspend fun run() {
    val timeoutMillis = dataSource.systemTimeDataSource.now()
    dataSource.cachedData = CachedData(timeoutMillis, data)
  }
}
