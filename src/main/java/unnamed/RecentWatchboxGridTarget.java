/*
 * Page holder for a list of WatchfaceItem entries whose view is built by instantiateTargetView as
 * a RecentWatchboxGridTargetView.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.lib.ui.slipstream.adapter.BasePageHolder;
import com.ralvevan.facerrel.lib.ui.slipstream.view.BaseTargetView;
import com.ralvevan.facerrel.ui.slipstream.view.RecentWatchboxGridTargetView;

import java.util.List;

public final class RecentWatchboxGridTarget extends BasePageHolder<List<WatchfaceItem>> {
    public RecentWatchboxGridTarget(Context context, String id, String title) {
        super(context, id, title);
    }

    @Override
    public final BaseTargetView<List<WatchfaceItem>> instantiateTargetView(@NonNull Context context) {
        return new RecentWatchboxGridTargetView(context);
    }
}
