package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.ui.slipstream.view.WatchboxGridTargetView;
import com.ralvevan.facerrel.ui.views.shuffle.WatchboxShuffleBanner;

/**
 * Adapter section that provides the header view and the empty state for purchases.
 */
public final class WatchboxEmptyStateAdapter extends WatchboxSectionAdapter {
   // Obtain an initial (but unique) viewType from the IdGenerator utility.
   public static final int VIEW_TYPE;

   /**
    * Construct a new adapter.
    *
    * @param context an android context.
    */
   public WatchboxEmptyStateAdapter(final Context context) {
      super(context);
   }

   @Override
   public void bindEmptyState(@NonNull final WatchboxGridTargetView watchboxGridTargetView) {
      // Texts and icon are set only with a context; the cycle type is set either way.
      final Context context = this.context;
      if (context != null) {

         final String title = context.getString(R.string.watchbox_purchases_empty_title);
         watchboxGridTargetView.setEmptyTitle(title);
         final String header = context.getString(R.string.watchbox_purchases_empty_description);
         watchboxGridTargetView.setEmptyDescription(header);

         // Set the image resource.
         watchboxGridTargetView.setEmptyIcon(R.drawable.watchbox_purchases_empty_icon);
      }
      watchboxGridTargetView.setCycleType(WatchboxShuffleBanner.CycleType.PURCHASES);
   }

   @Override
   public void clearSelection() {
      this.setViewHolder(null);
   }

   /**
    * n is ignored; returns null without a context, otherwise the new holder is also stored through
    * setViewHolder.
    */
   @Override
   public ViewHolderBase createViewHolder(int n) {
      final Context context = this.context;
      HeaderViewHolder emptyWatchboxPopulationViewHolder = null;
      if (context != null) {
         final EmptyStateHeaderView shuffleEmptyHeader = new EmptyStateHeaderView(context, null, null);
         emptyWatchboxPopulationViewHolder = new HeaderViewHolder<>(context, shuffleEmptyHeader, null);
         this.setViewHolder(emptyWatchboxPopulationViewHolder);
      }
      return emptyWatchboxPopulationViewHolder;
   }

   @Override
   public int getViewType() {
      return VIEW_TYPE;
   }

   static {
      // Initialize the viewType property.
      VIEW_TYPE = IdGenerator.counter.getAndIncrement();
   }
}
