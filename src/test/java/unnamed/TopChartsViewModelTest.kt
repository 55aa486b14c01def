/*
 * Drives the top charts view model through its events channel against a local server; a Koin
 * module points the API environment at it. awaitState alternates running the main looper with
 * short sleeps for up to 10 seconds, so the view model's main-thread work and the server's replies
 * both move forward. The tests check tab switching, the failure text once the server is gone, and
 * that a refresh with unchanged charts still reaches a collector.
 */
package unnamed

import appserver.AppServer
import android.os.Looper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TopChartsViewModelTest {

    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun theSelectedTabShowsItsChartAndAFailureShowsTheErrorText() {
        val viewModel = GlobalContext.get().get<TopChartsViewModel>()
        // trySend does not suspend; the event is handled once awaitState runs the looper.
        viewModel.events.trySend(TopChartsEvent.Load)
        val free = awaitState(viewModel) { it is TopChartsViewModel.TopChartViewState.Loaded }
        assertEquals(listOf("wf0001", "wf0003"), (free as TopChartsViewModel.TopChartViewState.Loaded).watchfaces.map { it.id })

        // Switching tabs is checked at once, with no looper run or server call in between.
        viewModel.setTab(TopChartsViewModel.Tab.PREMIUM)
        val premium = viewModel.viewState.value as TopChartsViewModel.TopChartViewState.Loaded
        assertEquals(TopChartsViewModel.Tab.PREMIUM, premium.tab)
        assertEquals(listOf("wf0002", "wf0004"), premium.watchfaces.map { it.id })

        // With the server gone, a refresh must end in a failure state rather than the kept charts.
        server.stop()
        viewModel.events.trySend(TopChartsEvent.Refresh)
        val failure = awaitState(viewModel) { it is TopChartsViewModel.TopChartViewState.Failure }
        assertEquals("Error top chart retrieval", (failure as TopChartsViewModel.TopChartViewState.Failure).message)
    }

    @Test
    fun aRefreshThatGetsTheSameChartsReachesTheScreenAgain() {
        val viewModel = GlobalContext.get().get<TopChartsViewModel>()
        val shown = mutableListOf<TopChartsViewModel.TopChartViewState>()
        val screen = MainScope()
        // Collects on the main scope, as a screen would, and records every state it receives.
        screen.launch { viewModel.viewState.collect { shown += it } }
        viewModel.events.trySend(TopChartsEvent.Load)
        // Waits on what the collector received, not only on the current value.
        awaitState(viewModel) { shown.lastOrNull() is TopChartsViewModel.TopChartViewState.Loaded }

        // The screen's collector ends the pull-to-refresh spinner only when a state reaches it.
        val before = shown.size
        viewModel.events.trySend(TopChartsEvent.Refresh)
        // A new entry must arrive even though the refreshed charts are the same as before.
        awaitState(viewModel) { shown.size > before && shown.last() is TopChartsViewModel.TopChartViewState.Loaded }
        // Cancels the collector so it does not outlive the test.
        screen.cancel()
    }

    /** The view model works on the main looper and the server on its own threads: both run until [done] holds. */
    private fun awaitState(
        viewModel: TopChartsViewModel,
        done: (TopChartsViewModel.TopChartViewState) -> Boolean,
    ): TopChartsViewModel.TopChartViewState {
        // A 10-second deadline measured in wall time.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // Checks after each idle pass and returns the state that satisfied done.
            if (done(viewModel.viewState.value)) return viewModel.viewState.value
            Thread.sleep(20)
        }
        // On timeout, the message shows the last state.
        throw AssertionError("state still ${viewModel.viewState.value}")
    }
}
