package com.ralvevan.facerrel.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.analytics.Analytics;
import com.ralvevan.facerrel.lib.sync.operations.task.OperationTask;
import com.ralvevan.facerrel.ui.dialog.ImageViewTarget;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import imageloading.ImageRequest;
import imagesource.ImageSource;
import unnamed.AddFavoriteOperation;
import unnamed.AppExecutors;
import unnamed.CollectionFeedItem;
import unnamed.FeedItem;
import unnamed.FollowUserOperation;
import unnamed.ParcelableWatchface;
import unnamed.ParseLiveWatchface;
import unnamed.RemoveFavoriteOperation;
import unnamed.SnackbarHelper;
import unnamed.SuggestionsRequest;
import unnamed.Watchface;
import unnamed.WatchfaceMapperKt;

/**
 * Suggests faces to favorite; favoriting a face also follows the user who published it.
 */
public class FollowSuggestionsActivity extends NavigationViewActivity {

    //Track the faces the user has favorited on this screen.
    private List<Watchface> favoriteFaces = new ArrayList<>();

    //Track the final suggested list of faces.
    private List<Watchface> displayedFaces = new ArrayList<>();

    //Track all candidate faces.
    private List<Watchface> candidateFaces = new ArrayList<>();

    //Store the adapter used to compute the layout.
    private FaceAdapter adapter;

    //Store references to key UI elements.
    private GridView gridView;
    private Button reloadButton;
    private TextView suggestionIntro;

    //Store the snackbar helper bound to the root view.
    private SnackbarHelper tracker;

    //Indicates whether the screen should be updated based on onboarding flow or not.
    private boolean onboardingMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_suggestions);
        setToolbarTitle("");

        //Get the root content view.
        final View rootView = findViewById(android.R.id.content);

        //Get the intro text view.
        suggestionIntro = (TextView) findViewById(R.id.suggestion_intro);

        //Hook-up the adapter and grid view.
        gridView = (GridView) findViewById(R.id.gridview_suggestions);
        // The adapter reads displayedFaces directly, so changing that list and calling refreshList
        // is enough to redraw the grid.
        adapter = new FaceAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(adapter);

        //Connect (and initially disable) the reload button.
        reloadButton = (Button) findViewById(R.id.reload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                //Reset the button text and disable it while new suggestions are generated.
                reloadButton.setEnabled(false);
                reloadButton.setText(R.string.loading_new_suggestions);

                //Trigger load of new suggestions.
                loadSuggestions();
            }
        });
        // The button stays disabled until the first load reaches refreshList.
        reloadButton.setEnabled(false);
        reloadButton.setText(R.string.loading);

        //Prepare the snackbar helper.
        tracker = new SnackbarHelper(rootView);
        tracker.register();

        //Decide whether to use onboarding mode.
        Intent intent = getIntent();
        // Only the exact ONBOARDING enum name turns onboarding on; a missing extra or any other
        // value gives normal mode.
        if (intent.hasExtra("ExtraMode")
                && intent.getStringExtra("ExtraMode").equals(Mode.ONBOARDING.name())) {
            onboardingMode = true;
        } else {
            onboardingMode = false;
        }

        //Setup the activity based on current screen mode.
        if (onboardingMode) {
            suggestionIntro.setText(R.string.suggestions_intro_onboarding);
        }

        //Generate list of suggested faces.
        loadSuggestions();
    }

    @Override
    public void onResume() {
        super.onResume();

        final Analytics mixpanel = Analytics.getInstance(this);
        mixpanel.trackEventProxied("Signup page view", (JSONObject) null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Triggers (re-)loading of the list of suggested faces.
     */
    private void loadSuggestions() {

        //If we recently loaded a list of candidate faces, try generating a new suggested list
        //without a new round of network requests.
        if (!candidateFaces.isEmpty()) {

            //Pick out a fresh list of random faces to display from the existing list of candidates.
            final Random random = new Random();
            displayedFaces.clear();
            // The loop ends once six distinct faces (or all that can be picked, if fewer) have
            // been accepted. Picks repeat at random, so duplicates, non-live faces and favorites
            // are simply drawn again.
            final int wanted = pickableCount();
            while (displayedFaces.size() < wanted) {

                //Pick a random face.
                final Watchface randomFace = candidateFaces.get(random.nextInt(candidateFaces.size()));

                //Exclude any faces we're already displaying OR that have already been favorited.
                //Also make sure the face has status "live".
                if (randomFace.getStatus().equals("live")
                        && !displayedFaces.contains(randomFace) && !favoriteFaces.contains(randomFace)) {
                    displayedFaces.add(randomFace);
                }
            }
            refreshList();

        } else {

            //The candidate list is empty--fetch fresh candidates.
            final AsyncTask dataFetchTask = new AsyncTask() {
                //Faces picked in the background, handed to the grid on the main thread.
                private List<Watchface> picked;

                @Override
                protected final Object doInBackground(Object[] params) {
                    return fetchSuggestions();
                }

                @Override
                protected final void onPostExecute(Object result) {
                    // Runs even when the fetch failed or found nothing, so the reload button is
                    // always re-enabled.
                    if (picked != null) {
                        displayedFaces.clear();
                        displayedFaces.addAll(picked);
                    }
                    refreshList();
                }

                private Void fetchSuggestions() {

                    //Try to load a list of feeds and random faces that we can use to generate
                    //recommendations from.
                    try {

                        //Execute the network request.
                        SuggestionsRequest request = new SuggestionsRequest(FollowSuggestionsActivity.this);
                        // Every item is cast to CollectionFeedItem below; any other item type
                        // throws and lands in the catch at the end.
                        List<? extends FeedItem> feedResults = (List) request.fetch(null);

                        //Process the results.
                        candidateFaces.clear();
                        for (FeedItem p : feedResults) {

                            //Collect the list of all of the faces in all the published
                            //collections.
                            for (final ParseLiveWatchface face : ((CollectionFeedItem) p).getCollection().getWatchfaces()) {
                                candidateFaces.add(WatchfaceMapperKt.toWatchface(face));
                            }
                        }

                        //Use the results to populate the display lists...
                        if (candidateFaces.size() > 0) {

                            //Prepare the list of faces we're going to display.
                            final Random random = new Random();
                            final List<Watchface> faces = new ArrayList<>();
                            final int wanted = pickableCount();
                            while (faces.size() < wanted) {

                                //Pick a random face.
                                final Watchface randomFace = candidateFaces.get(random.nextInt(candidateFaces.size()));

                                //Exclude any faces we're already displaying OR that have already been favorited.
                                //Also make sure the face has status "live".
                                if (randomFace.getStatus().equals("live")
                                        && !faces.contains(randomFace) && !favoriteFaces.contains(randomFace)) {
                                    faces.add(randomFace);
                                }
                            }
                            picked = faces;

                        } else {
                            // With no candidates, displayedFaces keeps its previous contents and
                            // only a message is shown.
                            App.getInstance().showMessage(getString(R.string.suggestions_error));
                        }

                    } catch (Exception e) {
                        // Failures are logged and reported; onPostExecute still runs refreshList.
                        Log.e(FollowSuggestionsActivity.class.getSimpleName(), "Unable to fetch recommendations", e);
                        App.getInstance().showMessage(getString(R.string.suggestions_error));
                    }

                    return null;
                }
            };
            dataFetchTask.executeOnExecutor(AppExecutors.background());
        }
    }

    /**
     * How many faces can be shown: six, or fewer when fewer distinct live faces that are not
     * favorited yet are among the candidates.
     */
    private int pickableCount() {
        final List<Watchface> pickable = new ArrayList<>();
        for (final Watchface face : candidateFaces) {
            if (face.getStatus().equals("live") && !favoriteFaces.contains(face) && !pickable.contains(face)) {
                pickable.add(face);
            }
        }
        return Math.min(6, pickable.size());
    }

    /**
     * Refreshes the view to display the changes to our data set.
     */
    private void refreshList() {
        // invalidateViews rebinds the visible cells, so heart and tint state follow the new list.
        gridView.invalidateViews();
        adapter.notifyDataSetChanged();

        reloadButton.setEnabled(true);
        reloadButton.setText(R.string.get_new_suggestions);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register() in onCreate.
        tracker.unregister();
    }

    @Override
    public final boolean hasBackNavigation() {
        return true;
    }

    @Override
    public final boolean hidesNavigationDrawer() {
        return true;
    }

    public enum Mode {NORMAL, ONBOARDING}

    public final class FaceAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        private final Context context;
        private LayoutInflater inflater;

        public FaceAdapter(final Context mContext) {
            context = mContext;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getCount() {
            return displayedFaces.size();
        }

        @Override
        public final Object getItem(int i) {
            return displayedFaces.get(i);
        }

        @Override
        public final long getItemId(int i) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {

            //Get the current face.
            final Watchface face = displayedFaces.get(position);

            //Attempt to reuse an existing ViewHolder attached to convertView.
            ViewHolder holder;
            // Views are recycled, so the layout is inflated and its children looked up only once
            // per cell, then cached in the tag.
            if (convertView == null) {

                //Inflate the view.
                convertView = inflater.inflate(R.layout.view_watchface_suggestion, null);

                //Configure the ViewHolder.
                holder = new ViewHolder();
                holder.faceImage = (ImageView) convertView.findViewById(R.id.watchface_image);
                holder.heartImage = (ImageView) convertView.findViewById(R.id.like_heart_view);
                holder.imageTarget = new ImageViewTarget(holder.faceImage);
                convertView.setTag(holder);

            } else {

                //Fetch ViewHolder
                holder = (ViewHolder) convertView.getTag();
            }

            //Set ImageView dimensions.
            final int imageDimen = ((GridView) parent).getColumnWidth();
            holder.faceImage.setLayoutParams(new RelativeLayout.LayoutParams(imageDimen, imageDimen));

            //Use Picasso to assign a remote image to the ImageView.
            final ImageRequest creator = new ImageRequest(FollowSuggestionsActivity.this,
                    ImageSource.of(Uri.parse(face.getRoundPreview().getUrl())));
            // The remote image is scaled to 420x420 and center-cropped to fill the square.
            creator.width = 420;
            creator.height = 420;
            creator.placeholderId = 0;
            creator.errorId = 0;
            creator.into(holder.imageTarget);

            //Display as selected/favorited as necessary.
            if (favoriteFaces.contains(face)) {

                //Indicate selection.
                holder.heartImage.setVisibility(View.VISIBLE);
                holder.faceImage.getBackground().setTint(getResources().getColor(R.color.red_pink_a700));

            } else {

                //Clear selection indicators.
                holder.heartImage.setVisibility(View.GONE);
                holder.heartImage.clearAnimation();
                holder.faceImage.getBackground().setTint(getResources().getColor(R.color.pure_white));
            }

            return convertView;
        }

        @Override
        public final void onItemClick(AdapterView<?> av, View v, int position, long id) {

            //Handle click by favoriting the face.
            final Watchface face = (Watchface) getItem(position);
            final String idUser = face.getUser().getId();
            // The tag is the ViewHolder stored in getView.
            final ViewHolder holder = (ViewHolder) v.getTag();
            final ImageView faceImage = holder.faceImage;
            final ImageView heartImage = holder.heartImage;
            // A tap toggles: an unfavorited face is favorited and its publisher followed; a
            // favorited face is unfavorited.
            if (!favoriteFaces.contains(face)) {

                //Indicate selection.
                heartImage.setVisibility(View.VISIBLE);
                heartImage.startAnimation(AnimationUtils.loadAnimation(context, R.anim.popin));

                //Save the face as a favorite.
                try {
                    // Each operation is tried separately; a failure is only logged, and the UI
                    // state still flips.
                    new OperationTask<>(new AddFavoriteOperation(FollowSuggestionsActivity.this)).execute(face);
                } catch (Exception e) {
                    Log.e(FollowSuggestionsActivity.class.getSimpleName(),
                            "Unable to add face " + face.getId() + " to favorites...", e);
                }
                faceImage.getBackground().setTint(getResources().getColor(R.color.red_pink_a700));

                //Mark the user for following.
                try {
                    new OperationTask<>(new FollowUserOperation(FollowSuggestionsActivity.this)).execute(idUser);
                } catch (Exception e) {
                    Log.e(FollowSuggestionsActivity.class.getSimpleName(),
                            "Unable to follow user " + idUser, e);
                }

                //Track as selected favorite.
                favoriteFaces.add(face);

                //Display a prompt allowing the user to add this face to their main wearable directly
                //in the UI.
                final Intent showSnackBarIntent = new Intent("ShowSnackbarAction");
                // Sent with context.sendBroadcast, unlike the LocalBroadcasts used for the
                // user-change event below.
                showSnackBarIntent.putExtra("SnackbarIDExtra", SnackbarHelper.WATCHFACE_SNACKBAR_ID);
                showSnackBarIntent.putExtra("Watchface", new ParcelableWatchface(face));
                context.sendBroadcast(showSnackBarIntent);

            } else {

                //Clear selection indicators.
                heartImage.clearAnimation();
                heartImage.setVisibility(View.GONE);

                //Remove the face from the favorites.
                try {
                    // Unfavoriting does not unfollow the user followed on the first tap.
                    new OperationTask<>(new RemoveFavoriteOperation(FollowSuggestionsActivity.this)).execute(face);
                } catch (Exception e) {
                    Log.e(FollowSuggestionsActivity.class.getSimpleName(),
                            "Unable to remove face " + face.getId() + " to favorites...", e);
                }
                faceImage.getBackground().setTint(getResources().getColor(R.color.pure_white));

                //Untrack as selected favorite.
                favoriteFaces.remove(face);
            }

            //Behave differently based on how many faces have currently been selected (and
            //if we're on the onboarding screen).
            if (onboardingMode) {
                // Only onboarding mode changes the intro text or finishes; in normal mode any
                // number of faces may be picked.
                if (favoriteFaces.size() == 0) {
                    suggestionIntro.setText(R.string.suggestions_intro_onboarding);

                } else if (favoriteFaces.size() == 1) {
                    // With one favorite this reads "Pick another 2 to finish...".
                    suggestionIntro.setText("Nice! We'll show you more faces by that designer in your feed. " +
                            "Pick another " + (3 - favoriteFaces.size()) + " to finish...");

                } else if (favoriteFaces.size() < 3) {

                    //Generate a randomly-selected positive response when the user selects a face.
                    Random random = new Random();
                    // Only two favorites reach here, so the text always ends "Only 1 to go!".
                    String[] responses = new String[]{"Sweet!", "Cool one!", "Great choice!"};
                    suggestionIntro.setText(responses[random.nextInt(responses.length)]
                            + " Only " + (3 - favoriteFaces.size()) + " to go!");

                } else {

                    //Show a final response when the user selects the third face.
                    suggestionIntro.setText("Well done!");

                    //Notify the app that the user has made a third selection.
                    Intent intent = new Intent("UserEventAction");
                    LocalBroadcastManager.getInstance(FollowSuggestionsActivity.this).sendBroadcast(intent);
                    finish();
                }
            }
        }

        final class ViewHolder {

            ImageView faceImage;
            ImageView heartImage;
            Target imageTarget;
        }
    }
}
