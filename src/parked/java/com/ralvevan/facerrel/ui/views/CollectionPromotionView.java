/*
 * A row that inflates the collection promotion layout and caches its title view. It implements zp0
 * by forwarding dispose to the disposables field and reading isDisposed from that same field.
 * CollectionClickListener is built per collection id; it logs an analytics event and opens
 * CollectionProductListActivity with that id and a fixed origin label.
 */
package com.ralvevan.facerrel.ui.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.activities.CollectionProductListActivity;

import unnamed.AnalyticsTracker;
import unnamed.MZ;
import unnamed.WatchfaceInfo;
import unnamed.zp0;

public class CollectionPromotionView extends LinearLayout implements zp0 {

    public WatchfaceInfo collection;
    public final MZ disposables = new MZ();

    public TextView titleView;

    public CollectionPromotionView(Context context) {
        super(context);
        initView(context);
    }

    public CollectionPromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CollectionPromotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public final void dispose() {
        // Forwards to the disposables field; isDisposed below reads that same object.
        this.disposables.dispose();
    }

    @Override
    public final boolean isDisposed() {
        return this.disposables.b;
    }

    public final void initView(Context context) {
        // Inflated with this layout as root, so the row's children are added directly to it.
        inflate(context, R.layout.listitem_collection_promotion, this);

        // Cache the view elements.
        {
            View primaryTitle = findViewById(R.id.collectionTitle);
            // titleView stays null if collectionTitle is missing or is not a TextView.
            if (primaryTitle != null && (primaryTitle instanceof TextView)) {
                this.titleView = (TextView) primaryTitle;
            }
        }
    }

    //--------------
    // Accessors
    //--------------

    public WatchfaceInfo getCollection() {
        // Synchronized read of the collection field.
        synchronized (this) {
            return this.collection;
        }
    }

    //--------------
    // Click Listener
    //--------------

    public final class CollectionClickListener implements OnClickListener {

        /**
         * Fixed at construction, so each collection needs its own listener.
         */
        public final String collectionId;

        public CollectionClickListener(final String id) {
            this.collectionId = id;
        }

        @Override
        public final void onClick(View view) {

            // Add an analytics log for this upsell click.
            AnalyticsTracker.getInstance(CollectionPromotionView.this.getContext()).logEvent("Collection Upsell Click", null);

            // Create and submit a new Intent to load the selected collection ID.
            Intent collectionIntent = new Intent(CollectionPromotionView.this.getContext(), CollectionProductListActivity.class);
            collectionIntent.putExtra("StoreCollectionID", this.collectionId);
            // The target screen gets the collection id and the fixed origin label "Collection
            // Promotion Popup".
            collectionIntent.putExtra("CollectionProductListActivityOriginExtra", "Collection Promotion Popup");
            CollectionPromotionView.this.getContext().startActivity(collectionIntent);
        }
    }
}
