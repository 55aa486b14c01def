/*
 * Loads the snapshot only when the AiCreationEnabled flag is on; with the flag off it returns
 * success with null and never touches the repository. Otherwise it searches by id, maps the
 * result, and checks the image of any snapshot it finds.
 */
package unnamed

/**
 * Loads the AI creation snapshot with the given id and rejects it unless it holds a Base64-encoded PNG image.
 */
public class ExecuteAiCreationSnapshot(
    private val useCase: GetAiCreationSnapshotUseCase,
    private val snapshotId: String,
) {
    public suspend fun execute(): FetchResult<AiCreationSnapshot?> {
        val isFeatureEnabled = useCase.featureFlagRepository.isFeatureEnabled(FeatureToggle.AiCreationEnabled)
        if (!isFeatureEnabled) return FetchResult.Success(null)
        val result = useCase.aiCreationRepository.search(snapshotId).toFetchResult { it.toAiCreationSnapshot() }
        if (result is FetchResult.Success) {
            val snapshot = result.value
            if (snapshot != null) {
                // For example, "image/png" with two million Base64 characters passes. An empty
                // image, a '-' or space character, or an "image/jpeg" type each fail with
                // PreviewError.
                val isValidImage = snapshot.mimeType == "image/png" &&
                    snapshot.imageBase64.length in 1..4_000_000 &&
                    snapshot.imageBase64.all { ch -> ch in 'a'..'z' || ch in 'A'..'Z' || ch in '0'..'9' || ch in "+/=\r\n" }
                if (!isValidImage) {
                    return FetchResult.Failure(ErrorType.PreviewError)
                }
            }
        }
        return result
    }
}
