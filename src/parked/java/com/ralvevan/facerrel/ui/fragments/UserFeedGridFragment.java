package com.ralvevan.facerrel.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserFeedSection;
import unnamed.SyncCountSection;
import unnamed.RecentSection;
import unnamed.LogTags;
import unnamed.Section;
import unnamed.SortableSection;
import unnamed.StoreCollection;
import unnamed.SortOrder;
import unnamed.SectionRegistry;
import unnamed.Watchface;
import unnamed.ws2;
import unnamed.UserFeedLoader;
import unnamed.ys2;
import unnamed.Analytics;

/**
 * Grid for the user feed. It stays registered under "UserFeedStoreSection" from N() until Q(), and
 * it adds a user feed section next to the sort-dependent ones.
 */
public class UserFeedGridFragment extends CollectionGridFragment {

    public UserFeedSection userFeedSection;
    public RecentSection recentSection;
    public SyncCountSection syncCountSection;

    @Override
    public void E0(LayoutInflater inflater, View header) {
        super.E0(inflater, header);
    }

    @Override
    public void N(Bundle savedInstanceState) {
        super.N(savedInstanceState);
        // The key must match the one used in Q() and x0().
        SectionRegistry.get("UserFeedStoreSection").register(this);
    }

    @Override
    public void X() {
        super.X();

        //Track the view of this store collection.
        Context appContext = r();

        StoreCollection origin = F0();
        // The event is sent only when both a Context and a StoreCollection exist.
        if (appContext != null && origin != null) {

            String store_sku = origin.getSku();

            //Encode the tracking properties.
            JSONObject crashDimensions = new JSONObject();

            Context applicationContext = appContext.getApplicationContext();

            {
                String value = origin.getName();
                try {
                    // Each property sits in its own try, so one failed put skips only that key and
                    // the event is still sent.
                    crashDimensions.put("Collection Name", value);
                } catch (JSONException e) {
                    String tag = LogTags.class.getSimpleName();
                    Log.w(tag, "Failed to add property to event due to Exception; ignoring.", e);
                }
            }

            {
                String value = origin.getName();
                try {
                    crashDimensions.put("Collection ID", value);
                } catch (JSONException e) {
                    String tag = LogTags.class.getSimpleName();
                    Log.w(tag, "Failed to add property to event due to Exception; ignoring.", e);
                }
            }

            {
                String value = store_sku;
                try {
                    crashDimensions.put("Store SKU", value);
                } catch (JSONException e) {
                    String tag = LogTags.class.getSimpleName();
                    Log.w(tag, "Failed to add property to event due to Exception; ignoring.", e);
                }
            }

            Analytics.getInstance(applicationContext)
                    .track("Store Collection View",crashDimensions);
        }

        //Initialize the user feed loader.
        int collectionLoaderId = UserFeedLoader.LOADER_ID;
        // This runs on every X(), whether or not the analytics event was sent.
        ys2.b(this).e(collectionLoaderId, null, this);

    }

    @Override
    public void C0() {
        //Update which sections are active for the current sort order.
        SortOrder.SortOrderValue sortOrderValue = u0();
        // Sections are created once and then reused. Their active flags are recomputed before
        // super.C0() runs.
        if (this.recentSection == null) {
            this.recentSection = new RecentSection(this);
        }
        if (this.syncCountSection == null) {
            this.syncCountSection = new SyncCountSection(this);
        }
        SortableSection sortableSection = this.recentSection;
        if (sortableSection != null) {
            // At most one of the two sections is active. With any other sort order, or a null one,
            // neither is active.
            sortableSection.active = SortOrder.SortOrderValue.RECENT.equals(sortOrderValue);
        }
        SortableSection sortableSection2 = this.syncCountSection;
        if (sortableSection2 != null) {
            sortableSection2.active = SortOrder.SortOrderValue.SYNC_COUNT_DESC.equals(sortOrderValue);
        }
        if (this.userFeedSection == null) {
            // Built from p() rather than this, and never toggled by sort order.
            this.userFeedSection = new UserFeedSection(p());
        }
        super.C0();
    }

    @Override
    public void Q() {
        super.Q();
        SectionRegistry.get("UserFeedStoreSection").unregister(this);
    }

    @Override
    public ws2<List<? extends Watchface>> h(int arg, Bundle bundle) {
        // Only the user feed loader id is handled here; other ids go to the superclass.
        if (arg == UserFeedLoader.LOADER_ID) {
            Context context = r();
            return new UserFeedLoader(context);
        }
        return super.h(arg, bundle);
    }

    @Override
    public List<Section> n(Context context) {
        // All three entries are null until C0() has run once.
        ArrayList<Section> arrayList = new ArrayList<>();
        arrayList.add(recentSection);
        arrayList.add(syncCountSection);
        arrayList.add(userFeedSection);
        return arrayList;
    }

    @Override
    public int s0() {
        return UserFeedLoader.LOADER_ID;
    }

    @Override
    public boolean x0(int arg) {
        // The argument is ignored. This returns true while any registration exists under the key.
        boolean isEmpty = SectionRegistry.get("UserFeedStoreSection").isEmpty();
        return !isEmpty;
    }

}
