/*
 * Checks that a toggle registered in ItemRegistry overrides the remote value read by
 * FeatureFlagChecker. clear() must drop the override, and the handle's source then goes back from
 * LOCAL to REMOTE.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeatureFlagRepositoryTest {

    @Test
    fun aFlagSwitchedOnTheDeviceWinsOverTheRemoteValueUntilCleared() {
        val flags = GlobalContext.get().get<ItemRegistry>()
        val checker = GlobalContext.get().get<FeatureFlagChecker>()
        // Before any local registration, the checker reports IsLooksEnabled as off.
        assertFalse(checker.isFeatureEnabled(FeatureToggle.IsLooksEnabled))

        flags.register(FeatureToggle.IsLooksEnabled)
        assertTrue(checker.isFeatureEnabled(FeatureToggle.IsLooksEnabled))
        assertEquals(RegistryHandle.Source.LOCAL, flags.handleFor(FeatureToggle.IsLooksEnabled).source)

        // clear() removes every local override, not just this toggle's.
        flags.clear()
        assertFalse(checker.isFeatureEnabled(FeatureToggle.IsLooksEnabled))
        assertEquals(RegistryHandle.Source.REMOTE, flags.handleFor(FeatureToggle.IsLooksEnabled).source)
    }
}
