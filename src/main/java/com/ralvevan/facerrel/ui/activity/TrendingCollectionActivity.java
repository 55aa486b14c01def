package com.ralvevan.facerrel.ui.activity;

import helpers.TrendingFacesLoader;

import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.wear.widget.WearableRecyclerView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.model.FacerPickerWatchface;

import java.util.ArrayList;
import java.util.List;

import repository.WatchfaceRepository;

import adapters.CollectionAdapter;

/**
 * Displays a catalog of Trending Faces.
 */
public class TrendingCollectionActivity extends WearableActivity {

    // WearableRecyclerView for this activity:
    public WearableRecyclerView recyclerView;

    // GridLayoutManager for our RecyclerView:
    public GridLayoutManager layoutManager;

    // ProgressBar for loading Watchfaces:
    public ProgressBar progressBar;

    // CollectionAdapter for our RecyclerView:
    public CollectionAdapter adapter;

    public static final int INITIAL_POSITION = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Base WearableActivity setup:
        setAmbientEnabled();

        // Set the layout content:
        setContentView(R.layout.activity_faces_collection);

        WatchfaceRepository.getInstance();

        // Initialize our ProgressBar:
        progressBar = (ProgressBar) findViewById(R.id.loading_spinner);

        // Initialize our RecyclerView:
        recyclerView = (WearableRecyclerView) findViewById(R.id.recycler_view);

        // Request focus for the RecyclerView:
        recyclerView.requestFocus();

        // Set our GridLayoutManager for the RecyclerView:
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public final int getSpanSize(int position) {
                // Headers span 2 columns and other items 1. The adapter is read when spans are
                // requested, so it must be set before the layout asks.
                boolean isHeader = adapter.isSectionHeader(position);
                return isHeader ? 2 : 1; // Return the number of columns spanned by this item.
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        // Declare an empty list, to later be populated:
        List<FacerPickerWatchface> faceList = new ArrayList<>();

        // Show our progress indicator:
        progressBar.setVisibility(View.VISIBLE);

        // Kick off a background AsyncTask to populate the list:
        TrendingFacesLoader trendingLoader = new TrendingFacesLoader(this, faceList);
        // faceList is shared with the loader, which fills it in the background. The progress bar
        // is shown first so it is visible while loading runs.
        trendingLoader.execute();
    }
}
