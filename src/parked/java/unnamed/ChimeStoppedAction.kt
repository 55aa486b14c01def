package unnamed

// Coroutine body started when the chime stops playing: publishes the stopped action.
fun LegacyWatchfaceDetailViewModel.chimePlayStateStoppedTask(): suspend LaunchScope.() -> Unit = {
    chimeActionFlow.emit(ChimeActions.Stopped)
}
