/*
 * Wraps a view in a RecyclerView holder and builds three LazyRef fields. Each field is made from
 * an initializer object that receives this holder, and the first initializer also gets the index
 * 1.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class IndicatorViewHolder(
    @JvmField val context: Context,
    @JvmField val view: View
) : RecyclerView.ViewHolder(view) {
    @JvmField
    val firstDot: LazyRef = LazyRefs.create(ViewHolderInitializer(this, 1))

    @JvmField
    val secondDot: LazyRef = LazyRefs.create(SecondDotInitializer(this))

    @JvmField
    val thirdDot: LazyRef = LazyRefs.create(ThirdDotInitializer(this))
}
