/*
 * Checks the legacy sign-up form against a local app server: filling in email, name and password
 * and pressing register should create the account, sign it in and finish the activity. Parse is
 * pointed at the server before the test; afterwards the user is logged out and the server stopped.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import com.ralvevan.facerrel.R
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    @Test
    fun theLegacySignUpMakesTheAccountAndSignsIn() {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.edtEmail)!!.setText("dana@example.com")
        activity.findViewById<EditText>(R.id.edtName)!!.setText("dana")
        activity.findViewById<EditText>(R.id.edtPassword)!!.setText("dana-pass1")
        activity.findViewById<View>(R.id.btnRegister)!!.performClick()
        // Runs 300 rounds, each idling the main looper, with a 10 ms sleep only while the activity
        // is not finishing, which gives the server's reply time to arrive.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) return@repeat
            Thread.sleep(10)
        }

        assertTrue(activity.isFinishing)
        // The new account is on the server, and it is the one signed in.
        val signedIn = ParseUser.getCurrentUser()!!.objectId
        assertEquals("dana@example.com", server.store.get("_User", signedIn)?.get("email")?.jsonPrimitive?.content)
    }
}
