package connection

import android.content.Context
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.wearable.Wearable
import com.ralvevan.facerrel.lib.sync.local.settings.SettingEventFactory
import failures.TaskFailureListener
import prefs.SettingKey

/**
 * The settings screen's link to the paired phone: while connected, a changed setting is sent to
 * the phone as a setting sync event, so that both sides show the same value.
 */
class ConnectionController(context: Context) {

    private val context: Context = context.applicationContext

    @Volatile
    var isConnected = false
        private set

    fun connect() {
        isConnected = true
    }

    fun disconnect() {
        isConnected = false
    }

    /** Sends the setting's new value to every connected node. */
    fun sync(key: SettingKey, value: String?) {
        if (!isConnected) {
            return
        }
        val payload = SettingEventFactory.toJSON(SettingEventFactory.from(key.setting, value)).toString().toByteArray()
        val messages = Wearable.getMessageClient(context)
        Wearable.getNodeClient(context).connectedNodes.apply {
            addOnSuccessListener(TaskExecutors.MAIN_THREAD) { nodes ->
                for (node in nodes) {
                    messages.sendMessage(node.id, SETTING_SYNC_PATH, payload)
                }
            }
            addOnFailureListener(TaskFailureListener())
        }
    }

    companion object {
        const val SETTING_SYNC_PATH = "/facer/SETTING_SYNC_PATH"
    }
}
