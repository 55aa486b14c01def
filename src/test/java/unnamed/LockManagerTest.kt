/*
 * Starts MainActivity, sends a lock-acquired broadcast to the app's own package, and checks that
 * LockManager keeps the UNOPENED state for key1. It also checks that an
 * actionUnopenedLocksDiscovered broadcast goes out.
 */
package unnamed

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A face lock's state from the lock check reaches the lock receiver that MainActivity registers: it is kept, and an unopened lock is announced. */
@RunWith(RobolectricTestRunner::class)
class LockManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun anAcquiredLockIsKeptAndAnUnopenedOneAnnounced() {
        // Resetting the singleton keeps lock state from another test from answering getLockState.
        LockManager.instance = null
        GlobalContext.get().get<UserAppStateRepository>()
            .addValue(UserAppStateValue.booleanValueFactories.getValue("isOnboardingShown")(true))
        Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Sent only after setup(), since the receiver belongs to MainActivity; setPackage limits
        // delivery to this app.
        app.sendBroadcast(Intent("actionLockAcquired").setPackage(app.packageName)
            .putExtra("extraLockAcquired", LockState.UNOPENED).putExtra("extraLockAcquiredKeyID", "key1"))
        // Idle so the receiver runs on the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(LockState.UNOPENED, LockManager.getInstance(app).getLockState("key1", true))
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "actionUnopenedLocksDiscovered" })
    }
}
