/*
 * Shows the what's-new previews only when previewsEnabled is true; because that lazy value is
 * false, onCreate finishes the activity and renderContent draws nothing.
 */
package com.ralvevan.facerrel.ui.activities

import android.os.Bundle
import androidx.compose.runtime.Composable
import unnamed.WhatsNewPreviews

class WhatsNewPreviewsActivity : StandaloneComposeActivity() {

    private val previewsEnabled: Boolean by lazy {
        false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!previewsEnabled) {
            finish()
        }
    }

    override fun onToolbarReady(): Unit = Unit

    @Composable
    override fun renderContent() {
        // Guards rendering on its own, since onCreate only calls finish.
        if (!previewsEnabled) {
            return
        }
        WhatsNewPreviews(onBack = ::finish)
    }
}
