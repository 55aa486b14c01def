package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The developer feature flag screen: the flags with their states ([state], after [load]), and the
 * switches the developer made ([pendingChanges]), which [applyChanges] keeps on this device.
 */
class FeatureFlagViewModel(private val featureFlagRepository: ItemRegistry) : ViewModel() {

    data class State(val flags: List<RegistryHandle>)

    /** One switch of the list: [toggle] turned on or off. */
    data class FlagChange(val toggle: FeatureToggle, val enabled: Boolean)

    private val mutableState = MutableStateFlow(State(emptyList()))
    val state: StateFlow<State> = mutableState

    val pendingChanges: MutableList<FlagChange> = mutableListOf()

    fun load() {
        mutableState.value = State(featureFlagRepository.items().filterIsInstance<RegistryHandle>())
    }

    /** Keeps each switch as a local override (the last one of a flag wins), then shows the flags again. */
    fun applyChanges() {
        for (change in pendingChanges) {
            if (change.enabled) featureFlagRepository.register(change.toggle) else featureFlagRepository.unregister(change.toggle)
        }
        pendingChanges.clear()
        load()
    }
}
