/*
 * Copies each state flow's current value and each nested provider's saved Bundle into the holder's
 * state under its key, then packs all the state entries into one Bundle.
 */
package unnamed

import android.os.Bundle

internal class SavedStateBundleBuilder(
    private val holder: StateHandleStore
) : SavedStateRegistry.SavedStateProvider {
    override fun saveState(): Bundle {
        holder.run {
            stateFlowByKey.toMap().forEach { (key, value) ->
                set((value as MutableStateFlow<*>).value, key)
            }
            ownerLiveData.toMap().forEach { (key, value) ->
                set((value as SavedStateRegistry.SavedStateProvider).saveState(), key)
            }
            return bundleOf(*state.toList().toTypedArray())
        }
    }
}
