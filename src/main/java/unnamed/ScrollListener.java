/*
 * Holds a watchface detail fragment as a public field; the class body implements the scroll
 * listener interface but declares no callback methods itself.
 */
package unnamed;

import com.ralvevan.facerrel.ui.fragments.WatchfaceDetailFragment;
import com.ralvevan.facerrel.ui.views.WatchfaceDetailScrollView;

public final class ScrollListener implements WatchfaceDetailScrollView.OnScrollListener {
  public ScrollListener(WatchfaceDetailFragment fragment) {
    this.fragment = fragment;
  }

  public final WatchfaceDetailFragment fragment;
}
