package com.ralvevan.facerrel.ui.views.customization;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevan.facerrel.R;

import com.ralvevan.facerrel.lib.sync.local.provenance.settings.SyncedSettingsController.HourMode;
import com.ralvevan.facerrel.lib.sync.local.settings.Settings;
import com.ralvevan.facerrel.lib.sync.local.settings.SettingsCache;

import units.UnitSystem;
import unnamed.SettingItem;
import unnamed.SettingItem.SettingType;
import unnamed.UnitChoiceView;

/**
 * View for a single watch setting, showing its icon, title and current value. Tapping it opens a
 * choice dialog for the setting, after which the shown value is refreshed.
 */
@SuppressWarnings({"FieldCanBeLocal", "ConstantConditions"})
public class CustomizeSettingsItemView extends LinearLayout implements UnitChoiceView.ChangeListener {
    public static final int DEFAULT_INDEX = 0;

    //ImageView for the Watch Setting's icon
    public ImageView iconView;

    //TextViews's for the Watch Setting's title and value
    public TextView titleView;
    public TextView valueView;

    //The Watch Setting Item's Setting Type
    public SettingType settingType;

    //The Watch Setting Item's icon, title and corresponding value text
    public int iconResId;
    public String title;
    public String value;

    public Context context;

    public CustomizeSettingsItemView(Context context) {
        super(context);

        // The "12h" passed here is overwritten inside bind. refreshValue replaces it with the
        // label for the stored hour mode.
        bind(context, R.drawable.ic_customize_hour_mode, getResources().getString(R.string.watchface_detail_view_customize_hour_mode), "12h", SettingType.UNIVERSAL_TIME);
    }

    public CustomizeSettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public CustomizeSettingsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(context, attrs);
    }

    public final void readAttributes(Context ctx, AttributeSet attrs) {
        //Reference the TypedArray
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.CustomizeSettingsItemView, 0, 0);

        int customIconRes = 0;
        String customTitle = "";
        String customValue = "";
        SettingType customSettingType = SettingType.UNIVERSAL_TIME;

        try {
            // Get icon
            customIconRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);

            // Get title
            CharSequence title = a.getText(1);
            customTitle = title != null ? title.toString() : "";

            // Get value
            CharSequence value = a.getText(2);
            customValue = value != null ? value.toString() : "";

            //Get Setting Item Type
            int enumIndex = a.getInt(3, 0);
            // Index 0 and any index past the enum end keep UNIVERSAL_TIME. With three constants,
            // only 1 and 2 change the type.
            if (enumIndex > 0 && enumIndex < SettingType.values().length) {
                customSettingType = SettingType.values()[enumIndex];
            }
            // Called inside try so the TypedArray is recycled even if bind throws.
            bind(ctx, customIconRes, customTitle, customValue, customSettingType);
        } finally {
            a.recycle();
        }
    }

    public final void bind(Context ctx, int iconResId, String title, String value, SettingType settingType) {
        this.context = ctx;

        // Adds the item layout as children of this view. bind runs once per constructor.
        inflate(ctx, R.layout.view_customize_settings_item, this);
        iconView = (ImageView) findViewById(R.id.customize_settings_icon);
        titleView = (TextView) findViewById(R.id.customize_settings_title);
        valueView = (TextView) findViewById(R.id.customize_settings_value);

        this.iconResId = iconResId;
        this.title = title;
        this.value = value;
        this.settingType = settingType;

        // Runs before the texts are set. For refreshable types, the stored setting wins over the
        // passed value.
        refreshValue();

        if (iconView != null)
            iconView.setImageResource(this.iconResId);

        if (titleView != null)
            titleView.setText(this.title);

        if (valueView != null)
            valueView.setText(this.value);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Show the unit choice view; the listener updates the value for this view
                CustomizeSettingsItemView itemView = CustomizeSettingsItemView.this;
                UnitChoiceView unitChoiceView = new UnitChoiceView(itemView.getContext(), itemView.settingType, itemView.title);
                // Once a choice is made in the dialog, SettingChangeListener is what updates this
                // view.
                unitChoiceView.changeListener = itemView;
                unitChoiceView.show();
            }
        });
    }

    public final void refreshValue() {
        Context ctx = this.getContext();
        SettingType settingType = this.settingType;
        String rawUnitValue = SettingItem.getStoredValue(ctx, settingType);
        String displayValue = null;

        // Only UNIVERSAL_TIME and TEMPERATURE_SCALE get a computed label. For every other type
        // displayValue stays null, and the value given to bind is shown unchanged.
        if (settingType == SettingType.UNIVERSAL_TIME) {
            String storedHourMode = SettingsCache.get(ctx, Settings.getHourMode());
            HourMode hourMode = null;

            //Parse and assign the cached HourMode, if possible
            try {
                if (storedHourMode != null) {
                    hourMode = HourMode.valueOf(storedHourMode);
                } else {
                    Log.w(SettingItem.class.getSimpleName(), "Cached hour mode is null");
                }
            } catch (Exception e) {
                Log.w(SettingItem.class.getSimpleName(),
                        "Encountered an exception attempting to convert ["
                                + ((storedHourMode != null) ? storedHourMode : "null")
                                + "] into an HourMode; default case will be returned."
                        , e);
            }

            //Ordinal 1 is the 12 hour mode, ordinal 2 the 24 hour mode
            // No stored mode (null) reads as automatic.
            switch (hourMode == null ? 0 : hourMode.ordinal() + 1) {
                case 1: {
                    displayValue = "12h";
                    break;
                }
                case 2: {
                    displayValue = "24h";
                    break;
                }
                default: {
                    displayValue = "Automatic";
                    break;
                }
            }
        } else if (settingType == SettingType.TEMPERATURE_SCALE) {
            // A missing or empty stored value shows "Imperial". So does any parsed value other
            // than METRIC.
            if (rawUnitValue == null || rawUnitValue.isEmpty()) displayValue = "Imperial";
            else {
                // valueOf throws for a name that matches no constant. Nothing here catches it, so
                // it leaves refreshValue.
                UnitSystem measurementSystem = UnitSystem.valueOf(rawUnitValue);
                if (measurementSystem == null) displayValue = "Imperial";
                else if (measurementSystem == UnitSystem.IMPERIAL) displayValue = "Imperial";
                else if (measurementSystem == UnitSystem.METRIC) displayValue = "Metric";
                else displayValue = "Imperial";
            }
        }

        //Check to see if we were able to create a nice representation of the setting's value. If so,
        //display it in the UI if valid.
        if (displayValue != null) {
            this.value = displayValue;

            if (iconView != null)
                iconView.setImageResource(this.iconResId);

            if (titleView != null)
                titleView.setText(this.title);

            if (valueView != null)
                valueView.setText(this.value);
        }
    }

    public SettingType getSettingType() {
        return this.settingType;
    }

    /** A unit chosen in the dialog shows at once. */
    @Override
    public void onSettingChanged() {
        refreshValue();
    }
}
