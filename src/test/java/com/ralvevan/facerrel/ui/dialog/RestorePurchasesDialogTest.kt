/*
 * Before each test, resets WearSingletons, starts a local AppServer and points Parse at its
 * parseUrl; the server is stopped after each test. The test opens RestorePurchasesDialog from
 * MainSettingsActivity's restore row and taps OK. It waits for the failed status, because no
 * billing service exists under Robolectric. It then hands a purchase straight to
 * BillingClientRestorePrompt.onQueryPurchasesResponse and waits for the done status with a count
 * of 1. Finally it checks that WatchfaceRepository reports wf0002 as bought.
 */
package com.ralvevan.facerrel.ui.dialog

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import billing.BillingConnection
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.parse.Parse
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.WearSingletons
import com.ralvevan.facerrel.ui.activity.MainSettingsActivity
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
import repository.WatchfaceRepository
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RestorePurchasesDialogTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        WearSingletons.reset()
        server = AppServer.start()
        // Parse must be initialised after the server starts, because it needs the server's
        // parseUrl.
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Polls up to 300 rounds. Each round advances the main looper 20 ms, checks the condition,
     * then sleeps 10 ms of real time so background replies can arrive. That gives at least 3 s of
     * real time and 6 s of looper time before the AssertionError. The return leaves waitFor
     * itself, because repeat is inline.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    @Test
    fun theSettingsRestoreRowRestoresTheFacesBoughtInTheStore() {
        // The watch settings' restore row opens the restore dialog.
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java).setup().get()
        val list = settings.findViewById<RecyclerView>(R.id.recycler_view)
        // This list is laid out up to 3000 px tall, so that the restore row further down is bound
        // as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 400, 3000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.setting_title).text.toString() == "Restore purchases" }.performClick()
        val open = shadowOf(settings).nextStartedActivityForResult.intent
        assertEquals(RestorePurchasesDialog::class.java.name, open.component?.className)

        // Restore: there is no store here, so the billing client can't be set up and nothing is restored.
        val dialog = Robolectric.buildActivity(RestorePurchasesDialog::class.java, open).setup().get()
        dialog.okButton!!.performClick()
        val failed = context.getString(R.string.dialog_restore_failed)
        // The status is compared with the string resource, so the check follows the app's own
        // wording.
        waitFor("the store's answer") { dialog.statusText!!.text.toString() == failed }
        assertEquals(View.VISIBLE, dialog.cancelButton!!.visibility)
        // Before any purchase response, wf0002 is not counted as bought.
        assertFalse(WatchfaceRepository.getInstance().isPurchased("wf0002"))

        // A store that has the face bought (the test's purchase): its face is found on the server and kept as bought.
        val paid = Purchase("""{"orderId":"GPA.1","productIds":["face.wf0002"],"purchaseState":1,"purchaseToken":"tok-wf0002"}""", "sig")
        // A fresh prompt on the dialog and a new BillingConnection take the response directly,
        // skipping the store query that failed above.
        BillingClientRestorePrompt(dialog, BillingConnection(dialog))
            .onQueryPurchasesResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), listOf(paid))
        // dialog_restore_done is formatted with 1, the number of faces restored from the one
        // purchase.
        val done = context.getString(R.string.dialog_restore_done, 1)
        waitFor("the restored faces") { dialog.statusText!!.text.toString() == done }
        assertTrue(WatchfaceRepository.getInstance().isPurchased("wf0002"))
    }
}
