/*
 * Compose-observable load state with a nullable value and a nullable error; the derived flags
 * recompute whenever either one changes.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf

class LoadState2() : StateHolder2 {
    val lock = createLock()
    val valueState: MutableState<CameraLook?> = mutableStateOf(null)
    val errorState: MutableState<Throwable?> = mutableStateOf(null)
    val _hasResult = derivedStateOf { getValue() != null || errorState.value != null }
    val _hasValue = derivedStateOf { getValue() != null }
    /**
     * Loading means neither a value nor an error is set; it becomes false as soon as either
     * arrives.
     */
    private val _isLoading = derivedStateOf { getValue() == null && errorState.value == null }
    val hasError = derivedStateOf { errorState.value != null }

    override fun getValue(): CameraLook? {
        return valueState.value
    }
}
