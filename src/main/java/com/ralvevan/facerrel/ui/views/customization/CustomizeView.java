package com.ralvevan.facerrel.ui.views.customization;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;

import java.util.List;

import unnamed.CustomizeLayoutListener;
import unnamed.SpacingItemDecoration;
import unnamed.ThemeColorAdapter;
import unnamed.ThemeOptionState;

/**
 * Customization screen. init runs from every constructor, so each field is set before any
 * constructor returns.
 */
public class CustomizeView extends LinearLayout {

    public RecyclerView recyclerView;
    public ThemeColorAdapter adapter;
    public CardView firstCardView;
    public CardView secondCardView;
    public CustomizeSettingsItemView settingsItemView;
    public CustomizeSettingsItemView secondSettingsItemView;
    public View firstDivider;
    public View headerView;

    public Context context;

    public CustomizeView(Context context) {
        super(context);
        init(context);
    }

    public CustomizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomizeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Any lookup can return null if customize_view lacks that id. Later methods check the fields
     * they use before touching them.
     */
    public final void init(Context context) {
        this.context = context;
        inflate(context, R.layout.customize_view, this);

        recyclerView = findViewById(R.id.customize_recyclerview);
        settingsItemView = findViewById(R.id.customize_watchfrace_setting_item);
        secondSettingsItemView = findViewById(R.id.customize_extra_setting_item);
        firstCardView = findViewById(R.id.customize_card_view_first);
        secondCardView = findViewById(R.id.customize_card_view_second);
        firstDivider = findViewById(R.id.customize_setting_item_divider);

        headerView = findViewById(R.id.header);

        /*
         * Add scroll listener for fading header.
         */

        if (recyclerView != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            //Add the spacing before/between elements in the list.
            recyclerView.addItemDecoration(new SpacingItemDecoration(getContext(), 5,
                    SpacingItemDecoration.Edge.LEFT));

            recyclerView.addItemDecoration(new SpacingItemDecoration(getContext(), 5,
                    SpacingItemDecoration.Edge.RIGHT));

            // The header fades as the list scrolls horizontally. Scroll-driven alpha changes could
            // be overridden if item animations ran at the same time.
            recyclerView.addOnScrollListener(new ScrollFadeListener());
            recyclerView.setItemAnimator(null);

            adapter = new ThemeColorAdapter();
            recyclerView.setAdapter(adapter);

            // Registered only when the RecyclerView exists, and constructed with this whole view.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new CustomizeLayoutListener(this));
        }
    }

    /**
     * Accumulates horizontal dx into scrollOffset and sets header alpha to 1 - offset/300 while
     * the offset is at most 300. For example, 150 gives 0.5 and 300 gives 0.
     */
    public final class ScrollFadeListener extends RecyclerView.OnScrollListener {
        public float scrollOffset = 0f;
        @Override
        public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            scrollOffset += dx;
            final float range = 300f;
            // Past 300 the alpha is left at its last value. Scrolling back under 300 resumes the
            // fade.
            if (scrollOffset <= range) {
                final float transition = scrollOffset / range;
                CustomizeView.this.headerView.setAlpha(1f - transition);
            }
        }
    }

    /**
     * Returns true only if all four views were found, RenderEnvironment is non-null and at
     * least one option group is visible. Otherwise nothing changes visibility and the result is
     * false.
     */
    public final boolean refreshVisibility(String skinType) {

        boolean refreshed = false;

        //Make sure all UI elements were found.
        if (firstCardView != null
                && secondSettingsItemView != null
                && settingsItemView != null
                && secondCardView != null) {

            //Get current device characteristics
            RenderEnvironment state = RenderEnvironment.getInstance();

            if (state != null) {

                //Determine if the device supports round/low-bit
                boolean roundOrLowBit;
                // Each flag is read under the state's own lock. The two reads are separate, so
                // they are not one atomic snapshot.
                synchronized (state) {
                    roundOrLowBit = state.isRound || state.isLowBit;
                }
                int roundAndLowBitVisibility = roundOrLowBit ? View.VISIBLE : View.GONE;

                //Determine if the device supports burn-in protection.
                boolean burnProtection;
                synchronized (state) {
                    burnProtection = state.supportsBurnProtection;
                }
                int burnInVisibility = burnProtection ? View.VISIBLE : View.GONE;

                //Determine if the current themeID has supported settings
                int themeIDVisibility = state.hasThemeStyles(skinType) ? View.VISIBLE : View.GONE;

                //Only update the UI if there are visible options to configure.
                if (roundAndLowBitVisibility != View.GONE
                        || burnInVisibility != View.GONE
                        || themeIDVisibility != View.GONE) {

                    // The themes card simply follows themeIDVisibility. The settings card is
                    // handled below.
                    refreshed = true;

                    //Set entire 'Themes' area visibility
                    secondCardView.setVisibility(themeIDVisibility);

                    //Hide the CardView if there are no Settings to show, while theme/style options still exist.
                    if (roundAndLowBitVisibility == View.GONE
                            && burnInVisibility == View.GONE) {
                        // Only the settings card is hidden when theme options exist but neither
                        // setting applies.
                        firstCardView.setVisibility(View.GONE);

                    } else {

                        //If there are multiple items, show the divider line.
                        if (burnInVisibility == roundAndLowBitVisibility
                                && burnInVisibility == View.VISIBLE) {
                            // The divider separates two rows, so it shows only when both burn-in
                            // and round/low-bit rows are visible.
                            firstDivider.setVisibility(View.VISIBLE);
                        } else {
                            firstDivider.setVisibility(View.GONE);
                        }

                        //Show/hide elements of the UI
                        settingsItemView.setVisibility(burnInVisibility);
                        // settingsItemView tracks burn-in support, and secondSettingsItemView
                        // tracks round/low-bit support.
                        secondSettingsItemView.setVisibility(roundAndLowBitVisibility);
                    }
                }
            }
        }
        return refreshed;
    }

    //Sets the listener notified when a theme color is selected.
    public void setColorSelectedListener(ThemeColorAdapter.SelectionListener colorSelectedListener) {
        // Without an adapter (RecyclerView not found) the listener is silently dropped.
        if (adapter != null) {
            adapter.setListener(colorSelectedListener);
        }
    }

    /**
     * No-op when the adapter was never created.
     */
    public void setThemeStyleOptions(List<ThemeOptionState> themeOptions) {

        if (adapter != null) {
            /**
             * set themeStyleOptions to null and then set the new one to make sure we update the theme colors list
             */
            adapter.submitList(null);
            adapter.submitList(themeOptions);
        }
    }
}
