/*
 * Clears the version-mismatch flag in the version repository's store by setting it to false.
 */
package unnamed

class RegisterVersionMismatchCoroutine(private val viewModel: FeaturedStoreViewModel) {
    suspend operator fun invoke() {
        viewModel.versionRepository.store.setVersionMismatch(false)
    }
}
