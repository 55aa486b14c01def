package com.ralvevan.facerrel.ui.fragments;

import android.app.Activity;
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

import androidx.core.content.ContextCompat;

import com.ralvevan.facerrel.R;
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

import unnamed.AnalyticsTracker;
import unnamed.RecyclerAdapterItem;
import unnamed.WatchfaceItem;
import unnamed.WatchfaceObject;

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
    public WatchfaceItem watchface;
    /**
     * Must be set before addMenuItems runs, because contains() is called on it and a null value throws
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
    public View onCreateView(LayoutInflater inflater, ViewGroup parentView, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, parentView, savedInstanceState);
        // A Watchface set before the view existed is applied here. With none set, nothing is
        // applied until showWatchface or a sync supplies one.
        if (this.watchface != null) {
            updateFeatureGrid(this.watchface);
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
        // The activity's id is its intent's WatchfaceID, which it requires.
        IndividualWatchDetailActivity watchfaceDetailActivity = ((IndividualWatchDetailActivity) getActivity());

        //If a matching Watchface is found, pass it to this fragment.
        query.whereEqualTo("objectId", watchfaceDetailActivity.getWatchfaceId().getValue());
        try {
            // find() runs synchronously on the calling thread. A ParseException is only logged and
            // leaves the current Watchface unchanged.
            List<WatchfaceObject> wfLocal = query.find();
            // An empty result changes nothing, and only the first match is used.
            if(wfLocal.size() > 0 && wfLocal.get(0) != null) {
                WatchfaceObject wf = wfLocal.get(0);
                // These are the same steps as showWatchface, plus updateFeatureGrid(wf), which
                // showWatchface does not call.
                getBitmapLoader().execute(new String[]{wf.getOwnerId()});
                bindWatchface(wf);
                this.watchface = wf;
                updateFeatureGrid(wf);
                if (getShareMenuItem() != null) getShareMenuItem().setVisible(true);
                applyPendingMode();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }



    }


    @Override
    public void addMenuItems(Menu menu, MenuInflater inflater) {
        // The menu is inflated only when the source name lacks "IndividualCollectionActivity".
        // Otherwise the menu stays empty and shareMenuItem keeps its old value.
        if(!sourceActivityName.contains("IndividualCollectionActivity")) {
            inflater.inflate(R.menu.individual_share_menu, menu);
            setShareMenuItem(menu.findItem(R.id.action_share));
            if(this.watchface != null) {
                getShareMenuItem().setVisible(true);
                applyPendingMode();
            }
        }
    }

    /**
     * Handles the share and settings menu items.
     * @param menuItem The selected MenuItem.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled;
        // The share item reports handled even when nothing is shared, that is, when there is no
        // Watchface or no Context.
        if (menuItem.getItemId() == R.id.action_share) {
            if (this.watchface != null) {
                Context context = getContext();
                if (!(context == null || this.watchface == null)) {
                    // The face's link, as text, in the system's share chooser.
                    String link = "https://www.watchapp.example/watchface/" + this.watchface.getId() + "/";
                    context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link), link));
                }
            }
            handled = true;
        } else if (menuItem.getItemId() == R.id.action_settings) {
            startActivity(new Intent(getActivity(), SettingsActivity.class));
            handled = true;
        } else {
            // Any other item reports false.
            handled = false;
        }
        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRenderState();
    }

    /**
     * Returns the tab items shown by this fragment: the base detail's (none).
     * @param activity The current Activity.
     * @return the list of items
     */
    @Override
    public List<RecyclerAdapterItem> getTabItems(Activity activity) {
        List<RecyclerAdapterItem> arrayList = new ArrayList<>(super.getTabItems(activity));
        for (RecyclerAdapterItem section : arrayList) {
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
        Context appContext = fragment.getContext();

        if (appContext != null) {
            PackageManager pm = appContext.getPackageManager();
            try {
                String facerCoreClientPackageID = "com.example.watchfaces";
                Intent intent = pm.getLaunchIntentForPackage(facerCoreClientPackageID);

                // A missing launch intent is treated like an uninstalled package, so both cases
                // reach the store fallback.
                if (intent == null) {

                    throw new PackageManager.NameNotFoundException();
                } else {
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    appContext.startActivity(intent);
                }
            } catch (PackageManager.NameNotFoundException e) {
                try {
                    String storeLink = fragment.buildStoreLink();
                    // With the "exception" sentinel, no store page is opened.
                    if (!storeLink.equals("exception")) {
                        fragment.startActivity(
                                new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(storeLink)));
                    }
                } catch (ActivityNotFoundException anfe) {

                    // Used when no activity handles the https store link. This market URI carries
                    // no campaign data.
                    fragment.startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.example.watchfaces")));
                }
            }

            //Also track the interaction.
            AnalyticsTracker.getInstance(appContext)
                    .logEvent("Facer Core Link Clicked", new JSONObject());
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
        Integer tracking_id_resID = R.string.utm_source;
        String tracking_id = getResources().getString(tracking_id_resID);
        String shareUrl = getResources().getString(R.string.referrer_string);

        //Build the final campaign URL.
        String appLink = "https://play.google.com/store/apps/details?id=com.example.watchfaces";
        // Drops the first six characters of the resource, so it must hold at least six. A
        // 20-character string keeps its last 14.
        String concatenatedURL = appLink + "&referrer=utm_source=" +
                tracking_id +
                shareUrl.substring(6, shareUrl.length());

        try {
            //Encode the URL in a format compliant with RFC-2396.
            URL url;
            URI uri;
            url = new URL(concatenatedURL);
            // The multi-argument URI constructor quotes characters illegal in each component, for
            // example a space in the query becomes %20. The URL constructor alone does not do
            // this.
            uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
            return uri.toURL().toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return "exception";
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return "exception";
        }
    }

    @Override
    public View onCreateViewRestored(LayoutInflater inflater, ViewGroup parentView, Bundle savedInstanceState) {
        View headerView = super.onCreateViewRestored(inflater, parentView, savedInstanceState);

        this.likeHeartView.setEnabled(false);

        // 0 is View.VISIBLE.
        this.promptView.setVisibility(View.VISIBLE);
        //Clicking opens the core app.
        this.promptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFacerCore(IndividualWatchfaceDetailFragment.this);
            }
        });

        //Set the String value for this message.
        Resources resources = getResources();

        String cta_header = resources.getString(R.string.make_your_own_watchface);

        resources.getString(R.string.facer_create_powerful);
        //Update the UI with this message.
        this.sharePromptView.setText(cta_header);
        this.sharePromptView.setOnClickListener(v -> openFacerCore(this));

        // This replaces all paint flags already set on authorHintView rather than adding to them.
        this.authorHintView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        //Load the Watchface once Parse data has synced, if none is set yet.
        if (this.syncCompleteReceiver != null) {
            requireActivity().unregisterReceiver(syncCompleteReceiver);
        }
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

        // This must be matched by the unregisterReceiver call in onDestroy().
        ContextCompat.registerReceiver(requireActivity(), syncCompleteReceiver, new IntentFilter("com.littlelabs.facer.ParseSyncComplete"), ContextCompat.RECEIVER_NOT_EXPORTED);

        return headerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Remove the BroadcastReceiver
        if(this.syncCompleteReceiver != null) {
            // The null check covers onDestroy() running before onCreateViewRestored created the
            // receiver. unregisterReceiver throws IllegalArgumentException for a receiver that was
            // never registered.
            requireActivity().unregisterReceiver(syncCompleteReceiver);
        }

    }

    @Override
    public synchronized MyWatchfacesMode getPendingMode() {
        // Always INDIVIDUAL, regardless of state.
        return MyWatchfacesMode.INDIVIDUAL;
    }

    /**
     * Shows the given Watchface, or loads one from the local datastore when none is given.
     * @param selectedWatchface the Watchface to show, or null
     */
    public void showWatchface(WatchfaceItem selectedWatchface) {

        // The empty state is hidden whether or not a Watchface is given.
        emptyStateLayout.setVisibility(View.GONE);
        if(selectedWatchface != null) {
            String[] l_arg = {selectedWatchface.getOwnerId()};
            getBitmapLoader().execute(l_arg);
            bindWatchface(selectedWatchface);
            this.watchface = selectedWatchface;
            if (getShareMenuItem() != null) getShareMenuItem().setVisible(true);
            applyPendingMode();
        }
        else {
            // A null argument falls back to the datastore, which uses the activity's watchfaceId.
            loadWatchfaceLocal();
        }
    }

}
