/*
 * Passes the owner's enabled flag unchanged to the repository's setFlag.
 */
package unnamed

class OwnerAiCreationUseCase(
    val aiCreationRepository: DataSource
) {
    fun setOwnerEnabled(
        ownerId: String,
        isEnabled: Boolean
    ) {
        aiCreationRepository.setFlag(ownerId, isEnabled)
    }
}
