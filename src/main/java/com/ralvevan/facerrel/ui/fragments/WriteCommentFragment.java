package com.ralvevan.facerrel.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.analytics.Analytics;
import com.ralvevan.facerrel.ui.activities.WriteCommentActivity;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ActivitySourceProvider;
import unnamed.AttachClickListener;
import unnamed.CommentTextWatcher;
import unnamed.ParcelableWatchface;
import unnamed.RecyclerAdapterItem;
import unnamed.ReviewAttachmentUploader;
import unnamed.WatchfaceComment;

/**
 * Fragment which displays a text box for commenting on watchfaces, optionally with a photo
 * attachment.
 */
public class WriteCommentFragment extends Fragment implements ActivitySourceProvider {

    /**
     * Specifies the purpose of this fragment.
     */
    public enum Mode {
        /**
         * Drafting and posting a comment.
         */
        COMMENT,

        /**
         * Drafting a share.
         */
        SHARE
    }

    /**
     * Watchface to which new comments are attached.
     */
    public ParcelableWatchface watchface;

    /**
     * Title text view.
     */
    public TextView titleView;

    /**
     * Subtitle text view.
     */
    public TextView subtitleView;

    /**
     * Avatar image view.
     */
    public ImageView avatarView;

    /**
     * EditText for writing comments.
     */
    public AppCompatEditText commentInput;

    /**
     * ProgressView which is set to visible while posting.
     */
    public View progressView;

    /**
     * View which hides the keyboard and shows the photo prompt of the hosting activity.
     */
    public View closeButton;

    /**
     * TextView whose click listener handles photo attachment.
     */
    public TextView postButton;

    /**
     * Current subscription while an attachment is being uploaded.
     */
    public Disposable postSubscription;

    /**
     * ImageView for the attachment.
     */
    public ImageView imageView;

    /**
     * MenuAction which can be added to the menu in the toolbar.
     */
    public MenuAction menuItem = null;

    /**
     * Specifies the purpose of this instance of {@link WriteCommentFragment}.
     */
    public Mode mode = Mode.COMMENT;

    /**
     * Specifies if the current input can be posted.
     */
    public boolean hasAttachment = false;

    /**
     * Bitmap which contains a photo selected as an attachment.
     */
    public Bitmap attachedImage;

    /**
     * TextWatcher registered on the comment input field.
     */
    private CommentTextWatcher commentTextWatcher;

    @Override
    public final void onResume() {
        super.onResume();

        // Register the TextWatcher for the comment input field.
        commentInput.removeTextChangedListener(commentTextWatcher);
        commentInput.addTextChangedListener(commentTextWatcher);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Lookup the current context.
        Context context = getContext();

        // In SHARE mode, getContext() must return an Activity, because the cast below throws otherwise.
        if (mode == Mode.SHARE) {
            // Hide the keyboard, if visible.
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(((Activity) context).findViewById(android.R.id.content).getWindowToken(), 0);
            }

            // Update the hint for the edit view.
            commentInput.setHint(2131886458);
        }

        // Set up the active menu item.
        setupMenuItem();
    }

    /**
     * Cancel {@link #postSubscription}.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Stop our active subscription if we have one.
        if (postSubscription != null) {
            // postSubscription is set only by an upload started from the menu item. Without one
            // there is nothing to dispose.
            postSubscription.dispose();
        }
    }

    /**
     * Builds an unsaved Comment from the input, with an optional pointer to an attachment. Returns
     * null and shows a toast when the text is empty. Example: "  nice   face " becomes "nice
     * face". A single tab or newline between words is kept, because only runs of two or more
     * whitespace characters collapse.
     */
    public final WatchfaceComment createComment(String attachmentId) {

        // Trim the entered text and collapse repeated whitespace.
        String comment = commentInput.getText().toString();
        // Empty input becomes null here. Whitespace-only input trims to an empty string and is
        // rejected below.
        if (comment != null && !comment.isEmpty()) {
            comment = comment.trim();
            comment = comment.replaceAll("\\s{2,}", " ");
        } else {
            comment = null;
        }

        String watchfaceId = watchface.id;
        String userId = ParseUser.getCurrentUser().getObjectId();

        if (comment == null || comment.isEmpty()) {
            Toast.makeText(getContext(), "Could not create comment, no message found.", Toast.LENGTH_SHORT).show();
            return null;

        } else {
            WatchfaceComment watchfaceReview = new WatchfaceComment(
                    userId, comment, watchfaceId);

            // Attach the attachment if it has been provided.
            if (attachmentId != null) {
                // The attachment is stored as a pointer to a WatchfaceMedia object, built from its
                // Id alone without fetching that object.
                ParseObject attachment = ParseObject.createWithoutData("WatchfaceMedia", attachmentId);
                watchfaceReview.parseObject.put("attachment", attachment);
            }

            return watchfaceReview;
        }
    }

    /**
     * Creates the menu item only once. On every call it replaces the click listener and enables
     * the item.
     */
    public final void setupMenuItem() {
        // Create a menu item as necessary.
        if (menuItem == null) {
            MenuAction newItem = new MenuAction();
            newItem.onClickListener = null;
            newItem.enabled = true;
            menuItem = newItem;
        }

        // Set up the active menu item.
        MenuAction activeItem = menuItem;
        activeItem.onClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                // Check if the item is enabled.
                if (!menuItem.enabled) {
                    return;
                }

                // Without an attached image, post the comment.
                if (hasAttachment && attachedImage == null) {
                    // Create a new comment.
                    WatchfaceComment comment = createComment(null);
                    if (comment != null) {
                        menuItem.enabled = false;
                        progressView.setVisibility(View.VISIBLE);
                        PostCommentTask postTask = new PostCommentTask();
                        postTask.execute(comment);
                    }

                // With an attached image, upload it.
                } else if (hasAttachment) {
                    // The item is disabled before the upload starts, so further clicks return
                    // early.
                    menuItem.enabled = false;
                    progressView.setVisibility(View.VISIBLE);

                    ParseUser user = ParseUser.getCurrentUser();
                    String userId = user != null ? user.getObjectId() : null;
                    // With a null user Id nothing is uploaded, and the item stays disabled with
                    // the progress view visible.
                    if (userId != null) {
                        ReviewAttachmentUploader attachmentUploader = new ReviewAttachmentUploader(
                                userId, watchface.id, attachedImage);
                        // The upload runs on the io scheduler and is observed on the main thread.
                        // Kept so that onDestroy can dispose it.
                        postSubscription = Single.fromCallable(attachmentUploader)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(attachmentId -> {
                                    // The uploaded photo is attached to the comment, which is then posted.
                                    WatchfaceComment comment = createComment(attachmentId);
                                    if (comment != null) {
                                        new PostCommentTask().execute(comment);
                                    } else {
                                        progressView.setVisibility(View.GONE);
                                        menuItem.enabled = true;
                                    }
                                }, error -> {
                                    // After the error toast, the progress view is hidden and the menu item
                                    // re-enabled, so the user can try again.
                                    Toast.makeText(getContext(), "Something went wrong: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                                    progressView.setVisibility(View.GONE);
                                    menuItem.enabled = true;
                                });
                    }

                // Otherwise, there is nothing to post.
                } else {
                    // Reached whenever hasAttachment is false, whatever attachedImage holds.
                    Toast.makeText(getContext(), R.string.write_comment_nothing_to_post, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Enable the menu item.
        activeItem.enabled = true;
    }

    @Override
    public final List getTabItems(Activity activity) {

        // Setup our menu item.
        setupMenuItem();

        // The list holds only this fragment's single menu item, set up just above.
        ArrayList<MenuAction> actions = new ArrayList<MenuAction>();
        actions.add(menuItem);

        return actions;
    }

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);

        // Setup our menu item.
        setupMenuItem();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup our menu item.
        setupMenuItem();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_write_comment, container, false);

        // Retrieve the name, avatar, comment box, and progress wheel.
        titleView = (TextView) rootView.findViewById(2131362895);
        subtitleView = (TextView) rootView.findViewById(R.id.author_name);
        avatarView = (ImageView) rootView.findViewById(2131362896);
        commentInput = (AppCompatEditText) rootView.findViewById(R.id.comment_edit_text);
        progressView = rootView.findViewById(2131362400);
        imageView = (ImageView) rootView.findViewById(2131361943);
        closeButton = rootView.findViewById(2131361909);
        postButton = (TextView) rootView.findViewById(2131362583);

        // Set an onClickListener which handles photo attachment.
        postButton.setOnClickListener(new AttachClickListener(this));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Get the Activity.
                WriteCommentActivity activity = (WriteCommentActivity) getActivity();

                // Hide the keyboard.
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(activity.findViewById(android.R.id.content).getWindowToken(), 0);
                }

                activity.backPressHider.setEnabled(true);

                // Show the photo prompt and camera button.
                activity.photoPrompt.setVisibility(View.VISIBLE);
                activity.cameraButton.setVisibility(View.VISIBLE);
            }
        });

        // Register the TextWatcher for the comment input field.
        commentTextWatcher = new CommentTextWatcher(this);
        commentInput.addTextChangedListener(commentTextWatcher);

        setHasOptionsMenu(true);

        return rootView;
    }

    /**
     * Task which posts watchface comments off the main thread.
     */
    public final class PostCommentTask extends AsyncTask<WatchfaceComment, Integer, Boolean> {

        @Override
        public final Boolean doInBackground(WatchfaceComment... params) {
            // Save the comment to Parse if possible.
            WatchfaceComment comment = params[0];
            Boolean result = false;
            if (comment != null) {
                try {
                    // save() blocks until the server responds, which is why it runs in
                    // doInBackground. A ParseException leaves the result false.
                    comment.parseObject.save();
                    result = true;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            return result;
        }

        @Override
        public final void onPostExecute(Boolean result) {
            if (getActivity() == null) {
                return;
            }

            // On success, track the review and close the screen.
            if (result) {
                Analytics analytics = Analytics.getInstance(getContext());
                JSONObject properties = new JSONObject();
                try {
                    properties.put("Review author ID", ParseUser.getCurrentUser().getObjectId());
                    properties.put("Watchface Title", watchface.title);
                    properties.put("Watchface ID", watchface.id);
                } catch (JSONException e) {
                    // A JSONException drops only the properties not yet added; the event is still
                    // tracked.
                    e.printStackTrace();
                }
                analytics.trackEventDirect("Watchface Review Posted", properties);

                // Notify listeners that a comment has been written.
                Intent broadcastIntent = new Intent("actionCommentWritten");
                broadcastIntent.setPackage(getContext().getPackageName());
                getContext().sendBroadcast(broadcastIntent);

                getActivity().finish();

            // On failure, show an error message.
            } else {
                Context context = getContext();
                // On failure, the progress view is hidden only while a context is still available.
                // The menu item is re-enabled so the user can try again.
                if (context != null) {
                    Toast.makeText(context, context.getResources().getString(2131886456), Toast.LENGTH_SHORT).show();
                    if (progressView != null) {
                        progressView.setVisibility(View.INVISIBLE);
                    }
                    menuItem.enabled = true;
                }
            }
        }
    }

    /**
     * The toolbar's post item: it claims the screen's post menu item and runs its click listener
     * while enabled.
     */
    public static final class MenuAction implements RecyclerAdapterItem {

        public View.OnClickListener onClickListener;

        public boolean enabled;

        @Override
        public boolean isMenuItemId(int itemId) {
            return itemId == R.id.action_comment_ok;
        }

        @Override
        public MenuItem addMenuItem(MenuInflater inflater, Menu menu) {
            MenuItem item = menu.add(Menu.NONE, R.id.action_comment_ok, Menu.NONE, R.string.send);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return item;
        }

        @Override
        public void updateMenuItem(MenuItem menuItem) {
            menuItem.setEnabled(enabled);
        }

        @Override
        public boolean onItemSelected(MenuItem item) {
            if (onClickListener != null) {
                onClickListener.onClick(null);
            }
            return true;
        }
    }
}
