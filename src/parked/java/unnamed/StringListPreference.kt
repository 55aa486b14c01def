/*
 * In-memory data source holding a list of strings.
 */
package unnamed

class StringListPreference(dispatcher: w90, timeSource: SystemTimeDataSource): InMemoryDataSource<List<String>>(dispatcher, timeSource)
