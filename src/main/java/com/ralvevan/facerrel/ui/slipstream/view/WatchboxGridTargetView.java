/*
 * Shows the user's watchbox faces in a header grid, with a shuffle banner as header, empty-state
 * text and icon, and two upsell buttons. createView caches the empty-state views and buttons and
 * wires their listeners, createHeaderView inflates the banner header and applies the stored
 * cycleType, and createAdapter supplies an initially empty WatchfaceListAdapter. The cached fields
 * are null until inflation, so the setters do nothing before then, except setCycleType, which also
 * stores its value for a header created later. Item clicks open the detail screen of the tapped
 * face, and setSpinnerState shows the shuffle header only while loading with items present.
 */
package com.ralvevan.facerrel.ui.slipstream.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity;
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity;
import com.ralvevan.facerrel.ui.views.shuffle.WatchboxShuffleBanner;

import java.util.ArrayList;

import unnamed.AccountManager;
import unnamed.WatchfaceRowBinder;
import unnamed.WatchfaceItem;
import unnamed.WatchfaceListAdapter;

/**
 * Grid of WatchfaceItem items for the watchbox, with a shuffle banner as header and empty-state
 * views. Inflation, header creation and the setters are synchronized on the view, so the cached
 * fields are written and read under one lock.
 */
public class WatchboxGridTargetView extends HeaderGridViewListTargetView<WatchfaceItem> {

    public static final int DEFAULT_INDEX = 0;

    // Implementation
    public View shuffleContainer;
    public WatchboxShuffleBanner shuffleBanner;
    /**
     * Kept here as well as on the banner so that a value set before the header exists is applied
     * when createHeaderView runs.
     */
    public WatchboxShuffleBanner.CycleType cycleType = WatchboxShuffleBanner.CycleType.DEFAULT;
    public TextView emptyTitle;
    public TextView emptyDescription;
    public ImageView emptyIcon;
    public Button facerPlusUpsellButton;
    public Button facerCreatorUpsellButton;

    public WatchboxGridTargetView(Context context) {
        super(context);
    }

    public WatchboxGridTargetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WatchboxGridTargetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Synchronized so createHeaderView and other callers read the value last written by
     * setCycleType.
     */
    public synchronized WatchboxShuffleBanner.CycleType getCycleType() {
        return this.cycleType;
    }

    @Override
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        // A new listener is built on each call, and it looks the item up in the current adapter at
        // click time, so earlier removals are reflected.
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                ArrayAdapter<WatchfaceItem> adapterView = getAdapter();
                Context context = getContext();
                // Without an adapter or a context there is nothing to look up or to launch from,
                // so the click is ignored.
                if (adapterView == null || context == null) {
                    return;
                }

                WatchfaceItem selectedWatchface;
                try {
                    // ArrayAdapter.getItem throws for a position outside the list, for example
                    // after clearItems ran between layout and the click; any exception here simply
                    // drops the click.
                    selectedWatchface = adapterView.getItem(position);
                } catch (Exception e) {
                    // Prevent crash if an exception occurs retrieving the parcelable item.
                    return;
                }

                Intent intent = new Intent(context, WatchfaceDetailActivity.class);
                // The detail screen is keyed by the face id, and the analytics origin is always
                // the fixed value "Watchbox".
                intent.putExtra("WatchfaceID", ((WatchfaceItem) selectedWatchface).getId());
                intent.putExtra("AnalyticsOriginExtra", "Watchbox");
                // Only a BottomNavBarActivity host adds its current tab tag; other hosts send no
                // origin-tab extra.
                if (context instanceof BottomNavBarActivity) {
                    intent.putExtra("BottomNavBarclickOrigin",
                            ((BottomNavBarActivity) context).getCurrentTag());
                }
                context.startActivity(intent);
            }
        };
    }

    @Override
    public final synchronized View createView(@NonNull Context context) {

        View layoutView = super.createView(context);
        // When the superclass inflates nothing, null is passed on and no field is cached.
        if (layoutView == null) {
            return null;
        }

        // Cache the empty-state fields
        View textField = layoutView.findViewById(R.id.emptyTitle);
        // The instanceof test also rejects null, so a missing view, or a view of another type
        // under this id, leaves the field at its previous value instead of throwing
        // ClassCastException.
        if (textField != null && (textField instanceof TextView)) {
            this.emptyTitle = (TextView) textField;
        }
        textField = layoutView.findViewById(R.id.emptyBodyText);
        if (textField != null && (textField instanceof TextView)) {
            this.emptyDescription = (TextView) textField;
        }
        View imageField = layoutView.findViewById(R.id.emptyIcon);
        if (imageField != null && (imageField instanceof ImageView)) {
            this.emptyIcon = (ImageView) imageField;
        }

        // Cache both upsell buttons
        this.facerPlusUpsellButton = layoutView.findViewById(R.id.facerPlusUpsellButton);
        // These lookups are not type-checked, and the creator button is used below without a null
        // check, so the layout must contain facerCreatorUpsellButton.
        this.facerCreatorUpsellButton = layoutView.findViewById(R.id.facerCreatorUpsellButton);
        {
            //Set up the creator upsell button
            this.facerCreatorUpsellButton.setOnClickListener(new CreatorUpsellClickListener(context));
            //Set up the FACER+ upsell button
            //Hide FACER+ upsell button from Plus or authenticated users
            AccountManager.Account account = AccountManager.current();
            if (facerPlusUpsellButton != null) {
                // AccountManager.current() is dereferenced, so it must return an account. The
                // FACER+ button keeps its layout visibility only for an inactive account with no
                // user id; an active account, or one with an id such as "42", sets it to GONE.
                if (!account.isActive() && account.getUserId() == null) {
                }
                else facerPlusUpsellButton.setVisibility(View.GONE);
                //ClickListener opens the FACER+ or the premium upsell screen
                UpsellClickListener facerPlusUpsellListener = new UpsellClickListener(context);
                // The listener is attached even when the button is hidden, so a later
                // setFacerPlusUpsellVisibility(true) shows a working button.
                facerPlusUpsellButton.setOnClickListener(facerPlusUpsellListener);
            }
        }

        // Return the updated view.
        return layoutView;
    }

    @Override
    public final synchronized View createHeaderView(LayoutInflater layoutInflater) {
        // Inflated with no parent and not attached; the container itself is returned as the
        // header.
        this.shuffleContainer = layoutInflater.inflate(R.layout.header_view_watchbox_shuffle, null, false);
        if (this.shuffleContainer != null) {
            View bannerView = this.shuffleContainer.findViewById(R.id.watchboxShuffleBanner);
            if (bannerView != null && bannerView instanceof WatchboxShuffleBanner) {
                // Cache the banner instance for updates and configure as needed.
                this.shuffleBanner = (WatchboxShuffleBanner) bannerView;
                // Applies any value that setCycleType stored before the banner existed.
                this.shuffleBanner.setCycleType(this.getCycleType());
            }
        }
        // Returns the container even when no banner was found inside it, or null if inflation
        // produced nothing.
        return this.shuffleContainer;
    }

    @Override
    public ArrayAdapter<WatchfaceItem> createAdapter(@NonNull Context context) {
        // Starts with an empty list and uses the MANAGE row menu type.
        return new WatchfaceListAdapter(context, new ArrayList<WatchfaceItem>(), WatchfaceRowBinder.MenuType.MANAGE);
    }

    public final synchronized void clearItems() {
        ArrayAdapter<WatchfaceItem> adapter = this.getAdapter();
        if (adapter != null) {
            adapter.clear();
        }
    }

    public final synchronized void removeItemById(@NonNull String id) {
        ArrayAdapter<WatchfaceItem> adapter = this.getAdapter();
        // Only a WatchfaceListAdapter is searched; any other adapter type is left untouched.
        if (adapter != null && adapter instanceof WatchfaceListAdapter) {
            WatchfaceListAdapter faceListAdapter = (WatchfaceListAdapter)adapter;
            int size = faceListAdapter.getCount();
            if (size > 0) {
                // This is a linear scan that removes only the first face whose id matches, so ids
                // [a, b, a] with removeItemById("a") leave [b, a]. The break is also needed
                // because remove shrinks the list, which makes size stale. Each face's getId() is
                // dereferenced, so items need a non-null id.
                for (int i = 0; i < size; i++) {
                    WatchfaceItem face = (WatchfaceItem) faceListAdapter.getItem(i);
                    if (face != null && face.getId().equals(id)) {
                        faceListAdapter.remove(face);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The value is stored first, so a header created later receives it, and is then pushed to the
     * banner if one already exists.
     */
    public synchronized void setCycleType(@NonNull WatchboxShuffleBanner.CycleType cycleType) {
        // Update the local reference.
        this.cycleType = cycleType;

        // Update the banner (if available).
        if (this.shuffleBanner != null) {
            this.shuffleBanner.setCycleType(cycleType);
        }
    }

    public synchronized void setEmptyDescription(final String value) {
        if (this.emptyDescription != null) {
            this.emptyDescription.setText(value);
        }
    }

    public synchronized void setEmptyIcon(int resId) {
        this.setEmptyIcon(resId, true);
    }

    /**
     * keepTint false clears both the color filter and the tint list so the drawable shows its own
     * colours; setEmptyIcon(int) passes true, which leaves any tint from the layout in place.
     */
    public synchronized void setEmptyIcon(int resId, final boolean keepTint) {
        if (this.emptyIcon != null) {
            this.emptyIcon.setImageResource(resId);
            if (!keepTint) {
                this.emptyIcon.setColorFilter(null);
                this.emptyIcon.setImageTintList(null);
            }
        }
    }

    public synchronized void setEmptyTitle(final String value) {
        if (this.emptyTitle != null) {
            this.emptyTitle.setText(value);
        }
    }

    /**
     * false uses GONE rather than INVISIBLE, so the hidden button takes no space.
     */
    public synchronized void setFacerCreatorUpsellButtonVisibility(boolean visibility) {
        if (this.facerCreatorUpsellButton != null) {
            if (visibility) {
                this.facerCreatorUpsellButton.setVisibility(View.VISIBLE);
            } else {
                this.facerCreatorUpsellButton.setVisibility(View.GONE);
            }
        }
    }

    public synchronized void setFacerPlusUpsellVisibility(boolean visible) {
        if (this.facerPlusUpsellButton != null) {
            if (visible) {
                this.facerPlusUpsellButton.setVisibility(View.VISIBLE);
            } else {
                this.facerPlusUpsellButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public synchronized void setSpinnerState(final boolean inLoadingState) {
        // Store the local loading state change.
        super.setSpinnerState(inLoadingState);

        // Retrieve the current adapter size.
        int size = 0;
        ArrayAdapter<WatchfaceItem> adapter = this.getAdapter();
        if (adapter != null) {
            size = adapter.getCount();
        }

        // Toggle the shuffle banner.
        if (this.shuffleContainer != null) {
            // The banner is visible only while loading with at least one item: loading with 0
            // items gives GONE, and not loading with 5 items also gives GONE.
            this.shuffleContainer.setVisibility(inLoadingState && (size > 0) ? View.VISIBLE : View.GONE);
        }
    }

    /** Opens the creator, as the navigation drawer's creator entry does. */
    public static final class CreatorUpsellClickListener implements View.OnClickListener {
        private final Context context;

        public CreatorUpsellClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // The activity is named by a class-name string; if no such activity is declared,
            // startActivity throws ActivityNotFoundException.
            context.startActivity(new Intent().setClassName(context, "com.ralvevan.facerrel.ui.activities.AiCreationActivity"));
        }
    }
}
