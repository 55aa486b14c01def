/*
 * Checks that a feature flag switched on the flag screen is stored only once the continue button
 * is tapped, and then as a local value on this device. The registry is taken from the Koin context
 * before launch and its AI creation handle is recorded. The screen's list is laid out by hand so
 * its rows exist, the AI creation checkbox is tapped, and the stored handle must stay unchanged
 * until continue, after which it must hold the flipped value with the LOCAL source and the screen
 * must be finishing.
 */
package com.ralvevan.facerrel.ui.activities

import android.os.Looper
import android.widget.CheckBox
import androidx.test.core.app.ActivityScenario
import com.ralvevan.facerrel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.FeatureToggle
import unnamed.ItemRegistry
import unnamed.RegistryHandle

@RunWith(RobolectricTestRunner::class)
class FeatureFlagActivityTest {

    @Test
    fun aSwitchedFlagIsKeptOnThisDeviceOnlyAfterApply() {
        val flags = GlobalContext.get().get<ItemRegistry>()
        val before = flags.handleFor(FeatureToggle.AiCreationEnabled)
        ActivityScenario.launch(FeatureFlagActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                shadowOf(Looper.getMainLooper()).idle()
                val list = activity.binding.featureList
                // Measuring and laying out the list makes it create and bind its rows; without a
                // layout no row views exist for findViewById to reach.
                list.measure(0, 0)
                list.layout(0, 0, 1080, 1920)
                // One row per registry item is expected.
                assertEquals(flags.items().size, activity.adapter.itemCount)

                // The AI creation row has its own checkbox id.
                list.findViewById<CheckBox>(R.id.cb_ai_prompt).performClick()
                // Tapping the checkbox alone must leave the stored handle as it was.
                assertEquals(before, flags.handleFor(FeatureToggle.AiCreationEnabled))

                activity.binding.continueButton.performClick()
                assertEquals(
                    RegistryHandle(FeatureToggle.AiCreationEnabled, !before.enabled, RegistryHandle.Source.LOCAL),
                    flags.handleFor(FeatureToggle.AiCreationEnabled),
                )
                assertTrue(activity.isFinishing)
            }
        }
    }
}
