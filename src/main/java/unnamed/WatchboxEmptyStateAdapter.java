package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.ralvevan.facerrel.ui.slipstream.view.WatchboxGridTargetView;
import com.ralvevan.facerrel.ui.views.shuffle.WatchboxShuffleBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Section that loads the purchases page (the faces in the signed-in user's watchfaces relation)
 * and provides its empty state.
 */
public final class WatchboxEmptyStateAdapter extends ShuffleSection<WatchfaceItem> {

   /**
    * Construct a new adapter.
    *
    * @param context an android context.
    */
   public WatchboxEmptyStateAdapter(final Context context) {
      super(context);
   }

   @NonNull
   @Override
   public List<WatchfaceItem> fetch() throws ParseException {
      final List<WatchfaceItem> faces = new ArrayList<>();
      final ParseUser user = ParseUser.getCurrentUser();
      if (user != null) {
         for (ParseObject face : user.getRelation("watchfaces").getQuery().find()) {
            if (face instanceof WatchfaceItem) {
               faces.add((WatchfaceItem) face);
            }
         }
      }
      return faces;
   }

   @Override
   public void bindView(@NonNull final WatchboxGridTargetView watchboxGridTargetView) {
      // Texts and icon are set only with a context; the cycle type is set either way.
      final Context context = this.getContext();
      if (context != null) {

         final String title = context.getString(2131887017);
         watchboxGridTargetView.setEmptyTitle(title);
         final String header = context.getString(2131887016);
         watchboxGridTargetView.setEmptyDescription(header);

         // Set the image resource.
         watchboxGridTargetView.setEmptyIcon(2131231313);
      }
      watchboxGridTargetView.setCycleType(WatchboxShuffleBanner.CycleType.PURCHASES);
   }
}
