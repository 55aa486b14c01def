package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.ralvevan.facerrel.ui.views.bottomnavbar.BottomNavBarItem;

/**
 * A bottom bar item that has just been selected: once it is laid out, its animated (Lottie) icon
 * plays from the start. Runs once.
 */
public final class ItemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final BottomNavBarItem item;

    public ItemLayoutListener(BottomNavBarItem item) {
        this.item = item;
    }

    @Override
    public void onGlobalLayout() {
        item.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (item.lottieIcon != null && item.lottieIcon.getVisibility() == View.VISIBLE) {
            item.lottieIcon.setProgress(0f);
            item.lottieIcon.playAnimation();
        }
    }
}
