/*
 * Collection row whose click listener navigates to main. Title and subtitle come from string
 * resources, the subtitle formatted with storeCollectionName, and both give an empty string when
 * context is null.
 */
package unnamed

import android.content.Context
import android.view.View

public class FollowButtonViewHolder : CollectionHolder {
    public override fun getViewType(): Int = FollowButtonViewHolder.viewType

    public override fun createClickListener(context: Context?): View.OnClickListener =
        NavigateToMainClickListener(context)

    public override fun getTitle(context: Context?): String =
        context?.getString(2131886465) ?: ""

    public override fun getSubtitle(context: Context?): String =
        context?.getString(2131886917, storeCollectionName) ?: ""

    public constructor(rootView: View) : super(rootView)

    public constructor(view: View, index: Int) : super(view)

    public companion object {
        // Taken once per process from a shared counter, so its value depends on
        // class-initialization order.
        @JvmField
        public val viewType: Int = IdCounter.counter.getAndIncrement()
    }
}
