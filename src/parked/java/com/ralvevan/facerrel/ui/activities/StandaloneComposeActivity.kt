package com.ralvevan.facerrel.ui.activities

import android.os.Bundle
import androidx.compose.runtime.Composable
import unnamed.ComposeViews
import unnamed.StandaloneComposeBinding

/**
 * Base class for screens whose whole UI is one Compose view. Subclasses supply renderContent and
 * should not set their own content view, because that would replace the Compose host.
 */
abstract class StandaloneComposeActivity : ComponentToolbarActivity() {
    lateinit var binding: StandaloneComposeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = StandaloneComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Content is set after setContentView, so the Compose view is already part of the
        // activity's hierarchy.
        ComposeViews.setContent(this@StandaloneComposeActivity.binding.standaloneComposeView, this) { renderContent() }
    }

    @Composable
    abstract fun renderContent()
}
