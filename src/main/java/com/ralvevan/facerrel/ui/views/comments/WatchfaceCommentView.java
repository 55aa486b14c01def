package com.ralvevan.facerrel.ui.views.comments;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.facerrel.R;
import com.parse.ParseObject;
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity;
import com.ralvevan.facerrel.ui.activities.FullScreenImageActivity;
import com.ralvevan.facerrel.ui.activities.UserProfileActivity;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

import com.ralvevan.facerrel.lib.model.resource.ImageResourceFactory;
import imageloading.ImageRequest;
import imagesource.ImageSource;
import unnamed.PicassoImageTarget;
import unnamed.Watchface;
import unnamed.WatchfaceComment;

/**
 * View for comments on Watchface objects.
 */
@SuppressWarnings({"deprecation", "FieldCanBeLocal"})
public class WatchfaceCommentView extends CommentView<WatchfaceComment> {
    // Not read anywhere in this class.
    public static final int DEFAULT_INDEX = 0;

    /**
     * Amount of time (millis) that determines how long after the comment's update, we still show "just now".
     */
    public static final long RECENT_WINDOW_MILLIS = TimeUnit.MILLISECONDS.convert(3, TimeUnit.MINUTES);

    //The Watchface that corresponds with this comment (if known / available)
    public Watchface watchface;

    //TextView's for holding the date, badge, and user name
    public TextView dateView;
    public TextView badgeView;
    public TextView nameView;
    public TextView subtitleView;

    // Preview Views
    public View previewContainer;
    public ImageView previewImage;
    public View loadingView;

    //ImageView for displaying the user's avatar
    public ImageView avatarView;

    //ImageView for report button
    public ImageView reportButton;

    /**
     * Picasso ImageTarget for the watchface's preview image
     */
    public PicassoImageTarget previewTarget;

    /**
     * Picasso ImageTarget for user's avatar
     */
    public PicassoImageTarget avatarTarget;

    // Used when the comment is known up front. The superclass handles inflation and population.
    public WatchfaceCommentView(Context context, WatchfaceComment comment) {
        super(context, comment);
    }

    public WatchfaceCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getCommentLayoutID() {
        return R.layout.list_item_watchface_comment;
    }

    @Override
    public final void findViews() {
        this.dateView = findViewById(R.id.date);
        this.badgeView = findViewById(R.id.badge);
        this.nameView = findViewById(R.id.name);
        this.avatarView = findViewById(R.id.avatar);
        this.reportButton = findViewById(R.id.report_button);
        this.subtitleView = findViewById(R.id.comment_subtitle);
        this.previewImage = findViewById(R.id.comment_watchface_preview);
        this.previewContainer = findViewById(R.id.comment_watchface_preview_container);
        this.loadingView = findViewById(R.id.comment_watchface_loader);

        //Set the targets
        this.avatarTarget = new PicassoImageTarget(avatarView);
        // Unlike the avatar target, this one drives the loading indicator. It is shown when a load
        // starts and hidden on success and on failure, so a finished request never leaves it
        // spinning.
        this.previewTarget = new PicassoImageTarget(previewImage) {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                super.onBitmapLoaded(bitmap, from);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                super.onBitmapFailed(e, errorDrawable);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                super.onPrepareLoad(placeHolderDrawable);
                loadingView.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public final void populateViews() {
        // Sets the date label from the age of the comment. Above 3 whole days it shows a
        // formatted date. Under RECENT_WINDOW_MILLIS (180000 ms) it shows "just now". Anything
        // between gets a minute-resolution relative span. DAYS.convert truncates, so an age of 3
        // days 23 hours counts as 3 and still gets the relative text. A time in the future gives a
        // negative age and shows "just now".
        long now = System.currentTimeMillis();
        long timeSince = now - this.comment.getCreatedAt().getTime();

        //Update the date
        this.dateView.setText(TimeUnit.DAYS.convert(timeSince, TimeUnit.MILLISECONDS) > 3 ?
                getDateFormatter().format(comment.getCreatedAt()) : timeSince < RECENT_WINDOW_MILLIS ?
                "just now" :
                DateUtils.getRelativeTimeSpanString(comment.getCreatedAt().getTime(),
                        now,
                        DateUtils.MINUTE_IN_MILLIS).toString());

        //See if we know about the corresponding Watchface, and whether the commenter created it
        boolean isPublished = false;
        // Read through the synchronized getter. Until setWatchface supplies a watchface, the badge
        // keeps the non-creator styling; setWatchface then repopulates.
        Watchface watchface = getWatchface();
        if (watchface != null) {
            isPublished = watchface.getUser().getId().equals(this.comment.getAuthorId());
        }

        //Set the appropriate styling based on whether the commenter created the watchface
        Context context = this.context;
        if (isPublished) {
            this.badgeView.setBackgroundResource(R.drawable.comment_creator_badge);
            this.badgeView.setTextColor(Color.WHITE);

            // Padding comes from the system display metrics rather than this view's context. At
            // density 2.0, 8dp gives 16 px and 2dp gives 4 px. The cast truncates fractions. Top
            // padding stays 0.
            DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
            int hPad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, m);
            int vPad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, m);
            this.badgeView.setPadding(hPad, 0, hPad, vPad);
        } else {
            // Each branch resets the background, text colour and padding that the other branch
            // sets. A view populated again for a different watchface therefore keeps no stale
            // styling.
            this.badgeView.setBackground(null);
            this.badgeView.setTextColor(context.getResources().getColor(R.color.comment_badge_text));
            this.badgeView.setPadding(0, 0, 0, 0);
        }

        // The badge names the commenter's account.
        this.badgeView.setText(this.comment.getAuthorUsername());

        //Update the name
        this.nameView.setText(this.comment.getAuthorName());

        //Update the subtitle if applicable
        if (comment.getMessage() != null) {
            this.subtitleView.setText(comment.getMessage());
        } else {
            this.subtitleView.setVisibility(GONE);
        }

        //Update the avatar
        String avatarUrl = comment.getAuthorAvatarUrl();
        ImageRequest request = new ImageRequest(context, avatarUrl != null ? ImageSource.of(ImageResourceFactory.fromURLString(avatarUrl)) : null);
        // The same drawable is used as placeholder and error image, so a failed avatar load looks
        // the same as one still loading.
        request.placeholderId = R.drawable.comment_avatar_placeholder;
        request.errorId = R.drawable.comment_avatar_placeholder;
        request.into(avatarTarget);

        // Update & Wire preview
        String previewUrl = comment.getAttachmentUrl();
        if (previewUrl != null) {
            previewContainer.setVisibility(VISIBLE);

            //Load preview
            request = new ImageRequest(context, ImageSource.of(ImageResourceFactory.fromURLString(previewUrl)));
            // The preview is decoded at 200 x 200 px, whatever the container size.
            request.width = 200;
            request.height = 200;
            request.into(previewTarget);

            // A tap shows the photo full screen.
            previewImage.setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), FullScreenImageActivity.class)
                    .putExtra(FullScreenImageActivity.imageUrlExtra, previewUrl)));
        } else previewContainer.setVisibility(GONE);

        //Update/wire the report button colors
        reportButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.comment_report_tint), PorterDuff.Mode.SRC_ATOP);
        // setOnClickListener replaces any earlier listener, so repeated populateViews calls do not
        // stack listeners.
        reportButton.setOnClickListener(new ReportIssueListener());

        //Wire the profile click listeners
        this.avatarView.setOnClickListener(new ProfileClickListener());
        // Avatar, badge and date all open the commenter's profile.
        this.badgeView.setOnClickListener(new ProfileClickListener());
        this.dateView.setOnClickListener(new ProfileClickListener());
    }

    /**
     * Click listener that is used for open the user profile.
     */
    public final class ProfileClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            Context context = getContext();
            if (context != null) {
                Intent intent = new Intent(context, UserProfileActivity.class);
                intent.putExtra("ParseUserMetaIDExtra", comment.getAuthorId());
                if (context instanceof BottomNavBarActivity) {
                    String origin = ((BottomNavBarActivity) context).getCurrentTag();
                    if (origin != null && !origin.isEmpty()) {
                        intent.putExtra("BottomNavBarclickOrigin", origin);
                    }
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Click listener that is used for reporting an issue on this comment.
     */
    public final class ReportIssueListener implements OnClickListener {
        /**
         * Marks the comment as reported first, then offers a mail chooser. The subject carries
         * the comment ID and the watchface ID.
         */
        @Override
        public void onClick(View view) {
            //Report this comment
            ParseObject reported = ParseObject.createWithoutData("Comment", comment.getObjectId());
            reported.put("status", "REPORTED");
            reported.saveInBackground();

            //Launch the email app
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            String email = "support@acme.example";
            String subject = "Acme Comment Issue (Comment ID ["
                    + comment.getObjectId()
                    + "], Watchface ID ["
                    + comment.getWatchfaceId()
                    + "])";
            // The subject is encoded so spaces and brackets survive inside the mailto query.
            emailIntent.setData(Uri.parse("mailto:" + email + "?subject=" + Uri.encode(subject)));
            getContext().startActivity(Intent.createChooser(emailIntent, "Report Issue"));
        }
    }

    // Uses the same lock as setWatchface.
    public Watchface getWatchface() {
        synchronized (this) {
            return watchface;
        }
    }

    /**
     * Update the current watchface for this view.
     *
     * @param watchface is the watchface to set.
     */
    public void setWatchface(Watchface watchface) {
        // populateViews runs while the lock is held and reads through getWatchface. Java monitors
        // are reentrant, so that nested lock does not block.
        synchronized (this) {
            this.watchface = watchface;
            populateViews();
        }
    }
}
