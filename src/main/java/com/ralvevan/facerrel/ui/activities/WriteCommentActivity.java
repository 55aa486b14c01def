package com.ralvevan.facerrel.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.fragments.WriteCommentFragment;

import com.ralvevan.facerrel.lib.model.resource.ImageResourceFactory;
import imageloading.ImageRequest;
import imagesource.ImageSource;
import unnamed.BottomNavHost;
import unnamed.CameraClickListener;
import unnamed.ParcelableWatchface;
import unnamed.PicassoImageTarget;

public class WriteCommentActivity extends CameraHandlingNavigationViewActivity {

    public View photoPrompt;
    public View attachButton;
    public View cameraButton;
    public String actionBarTitle = null;
    public final BackPressHider backPressHider = new BackPressHider(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_write_review);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        FragmentManager fragmentManager = this.getSupportFragmentManager();

        //Attempt to fetch the WriteCommentFragment
        WriteCommentFragment fragment = null;
        // The fragment is used only if the one at this ID is a WriteCommentFragment; otherwise it
        // stays null and fragment setup is skipped.
        if (fragmentManager != null) {
            // Fetch the fragment
            Fragment tmpFragment = fragmentManager.findFragmentById(
                    R.id.write_comment_content_fragment
            );

            // Ensure it is an instance of our expected class
            if (tmpFragment != null && tmpFragment instanceof WriteCommentFragment) {
                fragment = (WriteCommentFragment) tmpFragment;
            }
        }

        //Attempt to get the watchface and author name we expect to be in the intent
        ParcelableWatchface watchface = this.getIntent()
                .getParcelableExtra("watchfaceFullExtra");
        // A null or empty author name leaves the subtitle at its layout visibility.
        String userData = this.getIntent()
                .getStringExtra("extraAuthorName");

        //Configure the fragment
        if (watchface != null && fragment != null) {
            //Update the watchface
            fragment.watchface = watchface;

            // Update the title
            fragment.titleView.setText(watchface.title);

            //Update the avatar ImageView
            // The avatar is loaded only when the face has a preview URL; otherwise the avatar view
            // stays as it is.
            if (fragment.watchface.previewUrl != null) {
                ImageRequest image = new ImageRequest(this, ImageSource.of(ImageResourceFactory.fromURLString(fragment.watchface.previewUrl)));
                image.circular = true;
                image.into(new PicassoImageTarget(fragment.avatarView));
            }

            //Set the active fragment
            this.setComponentProvider(fragment);

            //Update the userData
            if (userData != null && !userData.isEmpty()) {
                //Update with data
                fragment.subtitleView.setText(userData);
                //Show the subtitle
                fragment.subtitleView.setVisibility(View.VISIBLE);
            }
        }

        //Lookup the prompt and option views
        this.photoPrompt = this.findViewById(R.id.attach_options_container);
        // These views must exist in the layout; the listeners below are set without null checks.
        this.attachButton = this.findViewById(R.id.attach_button);
        this.cameraButton = this.findViewById(R.id.camera_button);

        //Configure the options
        this.attachButton.setOnClickListener(new AttachClickListener());
        this.cameraButton.setOnClickListener(new CameraClickListener(this));

        //Register the back-press hider
        this.getOnBackPressedDispatcher().addCallback(this, this.backPressHider);

        // Handle the wrist selfie mode.
        Intent thisIntent = this.getIntent();
        // Wrist selfie mode switches the fragment to SHARE and uses the wrist-share title; the
        // title still applies if the fragment is missing.
        if (thisIntent.getBooleanExtra("Extra.WristSelfieMode", false)) {
            if (fragment != null) {
                fragment.mode = WriteCommentFragment.Mode.SHARE;
                Context context = fragment.getContext();
                // Invalidate is called only when g0() yields a BottomNavHost.
                if (context instanceof BottomNavHost) {
                    ((BottomNavHost) context).invalidate();
                }
            }
            this.actionBarTitle = this.getResources()
                    .getString(R.string.activity_mode_write_comments_wrist_share);
        } else {
            //Update action bar title
            this.actionBarTitle = this.getResources()
                    .getString(R.string.activity_mode_write_comment);
        }

        //Update title
        this.setToolbarTitle(this.actionBarTitle);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater()
                .inflate(R.menu.menu_reviews, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The title is applied again after post-create so the mode-specific title from onCreate is
        // what stays on screen.
        this.setToolbarTitle(this.actionBarTitle);
    }

    @Override
    public final boolean isAuthorWatchfaceListMode() {
        return true;
    }

    /**
     * Switches from the attach prompt to the preview: the prompt and camera are hidden and the
     * back-press hider is disabled, since there is nothing left to hide.
     */
    public final void showPreview(Bitmap image) {
        //Hide the photo prompt
        this.photoPrompt.setVisibility(View.GONE);
        this.cameraButton.setVisibility(View.GONE);

        // Disable the back-press hider
        this.backPressHider.setEnabled(false);

        //Update the fragment's image
        WriteCommentFragment fragment = (WriteCommentFragment) this.getSupportFragmentManager()
                .findFragmentById(R.id.write_comment_content_fragment);
        // The image is stored on the fragment before it is shown, and the menu item is updated
        // last, after the post button is visible.
        if (fragment != null) {
            fragment.attachedImage = image;
            fragment.imageView.setVisibility(View.VISIBLE);
            fragment.closeButton.setVisibility(View.GONE);

            // Add the image to the ImageView
            fragment.imageView.setImageBitmap(fragment.attachedImage);

            // Show the Post/Submit button
            fragment.postButton.setVisibility(View.VISIBLE);

            // Update the menu item
            fragment.setupMenuItem();
        }
    }

    public final class AttachClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            //Fire the attachment chooser intent
            Intent attachIntent = new Intent();
            attachIntent.setType("image/*");
            attachIntent.setAction(Intent.ACTION_GET_CONTENT);
            // The picked image comes back through the activity result tagged with request code
            // 876.
            WriteCommentActivity.this.startActivityForResult(
                    Intent.createChooser(attachIntent, "Add an attachment"),
                    876
            );
        }
    }
}
