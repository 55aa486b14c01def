package unnamed

import android.os.SystemClock
import io.reactivex.disposables.CompositeDisposable

/**
 * Counts a run of quick taps (each within [TAP_WINDOW_MS] of the one before) and runs the action
 * registered in [tapActions] for the count reached (the settings screen's version entry opens the
 * debug mode screen after ten). [maxTapCount] bounds the counts that may have an action; the
 * owner's [disposables] end with the screen, and the run is forgotten then.
 */
class MultiTapHandler(private val disposables: CompositeDisposable, val maxTapCount: Int = DEFAULT_MAX_TAP_COUNT) {

    val tapActions: MutableMap<Int, () -> Unit> = HashMap()

    private var count = 0
    private var lastTapAt = 0L

    fun onTap() {
        if (disposables.isDisposed) return
        val now = SystemClock.uptimeMillis()
        count = if (count > 0 && now - lastTapAt <= TAP_WINDOW_MS) count + 1 else 1
        lastTapAt = now
        val action = tapActions[count]
        if (action != null || count >= maxTapCount) count = 0
        action?.invoke()
    }

    companion object {
        const val DEFAULT_MAX_TAP_COUNT = 10
        const val TAP_WINDOW_MS = 500L
    }
}
