@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.Fragment
import com.ralvevan.facerrel.ui.activities.looks.AddLooksActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class WatchfaceEditorFragment : BindingFragment() {

    val viewModel: Lazy<SyncHistoryViewModel>

    init {
        val ownerProducer: () -> Fragment = { this }
        // LazyThreadSafetyMode.NONE has no locking, so the view model must first be read from one
        // thread only. It is resolved from this fragment's store, extras and scope.
        viewModel = lazy<SyncHistoryViewModel>(LazyThreadSafetyMode.NONE) {
            val viewModelStore = ownerProducer().viewModelStore
            val fragment: Fragment = this
            val extras = fragment.defaultViewModelCreationExtras
            val scope = fragment.getKoinScope()
            resolveViewModel(
                SyncHistoryViewModel::class,
                viewModelStore,
                null,
                extras,
                null,
                scope,
                null,
            )
        }
    }

    @Composable
    override fun setContent() {
        // Keyed on Unit, so collection starts once when this enters composition and is cancelled
        // when it leaves.
        LaunchedEffect(Unit) {
            viewModel.value.popSyncEvent()
                .collect()
        }

        val viewModel = this.viewModel.value

        WatchfaceEditorScreen(
            viewModel,
            ::onWatchfaceSelected,
            ::onBackPressed,
        )
    }

    /**
     * The picked face goes to the Look being made: the import runs in the activity's view model,
     * without waiting for it, and the Look's form comes back at once.
     */
    fun onWatchfaceSelected(watchface: Watchface) {
        val activity = requireActivity() as AddLooksActivity
        activity.viewModel.run {
            scope.launch {
                AddLooksImportAction(this@run, watchface).run()
            }
        }
        activity.addLooksFragment()
    }

    /** Back from the pick: the Look's form again, with the face it had. */
    fun onBackPressed() {
        (requireActivity() as AddLooksActivity).addLooksFragment()
    }
}
