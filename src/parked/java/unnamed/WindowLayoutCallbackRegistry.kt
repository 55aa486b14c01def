/*
 * Fans out window layout updates to listeners, sharing one MulticastConsumer per Context. The
 * first addListener for a Context creates its consumer. For an Activity, that call subscribes the
 * consumer through the adapter and keeps the returned registration. removeListener detaches a
 * callback. Once that callback's consumer is empty, removeListener drops the consumer and disposes
 * any registration it had. Both methods change the three maps only while holding the lock.
 */
package unnamed

import android.app.Activity
import android.content.Context
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.extensions.layout.WindowLayoutInfo
import androidx.window.layout.adapter.extensions.MulticastConsumer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

open class WindowLayoutCallbackRegistry(
    val windowComponent: WindowLayoutComponent,
    val consumerAdapter: ExtensionConsumerAdapter
) : WindowLayoutBackend() {

    val lock = ReentrantLock()

    /**
     * Each callback in contextsByCallback maps to a context that has a consumer here, and only
     * Activity consumers get a registrations entry.
     */
    val consumersByContext = LinkedHashMap<Context, MulticastConsumer>()
    val contextsByCallback = LinkedHashMap<WindowLayoutListener, Context>()
    val registrations = LinkedHashMap<MulticastConsumer, ExtensionConsumerAdapter.Registration>()

    override fun removeListener(callback: WindowLayoutListener) {
        lock.withLock {
            // An unknown callback returns early, so a second removal of the same callback does
            // nothing.
            val context = contextsByCallback[callback] ?: return
            val consumer = consumersByContext[context] ?: return
            consumer.removeListener(callback)
            contextsByCallback.remove(callback)
            if (consumer.isEmpty()) {
                consumersByContext.remove(context)
                registrations.remove(consumer)?.dispose()
            }
        }
    }

    override fun addListener(context: Context, executor: CallbackExecutor, callback: WindowLayoutListener) {
        lock.withLock {
            val consumer = consumersByContext[context]
            if (consumer != null) {
                consumer.addListener(callback)
                contextsByCallback[callback] = context
            } else {
                val newConsumer = MulticastConsumer(context)
                consumersByContext[context] = newConsumer
                contextsByCallback[callback] = context
                newConsumer.addListener(callback)
                if (context is Activity) {
                    val token = consumerAdapter.subscribe(
                        windowComponent,
                        WindowLayoutInfo::class,
                        context,
                        newConsumer::accept
                    )
                    registrations[newConsumer] = token
                } else {
                    // Other contexts get no subscription, so each new consumer immediately
                    // receives one empty layout instead.
                    newConsumer.accept(WindowLayoutInfo(emptyList()))
                }
            }
        }
    }
}
