/*
 * Base activity for screens whose whole body is Compose. onCreate inflates a FrameLayout, wraps it
 * and its compose view in a binding, and sets it as the content. Subclasses supply the UI through
 * renderContent, which runs inside setContent.
 */
package com.ralvevan.facerrel.ui.activities

import android.os.Bundle
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import com.ralvevan.facerrel.R
import databinding.StandaloneComposeBinding

abstract class StandaloneComposeActivity : ComponentToolbarActivity() {
    lateinit var binding: StandaloneComposeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view is inflated without a parent because setContentView attaches it on the next
        // line.
        val root = layoutInflater.inflate(R.layout.base_layout_standalone_compose, null, false) as FrameLayout
        binding = StandaloneComposeBinding(root, root.findViewById(R.id.composeView))
        setContentView(binding.root)

        binding.standaloneComposeView.setContent { renderContent() }
    }

    @Composable
    abstract fun renderContent()
}
