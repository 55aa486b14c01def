package unnamed;

import android.content.Context;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatRadioButton;

import unnamed.SettingItem.SettingType;


/**
 * Dialog listing one radio button per option of the given unit type. Picking an option saves it,
 * notifies the listener and hides the dialog.
 */
public final class UnitChoiceView extends AppCompatDialog {
    public final OptionCheckListener checkListener = new OptionCheckListener();
    public final RadioGroup radioGroup;
    public final TextView titleView;
    public final TextView doneButton;
    public ChangeListener changeListener;
    public final SettingType unitType;
    public final Context context;

    public UnitChoiceView(final Context context, final SettingType unitType, final String title) {
        super(context);
        this.context = context;
        this.unitType = unitType;
        this.setContentView(R.layout.dialog_unit_choice);
        this.radioGroup = findViewById(R.id.selection_group);
        this.titleView = findViewById(R.id.title);
        this.doneButton = findViewById(R.id.done);

        // Set the title
        if (this.titleView != null) {
            this.titleView.setText(title);
        }

        // Set the button click listener
        if (this.doneButton != null) {
            this.doneButton.setOnClickListener(v -> hide());
        }

        // Fetch the strings and values of the options
        String[] options = null;
        String[] values = null;
        // Only these two unit types load option arrays. Any other type leaves both arrays null, so
        // the group stays empty and no check listener is registered.
        switch (this.unitType) {
            case UNIVERSAL_TIME:
                options = getContext().getResources().getStringArray(R.array.selection_array_time_format_labels);
                values = getContext().getResources().getStringArray(R.array.selection_array_time_format_values);
                break;
            case TEMPERATURE_SCALE:
                options = getContext().getResources().getStringArray(R.array.selection_array_temperature_scale_labels);
                values = getContext().getResources().getStringArray(R.array.selection_array_temperature_scale_values);
                break;
        }

        // Get the current value of the unit
        String currentValue = SettingItem.getStoredValue(this.getContext(), this.unitType);
        // The temperature scale is stored as a name but matched here as "0" or "1". Null or
        // "METRIC" becomes "0", and any other stored value becomes "1".
        if (this.unitType == SettingType.TEMPERATURE_SCALE) {
            currentValue = (
                    (currentValue == null)
                    || currentValue.equals("METRIC")
            ) ?
                    "0" :
                    "1";
        }

        // Add the options to a radiogroup
        if ((options != null) && (values != null)) {
            // Prepare the buttons
            for (int i = 0; i < options.length; i++) {
                // Create a new RadioButton for the current option
                final AppCompatRadioButton button =
                        (AppCompatRadioButton)
                                this.getLayoutInflater().inflate(
                                        R.layout.view_radio_button,
                                        this.radioGroup,
                                        false
                                );

                // Set the label and value of the RadioButton option
                button.setText(options[i]);
                // The tag carries the value string that the check listener later reads back and
                // saves. The values array must have at least as many entries as the labels array.
                button.setTag(values[i]);

                // Register the button with the radiogroup
                this.radioGroup.addView(button);

                // If this is the active value, set it as active
                if ((currentValue != null) && (currentValue.equals(values[i]))) {
                    // This runs before the check listener is registered, so preselecting the
                    // current value does not trigger a save.
                    this.radioGroup.check(button.getId());
                }
            }

            // Register the listener.
            this.radioGroup.setOnCheckedChangeListener(this.checkListener);
        }
    }

    /**
     * Saves the checked option's value. The listener is notified and the dialog hidden only if the
     * save reports success; on failure the dialog stays open.
     */
    public final class OptionCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
            // Access the checked button
            final AppCompatRadioButton button = group.findViewById(checkedId);

            // Save the value of the button; on success notify the listener and close.
            if (SettingItem.setStoredValue(UnitChoiceView.this.getContext(), UnitChoiceView.this.unitType, (String) button.getTag())) {
                if (UnitChoiceView.this.changeListener != null) {
                    UnitChoiceView.this.changeListener.onSettingChanged();
                }

                UnitChoiceView.this.hide();
            }
        }
    }

    /** Told after a choice was stored. */
    public interface ChangeListener {
        void onSettingChanged();
    }
}
