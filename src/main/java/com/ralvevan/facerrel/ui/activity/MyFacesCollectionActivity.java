package com.ralvevan.facerrel.ui.activity;

import helpers.MyFacesSpanSizeLookup;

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

import picker.WatchfaceCache;

/**
 * Displays a catalog of My Faces.
 */
public class MyFacesCollectionActivity extends WearableActivity {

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

        // Access all faces:
        List<FacerPickerWatchface> faceList = this.repository.watchfaces;

        // Sort list by SyncTime:
        Collections.sort(faceList);

        // Populate all cached faces for this collection:
        ArrayList<FacerPickerWatchface> collectionList = new ArrayList<>();
        // Collections.sort above reorders the repository's shared list in place, so other readers
        // of repository.watchfaces see the new order.
        for (FacerPickerWatchface f : faceList) {
            // The lookup holds the cache's lock, so the ID set is read consistently with other
            // code synchronizing on the same instance. Null entries and blank IDs count as not
            // cached.
            WatchfaceCache cache = WatchfaceCache.getInstance();
            boolean cached;
            synchronized (cache) {
                if (f != null && !"".equals(f.getId().trim())) {
                    cached = cache.watchfaceIds.contains(f.getId());
                } else {
                    cached = false;
                }
            }
            if (cached) {
                // Inserting at index 0 reverses the ascending sort. Sync times 5 then 9 end up as
                // [9, 5], most recent first.
                collectionList.add(0, f);
            }
        }

        // Create sections for adapter:
        ArrayList<CollectionAdapter.CollectionSection> sections = new ArrayList<>();
        // Always a single section, even when the list is empty.
        sections.add(new CollectionAdapter.CollectionSection(getString(R.string.collection_section_my_faces), collectionList));

        // Initialize our collection adapter:
        adapter = new CollectionAdapter(MyFacesCollectionActivity.this, sections);

        // Set span sizing on the layout manager:
        layoutManager.setSpanSizeLookup(new MyFacesSpanSizeLookup(MyFacesCollectionActivity.this));

        // Set our adapter for the RecyclerView:
        recyclerView.setAdapter(adapter);
    }
}
