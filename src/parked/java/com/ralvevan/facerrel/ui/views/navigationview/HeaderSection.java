package com.ralvevan.facerrel.ui.views.navigationview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity;
import com.ralvevan.facerrel.ui.activities.LoginActivity;
import com.ralvevan.facerrel.ui.activities.NavigationViewActivity;
import com.ralvevan.facerrel.ui.activities.RegisterActivity;
import com.ralvevan.facerrel.ui.activities.UserProfileActivity;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.squareup.picasso.Target;

import unnamed.ContextResources;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.ImageRequests;
import unnamed.ImageViewTarget;
import unnamed.ParseUserManager;
import unnamed.ParseUserUtils;
import unnamed.UserDisplayNames;
import unnamed.UserNameFormatter;
import unnamed.ValueHolder;
import unnamed.WatchConnectionManager;
import unnamed.WatchStatusBottomSheet;
import unnamed.WatchStatusProvider;

/**
 * Header section for the app navigation drawer.
 *
 * This particular view should be embedded in an activity.
 *
 */
public class HeaderSection extends FrameLayout {

    public TextView accountNameView;
    public TextView statusText;
    public LinearLayout guestLayout;
    public TextView loginButton;
    public TextView registerButton;
    public ImageView avatarView;
    public ImageView connectionIcon;
    public View accountOptionsView;
    public Target avatarTarget;

    public HeaderSection(Context context) {
        super(context);
        initViews();
    }

    public HeaderSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HeaderSection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Order matters here. Views are looked up before listeners are attached, and the avatar target
     * must exist before updateUser, which uses it in both branches.
     */
    public final void initViews() {
        // Inflate the content view.
        inflate(getContext(), 2131558587, this);

        // Get references to views.
        this.accountNameView = (TextView) findViewById(R.id.dialog_profile_name);
        this.statusText = (TextView) findViewById(R.id.drawer_header_watch_status);
        this.guestLayout = (LinearLayout) findViewById(R.id.dialog_guest_container);
        this.loginButton = (TextView) findViewById(R.id.dialog_login_button);
        this.registerButton = (TextView) findViewById(R.id.dialog_register_button);
        this.avatarView = (ImageView) findViewById(R.id.dialog_profile_avatar);
        this.accountOptionsView = findViewById(R.id.drawer_item_section_options_container);
        this.connectionIcon = (ImageView) findViewById(R.id.drawer_header_watch_connection);

        // Configure listeners on views.
        this.loginButton.setOnClickListener(new LoginClickListener());
        this.registerButton.setOnClickListener(new RegisterClickListener());

        // Create a Target for the avatar image, to be used by libraries like Picasso.
        this.avatarTarget = new ImageViewTarget(this.avatarView);

        // Update the user details.
        this.updateUser();
    }

    /**
     * Can be called again after login or logout. It re-reads the current user and resets
     * visibility, listeners, avatar, status text and connection icon. Nothing changes when there
     * is no context.
     */
    public void updateUser() {

        // Update both the user name and user avatar views, so that they match the selected user.
        final Context context = getContext();
        if (context != null) {
            final ParseUser user = ParseUserManager.getCurrentUser();
            if (user != null) {

                // Update and show the view for profile details.
                this.accountNameView.setVisibility(View.VISIBLE);
                this.guestLayout.setVisibility(View.GONE);

                // Set listeners so that this user's profile can be viewed later.
                if (ParseUserUtils.getUserMeta(user) != null) {
                    this.accountNameView.setOnClickListener(new UserProfileClickListener());
                }
                UserNameFormatter.apply(context, this.accountNameView, UserDisplayNames.of(user));
                final String profilePhoto = ParseUserUtils.getAvatarUrl(user);
                // With no avatar URL, no load is started, so the avatar view keeps its current
                // image.
                if (profilePhoto != null) {
                    ImageRequest<Bitmap> avatar = ImageRequests.fromUrl(profilePhoto);

                    // Load the avatar into the target, with a fallback drawable.
                    final ImageLoader avatarLoader = new ImageLoader(context, avatar);
                    // Error and placeholder use the same drawable that guests get below, so a
                    // failed or pending load looks like a signed-out avatar.
                    avatarLoader.errorDrawable = 2131231543;
                    avatarLoader.placeholderDrawable = 2131231543;
                    avatarLoader.circleCrop = true;
                    avatarLoader.into(avatarTarget);
                }

                // Allow clicking on avatar to view profile details.
                this.avatarView.setOnClickListener(new UserProfileClickListener());

            } else {

                // Update and show the view for guest user details.
                this.accountNameView.setVisibility(View.GONE);
                this.guestLayout.setVisibility(View.VISIBLE);

                // Clear the set profile image.
                avatarView.setOnClickListener(new RegisterClickListener());
                // Guests tap the avatar to register. The fallback drawable is applied through the
                // same target that receives loaded avatars.
                avatarTarget.onBitmapFailed(new Exception(), ContextResources.Drawables.getDrawable(context, 2131231543));
            }

            // Update the watch connection status text.
            this.statusText.setText(WatchStatusProvider.getInstance().getStatusText());
            this.statusText.setOnClickListener(new BottomSheetClickListener());

            // Update the connection status icon.
            final ValueHolder connectionState = WatchConnectionManager.connectionState;
            // CONNECTED and CONNECTED_NOT_SELECTED each have their own icon. Every other state
            // shares the third icon.
            if (connectionState.get() == WatchConnectionManager.ConnectionState.CONNECTED) {
                connectionIcon.setImageDrawable(getResources().getDrawable(2131231138));
            } else if (connectionState.get() == WatchConnectionManager.ConnectionState.CONNECTED_NOT_SELECTED) {
                connectionIcon.setImageDrawable(getResources().getDrawable(2131231139));
            } else {
                connectionIcon.setImageDrawable(getResources().getDrawable(2131231140));
            }
        }

    }

    public void setAccountOptionsVisibility(int visibility) {
        // The options container may be absent from the inflated layout, in which case the call is
        // ignored.
        if (this.accountOptionsView != null) {
            this.accountOptionsView.setVisibility(visibility);
        }
    }

    /**
     * OnClick listener that opens a detail view for a selected user account.
     */
    public class UserProfileClickListener implements OnClickListener {

        /**
         * Reads the current user at click time, not the user shown when the listener was set. The
         * extra carries that user's objectId.
         */
        @Override
        public void onClick(View view) {

            // Get the context.
            final Context context = getContext();

            // Open a user profile activity to view the selected user.
            final ParseObject selectedUser  = ParseUserManager.getCurrentUser();
            if (selectedUser != null && context != null) {
                Intent intent = new Intent(context, UserProfileActivity.class);
                intent.putExtra("ParseUserMetaIDExtra", selectedUser.getObjectId());

                // The bottom bar's click origin is forwarded only from a BottomNavBarActivity, and
                // only when it is non-empty.
                if (context instanceof BottomNavBarActivity) {
                    String barClickOrigin = ((BottomNavBarActivity) context).getClickOrigin();
                    if (barClickOrigin != null && !barClickOrigin.isEmpty()) {
                        intent.putExtra("BottomNavBarclickOrigin", barClickOrigin);
                    }
                }

                context.startActivity(intent);
            }
        }
    }

    /**
     * OnClick listener that opens the login activity.
     */
    public class LoginClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            // Launch the login activity.
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    /**
     * OnClick listener that opens the registration activity.
     */
    public class RegisterClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            // Launch the register activity.
            getContext().startActivity(new Intent(getContext(), RegisterActivity.class));
        }
    }

    /**
     * OnClick listener that opens the watch status bottom sheet.
     */
    public class BottomSheetClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            Context context = getContext();
            // These two checks are independent. The sheet needs a FragmentActivity, and the drawer
            // is closed only inside a NavigationViewActivity.
            if (context instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) context;
                new WatchStatusBottomSheet()
                        .show(fragmentActivity.getSupportFragmentManager(), "watch_status_bottomsheet_fragment");
            }

            if (context instanceof NavigationViewActivity) {
                ((NavigationViewActivity) context).navigationDrawer.setOpen(false);
            }
        }

    }
}
