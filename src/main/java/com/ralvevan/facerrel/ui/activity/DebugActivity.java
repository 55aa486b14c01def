/*
 * Shows a list of debug options, one row per DebugOption constant in declaration order, and runs
 * the matching action when a row is tapped. An ArrayAdapter over the enum's values writes each
 * constant's name as the row title, and the click listener looks up the same array by position to
 * choose the action. Depending on the row, it enables FPS logging, schedules a daily mix
 * notification ten seconds ahead, shows the decomposable state in a toast, or opens the engine or
 * storage debug screen.
 */
package com.ralvevan.facerrel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.sync.surpriseme.SurpriseMeNotificationService;
import com.ralvevan.facerrel.lib.utils.KotlinUtil;

import diagnostics.FpsLogger;

import powersaving.DecomposableChecker;

/**
 * Simple Debug activity for enabling various utilities.
 */
public class DebugActivity extends WearableActivity {

    // Enum of debugging options:
    public enum DebugOption {
        /**
         * Declaration order sets the row order, because rows map to values() by index.
         */
        DAILY_MIX_REFRESH,
        ENGINE_DEBUG,
        STORAGE_DEBUG,
        FPS_ENABLE,
        DECOMPOSABLE_TOGGLE
    }

    // List of menu options:
    public final DebugOption[] options = DebugOption.values();

    // View for the menu options:
    public ListView listView;

    // ArrayAdapter to link options to menu View:
    public ArrayAdapter optionsAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The superclass is created before ambient support and the layout are set up.
        super.onCreate(savedInstanceState);

        // Base WearableActivity setup:
        setAmbientEnabled();

        // Set Content View:
        setContentView(R.layout.activity_debug);

        // Set the list view:
        listView = (ListView)findViewById(R.id.list_view);

        // Bind list view to data:
        optionsAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_2, android.R.id.text1, options) {
            @NonNull
            @Override
            public final View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView title = (TextView) view.findViewById(android.R.id.text1);
                TextView subtitle = (TextView) view.findViewById(android.R.id.text2);

                // The title comes from the constant's name, and the second line of the two-line
                // row layout is left empty.
                title.setText(options[position].name());
                subtitle.setText("");
                return view;
            }
        };

        // Set the item click listener:
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same options array the adapter renders, so each row
                // triggers its own action.
                switch(options[position]) {
                    case FPS_ENABLE:

                        // The shared FpsLogger is created on the first tap and reused on later
                        // taps.
                        if (FpsLogger.instance == null) {
                            FpsLogger.instance = new FpsLogger();
                        }
                        // Sets the flag on the shared instance, so logging stays on after this
                        // screen closes.
                        FpsLogger.instance.enabled = true;

                        Toast.makeText(DebugActivity.this, "FPS logging enabled", Toast.LENGTH_SHORT).show();

                        break;

                    case DAILY_MIX_REFRESH:

                        // Trigger a new Daily Mix refresh:
                        Intent refresh = new Intent(DebugActivity.this, SurpriseMeNotificationService.class)
                            .setAction("SurpriseMeNotificationService.Action.EnqueueNotification")
                            .putExtra("SurpriseMeNotificationService.Extra.NotificationTime", System.currentTimeMillis() + 10000);
                        // The extra carries a time 10,000 ms after now, so the service is asked to
                        // notify about ten seconds later.
                        KotlinUtil.safeStartService(DebugActivity.this, refresh);

                        Toast.makeText(DebugActivity.this, "Daily Mix refresh scheduled", Toast.LENGTH_SHORT).show();

                        break;

                    case DECOMPOSABLE_TOGGLE:

                        // Check current state:
                        Toast.makeText(DebugActivity.this, "Decomposable enabled: " + DecomposableChecker.isEnabled(DebugActivity.this), Toast.LENGTH_SHORT).show();

                        // Only reports the current value; no setting is changed here.
                        break;

                    case ENGINE_DEBUG:

                        // Each debug screen opens on top of this list, so back returns here.
                        startActivity(new Intent(DebugActivity.this, EngineDebugActivity.class));
                        break;

                    case STORAGE_DEBUG:

                        startActivity(new Intent(DebugActivity.this, StorageDebugActivity.class));
                        break;


                }
            }
        });

        // Attach the list view adapter:
        listView.setAdapter(optionsAdapter);
    }

}
