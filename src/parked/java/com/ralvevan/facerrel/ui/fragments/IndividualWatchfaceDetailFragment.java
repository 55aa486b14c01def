package com.ralvevan.facerrel.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevan.facerrel.ui.activities.IndividualWatchDetailActivity;
import com.ralvevan.facerrel.ui.activities.SettingsActivity;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.WatchfaceObject;
import unnamed.WatchfaceSection;
import unnamed.ShareUtil;
import unnamed.ShareAction;
import unnamed.UrlFormatter;
import unnamed.Section;
import unnamed.Watchface;
import unnamed.FragmentClickListener;
import unnamed.Analytics;

/**
 * Detail screen for a single Watchface. The Watchface either arrives through showWatchface or is
 * loaded from the local datastore after a Parse sync broadcast.
 */
public class IndividualWatchfaceDetailFragment extends WatchfaceDetailFragment {

    /**
     * Receives the Parse sync-complete broadcast so that the Watchface can be loaded once data is available.
     */
    public BroadcastReceiver syncCompleteReceiver;

    /**
     * The Watchface value provided by 'showWatchface'. If this value is still null when a Parse sync
     * completes, this fragment attempts to load the Watchface from the Parse 'LocalDatastore'.
     */
    public Watchface watchface;
    /**
     * Must be set before Q0 runs, because contains() is called on it and a null value throws
     * NullPointerException.
     */
    public String sourceActivityName;

    /**
     * Shows the current Watchface, if one is already set, once the view has been created.
     *
     * @param inflater The LayoutInflater service that can be used to inflate resources into View objects.
     * @param parentView The parent ViewGroup that this Fragment is being added to.
     * @param savedInstanceState a Bundle that may include previous state.
     * @return a View to be ultimately rendered in the container Activity
     */
    @Override
    public View P(LayoutInflater inflater, ViewGroup parentView, Bundle savedInstanceState) {
        final View v = super.P(inflater, parentView, savedInstanceState);
        // A Watchface set before the view existed is applied here. With none set, nothing is
        // applied until showWatchface or a sync supplies one.
        if (this.watchface != null) {
            R0(this.watchface);
        }
        return v;
    }

    /**
     * Loads the Watchface whose object id is held by the host activity from the Parse 'LocalDatastore'.
     */
    public final void loadWatchfaceLocal() {

        ParseQuery<WatchfaceObject> query = ParseQuery.getQuery(WatchfaceObject.class);
        query.fromLocalDatastore();

        // The host must be an IndividualWatchDetailActivity, or this cast throws
        // ClassCastException.
        IndividualWatchDetailActivity watchfaceDetailActivity = ((IndividualWatchDetailActivity) p());

        if(watchfaceDetailActivity.watchfaceId == null) {
            //Fall back to the object id embedded in a string resource.
            String arg_string = watchfaceDetailActivity.getString(2131886680);
            // Drops the first seven characters, so the resource must hold at least seven or
            // substring throws. A 20-character string leaves its last 13. The result is stored on
            // the activity, so later calls skip this fallback.
            watchfaceDetailActivity.watchfaceId = arg_string.substring(7,arg_string.length());
        }

        //If a matching Watchface is found, pass it to this fragment.
        query.whereEqualTo("objectId", watchfaceDetailActivity.watchfaceId);
        try {
            // find() runs synchronously on the calling thread. A ParseException is only logged and
            // leaves the current Watchface unchanged.
            List<WatchfaceObject> wfLocal = query.find();
            // An empty result changes nothing, and only the first match is used.
            if(wfLocal.size() > 0 && wfLocal.get(0) != null) {
                WatchfaceObject wf = wfLocal.get(0);
                // These are the same steps as showWatchface, plus R0(wf), which showWatchface does
                // not call.
                A0.e(new String[]{wf.getId()});
                n1(wf);
                this.watchface = wf;
                R0(wf);
                V0(true);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }



    }


    @Override
    public void Q0(Menu menu, MenuInflater inflater) {
        // The menu is inflated only when the source name lacks "IndividualCollectionActivity".
        // Otherwise the menu stays empty and J1 keeps its old value.
        if(!sourceActivityName.contains("IndividualCollectionActivity")) {
            inflater.inflate(2131623959, menu);
            J1 = menu.findItem(2131362384);
            if(this.watchface != null) V0(true);
        }
    }

    /**
     * Handles the share and settings menu items.
     * @param menuItem The selected MenuItem.
     */
    @Override
    public boolean V(MenuItem menuItem) {
        boolean handled;
        // The share item reports handled even when nothing is shared, that is, when there is no
        // Watchface or no Context.
        if (menuItem.getItemId() == 2131362384) {
            if (this.watchface != null) {
                Context context = r();
                if (!(context == null || this.watchface == null)) {

                    ShareUtil.share(context, new ShareAction.ShareActionBuilder(this.watchface));
                }
            }
            handled = true;
        } else if (menuItem.getItemId() == 2131362383) {
            o0(new Intent(p(), SettingsActivity.class));
            handled = true;
        } else {
            // Any other item reports false.
            handled = false;
        }
        return handled;
    }

    @Override
    public void X() {
        super.X();
        a1();
    }

    /**
     * Returns the sections shown by this fragment: only the watchface section, when present.
     * @param context The current Context.
     * @return the list of sections
     */
    @Override
    public List<Section> n(Context context) {
        // Holds at most one entry and is empty while X1 is null.
        List<Section> arrayList = new ArrayList<>();

        WatchfaceSection watchfaceSection = this.X1;

        if (watchfaceSection != null) {
            arrayList.add(watchfaceSection);
        }
        for (Section section : arrayList) {
        }
        return arrayList;
    }

    /**
     * Opens the 'Core' client via an appropriate Intent, falling
     * back to the Google Play store listing if not installed.
     */
    public static void openFacerCore(IndividualWatchfaceDetailFragment fragment) {
        // Does nothing without a Context. With one, the analytics event is sent whether the app or
        // the store was opened.
        Context appContext = fragment.r();

        if (appContext != null) {
            PackageManager pm = fragment.r().getPackageManager();
            try {
                String facerCoreClientPackageID = "com.example.watchfaces";
                Intent intent = pm.getLaunchIntentForPackage(facerCoreClientPackageID);

                // A missing launch intent is treated like an uninstalled package, so both cases
                // reach the store fallback.
                if (intent == null) {

                    throw new PackageManager.NameNotFoundException();
                } else {
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    fragment.r().startActivity(intent);
                }
            } catch (PackageManager.NameNotFoundException e) {
                try {
                    String storeLink = fragment.buildStoreLink();
                    // With the "exception" sentinel, no store page is opened.
                    if (!storeLink.equals("exception")) {
                        fragment.o0(
                                new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(storeLink)));
                    }
                } catch (ActivityNotFoundException anfe) {

                    // Used when no activity handles the https store link. This market URI carries
                    // no campaign data.
                    fragment.o0(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.example.watchfaces")));
                }
            }

            //Also track the interaction.
            Analytics.getInstance(appContext)
                    .track("Facer Core Link Clicked", new JSONObject());
        }
    }

    /**
     * Helper method to assist openFacerCore() by constructing a Google Play store link
     * including campaign data.
     *
     * @return The constructed and encoded Google Play Store link, or the literal String
     * 'exception' in the event of an error.
     */
    public final String buildStoreLink() {
        //Fetch the tracking values from String resources.
        Integer tracking_id_resID = 2131886123;
        String tracking_id = B().getString(tracking_id_resID);
        String shareUrl = B().getString(2131886680);

        //Build the final campaign URL.
        String appLink = "https://play.google.com/store/apps/details?id=com.example.watchfaces";
        // Drops the first six characters of the resource, so it must hold at least six. A
        // 20-character string keeps its last 14.
        String concatenatedURL = UrlFormatter.concat(
                appLink+"&referrer=utm_source=",
                tracking_id,
                shareUrl.substring(6, shareUrl.length()));

        try {
            //Encode the URL in a format compliant with RFC-2396.
            URL url;
            URI uri;
            url = new URL(concatenatedURL);
            // The multi-argument URI constructor quotes characters illegal in each component, for
            // example a space in the query becomes %20. The URL constructor alone does not do
            // this.
            uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
            String finalURL = uri.toURL().toString();

            return finalURL;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return "exception";
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return "exception";
        }
    }

    @Override
    public View P0(LayoutInflater inflater, ViewGroup parentView, Bundle savedInstanceState) {
        View headerView = super.P0(inflater, parentView, savedInstanceState);

        this.m2 = true;
        this.d1.setEnabled(false);

        // 0 is View.VISIBLE.
        this.e1.setVisibility(0);
        //Clicking opens the core app.
        this.e1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFacerCore(IndividualWatchfaceDetailFragment.this);
            }
        });

        //Set the String value for this message.
        Resources resources = B();

        String cta_header = resources.getString(2131886360);

        resources.getString(2131886361);
        //Update the UI with this message.
        this.a1.setText(cta_header);
        this.a1.setOnClickListener(new FragmentClickListener(this));

        // This replaces all paint flags already set on b1 rather than adding to them.
        this.b1.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        //Load the Watchface once Parse data has synced, if none is set yet.
        this.syncCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                IndividualWatchfaceDetailFragment fragment = IndividualWatchfaceDetailFragment.this;
                // Loads only while no Watchface is set, so later syncs do not replace one already
                // shown.
                if (fragment.watchface == null) {
                    fragment.loadWatchfaceLocal();
                }
            }
        };

        // This must be matched by the unregisterReceiver call in Q().
        p().registerReceiver(syncCompleteReceiver,new IntentFilter("com.example.labs.ParseSyncComplete"));

        return headerView;
    }

    @Override
    public void Q() {
        super.Q();
        //Remove the BroadcastReceiver
        if(this.syncCompleteReceiver != null) {
            // The null check covers Q() running before P0 created the receiver. unregisterReceiver
            // throws IllegalArgumentException for a receiver that was never registered.
            p().unregisterReceiver(syncCompleteReceiver);
        }

    }

    @Override
    public synchronized BaseDetailFragment.Mode H0() {
        // Always INDIVIDUAL, regardless of state.
        return BaseDetailFragment.Mode.INDIVIDUAL;
    }

    /**
     * Shows the given Watchface, or loads one from the local datastore when none is given.
     * @param selectedWatchface the Watchface to show, or null
     */
    public void showWatchface(Watchface selectedWatchface) {

        // K1 is hidden whether or not a Watchface is given.
        K1.setVisibility(View.GONE);
        if(selectedWatchface != null) {
            String[] l_arg = {selectedWatchface.getId()};
            A0.e(l_arg);
            n1(selectedWatchface);
            this.watchface = selectedWatchface;
            V0(true);
        }
        else {
            // A null argument falls back to the datastore, which uses the activity's watchfaceId.
            loadWatchfaceLocal();
        }
    }

}
