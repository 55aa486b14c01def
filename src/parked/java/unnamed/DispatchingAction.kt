/*
 * Runs one of many unrelated actions, chosen by the integer action code, on a target cast to the
 * type that branch needs. Some branches only cause a side effect and return Unit or true. Others
 * compute and return a value such as a state holder, a boolean check, a list source or a map. A
 * target of the wrong type makes the cast throw.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralvevan.facerrel.ui.activities.AiCreationActivity
import com.ralvevan.facerrel.ui.fragments.TokenBottomSheetFragment
import com.ralvevan.facerrel.ui.views.explore.ExploreWatchfacesListActivity
import java.lang.reflect.Modifier

/**
 * The action is fixed at construction, so each instance always runs the same branch.
 */
class DispatchingAction(@JvmField val target: Any?, @JvmField val action: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (this.action) {
            // Wraps the activity's purchase-confirmation extra in mutable state, and false is used
            // when the intent lacks the extra.
            0 -> return StateHolders.mutableStateOf(
                (target as AiCreationActivity).intent.getBooleanExtra("AiCreation.ShowPurchaseConfirmation", false)
            )
            1 -> {
                (target as EventSource).eventSink.send(SingleEvent)
                return Unit
            }
            2 -> {
                // Only this branch accepts a null target, which yields false without running the
                // predicate with code 10.
                val state = target as StateTarget?
                return if (state != null) PredicateAction(state, 10).invoke() as Boolean else false
            }
            3 -> {
                return WrappedValue.from((target as WrappedValue).value)
            }
            4 -> {
                (target as ArchiveHandler).handleArchiveSet()
                return Unit
            }
            // Returns true even when no callback is set.
            5 -> {
                (target as CallbackHolder).callback?.invoke()
                return true
            }
            6 -> {
                // Selects the file's index in the tracker of the library's work runner.
                val libraryImpl = target as LibraryScreen
                val work = libraryImpl.library.work
                val file = libraryImpl.file
                (work.runner as WorkRunner).tracker.select(file.index)
                return true
            }
            7 -> {
                (target as Refresher).refresh()
                return Unit
            }
            8 -> {
                return SortedListSource(WatchfaceQuery.SortOrder.SYNC_COUNT_DESC, target as ExploreWatchfacesListActivity)
            }
            9 -> {
                // The cast to a one-argument function leaves its argument and result types
                // unchecked, so a mismatch shows up only when the wrapper calls it.
                return CallbackWrapper((target as ValueProvider).value as (Any?) -> Any?)
            }
            10 -> {
                Links.openUrl(target as Context, "https://www.watchfaces.example/copyright")
                return Unit
            }
            11 -> {
                val imagine = target as ImagineSession
                // The launched job is stored on the session before its state is returned.
                imagine.job = Coroutines.launch(imagine.scope, null, null, QueryRequest(imagine, imagine.query, null), 3)
                return imagine.state
            }
            12 -> {
                val fragmentTarget = target as AppSettingsFragment
                // Targets the system details screen for this app's own package name.
                val intent = Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", fragmentTarget.requireContext().packageName, null)
                )
                intent.addFlags(268435456)
                fragmentTarget.startActivity(intent)
                return Unit
            }
            13 -> {
                val firmwareProgressHandler = target as FirmwareProgressHandler
                Coroutines.launch(firmwareProgressHandler.scope, null, null, FirmwareProgressTask(firmwareProgressHandler, null), 3)
                return firmwareProgressHandler.state
            }
            14 -> {
                // Checks that the window extensions provider exposes a public getWindowExtensions() of the right type
                val windowBackend = target as SafeWindowExtensionsProvider
                // A class or method that cannot be found throws instead of returning false. The
                // return type must equal WindowExtensions exactly.
                val providerClass = windowBackend.loader.loadClass("androidx.window.extensions.WindowExtensionsProvider")
                val getWindowExtensions = providerClass.getDeclaredMethod("getWindowExtensions")
                val extensionsClass = windowBackend.loader.loadClass("androidx.window.extensions.WindowExtensions")
                return getWindowExtensions.returnType == extensionsClass && Modifier.isPublic(getWindowExtensions.modifiers)
            }
            15 -> {
                (target as DismissibleDialog).dismiss()
                return true
            }
            16 -> {
                (target as GenerationController).select(CapOption.COMPLETE_AT_CAP)
                return Unit
            }
            17 -> {
                val bottomSheet = (target as TokenBottomSheetFragment).viewModel
                // The selection is reset to index 0 over the current items before the selection
                // task is launched.
                bottomSheet.selection = SheetSelection(0, bottomSheet.items)
                Coroutines.launch(bottomSheet.scope, null, null, SelectionTask(bottomSheet, null), 3)
                return Unit
            }
            18 -> return (target as CachedValue).value
            19 -> {
                val entries = (target as EntryNavigator).currentState().entries() as Iterable<KeyedEntry>
                // An empty entry list yields false.
                return entries.any { it.key == "imagine-entry" }
            }
            else -> {
                // Catches every code not matched above, negative ones included, and builds a
                // four-entry map from the entry's fields.
                val imagineEntry = target as ImagineEntry
                return mapOf(
                    EntryField.First to imagineEntry.first,
                    EntryField.Second to imagineEntry.second,
                    EntryField.Third to imagineEntry.third,
                    EntryField.Fourth to imagineEntry.fourth,
                )
            }
        }
    }
}
