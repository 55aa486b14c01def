/*
 * Holds observable state for turning a source URI into a temp file; onCleared deletes that file
 * when one is set and ignores delete's result.
 */
package unnamed

import android.net.Uri
import java.io.File

class TempFileViewModel : ViewModelResult() {
    val isProcessing = mutableStateOf(false)
    val sourceName = mutableStateOf<String?>(null)
    val sourceUri = mutableStateOf<Uri?>(null)
    val errorMessage = mutableStateOf<String?>(null)
    val progressValue = mutableStateOf<Int?>(null)
    val tempFile = mutableStateOf<File?>(null)
    val isCancelled = mutableStateOf<File?>(null)

    override fun onCleared() {
        tempFile.value?.delete()
    }
}
