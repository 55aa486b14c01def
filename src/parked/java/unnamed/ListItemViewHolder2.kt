/*
 * A view holder for an explore row: init looks up its optional child views by id once, and bind
 * fills them. bind hides the empty and loading views, sets the empty-state texts and the action
 * button's click listener, then, if the recycler view exists, wraps it in a new
 * SpinnerRecyclerView, adds each list element and activates it.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Binds a list of WatchfaceObject items into this row's recycler.
 */
class ListItemViewHolder2(
  context: Context,
  view: View,
  val listener: MoreListener
) : BaseViewHolder2(context, view, DefaultLayoutManager()) {
  val moreClickedListener: ExploreButtonClickListener
  val recyclerView: RecyclerView?
  val emptyView: View?
  val loadingView: View?
  val titleView: TextView?
  val subtitleView: TextView?
  val actionButton: Button?

  init {
    // Created once per holder and attached again on every bind.
    this.moreClickedListener = ExploreButtonClickListener(context)
    // findViewById returns null when the id is missing from the layout, which is why each of these
    // fields is nullable and every use is guarded.
    recyclerView = view.findViewById(R.id.explore_vertical_item_view)
    emptyView = view.findViewById(R.id.explore_empty_item_view)
    loadingView = view.findViewById(R.id.explore_loading_view)
    titleView = view.findViewById(R.id.explore_empty_item_view_title)
    subtitleView = view.findViewById(R.id.explore_empty_item_view_text)
    actionButton = view.findViewById(R.id.explore_empty_item_view_action)
  }

  override fun bind(rootView: View, data: Any?) {
    // Null or non-list data throws here, and each element must be a WatchfaceObject or the later
    // cast throws.
    val list = data as List<*>

    // Logs the list's toString output at error level on every bind.
    Log.e(ListItemViewHolder2::class.java.getSimpleName(), "Binding [" + list + "] to [" + ListItemViewHolder2::class.java.getSimpleName() + "]")

    // Hide both states
    if (emptyView != null) emptyView.setVisibility(View.GONE)
    if (loadingView != null) loadingView.setVisibility(View.GONE)

    // Show the no items state
    titleView?.setText(context.getString(R.string.explore_empty_header))
    subtitleView?.setText(context.getString(R.string.explore_empty_body))
    actionButton?.setOnClickListener(moreClickedListener)

    if (recyclerView != null) {
      // A new SpinnerRecyclerView wraps the same RecyclerView on each bind, with the listener then
      // set on it.
      val recycler = SpinnerRecyclerView<WatchfaceObject>(
        context, recyclerView, 0, 8
      )
      recycler.setListener(ListenerAdapter(
          listener
        ))
      // Items are added between stop and setActive(true); for example, a list of three watchfaces
      // leads to three addItem calls before activation.
      recycler.initialize()
      recycler.stop()
      for (i in list) {
        val watchface = i as WatchfaceObject
        recycler.addItem(watchface)
      }
      recycler.setActive(true)
    }
  }

  companion object {
    const val PLACEHOLDER: Int = 0
  }
}
