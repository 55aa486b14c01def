package databinding

import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView

/**
 * The views of base_layout_standalone_compose: its root and the compose view that draws the screen.
 */
class StandaloneComposeBinding(val root: FrameLayout, val standaloneComposeView: ComposeView)
