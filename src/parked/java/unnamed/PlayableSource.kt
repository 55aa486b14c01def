package unnamed

abstract class PlayableSource<T> : SpinnerPresenter<PresenterState<T>>() {

    /**
     * Refreshes, notifies an attached [Controller], emits [value] to the view and refreshes again.
     */
    final override fun stop() {
        // A refresh comes both before and after the emit, so the view receives value between them.
        refresh()
        (view as? Controller<*>)?.setSpinner()
        val state = value
        view?.emit(state)

        refresh()
    }

    /**
     * Emits [value] to the view, refreshes twice and then notifies an attached [Controller].
     */
    final override fun start() {
        val state = value
        view?.emit(state)

        refresh()

        refresh()
        (view as? Controller<*>)?.clearSpinner()
    }

    /**
     * Read once per start() or stop() call, so each emit uses a single snapshot.
     */
    abstract val value: PresenterState<T>
}
