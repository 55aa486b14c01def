package com.ralvevan.facerrel.ui.activity;

import helpers.RecentFacesSpanSizeLookup;

import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.wear.widget.WearableRecyclerView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.model.FacerPickerWatchface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import repository.WatchfaceRepository;

import adapters.CollectionAdapter;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;
import com.ralvevan.facerrel.lib.utils.config.RemoteConfig;

/**
 * Displays a catalog of Recent Faces.
 */
public class RecentFacesCollectionActivity extends WearableActivity {

    // WearableRecyclerView for this activity:
    public WearableRecyclerView recyclerView;

    // GridLayoutManager for our RecyclerView:
    public GridLayoutManager layoutManager;

    // CollectionAdapter for our RecyclerView:
    public CollectionAdapter adapter;

    public WatchfaceRepository repository;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Base WearableActivity setup:
        setAmbientEnabled();

        // Set the layout content:
        setContentView(R.layout.activity_faces_collection);

        // Fetch repository instance:
        this.repository = WatchfaceRepository.getInstance();

        // Initialize our RecyclerView:
        recyclerView = (WearableRecyclerView) findViewById(R.id.recycler_view);

        // Request focus for the RecyclerView:
        recyclerView.requestFocus();

        // Set our GridLayoutManager for the RecyclerView:
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        // Determine if user is "Pro" or not:
        BooleanPreferenceState proState = new BooleanPreferenceState(RecentFacesCollectionActivity.this, "PRO_STATE");
        BooleanPreferenceState plusState = new BooleanPreferenceState(RecentFacesCollectionActivity.this, "PLUS_STATE");
        BooleanPreferenceState premiumState = new BooleanPreferenceState(RecentFacesCollectionActivity.this, "PREMIUM_STATE");
        // Any one of the three stored flags grants the Pro limit. A missing preference counts as
        // false.
        boolean isProOrHigher =
                (proState.get() != null && proState.get()) ||
                (plusState.get() != null && plusState.get()) ||
                (premiumState.get() != null && premiumState.get());

        // Configure catalog size:

        // Load number of faces permitted for non-Pro users:
        int maxFaces = (int) RemoteConfig.getInstance().getLong("wear_max_faces_catalog");

        // Else, use the Pro limit:
        int fetchSize = isProOrHigher ?
                (int) RemoteConfig.getInstance().getLong("wear_max_faces_catalog_pro") :
                maxFaces;

        // Access all available faces:
        List<FacerPickerWatchface> faceList = this.repository.watchfaces;

        // Sort by SyncTime in descending order, most-recent first:
        Collections.sort(faceList);
        // Sort then reverse gives descending sync time. Both calls change the repository's shared
        // list in place.
        Collections.reverse(faceList);

        // Sublist the recent Watchfaces, to the maximum determined by RemoteConfig:
        List<FacerPickerWatchface> recent = faceList.subList(0, Math.min(faceList.size(), fetchSize));

        // Create the collection sections:
        ArrayList<CollectionAdapter.CollectionSection> sections = new ArrayList<>();
        // recent is a subList view of faceList, not a copy. With 30 faces and a limit of 12 it
        // holds the 12 most recently synced; with 5 faces it holds all 5.
        sections.add(new CollectionAdapter.CollectionSection(getString(R.string.collection_section_recent_faces), recent));

        // Initialize our collection adapter:
        adapter = new CollectionAdapter(RecentFacesCollectionActivity.this, sections);

        // Set span sizing on the layout manager:
        layoutManager.setSpanSizeLookup(new RecentFacesSpanSizeLookup(RecentFacesCollectionActivity.this));

        // Set our adapter for the RecyclerView:
        recyclerView.setAdapter(adapter);
    }
}
