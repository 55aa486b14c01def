/*
 * Stand-in for the wearable support library's GridViewPager (com.google.android.support:wearable,
 * not served here): shows one page of a FragmentGridPagerAdapter at a time; a fling moves one row or
 * one column, as on the watch (a drag is taken from the page it starts on), and tells the page change
 * listener. No scroll animation.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class GridViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int row, int column, float rowOffset, float columnOffset,
                            int rowOffsetPixels, int columnOffsetPixels);

        void onPageSelected(int row, int column);

        void onPageScrollStateChanged(int state);
    }

    private FragmentGridPagerAdapter adapter;
    private OnPageChangeListener listener;
    private int row;
    private int column;

    private final GestureDetector flings = new GestureDetector(getContext(),
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (Math.abs(velocityX) > Math.abs(velocityY)) {
                        showPage(row, column + (velocityX < 0 ? 1 : -1));
                    } else {
                        showPage(row + (velocityY < 0 ? 1 : -1), 0);
                    }
                    return true;
                }
            });

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getId() == NO_ID) {
            setId(generateViewId());
        }
    }

    public void setAdapter(FragmentGridPagerAdapter adapter) {
        this.adapter = adapter;
        showPage(0, 0);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private float downX;
    private float downY;

    /** Every touch goes to the fling detector; a drag past the slop is taken from the page. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        flings.onTouchEvent(event);
        super.dispatchTouchEvent(event);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        return Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    private void showPage(int newRow, int newColumn) {
        if (adapter == null || newRow < 0 || newRow >= adapter.getRowCount()
                || newColumn < 0 || newColumn >= adapter.getColumnCount(newRow)) {
            return;
        }
        row = newRow;
        column = newColumn;
        adapter.fragmentManager.beginTransaction()
                .replace(getId(), adapter.getFragment(row, column))
                .commitAllowingStateLoss();
        if (listener != null) {
            listener.onPageSelected(row, column);
        }
    }
}
