/*
 * Hosts the top watch faces screen and reacts to the view model's state stream. A synced state
 * hands off to the watch face sync activity and closes this one, an error shows a long toast and
 * closes it, and loading does nothing. The Compose content receives the view model and this
 * activity, and the two public methods forward refresh and selection calls to that same view
 * model.
 */
package com.ralvevan.facerrel.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralvevan.facerrel.sync.wff.WffSyncActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.Watchface
import org.koin.androidx.viewmodel.ext.android.viewModel
import screens.TopFacesScreen
import topfaces.TopFacesViewModel

class TopFacesActivity : StandaloneComposeActivity() {

    private val viewModel: TopFacesViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection runs only while the activity is at least STARTED and restarts each time it
        // returns to that state. collectLatest cancels the handling of a state once a newer one
        // arrives.
        lifecycleScope.launch { lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.state.collectLatest { viewState ->
            when (viewState) {
                // Loading State
                is TopFacesViewModel.State.Loading -> Unit

                // Syncing State
                is TopFacesViewModel.State.Synced -> {
                    // With CLEAR_TOP and SINGLE_TOP, an existing sync activity in the task is
                    // brought forward and anything above it is cleared, so a second copy is not
                    // stacked.
                    Intent(this@TopFacesActivity, WffSyncActivity::class.java).apply {
                        addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                        )
                    }.also { startActivity(it) }

                    // Finish this activity
                    finish()
                }

                // Error State
                is TopFacesViewModel.State.Error -> {
                    // Show toast of error
                    Toast.makeText(this@TopFacesActivity, viewState.message, Toast.LENGTH_LONG).show()

                    // Finish this activity
                    finish()
                }
            }
        } } }

    }

    @Composable
    override fun Content() {
        TopFacesScreen(viewModel, this, this)
    }

    /**
     * Forwards to the view model; any state this produces reaches the collector set up in
     * onCreate.
     */
    fun refreshWatchfaces() {
        viewModel.refresh()
    }

    fun selectWatchface(watchface: Watchface) {
        viewModel.select(watchface)
    }
}
