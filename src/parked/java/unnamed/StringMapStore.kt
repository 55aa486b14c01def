/*
 * Specializes the in-memory data source for string-to-string maps, adding nothing of its own.
 */
package unnamed

class StringMapStore(
  dispatcher: ContinuationDispatcher,
  systemTimeDataSource: SystemTimeDataSource,
) : InMemoryDataSource<Map<String, String>>(dispatcher, systemTimeDataSource)
