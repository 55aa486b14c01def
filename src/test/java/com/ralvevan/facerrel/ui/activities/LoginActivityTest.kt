/*
 * Robolectric tests of the legacy email login against a local AppServer. Parse is pointed at that
 * server before each test, and the user is logged out and the server stopped after each one. Both
 * tests go through signIn, which types the credentials, taps submit and polls until the activity
 * finishes or an alert dialog appears. A correct password must close the screen with the expected
 * user signed in. A wrong password must show a dialog, keep the screen open and leave no current
 * user.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.os.Looper
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import com.ralvevan.facerrel.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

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

    private fun signIn(email: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.activity_signup_email)!!.setText(email)
        activity.findViewById<EditText>(R.id.activity_login_password)!!.setText(password)
        activity.findViewById<android.view.View>(R.id.activity_login_login_submit)!!.performClick()
        // Up to 300 rounds of 10 ms, about 3 seconds. Either outcome ends the wait early. On
        // timeout the activity is returned as it is, and the assertions judge the result.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing || ShadowAlertDialog.getLatestAlertDialog() != null) return activity
            Thread.sleep(10)
        }
        return activity
    }

    @Test
    fun theLegacyLoginSignsInByEmailAndCloses() {
        val activity = signIn("bob@example.com", "bob-pass")

        assertTrue(activity.isFinishing)
        assertEquals("uBob0001", ParseUser.getCurrentUser()?.objectId)
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndStays() {
        val activity = signIn("bob@example.com", "wrong-pass")

        assertNotNull(ShadowAlertDialog.getLatestAlertDialog())
        assertFalse(activity.isFinishing)
        assertNull(ParseUser.getCurrentUser())
    }
}
