/*
 * Routes one argument to one of twelve unrelated actions, chosen by the functionId fixed at
 * construction. The actions log subscription and fetch errors, test an entry for a value, build
 * store routes, image URLs, value events, user flags and users, emit two names, read three values
 * from a scope, and bootstrap settings with an optional device report. Any id above 11 lands in
 * the last branch, which only casts its argument to Long.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.util.Log

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import com.ralvevan.facerrel.lib.api.sync.vee.BLEDevice
import com.ralvevan.facerrel.lib.api.sync.vee.ble.VEEProtocol
import com.ralvevan.facerrel.lib.utils.async.WatchfaceDataFactory
import com.parse.ParseFile
import com.parse.ParseUser

class LambdaDispatcher2(@JvmField val functionId: Int) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        // Each branch casts obj to the type it expects, so a caller passing the wrong type for its
        // id makes the cast throw.
        when (functionId) {
            0 -> {
                Log.w(
                    UserInventorySubscriber::class.java.simpleName,
                    "Encountered an Exception while subscribed to UserInventory; updates will cease.",
                    obj as Throwable
                )
                return Unit
            }
            1 -> {
                val entry = obj as ValueHolder.Entry
                // True only when the entry holds a non-null value.
                return entry.value != null
            }
            2 -> {
                val targetSection = obj as WatchfaceStoreSection
                return StoreSectionRoutes.create(targetSection, null, null, emptyList())
            }
            3 -> {
                val scope = obj as W30
                nm.a
                val context = scope.f(AndroidCompositionLocals_androidKt.b_4) as Context
                val density = scope.f(d40.h_2) as Hk0
                // Bl gets the context, the second value and both fields a and b of the third
                // value; when the third lookup yields null, the branch returns null instead.
                val configuration = scope.f(l22.a) as k22?
                return if (configuration != null) {
                    Bl(context, density, configuration.a, configuration.b)
                } else {
                    null
                }
            }
            4 -> {
                val file = obj as ParseFile
                val bounds: Rect = ImageUrls.defaultBounds
                return ImageUrls.fromUrl(file.url)
            }
            5 -> return ValueEvent.IntValue(obj as Int)
            6 -> {
                val request = obj as SettingsBootstrapper.Request
                val context = request.context
                val syncDevice = request.syncDevice
                // A device report is sent only when syncDevice is set and VeeConnectionStore holds
                // a protocol; the bootstrap below runs in every case.
                if (syncDevice) {
                    var connectedDevice: ConnectedDevice? = null
                    val bluetoothDevice: BLEDevice? = VeeConnectionStore.bleDevice.flow.b()
                    if (bluetoothDevice != null) {
                        connectedDevice = AppExtensions.toConnectedDevice(bluetoothDevice)
                    }
                    val veeProtocol: VEEProtocol? = VeeConnectionStore.veeProtocol.flow.b()
                    if (veeProtocol != null) {
                        val rawHardwareString = veeProtocol.asRevisionString()
                        // Without a connected device or its platform info, the system description
                        // falls back to the RTOS_VEE platform string.
                        val systemDescription = connectedDevice?.platformInfo?.platform?.toWebPlatformString()
                            ?: DevicePlatform.RTOS_VEE.convertToApiCompatibleString()
                        val apiRevisionString = veeProtocol.asRevisionString()
                        // With no connected device, both the manufacturer and name arguments fall
                        // back to the primary device model.
                        val deviceMan = if (connectedDevice != null) connectedDevice.model else DeviceModelUtils.primaryDevice.model
                        val deviceName = if (connectedDevice != null) connectedDevice.model else DeviceModelUtils.primaryDevice.model
                        SettingsBootstrapper.reportDevice(context, rawHardwareString, systemDescription, apiRevisionString, deviceMan, deviceName, true, -1)
                    }
                }
                SettingsBootstrapper.bootstrap(context, syncDevice, true)
                return Unit
            }
            7 -> return UserFlags.Flag.SuppressStoryPrompt("shouldSuppressLookStorySharePrompt", obj as Boolean)
            8 -> return UserFlags.Flag.LookLiked("didUserLikeLook", obj as Boolean)
            9 -> return UserConverter.convert(obj as ParseUser)
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val emit = obj as (Any?) -> Any?
                emit("User")
                emit("UserFollowing")
                return Unit
            }
            11 -> {
                Log.w(
                    WatchfaceDataFactory::class.java.simpleName,
                    "Encountered an Exception while attempting to fetch Watchface Json Data; aborting.",
                    obj as Throwable
                )
                return Unit
            }
            else -> {
                obj as Long
                return Unit
            }
        }
    }
}
