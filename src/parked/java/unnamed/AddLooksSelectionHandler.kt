/*
 * When a watchface is selected, starts an import of it in the activity view model's coroutine
 * scope. It then calls addLooksFragment on the host activity right away, without waiting for the
 * import to finish.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.looks.AddLooksActivity
import kotlinx.coroutines.launch

class AddLooksSelectionHandler(private val fragment: AddLooksFragment) : Function1<Watchface, Unit> {
    override fun invoke(watchface: Watchface) {
        fragment.run {
            val tab = (requireActivity() as AddLooksActivity)
            tab.viewModel.value.run {
                scope.launch {
                    AddLooksImportAction(this@run, watchface).run()
                }
            }

            // This runs right after the launch, so the import may still be running.
            val tabAfterImport = (requireActivity() as AddLooksActivity)
            tabAfterImport.addLooksFragment()
        }
    }
}
