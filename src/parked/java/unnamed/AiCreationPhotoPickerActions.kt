/*
 * Bundles the photo picker's loading, photo, camera and error state with the callbacks that act on
 * it; paste takes a callback receiving a String.
 */
package unnamed

data class AiCreationPhotoPickerActions(
    val loading: Boolean,
    val hasPhoto: Boolean,
    val cameraAvailable: Boolean,
    val error: PhotoPickerError?,
    val openLibrary: () -> Unit,
    val openCamera: () -> Unit,
    val removePhoto: () -> Unit,
    val dismissError: () -> Unit,
    val paste: ((String) -> Unit) -> Unit,
)
