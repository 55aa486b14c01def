/*
 * Runs one of three actions on its argument, chosen by kind. It either passes first and second to
 * an ActionCallback2, checks watchface validity using them as Context and ShuffleConfig, or binds
 * both as text at indexes 0 and 1.
 */
package unnamed

import android.content.Context

class SwitchingCallback(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : (Any?) -> Any? {
    override fun invoke(param: Any?): Any? {
        when (kind) {
            0 -> {
                (param as ActionCallback2).accept(first, second)
                return Unit
            }
            1 -> {
                val data = param as WatchfaceData
                return WatchfaceShuffleFactory.isWatchfaceValid(first as Context, second as ShuffleConfig, data)
            }
            else -> {
                val binder = param as StatementBinder
                binder.bindText(0, first as String?)
                binder.bindText(1, second as String?)
                return Unit
            }
        }
    }
}
