package com.ralvevan.facerrel.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.ralvevan.facerrel.R;

import unnamed.PriceFetchTask;

@Deprecated
public class IndividualCollectionActivity extends CollectionProductListActivity {

    public IndividualCollectionActivity(){
        new PriceFetchTask(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Base onCreate runs first with the launching intent; the replacement intent set below is
        // only seen by later getIntent() calls.
        super.onCreate(savedInstanceState);

        //Create the data Intent
        Intent dataIntent = new Intent();

        //Add the origin to the data Intent
        dataIntent.putExtra(
                "CollectionProductListActivityOriginExtra",
                "IndividualCollectionActivity"
        );

        //Get and add the bare store collection ID to the data Intent
        String collectionName = this.getResources()
                .getString(R.string.product_collection_title_raw);
        // The raw title must be at least 7 characters long or substring throws; a 10-character
        // title yields its last 3 characters as the ID.
        String bareCollectionID = collectionName.substring(
                7,
                collectionName.length()
        );
        dataIntent.putExtra("StoreCollectionID", bareCollectionID);

        //Set the data intent for this activity
        this.setIntent(dataIntent);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater()
                .inflate(R.menu.menu_star_collection, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle clicks on the Settings button
        if (item.getItemId() == R.id.action_settings) {
            // Only the settings item is handled; any other item returns false so default menu
            // handling continues.
            Intent intent = new Intent(
                    IndividualCollectionActivity.this,
                    SettingsActivity.class
            );
            startActivity(intent);
            return true;
        }
        return false;
    }
}
