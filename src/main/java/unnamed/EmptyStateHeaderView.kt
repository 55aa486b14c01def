package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The header that a page shows above its empty state. */
class EmptyStateHeaderView(context: Context, attrs: AttributeSet?, listener: View.OnClickListener?) : FrameLayout(context, attrs) {
    init {
        setOnClickListener(listener)
    }
}
