/*
 * Functional interface for binding a Messenger together with a MessengerConnection callback.
 */
package unnamed

import android.os.Messenger

fun interface MessengerBinder {
    fun bind(messenger: Messenger, callback: MessengerConnection.Callback)
}
