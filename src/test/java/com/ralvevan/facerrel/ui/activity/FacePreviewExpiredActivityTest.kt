package com.ralvevan.facerrel.ui.activity

import android.content.Context
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.WatchfaceRenderService
import com.ralvevan.facerrel.WearSingletons
import com.ralvevan.facerrel.model.FacerPickerWatchface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import purchase.PurchaseResult
import repository.WatchfaceRepository
import sync.SyncSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FacePreviewExpiredActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        WearSingletons.reset()
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun tearDown() = server.stop()

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    @Test
    fun aFaceWhosePreviewRanOutIsOfferedForSaleAndKeptOnceBought() {
        // A premium face synced as a short preview that started 16 minutes ago (its 15 minutes are over).
        val face = FacerPickerWatchface("wf0002", "Chrono Blue", true, null, null, SyncSettings.SyncMode.SHORT_PREVIEW)
        face.startPreview()
        FacerPickerWatchface::class.java.getDeclaredField("previewExpirationTime").apply { isAccessible = true }
            .set(face, System.currentTimeMillis() - 60_000L)
        WatchfaceRepository.getInstance().add(face)
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(WatchfaceRenderService.SELECTED_WATCHFACE, "wf0002").commit()

        // The watch shows the selected face: its preview is over, so the face is offered for sale.
        val service = Robolectric.setupService(WatchfaceRenderService::class.java)
        val offer = shadowOf(service).nextStartedActivity
        assertEquals(FacePreviewExpiredActivity::class.java.name, offer.component?.className)
        assertEquals("wf0002", offer.getStringExtra("ExtraWatchfaceId"))

        // The screen fetches the face's store product; the store gives no price here (unpaid, no
        // billing service), so the face can't be bought on the watch: only exit is left.
        val activity = Robolectric.buildActivity(FacePreviewExpiredActivity::class.java, offer).setup().get()
        val buy = activity.findViewById<Button>(R.id.button_face_expired_buy)!!
        waitFor("the price lookup") { activity.findViewById<View>(R.id.face_expired_text)!!.visibility == View.VISIBLE }
        assertEquals("face.wf0002", activity.sku)
        assertFalse(buy.isEnabled)
        assertEquals(context.getString(R.string.face_expired_exit_only), buy.text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.face_expired_text)!!.text.contains(context.getString(R.string.face_expired_instructions)))
        assertFalse(WatchfaceRepository.getInstance().isPurchased("wf0002"))

        // When the store reports the face paid, the preview ends: the face is the user's to keep.
        activity.onPurchaseResult("face.wf0002", PurchaseResult(PurchaseResult.Status.OK, 0, null, "token-wf0002"))
        assertTrue(WatchfaceRepository.getInstance().isPurchased("wf0002"))
        assertFalse(WatchfaceRepository.getInstance().getWatchface("wf0002")!!.isPreviewExpired)
        assertEquals(context.getString(R.string.face_expired_success), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        service.onDestroy()
    }
    @Test
    fun aFailedOrEmptyPurchaseReportKeepsThePreview() {
        val face = FacerPickerWatchface("wf0002", "Chrono Blue", true, null, null, SyncSettings.SyncMode.SHORT_PREVIEW)
        face.startPreview()
        WatchfaceRepository.getInstance().add(face)
        val activity = Robolectric.buildActivity(
            FacePreviewExpiredActivity::class.java,
            android.content.Intent(context, FacePreviewExpiredActivity::class.java).putExtra("ExtraWatchfaceId", "wf0002"),
        ).setup().get()
        val status = activity.findViewById<TextView>(R.id.face_expired_text)!!
        waitFor("the price lookup") { status.visibility == View.VISIBLE }

        // The store declines the purchase: the face stays a preview and the code is shown.
        activity.onPurchaseResult("face.wf0002", PurchaseResult(PurchaseResult.Status.ERROR, 7, "owned elsewhere", "token-wf0002"))
        assertTrue(status.text.startsWith(context.getString(R.string.face_expired_fail_format, "7")))
        // A report without a purchase token completes nothing, even when it says OK.
        activity.onPurchaseResult("face.wf0002", PurchaseResult(PurchaseResult.Status.OK, 0, null, null))
        assertFalse(WatchfaceRepository.getInstance().isPurchased("wf0002"))
        assertTrue(WatchfaceRepository.getInstance().getWatchface("wf0002")!!.isSyncActive)
        assertFalse(activity.isFinishing)
    }
}
