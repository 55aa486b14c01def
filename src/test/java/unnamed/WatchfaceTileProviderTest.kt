/*
 * Binds the app's tile service the way a tile host does and reads the text of the tile it returns.
 * requestTileText resolves the declared service for the tile bind action, builds it with
 * Robolectric and asks its provider for a tile whose layout root must be a single Text. The test
 * checks the text with no face selected. It then dispatches an install of wf0001 for Wear from a
 * local AppServer, waits until the repository holds it and checks that the tile shows its title.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.wear.tiles.LayoutElementBuilders
import androidx.wear.tiles.RequestBuilders
import androidx.wear.tiles.TileService
import appserver.AppServer
import com.parse.Parse
import com.ralvevan.facerrel.WearSingletons
import dispatch.SyncDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import repository.WatchfaceRepository
import syncaction.SyncAction

/**
 * The tile host binds the app's tile service and gets a tile of the face the watch shows.
 */
@RunWith(RobolectricTestRunner::class)
class WatchfaceTileProviderTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun requestTileText(): String {
        val bind = Intent(TileService.ACTION_BIND_TILE_PROVIDER).setPackage(context.packageName)
        // single() requires exactly one service in this package to answer the tile bind action.
        val declared = context.packageManager.queryIntentServices(bind, 0).single()
        // Setting the class name makes the bind intent point at the declared service explicitly.
        bind.setClassName(context, declared.serviceInfo.name)
        val service = Robolectric.buildService(WatchfaceTileProvider::class.java, bind).create().get()
        val provider = service.onBind(bind) as TileService.TileProvider
        val tile = provider.requestTile(RequestBuilders.TileRequest.Builder().build())
        assertEquals("watchface_tile", tile.resourcesVersion)
        return (tile.tileTimeline.layoutRoots.single() as LayoutElementBuilders.Text).text
    }

    @Test
    fun theTileShowsTheSelectedFace() {
        // Clears the wear singletons so that no face selected by an earlier test carries over.
        WearSingletons.reset()
        assertEquals("No watch face selected", requestTileText())

        // The watch syncs a face from the server: it is selected, and the watch's face list keeps its title.
        val server = AppServer.start()
        // The server stops in finally even if the dispatch throws. The tile is read after it has
        // stopped, so the title must already be held locally.
        try {
            Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
            SyncDispatcher.dispatch(SyncAction.Install.ById("wf0001", DevicePlatform.WEAR))
            val deadline = System.currentTimeMillis() + 10_000
            // Polls every 50 ms for up to 10 s. On timeout the loop ends without an error, and the
            // final assertion reports the failure.
            while (WatchfaceRepository.getInstance().getWatchface("wf0001") == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        } finally {
            server.stop()
        }
        assertEquals("Midnight Digital", requestTileText())
    }
}
