/*
 * Stand-in for the Garmin Connect app and the Garmin watch behind it (test scope, beside the app),
 * which are a host program and a device. The served Connect IQ companion SDK stays: the app's code
 * calls ConnectIQ as it is written, the SDK binds the Garmin Connect app's Connect IQ service,
 * and this stand-in answers in its place, inside this process. It holds one connected watch with
 * the face runtime installed, keeps each message that the phone sends to the runtime (decoded
 * with the SDK's own serializer), and answers the SDK as the Garmin Connect app does, by
 * broadcasts to the app (application info, delivery status).
 *
 * Install it with GarminConnectMobile.install(application) before the code under test starts the
 * SDK, and idle the main looper while the phone waits (the SDK's answers arrive on it).
 */
package garmin

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import com.garmin.android.apps.connectmobile.connectiq.IConnectIQService
import com.garmin.android.connectiq.IQApp
import com.garmin.android.connectiq.IQDevice
import com.garmin.android.connectiq.IQMessage
import com.garmin.android.connectiq.IQMessageHelper
import com.garmin.monkeybrains.serialization.Serializer
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

class GarminConnectMobile private constructor(
    private val application: Application,
    val watch: IQDevice,
    private val installedApps: Map<String, Int>,
) : IConnectIQService.Stub() {

    /** Each message that reached the watch: the runtime app's id and what the phone sent. */
    val received = CopyOnWriteArrayList<Pair<String, Any?>>()

    override fun openStore(appId: String?): Boolean = false

    override fun getConnectedDevices(): List<IQDevice> = listOf(watch)

    override fun getKnownDevices(): List<IQDevice> = listOf(watch)

    override fun getLinkedCompanionDevices(): List<IQDevice> = emptyList()

    override fun getStatus(device: IQDevice?): Int = IQDevice.IQDeviceStatus.CONNECTED.ordinal

    override fun getPartNumber(device: IQDevice?): String = PART_NUMBER

    override fun getApplicationInfo(notificationPackage: String, notificationAction: String, device: IQDevice, applicationId: String) {
        answer(notificationPackage, notificationAction, device, applicationId) {
            putExtra(EXTRA_APPLICATION_VERSION, installedApps[applicationId] ?: NOT_INSTALLED)
        }
    }

    override fun sendMessage(message: IQMessage, device: IQDevice, app: IQApp) {
        val delivered = device.deviceIdentifier == watch.deviceIdentifier && app.applicationId in installedApps
        if (delivered) {
            received += app.applicationId to Serializer.deserialize(message.messageData).firstOrNull()?.let(IQMessageHelper::convertToJava)
        }
        answer(message.notificationPackage, message.notificationAction, device, app.applicationId) {
            putExtra(EXTRA_STATUS, if (delivered) 0 else 1)
        }
    }

    override fun sendTransientMessage(message: IQMessage, device: IQDevice, app: IQApp) = sendMessage(message, device, app)

    override fun sendImage(message: IQMessage?, device: IQDevice?, app: IQApp?) {}

    override fun openApplication(notificationPackage: String?, notificationAction: String?, device: IQDevice?, app: IQApp?) {}

    override fun registerApp(app: IQApp?, notificationPackage: String?, notificationAction: String?) {}

    override fun unregisterApp(app: IQApp?, notificationPackage: String?) {}

    override fun registerAppWithBindingService(a: String?, b: String?, c: String?) {}

    override fun unregisterAppWithBindingService(a: String?, b: String?) {}

    private fun answer(toPackage: String, action: String, device: IQDevice, applicationId: String, extras: Intent.() -> Unit) {
        application.sendBroadcast(
            Intent(action).setPackage(toPackage)
                .putExtra(EXTRA_REMOTE_DEVICE, device)
                .putExtra(EXTRA_APPLICATION_ID, applicationId)
                .apply(extras)
        )
    }

    companion object {
        private const val PACKAGE = "com.garmin.android.apps.connectmobile"
        private const val SERVICE = "com.garmin.android.apps.connectmobile.connectiq.ConnectIQService"
        private const val EXTRA_REMOTE_DEVICE = "com.garmin.android.connectiq.EXTRA_REMOTE_DEVICE"
        private const val EXTRA_APPLICATION_ID = "com.garmin.android.connectiq.EXTRA_APPLICATION_ID"
        private const val EXTRA_APPLICATION_VERSION = "com.garmin.android.connectiq.EXTRA_APPLICATION_VERSION"
        private const val EXTRA_STATUS = "com.garmin.android.connectiq.EXTRA_STATUS"
        private const val NOT_INSTALLED = 65535
        const val PART_NUMBER = "006-B4260-00"

        /** Installs Garmin Connect with one connected watch that runs the given apps (id to version). */
        fun install(application: Application, installedApps: Map<String, Int>): GarminConnectMobile {
            val standIn = GarminConnectMobile(application, IQDevice(3_456_789L, "Venu 3"), installedApps)
            shadowOf(application.packageManager).installPackage(PackageInfo().apply {
                packageName = PACKAGE
                @Suppress("DEPRECATION")
                versionCode = 50_000
            })
            shadowOf(application).setComponentNameAndServiceForBindService(ComponentName(PACKAGE, SERVICE), standIn)
            return standIn
        }
    }
}
