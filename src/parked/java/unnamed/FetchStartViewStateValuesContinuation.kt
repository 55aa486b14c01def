/*
 * Runs as a resumable suspend block whose label records the next step. Label 0 publishes a loading
 * copy of the view state, 1 starts the startup load and 2 reads its result; the ready content is
 * then published, and label 3 finishes. Each label is stored before the suspending call it guards,
 * so a resume re-enters at the step after that call. invoke always builds a fresh instance with
 * label 0 and runs it with Unit.
 */
package unnamed

import kotlin.ranges.coerceIn

/**
 * Suspend block of [OnboardingViewModel] that shows the loading step, runs the startup
 * load and then publishes the onboarding start content read from remote config.
 */
@Se0(
    c = "io.facer.kmm.viewmodel.OnboardingViewModel\$fetchStartViewStateValues\$1",
    f = "OnboardingViewModel.kt",
    l = [565, 567, 587],
    m = "invokeSuspend"
)
class FetchStartViewStateValuesContinuation(
    val viewModel: OnboardingViewModel,
    completion: B80<in FetchStartViewStateValuesContinuation>?
) : xX2(2, completion as B80<Any?>?), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: B80<*>): B80<Unit> {
        return FetchStartViewStateValuesContinuation(
            viewModel,
            completion as B80<in FetchStartViewStateValuesContinuation>
        ) as B80<Unit>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as C90, completion as B80<*>) as FetchStartViewStateValuesContinuation)
            .invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = E90.COROUTINE_SUSPENDED
        val viewModel = viewModel
        val loadResult: Any?
        if (label == 2) {
            ot2.b(result)
            loadResult = result
        } else {
            when (label) {
                0 -> {
                    ot2.b(result)
                    val viewState = viewModel.viewState
                    // Show the loading step first
                    val loading = OnboardingViewState.copyWith(
                        Yn.C(viewState) as OnboardingViewState, null, null, false, StartContent.Loading,
                        null, null, null, null, null, null, 2039
                    )
                    // Set first so that a resume after the state update goes through case 1 and on
                    // to the load.
                    label = 1
                    if (viewState.a(loading, this) === suspended) {
                        return suspended
                    }
                }
                1 -> ot2.b(result)
                // Label 3 is set only before the final update, so resuming there just finishes.
                3 -> {
                    ot2.b(result)
                    return Unit
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            val startupLoader = viewModel.startupLoader
            label = 2
            loadResult = startupLoader.load(this)
            if (loadResult === suspended) {
                return suspended
            }
        }
        // A failed load is logged but does not stop the flow; the ready content is published
        // either way.
        if ((loadResult as LoadResult) is LoadResult.Failed) {
            viewModel.analytics.log(AnalyticsEvent.LOAD_FAILED)
        }
        val remoteConfig = viewModel.remoteConfig
        val loginEnabled = RemoteConfigValues.asBoolean(
            remoteConfig.get(RemoteConfig.Key.Flag("onboarding_login_enabled", 0))
        )
        val forceLoginKey = RemoteConfig.Key.Flag("onboarding_force_login", 0)
        val forceLogin = RemoteConfigValues.asBoolean(remoteConfig.get(forceLoginKey))
        // The page count is clamped to 1..3: a config value of 0 gives 1, and 5 gives 3.
        val pageCount = RemoteConfigValues.asNumber(
            remoteConfig.get(RemoteConfig.Key.Number("onboarding_page_count"))
        ).toInt().coerceIn(1, 3)
        val viewState = viewModel.viewState
        val current = Yn.C(viewState) as OnboardingViewState
        val login = StartContent.Login(loginEnabled, forceLogin)
        val content = StartContent.Ready(login, pageCount)
        // A snapshot whose type is DeviceType.None is stored as no device (null).
        val device = viewModel.devices.source.snapshot()
        val ready = OnboardingViewState.copyWith(
            current, null, if (device.type === DeviceType.None) null else device, false, content,
            null, null, null, null, null, null, 2037
        )
        label = 3
        if (viewState.a(ready, this) === suspended) {
            return suspended
        }
        return Unit
    }
}
