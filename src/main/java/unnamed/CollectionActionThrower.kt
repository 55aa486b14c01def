package unnamed

import io.facer.kmm.data.datasources.network.CollectionApiImpl

/**
 * Helper function that throws the appropriate error based on the action type.
 *
 * @param isAddToCollection true for add operation, false for remove
 * @param collectionId The collection being acted upon
 * @param looksId The look item being acted upon
 * @throws CollectionApiImpl.AddToCollectionFailed when adding
 * @throws CollectionApiImpl.RemoveFromWatchboxFailed when removing
 */
fun throwCollectionError(
    isAddToCollection: Boolean,
    collectionId: Int,
    looksId: String
) {
    // Always throws; collectionId and looksId play no part in which error is raised.
    if (isAddToCollection) {
        throw CollectionApiImpl.AddToCollectionFailed
    } else {
        // A false flag always reports the remove failure.
        throw CollectionApiImpl.RemoveFromWatchboxFailed
    }
}
