/*
 * Holds optional dimensions and identities for a snapshot and an attached photo.
 */
package unnamed

public data class AiCreationArtworkImages(
	val snapshot: Dimensions?,
	val attachedPhoto: Dimensions?,
	val impression: Dimensions?,
	val snapshotIdentity: SnapshotIdentity?,
	val photoIdentity: PhotoScope?,
)
