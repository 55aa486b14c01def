package com.ralvevan.facerrel.ui.activity;

import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.wear.widget.WearableRecyclerView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.model.FacerPickerWatchface;
import com.ralvevan.facerrel.lib.model.task.load.FaceLoader;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;
import com.ralvevan.facerrel.lib.utils.config.RemoteConfig;
import com.ralvevan.facerrel.ui.adapter.FaceCatalogAdapter;

import repository.WatchfaceRepository;
import web.UrlLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays a grid of the faces within a user's catalog.
 */

public class FaceCatalogActivity extends WearableActivity {

    //Local face store for the catalog.
    private WatchfaceRepository localFaceStore;

    //UI elements.
    private WearableRecyclerView recyclerView;
    private FaceCatalogAdapter adapter;
    private View browseMoreCta;
    private View browseMoreCtaFooter;

    //Common onClickListener for CTA views.
    private View.OnClickListener onClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAmbientEnabled();

        //Set the activity layout.
        setContentView(R.layout.activity_face_catalog);

        //Initialize the local face store (catalog).
        localFaceStore = WatchfaceRepository.getInstance();

        //Initialize elements.
        recyclerView = findViewById(R.id.wearable_recycler_view);
        browseMoreCta = findViewById(R.id.browse_more_cta);
        browseMoreCtaFooter = findViewById(R.id.browse_more_cta_footer);

        //Initialize the layout manager.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        //Initialize the wearable recycler view.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        //Wire up onClick listeners.
        onClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UrlLauncher.open(FaceCatalogActivity.this, RemoteConfig.getInstance().getString("wear_remote_store_url"), true);
            }
        };
        // Both calls to action share one listener, so they both open the face store.
        browseMoreCta.setOnClickListener(onClickListener);
        browseMoreCtaFooter.setOnClickListener(onClickListener);
    }

    @Override
    public void onResume() {
        // The subscription state and catalog are read again on every resume, so changes made while
        // the activity was away show when the user returns.
        super.onResume();

        //Check if the user has Pro.
        BooleanPreferenceState proStateFlag = new BooleanPreferenceState(this, "PRO_STATE");
        BooleanPreferenceState plusStateFlag = new BooleanPreferenceState(this, "PLUS_STATE");
        BooleanPreferenceState premiumStateFlag = new BooleanPreferenceState(this, "PREMIUM_STATE");
        // A flag that was never set returns null, which counts the same as false.
        boolean userHasPro = (proStateFlag.get() != null && proStateFlag.get());
        boolean userHasPlus = (plusStateFlag.get() != null && plusStateFlag.get());
        boolean userHasPremium = (premiumStateFlag.get() != null && premiumStateFlag.get());

        //Resolve the maximum number of faces we're going to load from the Catalog.
        int maxCatalogForFace = (int) RemoteConfig.getInstance().getLong("wear_max_faces_catalog");
        // Any one of the three tiers unlocks the larger limit.
        if (userHasPro || userHasPlus || userHasPremium) {
            //The user has a Pro-based subscription instead - use the Pro maximum.
            maxCatalogForFace = (int) RemoteConfig.getInstance().getLong("wear_max_faces_catalog_pro");
        }

        //Collect the catalog's face ids and load the faces to display, limited to
        // maxCatalogForFace.
        List<FacerPickerWatchface> faces = new ArrayList<>();
        List<String> cacheIds = new ArrayList<>();
        // Ids are passed in the store's own order, and the loader keeps at most maxCatalogForFace
        // of the resulting faces.
        for(FacerPickerWatchface entry : localFaceStore.watchfaces) {
            cacheIds.add(entry.getId());
        }
        FaceLoader faceLoader = new FaceLoader(this, maxCatalogForFace);
        // The adapter is replaced only when loading succeeds. After a failure, the grid keeps the
        // adapter from an earlier resume, or stays empty on the first one.
        try {
            for(FacerPickerWatchface item : faceLoader.load(cacheIds)) {
                faces.add(item);
            }

            //Initialize the adapter.
            adapter = new FaceCatalogAdapter(faces, this);

            //Set the adapter to our recycler view.
            recyclerView.setAdapter(adapter);

        } catch(Exception ex) {
            Log.e(FaceCatalogActivity.class.getSimpleName(), "Couldn't load the faces", ex);
        }
    }
}
