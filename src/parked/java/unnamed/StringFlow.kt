/*
 * InMemoryDataSource of String that passes both constructor arguments unchanged to its parent.
 */
package unnamed

class StringFlow(
    dispatcher: ContinuationDispatcher,
    systemTimeDataSource: SystemTimeDataSource
) : InMemoryDataSource<String>(dispatcher, systemTimeDataSource)
