/*
 * Item delegate that inflates a watch face card row for each WatchfaceObject, hands the listener
 * to every holder it creates, and binds data into those holders.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class DataItemAdapterDelegate(
  @JvmField val listener: CardActionListener
) : ItemViewDelegate<WatchfaceObject>() {

  override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, data: WatchfaceObject) {
    // Holders of any other type are left unbound.
    if (viewHolder is WatchFaceCardHolder) {
      viewHolder.bind(data)
    }
  }

  override fun createViewHolder(context: Context, group: ViewGroup?, i: Int): RecyclerView.ViewHolder {
    val row = LayoutInflater.from(context).inflate(R.layout.card_watch_face_dataitems, group, false)
    return WatchFaceCardHolder(context, row, -0x1000000, listener)
  }
}
