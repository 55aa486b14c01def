/*
 * Hosts the face-switch instructions screen, wiring the base activity's onGotItClicked and
 * onHelpClicked handlers into its two buttons.
 */
package com.ralvevan.facerrel.ui.activity

import androidx.compose.runtime.Composable
import screens.FaceSwitchInstructionsContent

class FaceSwitchInstructionsActivity : StandaloneComposeActivity() {
    @Composable
    override fun Content() {
        FaceSwitchInstructionsContent(
            onGotItClicked = ::onGotItClicked,
            onHelpClicked = ::onHelpClicked,
        )
    }
}
