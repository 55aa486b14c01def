/*
 * Reads every watchface sync row and turns each one into a WatchfaceSyncKey built from the row's
 * first and second values.
 */
package unnamed

class TimeListProvider(
  val facerDatabase: AppDatabase,
  val systemTimeDataSource: StateProvider,
) {

  fun listFacers(): ArrayList<WatchfaceSyncKey> {
    val queries = facerDatabase.database().watchfaceSyncQueries()
    val rows = (queries.execute(SelectAllQuery(queries)) as QueryResult.Success).value as List<WatchfaceSyncRow>
    // The list is presized to the row count.
    val list = ArrayList<WatchfaceSyncKey>(rows.size)
    for (row in rows) {
      list.add(
        WatchfaceSyncKey(
          row.first,
          row.second
        )
      )
    }
    return list
  }
}
