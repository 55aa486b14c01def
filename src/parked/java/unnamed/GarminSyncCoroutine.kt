/*
 * Asks the repository to parse packageName, returning the Success data as GarminSyncResult and
 * null otherwise.
 */
package unnamed

class GarminSyncCoroutine(
    val service: GarminSyncService,
    val packageName: String
) {
    suspend fun run(): GarminSyncResult? {
        val result = service.faceRepository.parsePackage(packageName)
        return when (result) {
            is ApiResult.Success -> result.data as GarminSyncResult
            else -> null
        }
    }
}
