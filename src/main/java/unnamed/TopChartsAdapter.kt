/*
 * Feeds a RecyclerView with one header followed by one row per chart entry. Position 0 is always
 * the header, and position n of 1 or more shows items[n - 1] ranked n. submit replaces the tab and
 * the list together and redraws everything. The header reads the tab to mark the selected button,
 * and every click goes out through the constructor's callbacks.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevan.facerrel.R
import com.squareup.picasso.Picasso

/**
 * The top charts list: a header with the free and premium chart buttons, then the selected
 * chart's faces in rank order.
 */
class TopChartsAdapter(
    private val onWatchfaceClick: (ChartInfo) -> Unit,
    private val onPremiumChartClick: () -> Any?,
    private val onFreeChartClick: () -> Unit,
    private val onAuthorClick: (String) -> Any?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts on FREE with no entries, so before the first submit the list shows only the header
     * with the free button selected.
     */
    private var tab = TopChartsViewModel.Tab.FREE
    private var items: List<ChartInfo> = emptyList()

    fun submit(tab: TopChartsViewModel.Tab, items: List<ChartInfo>) {
        this.tab = tab
        this.items = items
        // Redraws every row, because the header's selection and all the rows can change at once.
        notifyDataSetChanged()
    }

    /**
     * The extra 1 is the header, so an empty chart still gives a count of 1.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) HEADER else ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == HEADER) {
            HeaderHolder(ButtonPanelBinding.bind(inflater.inflate(R.layout.view_top_charts_header, parent, false)))
        } else {
            RowHolder(inflater.inflate(R.layout.item_top_chart, parent, false))
        }
    }

    /**
     * Rows are offset by the header: position 3 shows items[2] with rank 3.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderHolder -> holder.bind()
            is RowHolder -> holder.bind(position, items[position - 1])
        }
    }

    /**
     * Sets both listeners again on each bind. The selection marks follow the adapter's current
     * tab.
     */
    private inner class HeaderHolder(val binding: ButtonPanelBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.firstButton.isSelected = tab == TopChartsViewModel.Tab.FREE
            binding.secondButton.isSelected = tab == TopChartsViewModel.Tab.PREMIUM
            binding.firstButton.setOnClickListener { onFreeChartClick() }
            binding.secondButton.setOnClickListener { onPremiumChartClick() }
        }
    }

    private inner class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val rank: TextView = view.findViewById(R.id.topChartIndexTextView)
        private val preview: ImageView = view.findViewById(R.id.topChartWatchfacePreviewImage)
        private val title: TextView = view.findViewById(R.id.topChartWatchfaceNameTextView)
        private val author: TextView = view.findViewById(R.id.topChartAuthorNameTextView)

        fun bind(rankNumber: Int, watchface: ChartInfo) {
            rank.text = rankNumber.toString()
            title.text = watchface.title
            // Falls back to "N/A" when the author has no display name. The click still passes the
            // author's id.
            author.text = watchface.user.displayName ?: "N/A"
            author.setOnClickListener { onAuthorClick(watchface.user.id) }
            itemView.setOnClickListener { onWatchfaceClick(watchface) }
            if (watchface.roundPreview.url.isNotEmpty()) {
                Picasso.get().load(watchface.roundPreview.url).into(preview)
            }
        }
    }

    /**
     * The view types returned by getItemViewType and checked in onCreateViewHolder.
     */
    private companion object {
        const val HEADER = 0
        const val ROW = 1
    }
}
