/*
 * Base activity for screens drawn with Compose. onCreate inflates a fixed layout, locates its
 * ComposeView, wraps the root and that view in a StandaloneComposeBinding, sets the root as the
 * content view and then composes the subclass's Content. The composition is disposed when the
 * activity's lifecycle reaches destroyed. The default "got it" action finishes the screen, and the
 * default "help" action opens a URL on the paired phone through RemoteIntent.
 */
package com.ralvevan.facerrel.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import android.content.Intent
import android.net.Uri
import com.google.android.wearable.intent.RemoteIntent
import com.ralvevan.facerrel.R
import databinding.StandaloneComposeBinding

abstract class StandaloneComposeActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: StandaloneComposeBinding

    @Composable
    abstract fun Content()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and without attaching, and is set as the content
        // view later.
        val root = layoutInflater.inflate(R.layout.base_layout_standalone_compose, null, false)
        // The compose view is looked up among the direct children of the inflated root
        var found: View? = null
        if (root is ViewGroup) {
            // findViewById on a child searches that child and its descendants. The root itself is
            // not checked, and the loop stops at the first match.
            for (i in 0 until root.childCount) {
                found = root.getChildAt(i).findViewById(R.id.composeView)
                if (found != null) break
            }
        }
        // A match that is not a ComposeView throws ClassCastException here. No match throws
        // NullPointerException naming the missing id.
        val composeView = found as ComposeView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.composeView))
            )
        // The root must be a FrameLayout, or this cast throws.
        binding = StandaloneComposeBinding(root as FrameLayout, composeView)
        setContentView(root)
        binding.standaloneComposeView.apply {
            // The composition is tied to the activity's lifecycle rather than to the view's
            // attachment, so it is disposed only on destroy.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(this@StandaloneComposeActivity))
            setContent { this@StandaloneComposeActivity.Content() }
        }
    }

    /** A screen's "got it" button: the screen is done. */
    open fun onGotItClicked() {
        finish()
    }

    /** A screen's "help" button: the help page opens on the phone. */
    open fun onHelpClicked() {
        // The receiver argument is null, so this screen is not told whether the phone opened the
        // page.
        RemoteIntent.startRemoteActivity(
            this,
            Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.face_switch_help_url))).addCategory(Intent.CATEGORY_BROWSABLE),
            null,
        )
    }
}
