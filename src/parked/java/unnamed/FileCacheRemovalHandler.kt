package unnamed

internal class FileCacheRemovalHandler(
    private val owner: SingleProcessDataStore<Any>,
) : Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        // A null cause means normal completion; only a failure sets the final state.
        if (it != null) {
            owner.stateFlow.value = FinalState(it)
        }

        // Release the file so that it can be opened again
        synchronized(SingleProcessDataStore.lock) {
            SingleProcessDataStore.openFiles.remove(owner.file().absolutePath)
        }
    }
}
