/*
 * Traces a push through the messaging service to a posted notification. It first checks that the
 * manifest resolves MESSAGING_EVENT to this service, then hands it a data message whose "data"
 * holds the push. It waits for a notification and inspects its title and its content intent's
 * target, action and face id.
 */
package com.ralvevan.facerrel.firebase

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push on the phone (Firebase -> Parse's receiver -> GcmActionHandler) posts a notification that opens the face in MainActivity. */
@RunWith(RobolectricTestRunner::class)
class FacerFirebaseMessagingServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aPushedFaceNotificationOpensTheFaceInMainActivity() {
        // Granted so that posting notifications is permitted.
        shadowOf(context as Application).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // Firebase hands a message to the service that the package's manifest resolves for MESSAGING_EVENT.
        val resolved = context.packageManager.resolveService(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0)!!.serviceInfo.name
        assertEquals(FacerFirebaseMessagingService::class.java.name, resolved)

        // The face content goes in as a JSON string under "payload", not as a nested object.
        val content = JSONObject().put("title", "New from Alice").put("message", "Bold Digital is out")
            .put("intent_type", "watchfaceID").put("intent_data", "wf0001")
        val push = JSONObject().put("action", "notification").put("payload_type", "notification").put("payload", content.toString())
        val service = Robolectric.buildService(FacerFirebaseMessagingService::class.java).create().get()
        // The whole push travels as one string value under the data key "data".
        service.onMessageReceived(RemoteMessage.Builder("phone").addData("data", push.toString()).build())

        val manager = context.getSystemService(NotificationManager::class.java)
        // The notification is posted asynchronously; after it appears, the remaining rounds skip
        // the sleep.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shadowOf(manager).allNotifications.isNotEmpty()) return@repeat
            Thread.sleep(20)
        }
        // single fails unless exactly one notification was posted.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("New from Alice", shadowOf(posted).contentTitle.toString())
        // Reads the Intent wrapped in the PendingIntent that opens when the notification is
        // tapped.
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals("com.ralvevan.facerrel.ui.activities.MainActivity", opens.component?.className)
        assertEquals("com.facer.gcm.ACTION_HANDLE_NOTIFICATION", opens.action)
        assertEquals("wf0001", opens.getStringExtra("WatchfaceID"))
    }
}
