package unnamed

import kotlinx.coroutines.CoroutineScope

// Coroutine block launched by OnboardingViewModel.startWatchPing.
fun OnboardingViewModel.startWatchPingBlock(): suspend CoroutineScope.() -> Unit = {
    watchPingUseCase.repository.ping()
}
