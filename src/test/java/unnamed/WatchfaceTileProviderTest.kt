package unnamed

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.wear.tiles.LayoutElementBuilders
import androidx.wear.tiles.RequestBuilders
import androidx.wear.tiles.TileService
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * C10: the tile host binds the app's tile service and gets a tile of the face the watch shows.
 */
@RunWith(RobolectricTestRunner::class)
class WatchfaceTileProviderTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun requestTileText(): String {
        val bind = Intent(TileService.ACTION_BIND_TILE_PROVIDER).setPackage(context.packageName)
        val declared = context.packageManager.queryIntentServices(bind, 0).single()
        bind.setClassName(context, declared.serviceInfo.name)
        val service = Robolectric.buildService(WatchfaceTileProvider::class.java, bind).create().get()
        val provider = service.onBind(bind) as TileService.TileProvider
        val tile = provider.requestTile(RequestBuilders.TileRequest.Builder().build())
        assertEquals("watchface_tile", tile.resourcesVersion)
        return (tile.tileTimeline.layoutRoots.single() as LayoutElementBuilders.Text).text
    }

    @Test
    fun theTileShowsTheSelectedFace() {
        assertEquals("No watch face selected", requestTileText())

        val meta = WatchfaceStorage.getInstance(context).metadataFile("wf7")
        meta.parentFile!!.mkdirs()
        // The store keeps a face's metadata as a zip holding its description.json.
        ZipOutputStream(meta.outputStream()).use {
            it.putNextEntry(ZipEntry("description.json"))
            it.write("""{"id":"wf7","title":"Seventh Face"}""".toByteArray())
            it.closeEntry()
        }
        StringPreferenceState(context, "selected_watchface").set("wf7")
        assertEquals("Seventh Face", requestTileText())
    }
}
