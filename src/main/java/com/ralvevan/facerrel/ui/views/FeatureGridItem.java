/*
 * A tile showing the icon and label of one watch-face feature key; tapping it starts a store
 * search for faces with that feature. initView inflates the layout, caches the icon and label
 * views, and registers a click handler that reads the current feature field at click time.
 * setFeature looks the key up in the shared icon map and the per-instance label map, then stores
 * the feature, so later taps search its key. Until setFeature is called, a tap uses the default
 * "analog" entry.
 */
package com.ralvevan.facerrel.ui.views;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.activities.SearchResultsListActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;

import unnamed.FeatureEntry;

public class FeatureGridItem extends FrameLayout {

    public ImageView icon;

    public TextView label;

    public Context context;

    /**
     * Shared by all instances; labelMap, by contrast, is created per instance.
     */
    public static final IconResourceMap ICON_RESOURCE_MAP = new IconResourceMap();

    public FeatureGridItem(Context context) {
        super(context);
        initView(context);
    }

    public FeatureGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Field initializers run right after super(...), so labelMap and feature are already set when
     * initView runs from the constructor body.
     */
    public final LabelMap labelMap = new LabelMap();

    // member
    public FeatureEntry feature = new FeatureEntry("analog", 1);

    public final void initView(Context context) {
        this.context = context;
        // The layout is inflated with no root, so its own layout params are dropped, and it is
        // then added as a child of this frame.
        addView(inflate(getContext(), R.layout.feature_grid_item, null));
        icon = (ImageView) findViewById(R.id.featureIcon);
        label = findViewById(R.id.featureLabel);

        // Register a click listener.
        this.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The search starts only when the app_name string equals "Facer";
                        // otherwise a tap does nothing.
                        if (getResources().getString(R.string.app_name).equals("Facer")) {
                            Intent intent = new Intent(FeatureGridItem.this.context, SearchResultsListActivity.class);
                            // The query is the feature key, such as "heartrate", not its label;
                            // the extras mark the store tab as origin and the query type as a
                            // feature.
                            intent.putExtra(SearchManager.QUERY, feature.key);
                            intent.putExtra("BottomNavBarclickOrigin", context.getString(R.string.bottom_nav_store_tag));
                            intent.putExtra(".queryType", "feature");
                            intent.setAction(Intent.ACTION_SEARCH);
                            FeatureGridItem.this.context.startActivity(intent);
                        }
                    }
                }
        );
    }

    public void setFeature(FeatureEntry feature) {
        final String featureKey = feature.key;

        // Set the icon
        icon.setImageResource(ICON_RESOURCE_MAP.get(featureKey));

        // Set the label.
        if ("complications".equals(featureKey)) {
            // Labels are shown uppercased, so "12/24 hr" appears as "12/24 HR", at size 12 in
            // setTextSize's default sp unit.
            label.setText(labelMap.get(featureKey).toUpperCase());
            label.setTextSize(12);
        } else {
            label.setText(labelMap.get(featureKey).toUpperCase());
            label.setTextSize(12);
        }

        //update the member
        this.feature = feature;
    }

    /**
     * LinkedHashMap keeps the insertion order on iteration; both maps hold the same 16 keys.
     */
    public static final class LabelMap extends LinkedHashMap<String, String> {
        public LabelMap() {
            put("customizable", "themes");
            put("universaltime", "12/24 hr");
            put("analog", "analog");
            put("digital", "digital");
            put("date", "date");
            put("battery", "Watch Battery");
            put("phonebattery", "Phone Battery");
            put("weather", "weather");
            put("temperature", "temperature");
            put("motion", "motion sensor");
            put("steps", "steps");
            put("complications", "COMPLICATION");
            put("stopwatch", "chrono");
            put("heartrate", "heart rate");
            put("interactive", "interactive");
            put("hourlychime", "chime");
        }
    }

    /**
     * A mutable public map filled by its constructor; the static instance is shared, so changes to
     * it affect every tile.
     */
    public static final class IconResourceMap extends HashMap<String, Integer> {
        public IconResourceMap() {
            put("digital", R.drawable.icon_digital);
            put("analog", R.drawable.icon_analog);
            put("date", R.drawable.icon_date);
            put("weather", R.drawable.icon_bar_weather);
            put("phonebattery", R.drawable.ic_phone_battery);
            put("battery", R.drawable.ic_watch_battery);
            put("temperature", R.drawable.icon_thermomter);
            put("steps", R.drawable.icon_steps);
            put("universaltime", R.drawable.icon_universal_time);
            put("motion", R.drawable.ic_motion);
            put("customizable", R.drawable.ic_settings);
            put("complications", R.drawable.ic_complication);
            put("stopwatch", R.drawable.ic_stopwatch);
            put("heartrate", R.drawable.ic_heart_rate);
            put("interactive", R.drawable.ic_interactive);
            put("hourlychime", R.drawable.ic_hourly_chime);
        }
    }
}
