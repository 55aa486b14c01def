package unnamed

import android.util.Log
import io.reactivex.functions.Consumer

/** A failure of the ping result stream counts as a failed ping attempt on the ping dialog. */
class PingErrorConsumer(private val fragment: WatchPingFragment) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.w(WatchPingFragment::class.java.simpleName, "Ping result stream failed.", error)
        fragment.onPingFailed()
    }
}
