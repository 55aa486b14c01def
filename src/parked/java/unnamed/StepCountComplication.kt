/*
 * Defines one complication entry with id 1001 and label "Step Count". It is limited to one
 * provider component and three complication types.
 */
package unnamed

import android.content.ComponentName

internal object StepCountComplication {
    val componentNames =
        mutableListOf(
            ComponentName(
                "com.fossil.wearables.watchfaces",
                "com.fossil.common.complication.whs.complicationservice.StepCountComplicationService",
            ),
        )

    /**
     * Built after componentNames, which it reads during object initialization.
     */
    val stepCountInfo =
        ComplicationInfo(
            1001,
            "Step Count",
            ComplicationTypeSet(3, 6, 7),
            ComponentFilter(componentNames),
        )
}
