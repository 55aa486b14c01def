/*
 * Runs a spin-to-reveal screen for the daily mix. A tap on the spin area spends a token through
 * SurpriseMeController, which reports back through onTokenConsumed or onTokenConsumeFailed. The
 * chosen face's preview comes from a folder named after the face ID in the preview directory, or
 * from the face's own preview resource, and is revealed with animations. Tapping the revealed
 * preview syncs that face to the watch and closes the activity. The screen's mode lives in a
 * DailyMixState that updateUi maps, together with the token count, to views and animations.
 * onCreateView must run first, because it binds every view and creates the media player, handler
 * and controller registration that all other methods use.
 */
package com.ralvevan.facerrel.ui.fragment;

import wifi.WifiState;

import imageloading.ImageRequest;

import device.DeviceInfo;

import com.ralvevan.facerrel.lib.sync.surpriseme.JsonWatchfaceInfo;
import com.ralvevan.facerrel.lib.sync.surpriseme.SurpriseMeController;
import com.ralvevan.facerrel.lib.sync.surpriseme.WatchfaceInfo;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.dialog.DailyMixOutOfTokensDialog;
import com.ralvevan.facerrel.ui.dialog.WifiRecommendedDialog;
import com.ralvevan.facerrel.ui.notifications.DailyMixPreviewStartedNotification;
import com.squareup.picasso.Picasso;

import storage.AppStorage;
import storage.FileLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import imagesource.FileImageSource;
import imagesource.ImageSource;

import unnamed.AnalyticsTracker;
import bytes.ByteReader;
import decoding.StreamDecoder;
import notifier.NotificationHub;
import prefs.SettingKey;
import prefs.SettingsPreferences;
import preview.PreviewData;
import com.ralvevan.facerrel.lib.utils.config.RemoteConfig;
import repository.WatchfaceRepository;
import sync.SyncSettings;
import util.NetworkUtils;
import util.PreviewImageTarget;

/**
 * Takes the user through the spin process, loading a preview image for the daily mix
 */
public class FacerPickerDailyMixFragment extends Fragment implements SurpriseMeController.ConsumeTokenListener, SurpriseMeController.RefreshListener {

    private static final String TAG = "FacerPickerDailyMixFragment";

    /**
     * View references are all bound in onCreateView; nothing here is valid before that call.
     */
    public TextView headerText;
    public ProgressBar progressBar;
    public ImageView previewImage;
    public ImageView tokenIcon;
    public ImageView spinHint;
    public ImageView spinButton;
    public TextView tokenCountText;
    public View spinArea;
    public TextView syncButton;
    /**
     * One player is reused for every sound: playSound resets it each time, and onDestroy stops and
     * releases it.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Only showSpinButton posts to this handler, so disableSpinButton can cancel every pending
     * button animation at once.
     */
    public Handler handler;
    /**
     * Shared controller instance; this fragment registers itself for token and refresh callbacks
     * on it.
     */
    public SurpriseMeController tokenManager;
    /**
     * Holds the current preview target in a field for the life of the fragment; each loadPreview
     * call replaces it.
     */
    public PreviewImageTarget previewTarget;

    /**
     * previewLoaded becomes true only in onBitmapLoaded; previewLoading is true from the start of
     * loadPreview until either image callback runs.
     */
    public boolean previewLoaded;
    public boolean previewLoading;
    /**
     * True when a preview is loaded without delay, which is when an existing face is restored, so
     * the bitmap callback itself moves the state to WAITING_FOR_NEXT_SPIN; after a fresh spin it
     * is false and the bitmap callback leaves the state alone.
     */
    public boolean nextSpinPending;
    /**
     * Null until onCreateView first calls setState, so that first setState(INIT) always counts as
     * a change.
     */
    public DailyMixState state;

    /**
     * Callback which is fired when a token is consumed in the DailyMixScheduler
     *
     * @param targetFace that was downloaded and pending preview for user
     */
    @Override
    public final void onTokenConsumed(final WatchfaceInfo targetFace) {

        // Check that we're still attached to the activity
        if (!this.isAdded()) {
            // The controller can call back after the fragment has left its activity, when views
            // and getContext can no longer be used.
            return;
        }

        // A null face means a token was spent but no face came back; the screen drops to the
        // first-spin state so the user can try again.
        if (targetFace != null) {

            targetFace.getName();

            // Load a preview of the watch face
            this.loadPreview(targetFace, true);

        } else {
            Log.w(TAG, "Token consumed, but watch face is empty. Something is wrong!");
            Toast.makeText(this.getContext(), R.string.error_daily_mix, Toast.LENGTH_LONG).show();
            // The explicit updateUi covers the case where the state already was
            // WAITING_FOR_FIRST_SPIN, because setState skips updateUi when the state does not
            // change.
            this.setState(DailyMixState.WAITING_FOR_FIRST_SPIN);
            this.updateUi();
        }
    }

    /**
     * Callback which is fired when the tokens count has changed
     */
    @Override
    public final void onRefresh(boolean result) {
        this.tokenManager.getTokenCount();
        // updateUi reads the token count itself, so this redraws the count text and the button
        // availability.
        this.updateUi();
    }

    /**
     * Callback which is fired in the case that a new Watch Face is not available at this time.
     */
    public final void onTokenConsumeFailed() {
        // The failure is logged even when detached; only the UI work below needs the fragment to
        // be attached.
        Log.e(TAG, "Could not consume token!");
        if (!this.isAdded()) {
            return;
        }
        Toast.makeText(this.getContext(), R.string.error_daily_mix, Toast.LENGTH_LONG).show();
        // As in onTokenConsumed, the state may already match, so updateUi is called directly.
        this.setState(DailyMixState.WAITING_FOR_FIRST_SPIN);
        this.updateUi();
    }

    /**
     * Disables the sync button and cancels its pending animations
     */
    public final void disableSpinButton() {
        // Passing null removes every pending runnable, so a button disabled during
        // showSpinButton's delay never starts animating afterward.
        this.handler.removeCallbacksAndMessages(null);
        this.syncButton.clearAnimation();
        this.syncButton.setEnabled(false);
        this.syncButton.setAlpha(0.5F);
    }

    /**
     * The button is always enabled, but full alpha and the delayed animation happen only when
     * tokens remain. For example, showSpinButton(3000) with 2 tokens makes it opaque now and
     * animates it 3 s later unless disableSpinButton runs first; with 0 tokens it stays enabled at
     * its previous alpha, such as 0.5.
     */
    public final void showSpinButton(final long delay) {
        int count = tokenManager.getTokenCount();

        // Loaded before the posted runnable so the runnable can capture it as a final local.
        final Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.spin_button);
        syncButton.setEnabled(true);

        if (count > 0) {
            syncButton.setAlpha(1F);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    syncButton.startAnimation(animation);
                }
            }, delay);
        }
    }

    /**
     * Starts loading the preview for the target watch face.
     *
     * @param targetFace to be previewed
     */
    public final void loadPreview(final WatchfaceInfo targetFace, final boolean delayPreview) {

        targetFace.getID();

        // Show the progress bar
        previewLoading = true;
        // Both flags are reset before the new request, so a success from an earlier face is not
        // counted for this one.
        previewLoaded = false;

        // Create a target to listen for when the image is loaded
        previewTarget = new PreviewImageTarget(previewImage) {

            @Override
            public void onError(Exception e, Drawable errorDrawable) {

                // A load can finish after the fragment detaches; the check comes before super so
                // no view work happens then.
                if (!FacerPickerDailyMixFragment.this.isAdded()) {
                    return;
                }

                // Call the super
                super.onError(e, errorDrawable);

                Log.w(TAG, "Failed to load preview image for face...", e);
                progressBar.setVisibility(View.GONE);
                previewLoading = false;
                previewLoaded = false;

                Toast.makeText(getContext(), R.string.failed_to_load_preview, Toast.LENGTH_SHORT).show();

                // ERROR_DISABLED disables the spin button and hides the preview; in this state a
                // tap on the spin area only shows a toast.
                setState(DailyMixState.ERROR_DISABLED);
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {

                if (!FacerPickerDailyMixFragment.this.isAdded()) {
                    return;
                }

                // Call the super
                super.onBitmapLoaded(bitmap, loadedFrom);

                progressBar.setVisibility(View.GONE);
                previewLoading = false;
                previewLoaded = true;

                // Only an undelayed load, which restores an existing face, enables syncing here;
                // after a spin, the bitmap callback leaves the state unchanged.
                if (nextSpinPending) {
                    setState(DailyMixState.WAITING_FOR_NEXT_SPIN);
                }
            }
        };

        // Stays null unless a folder named exactly after the face ID exists; then the request
        // below falls back to the face's preview image resource.
        PreviewData previewData = null;
        AppStorage store = AppStorage.getInstance(this.getContext());

        // Access the preview directory
        File previewDir = null;
        FileLayout fb = FileLayout.from(store.context);

        // Set reference to preview directory
        previewDir = fb.previewDir;

        // Attempt to parse preview data
        String watchfaceId = targetFace.getID();

        File previewWf = null;
        // listFiles returns null when the directory is missing or cannot be read, and the search
        // is then skipped.
        File[] fileArray = previewDir.listFiles();

        if (fileArray != null) {
            for (File file : previewDir.listFiles()) {
                // Only an exact name match counts, and the first match ends the search.
                if (file.getName().equals(watchfaceId)) {
                    previewWf = file;
                    break;
                }
            }
        }

        // If the folder exists but has no preview.png, the source stays null, and the request
        // below still falls back to the face's resource.
        if (previewWf != null) {
            FileImageSource source = null;
            File previewFile = new File(previewWf, "preview.png");

            if (previewFile.exists()) {
                source = new FileImageSource<>(previewFile, new StreamDecoder(new ByteReader()));
            }

            // Add the preview data
            previewData = new PreviewData(null, null, null, null, null,
                    source, 0, 0, 0, 0, 0, 0, new ArrayList<>(), new ArrayList<>());
        }

        // Create a request to load the preview
        ImageSource source = ((previewData != null && previewData.source != null) ? previewData.source : ImageSource.of(targetFace.getPreviewImageResource()));
        // The image is decoded at 300 by 300, with the offline watch face icon used both as the
        // placeholder and as the error image.
        ImageRequest request = new ImageRequest(getContext(), source);

        request.crossFade = true;
        request.width = 300;
        request.height = 300;
        request.errorId = R.drawable.ic_offline_watchface_48dp;
        request.placeholderId = R.drawable.ic_offline_watchface_48dp;
        // Starts the load; the target's callbacks above update the flags and the state when it
        // finishes.
        request.into(previewTarget);

        // Delay the preview reveal when the face was just spun
        int delay = 0;

        // After a spin (delayPreview true), the reveal waits 3000 ms so the spin animation can
        // play; when an existing face is restored, it runs at 0 ms.
        if (delayPreview) {
            nextSpinPending = false;
            delay = 3000;
        } else {
            nextSpinPending = true;
        }

        // A separate handler is used here, so disableSpinButton's removeCallbacksAndMessages does
        // not cancel the reveal.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have detached during the delay.
                if (FacerPickerDailyMixFragment.this.isAdded()) {

                    final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.preview_reveal_animation);
                    final Animation disappear = AnimationUtils.loadAnimation(getContext(), R.anim.spin_disappear);
                    previewImage.setVisibility(View.VISIBLE);
                    previewImage.clearAnimation();
                    previewImage.startAnimation(animation);
                    spinButton.clearAnimation();
                    // Fill-after keeps the spin button at the last frame of the disappear
                    // animation once that animation ends.
                    disappear.setFillAfter(true);
                    spinButton.setAnimation(disappear);

                    // PreviewRevealEndAction receives this fragment and runs when the spin
                    // button's property animator ends.
                    spinButton.animate().withEndAction(new PreviewRevealEndAction(FacerPickerDailyMixFragment.this)).start();
                }
            }
        }, delay);
    }

    /**
     * Plays a specific raw id sound
     *
     * @param rawResourceId raw sound resource to play
     */
    public final void playSound(int rawResourceId) {

        // With no context, meaning the fragment is detached, the whole method does nothing.
        Context context = this.getContext();

        if (context != null) {
            String soundPref = SettingsPreferences.get(context, SettingKey.AUDIO);

            // Ignore if the setting says don't play sound
            if (soundPref != null) {
                // Only the exact string "false" mutes the sound; null or any other value allows
                // it. The remote flag wear_sound_enabled must also be true.
                if (soundPref.equals("false")) {
                    return;
                }
            }

            // Ignore if the remote config says don't play
            if (!RemoteConfig.getInstance().getBoolean("wear_sound_enabled")) {
                return;
            }

            // Check that we're still attached to the activity
            if (!this.isAdded()) {
                return;
            }

            // The descriptor is closed in finally whether or not setDataSource succeeds.
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawResourceId);
            try {
                // reset returns the player to idle so setDataSource is allowed even while an
                // earlier sound is playing; once prepareAsync finishes, PreparedListener starts
                // playback and CompletionListener resets the player again.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(afd);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                // On a data source failure the stack trace is printed and no sound plays.
                e.printStackTrace();
            } finally {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the new state then update the UI to reflect that state
     *
     * @param nextState to set and execute UI update with
     */
    public final void setState(DailyMixState nextState) {
        // Setting the same state again leaves the UI untouched, which is why some callers also
        // call updateUi themselves.
        if (nextState != state) {
            Objects.toString(nextState);
            state = nextState;
            updateUi();
        } else {
            Objects.toString(nextState);
        }
    }

    /**
     * Update the UI based on the given state
     */
    public final void updateUi() {
        // Does nothing while detached; onResume runs it again when the fragment returns.
        if (isAdded()) {

            // Counts above 100 are shown as infinity: 101 shows "∞", while 100 shows "100".
            if (tokenManager.getTokenCount() > 100) {
                tokenCountText.setText("∞");
            } else {
                tokenCountText.setText(String.valueOf(tokenManager.getTokenCount()));
            }

            // Loaded once and used by two states: WAITING_FOR_NEXT_SPIN starts it on the token
            // icon, and SPINNING starts it on the count text.
            final Animation spinAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.spin_animation);

            switch (state) {
                // During INIT the spin button stays disabled until onCreateView decides whether to
                // restore a face or wait for a first spin.
                case INIT:
                    // Disable the spin button Init
                    this.disableSpinButton();
                    break;
                case WAITING_FOR_FIRST_SPIN:
                    // With tokens, the spin button shows at once with the static image and the
                    // hint animates; with none, the hint is hidden and the button stays visible
                    // but disabled.
                    if (tokenManager.getTokenCount() > 0) {
                        // Enable the spin button
                        this.showSpinButton(0);
                        spinButton.clearAnimation();
                        spinButton.setVisibility(View.VISIBLE);

                        if (DeviceInfo.supportsAnimatedDrawables()) {

                            spinButton.setImageResource(R.drawable.spin_main_nolines_large);
                        } else {
                            spinButton.clearAnimation();
                        }

                        // Start the hint animation
                        final Animation hintAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.spin_hint_animation);
                        spinHint.setVisibility(View.VISIBLE);
                        spinHint.startAnimation(hintAnimation);
                    } else {
                        // Disable the spin button
                        this.spinHint.setVisibility(View.GONE);
                        this.spinHint.clearAnimation();
                        this.spinButton.setVisibility(View.VISIBLE);
                        this.spinButton.clearAnimation();
                        this.disableSpinButton();
                    }
                    break;
                case WAITING_FOR_NEXT_SPIN:
                    // After a reveal, the spin image is hidden because the preview takes its
                    // place. With tokens, the token icon pulses and the sync button animates after
                    // 3000 ms; with none, the button is disabled.
                    if (tokenManager.getTokenCount() > 0) {

                        // Enable the spin button
                        this.spinHint.setVisibility(View.GONE);
                        this.spinHint.clearAnimation();
                        this.spinButton.clearAnimation();
                        this.spinButton.setVisibility(View.GONE);
                        tokenIcon.startAnimation(spinAnimation);
                        showSpinButton(3000);
                    } else {
                        // Disable the spin button
                        this.spinHint.setVisibility(View.GONE);
                        this.spinHint.clearAnimation();
                        this.spinButton.clearAnimation();
                        this.spinButton.setVisibility(View.GONE);
                        this.disableSpinButton();
                    }
                    break;
                // The preview is hidden while spinning so the spinning button takes its place.
                case SPINNING:

                    // Disable the spin button
                    this.disableSpinButton();

                    spinButton.clearAnimation();
                    spinHint.clearAnimation();
                    previewImage.setVisibility(View.INVISIBLE);
                    spinHint.setVisibility(View.INVISIBLE);
                    spinButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    tokenCountText.startAnimation(spinAnimation);

                    // Animate the spin button
                    if (DeviceInfo.supportsAnimatedDrawables()) {
                        // The cast requires spin_main_large to be a frame-animation drawable.
                        spinButton.setImageResource(R.drawable.spin_main_large);
                        ((AnimationDrawable) spinButton.getDrawable()).start();
                    } else {
                        // The fallback turns the button once every 900 ms about its own center and
                        // repeats until a later state clears the animation.
                        Animation rotateAnimation = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                        rotateAnimation.setDuration(900);
                        rotateAnimation.setRepeatCount(Animation.INFINITE);

                        spinButton.startAnimation(rotateAnimation);
                    }
                    break;
                // The spin button is left visible with its static image, but disabled, and the
                // preview is hidden.
                case ERROR_DISABLED:

                    // Disable the spin button
                    this.disableSpinButton();
                    this.previewImage.setVisibility(View.INVISIBLE);
                    this.spinButton.clearAnimation();

                    if (DeviceInfo.supportsAnimatedDrawables()) {

                        this.spinButton.setImageResource(R.drawable.spin_main_nolines_large);
                    } else {
                        this.spinButton.clearAnimation();
                    }

                    this.spinButton.setVisibility(View.VISIBLE);

                    break;
            }
        }
    }

    /**
     * Defines the inflated view
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the fragment returns the root for the
        // framework to attach.
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_daily_mix, container, false);

        // Grab a reference to the views
        headerText = rootView.findViewById(R.id.headerText);
        progressBar = rootView.findViewById(R.id.progressBar);
        previewImage = rootView.findViewById(R.id.watchImage);
        // A tap on the preview syncs the face; a tap on the spin area, set below, spins.
        previewImage.setOnClickListener(new SyncClickListener());
        tokenIcon = rootView.findViewById(R.id.tokenIcon);
        spinHint = rootView.findViewById(R.id.spinHint);
        spinButton = rootView.findViewById(R.id.spin_button);
        spinArea = rootView.findViewById(R.id.spinClickBox);
        syncButton = rootView.findViewById(R.id.syncButton);
        spinArea.setOnClickListener(new SpinClickListener());
        tokenCountText = rootView.findViewById(R.id.tokenCountText);

        // Attempt to prepare the media player
        this.mediaPlayer = new MediaPlayer();
        // Prepared starts playback, and completion resets the player so it is idle for the next
        // playSound.
        this.mediaPlayer.setOnPreparedListener(new PreparedListener());
        this.mediaPlayer.setOnCompletionListener(new CompletionListener());

        // Create a handler to handle asynchronous button animation during generation of new daily mix watch face
        handler = new Handler();

        // Grab a reference to the token manager and register as a listener
        this.tokenManager = SurpriseMeController.getInstance(this.getContext());
        // Registering before refresh lets a refresh result reach onRefresh.
        this.tokenManager.registerForEvents(this);
        this.tokenManager.refresh();

        // Set to loading
        this.setState(DailyMixState.INIT);

        // If we already have one watch face, load it now
        if (this.tokenManager.getCurrentWatchfaceInfo() != null) {
            // An existing face is restored without the reveal delay, so it becomes syncable as
            // soon as its bitmap loads.
            this.loadPreview(this.tokenManager.getCurrentWatchfaceInfo(), false);
        } else {
            this.setState(DailyMixState.WAITING_FOR_FIRST_SPIN);
        }

        return rootView;
    }

    /**
     * Called when the fragment is being destroyed
     */
    @Override
    public final void onDestroy() {

        // Release media player
        if (this.mediaPlayer.isPlaying()) {
            // stop is called only while playing; release runs in every case.
            this.mediaPlayer.stop();
        }
        this.mediaPlayer.release();

        // Call the super class
        super.onDestroy();
    }

    /**
     * Update UI on resume
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Redraws the count and buttons in case the tokens changed while the fragment was paused.
        this.updateUi();
    }

    /**
     * INIT lasts only for the setup in onCreateView; the two waiting states accept spins; SPINNING
     * waits for the controller; ERROR_DISABLED follows a failed preview load.
     */
    public enum DailyMixState {
        INIT,
        WAITING_FOR_FIRST_SPIN,
        WAITING_FOR_NEXT_SPIN,
        SPINNING,
        ERROR_DISABLED
    }

    // Spins for a new watch face, or shows the out of tokens dialog
    public final class SpinClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View view) {
            Objects.toString(state);

            // Taps during INIT or SPINNING fall through and do nothing.
            switch (state) {
                case WAITING_FOR_FIRST_SPIN:
                case WAITING_FOR_NEXT_SPIN:

                    if (tokenManager.getTokenCount() > 0) {

                        // Check if connected to wifi
                        if (NetworkUtils.isMetered(getContext()) && !WifiRecommendedDialog.isRecentlyOpened(getContext())) {
                            // On a metered network, when the dialog has not opened recently, the
                            // dialog is shown instead and no token is spent; the user has to tap
                            // again.
                            Intent appIntent = new Intent(getContext(), WifiRecommendedDialog.class);
                            startActivity(appIntent);
                        } else {

                            // With no connection, no token is spent and only a message is shown.
                            if (NetworkUtils.isConnected(getContext())) {

                                // Attempt to spin for the next watch face (no confirmation needed)
                                tokenManager.consumeToken(getContext());

                                // Haptic feedback
                                spinButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                                // Play sound
                                playSound(R.raw.spin_sound);

                                // Switch to the next state (spinning)
                                setState(DailyMixState.SPINNING);
                            } else {
                                App.getInstance().showMessage(getString(R.string.error_daily_mix));
                            }
                        }

                        // Logged for every tap made with tokens, including taps that only opened
                        // the Wi-Fi dialog or found no connection.
                        AnalyticsTracker.getInstance(FacerPickerDailyMixFragment.this.getContext()).logEvent("Daily Mix Spin", null);
                    } else {

                        // Out of tokens: plays a sound, pulses the count and opens the
                        // out-of-tokens dialog.
                        playSound(R.raw.spin_not_enough_token);

                        final Animation spinAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.spin_animation);
                        tokenCountText.startAnimation(spinAnimation);

                        Intent appIntent = new Intent(getContext(), DailyMixOutOfTokensDialog.class);
                        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(appIntent);

                        AnalyticsTracker.getInstance(FacerPickerDailyMixFragment.this.getContext()).logEvent("Daily Mix Out Of Tokens", null);
                    }
                    break;
                case ERROR_DISABLED:
                    Toast.makeText(FacerPickerDailyMixFragment.this.getContext(), R.string.failed_to_load_preview, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    // Syncs the previewed watch face to the watch when tapped
    public final class SyncClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View view) {
            Context ctx = FacerPickerDailyMixFragment.this.getContext();
            WatchfaceInfo targetFace = tokenManager.getCurrentWatchfaceInfo();

            // Syncing is allowed only after a preview is ready (WAITING_FOR_NEXT_SPIN) and the
            // controller still holds a current face.
            if (state == DailyMixState.WAITING_FOR_NEXT_SPIN && targetFace != null) {

                playSound(R.raw.spin_sync);

                // The cast requires the current face to be a JsonWatchfaceInfo.
                final JsonWatchfaceInfo sFace = (JsonWatchfaceInfo) targetFace;
                final WifiState wifiState = WifiState.getInstance();

                // Determine syncSettings
                boolean lowBandwidth = wifiState.isLowBandwidth(FacerPickerDailyMixFragment.this.getContext());
                Boolean premium;
                try {
                    // A missing key or any other exception while reading the JSON counts as not
                    // premium.
                    premium = sFace.getJson().getBoolean("premium");
                } catch (Exception e) {
                    Log.w(JsonWatchfaceInfo.class.getSimpleName(),
                            "Encountered an exception while attempting to read premium status; aborting.", e);
                    premium = Boolean.FALSE;
                }
                // Premium picks LONG_PREVIEW, but low bandwidth overrides it to NORMAL: premium
                // with low bandwidth gives NORMAL, and non-premium always gives NORMAL.
                SyncSettings.SyncMode mode = premium.booleanValue() ? SyncSettings.SyncMode.LONG_PREVIEW : SyncSettings.SyncMode.NORMAL;
                mode = lowBandwidth ? SyncSettings.SyncMode.NORMAL : mode;

                // Create the callback
                String id = sFace.getID();
                SyncSettings.SyncCallback callback = new SyncSettings.SyncCallback() {
                    @Override
                    public void onResult(SyncSettings.SyncResult result) {
                        // Only SUCCESS clears the current face and dismisses the preview
                        // notification; any other result keeps the face for another try.
                        if (result.equals(SyncSettings.SyncResult.SUCCESS)) {
                            SurpriseMeController scheduler = tokenManager;
                            // The clear runs under the controller's monitor, locking on the shared
                            // controller instance.
                            synchronized (scheduler) {
                                scheduler.clearCurrentWatchfaceInfo();
                            }
                            NotificationHub.getInstance().dismiss(DailyMixPreviewStartedNotification.class);
                        }
                    }
                };

                // Sync the watch face, reporting back on the main thread
                SyncSettings settings = new SyncSettings();
                settings.context = ctx;
                settings.watchfaceId = id;
                settings.syncImmediately = true;
                settings.requireConfirmation = false;
                settings.showNotification = true;
                settings.keepExisting = false;
                settings.mode = mode;
                settings.progressListener = null;
                settings.callback = callback;
                settings.repository = WatchfaceRepository.getInstance();
                // The callback is delivered on the main thread.
                settings.handler = new Handler(Looper.getMainLooper());

                settings.start();

                AnalyticsTracker.getInstance(FacerPickerDailyMixFragment.this.getContext()).logEvent("Daily Mix Sync", null);
                // The activity closes right after the sync starts, without waiting for the
                // callback, which touches only the controller and the notification hub.
                if (FacerPickerDailyMixFragment.this.getActivity() != null) {
                    FacerPickerDailyMixFragment.this.getActivity().finish();
                }
            }
        }
    }
}
