package com.ralvevan.facerrel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.dialog.DailyMixTutorialDialog;
import com.ralvevan.facerrel.ui.fragment.FacerPickerDailyMixFragment;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.State;

/**
 * Displays the Daily Mix picker and opens its tutorial until it has been shown.
 */
public class DailyMixActivity extends FragmentActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_catalog);
        
        FacerPickerDailyMixFragment picker = (FacerPickerDailyMixFragment) getSupportFragmentManager().findFragmentById(R.id.facer_picker);
        // The fragment is cast and used without a null check, so the layout must hold
        // R.id.facer_picker of this type.
        picker.headerText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Fetch DailyMixTutorialDialog "wasOpen" preference. Shouldn't be null, but this protects against crashes in the event it is:
        State<Boolean> tutorialDialogOpen = new BooleanPreferenceState(DailyMixActivity.this, "DailyMixTutorialDialogwasOpen");
        // Checked on every resume. The tutorial reopens each time until the preference reads true,
        // and a missing value counts as not yet shown.
        if(tutorialDialogOpen.get() != null && tutorialDialogOpen.get()) {
            return;
        }

        // If the above is false, then start the tutorial:
        Intent i = new Intent(this, DailyMixTutorialDialog.class);
        startActivity(i);
    }
}
