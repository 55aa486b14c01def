/*
 * Checks that the user app state repository moves legacy values from default shared preferences
 * into its state. It also checks that changes made through ModifyUserAppStateUseCase update that
 * state. Values are seeded with commit so they are written before migrateLegacyState reads them.
 */
package unnamed

import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserAppStateStoreTest {

    @Test
    fun legacyPreferencesMoveIntoTheStateOnceAndValuesKeepOnePerKey() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
        // pref_sync_count arrives in the state under the name totalSyncCount.
        prefs.edit().putBoolean("isOnboardingShown", true).putInt("pref_sync_count", 4).commit()
        val repository = GlobalContext.get().get<UserAppStateRepository>()

        repository.migrateLegacyState()
        val state = repository.getUserAppState()
        assertTrue(state.getBoolean("isOnboardingShown"))
        assertEquals(4, state.getInt("totalSyncCount"))
        // Migrated keys are removed from preferences.
        assertFalse(prefs.contains("isOnboardingShown"))

        val modify = GlobalContext.get().get<ModifyUserAppStateUseCase>()
        // CountEvent adds one: 4 becomes 5.
        modify.execute(ModifyUserAppStateUseCase.StateChange.CountEvent("totalSyncCount"))
        modify.execute(ModifyUserAppStateUseCase.Action.SetFlag("isOnboardingShown", false))
        val updated = repository.getUserAppState()
        assertEquals(5, updated.getInt("totalSyncCount"))
        assertFalse(updated.getBoolean("isOnboardingShown", default = true))
        // Counting updates the key's existing entry instead of adding a second one.
        assertEquals(1, updated.userAppStateValues.count { it.key == "totalSyncCount" })
    }

    @Test
    fun aLegacyDoNotShowSyncTutorialMigratesAsShouldNotShow() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
        // The legacy flag is a negative one, so doNotShowSyncTutorial true must become
        // shouldShowSyncTutorial false.
        prefs.edit().putBoolean("isOnboardingShown", true).putBoolean("doNotShowSyncTutorial", true).commit()
        val repository = GlobalContext.get().get<UserAppStateRepository>()

        repository.migrateLegacyState()
        // The default of true makes this check fail if the key was never written.
        assertFalse(repository.getUserAppState().getBoolean("shouldShowSyncTutorial", default = true))
    }
}
