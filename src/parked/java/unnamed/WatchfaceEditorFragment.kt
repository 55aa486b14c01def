package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.collect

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
            val scope = ComponentScopes.scopeOf(fragment)
            ViewModelResolver.resolveViewModel(
                SyncHistoryViewModel::class,
                viewModelStore,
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
}
