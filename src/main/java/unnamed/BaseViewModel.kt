package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** Base of the app's view models: their work runs in [coroutineScope], which ends with the view model. */
open class BaseViewModel : ViewModel() {
    val coroutineScope: CoroutineScope get() = viewModelScope

    val scope: CoroutineScope get() = viewModelScope
}
