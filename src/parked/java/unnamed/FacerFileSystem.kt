/*
 * Bundles a root directory path with a StorageFileSystem; equality compares both.
 */
package unnamed

data class FacerFileSystem(
    val rootDirectory: String,
    val fileSystem: StorageFileSystem
)
