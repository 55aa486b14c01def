/*
 * Returns the flow that the data source's emitValue builds from true.
 */
package unnamed

@Suppress("UNUSED")
private suspend fun SessionInvalidationRepositoryImpl.flowSessionState(): Flow<Boolean> =
    this.dataSource.emitValue(true)
