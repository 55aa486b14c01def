/*
 * Checks that the watch chosen through App.setWatchDevice is what the connected-device repository
 * reports. Id 105 resolves to a catalog device with its name and WFF platform, and an id the
 * catalog lacks falls back to the shared unknown device.
 */
package unnamed

import com.ralvevan.facerrel.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConnectedDeviceRepositoryTest {

    @Test
    fun theWatchThatTheAppSelectedIsTheDataLayersDeviceAndAnUnknownIdIsTheUnknownDevice() {
        val provider = GlobalContext.get().get<ConnectedDeviceProvider>()

        App.getInstance().setWatchDevice(105)
        val device = provider.connectedDeviceRepository.getWatchDevice()
        assertEquals("Samsung Galaxy Watch8", device.name)
        assertEquals(DevicePlatform.WEAR_WFF, device.devicePlatform)

        App.getInstance().setWatchDevice(424242)
        // assertSame, not assertEquals: the fallback must be the catalog's own unknownDevice
        // object, not just an equal one.
        assertSame(DeviceCatalog.unknownDevice, provider.connectedDeviceRepository.getWatchDevice())
    }
}
