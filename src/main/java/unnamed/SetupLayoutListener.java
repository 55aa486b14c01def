package unnamed;

import android.view.ViewTreeObserver;

import com.ralvevan.facerrel.ui.views.bottomnavbar.BottomNavBar;
import com.ralvevan.facerrel.ui.views.bottomnavbar.BottomNavBarItem;

/**
 * The bottom bar's initial selection: once the first item has been laid out, the bar and the item
 * show it as the selected tab. Runs once.
 */
public final class SetupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final BottomNavBar bar;
    private final BottomNavBarItem item;

    public SetupLayoutListener(BottomNavBar bar, BottomNavBarItem item) {
        this.bar = bar;
        this.item = item;
    }

    @Override
    public void onGlobalLayout() {
        item.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        String tag = (String) item.getTag();
        if (tag != null) {
            bar.onTabSelected(tag);
            item.onTabSelected(tag);
        }
    }
}
