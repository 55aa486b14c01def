/*
 * Base for banners that offer to shuffle through a set of watchfaces. Each constructor stores the
 * preference state and then calls the overridable inflateLayout, so subclass overrides run before
 * the subclass's own field initializers. setupSubscribeOptions asks the subclass whether shuffling
 * is possible and for its cycle ID. It then shows or hides the banner, and picks the active or
 * inactive colour, text and click listener by whether CycleStore reports that ID as cycling. The
 * two receivers and onFinishInflate trigger the same refresh.
 */
package com.ralvevan.facerrel.ui.views.shuffle;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.sync.local.cycler.StartedCyclingReceiver;
import com.ralvevan.facerrel.sync.local.cycler.StoppedCyclingReceiver;

import java.util.concurrent.TimeUnit;

import unnamed.ColorUtil;
import unnamed.CycleStore;
import unnamed.CyclingActiveClickListener;
import unnamed.CyclingInactiveClickListener;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;
import android.text.TextUtils;
import androidx.preference.PreferenceManager;
import com.ralvevan.facerrel.App;

public abstract class CyclerShuffleBanner extends FrameLayout {

    /**
     * Wraps the boolean preference stored under "HasShownCyclerDialogPref"; it is assigned before
     * inflateLayout, so overrides can already use it.
     */
    public final BooleanPreferenceState cyclerPrefs;
    /**
     * Field initializers run before the constructor body, so both receivers exist by the time
     * inflateLayout runs; on a start or stop they redraw the banner state.
     */
    public final StartedCyclingReceiver startedReceiver = new StartedCyclingReceiver() {
        @Override
        public final void onCycleStarted() {
            CyclerShuffleBanner.this.setupSubscribeOptions(CyclerShuffleBanner.this.getContext());
        }
    };
    public final StoppedCyclingReceiver stoppedReceiver = new StoppedCyclingReceiver() {
        @Override
        public final void onCycleStopped(final boolean hasMoreRemaining) {
            CyclerShuffleBanner.this.setupSubscribeOptions(CyclerShuffleBanner.this.getContext());
        }
    };

    static {
        TimeUnit unit = TimeUnit.SECONDS;
    }

    public CyclerShuffleBanner(Context context) {
        super(context);
        this.cyclerPrefs = new BooleanPreferenceState(context, "HasShownCyclerDialogPref");
        this.inflateLayout(context);
    }

    public CyclerShuffleBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cyclerPrefs = new BooleanPreferenceState(context, "HasShownCyclerDialogPref");
        this.inflateLayout(context);
    }

    public CyclerShuffleBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.cyclerPrefs = new BooleanPreferenceState(context, "HasShownCyclerDialogPref");
        this.inflateLayout(context);
    }

    public void inflateLayout(final Context context) {
        // A null inflater leaves the banner without its layout.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //Inflate the banner layout.
        if (inflater != null) {
            inflater.inflate(R.layout.cycler_shuffle_banner, this);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation from XML and refreshes again once the finished view tree is in
        // place.
        this.setupSubscribeOptions(this.getContext());
    }

    /**
     * Decides whether the banner is shown at all.
     */
    public abstract boolean canShuffle();

    /**
     * The ID checked against CycleStore to choose the active or inactive look; it may be null.
     */
    public abstract String getCycleID();

    public abstract void syncRandomFace(Context context);

    /**
     * Cycling counts as available only when the settings' shuffle interval is non-empty (the
     * cycling takes 15 minutes while the user has chosen none).
     */
    public static boolean isCyclingAvailable() {
        // A key that was never written yields "15", so only a stored empty string makes this
        // return false.
        String cyclerValue = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString("prefShuffleInterval", "15");
        return !TextUtils.isEmpty(cyclerValue);
    }

    public void setupSubscribeOptions(Context context) {
        // With a null context nothing is refreshed.
        if (context != null) {
            CycleStore subscribeManager = CycleStore.getInstance(context);

            boolean canShuffle = this.canShuffle();
            String cycleId = this.getCycleID();
            final View subscribeView = findViewById(R.id.shuffle_banner);
            // True when CycleStore reports cycleId as cycling; this selects the look below.
            boolean forced = subscribeManager.isCycling(cycleId);

            // Hidden banners skip the colour and listener updates, so those keep their last values
            // until shuffling is possible again.
            if (canShuffle) {
                subscribeView.setVisibility(View.VISIBLE);
                if (forced) {
                    subscribeView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.accent_color));
                    // Clicks on an active banner go to the active-state listener, which receives
                    // this banner.
                    subscribeView.setOnClickListener(new CyclingActiveClickListener(this));

                    //Update the text
                    String subtitle = getResources().getString(R.string.banner_shuffle_header_active_text);
                    TextView subtitleLabel = subscribeView.findViewById(R.id.shuffle_banner_header);
                    subtitleLabel.setText(subtitle);
                } else {
                    // Not cycling: primary colour, the inactive-state listener and the inactive
                    // header text.
                    subscribeView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    subscribeView.setOnClickListener(new CyclingInactiveClickListener(this));

                    //Update the text
                    String subtitle = getResources().getString(R.string.banner_shuffle_header_inactive);
                    TextView subtitleLabel = subscribeView.findViewById(R.id.shuffle_banner_header);
                    subtitleLabel.setText(subtitle);
                }
            } else {
                subscribeView.setVisibility(View.GONE);
            }

            //Request a new layout pass
            this.requestLayout();
            // Redraws the new background colour, since that alone may not change the layout.
            this.invalidate();
        }
    }
}
