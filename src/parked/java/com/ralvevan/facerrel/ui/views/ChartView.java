package com.ralvevan.facerrel.ui.views;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity;
import com.ralvevan.facerrel.ui.views.bottomnavbar.BottomNavBar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListScrollListener;
import unnamed.MyWatchfaces;
import unnamed.Watchface;
import unnamed.WatchfaceAdapter;
import unnamed.WatchfaceParcel;

/**
 * View container for a ListView which can display and handle interactions for a top chart.
 * It has a header which can be customized programmatically.
 *
 */
public class ChartView extends FrameLayout {

    // Logging TAG
    private static final String LOG_TAG = ChartView.class.getSimpleName();
    // Track whether the view's children were initialized
    private boolean initialized = false;
    // Child views and the list adapter
    private ListView listView;
    /**
     * These stay null until the first setMode call; setWatchfaces and setLoadingProgress use them
     * without a check, so setMode must run first.
     */
    private ProgressBar progressBar;
    private TextView emptyText;
    private WatchfaceAdapter adapter;
    // Internal context
    Context context;
    // The top chart mode currently configured
    ChartMode mode;
    // List of watchfaces in the chart to display
    List<? extends Watchface> watchfaces;

    // Supported chart modes
    public enum ChartMode {
        TOP_FREE,
        TOP_PREMIUM
    }

    /**
     * Every constructor routes through initialize, so the adapter exists before setMode binds it
     * to the list.
     */
    public ChartView(Context context) {
        super(context);
        initialize(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * General setup for the view and its children.
     *
     * @param context The context to configure with
     */
    private void initialize(Context context) {

        // Store a reference to the provided context
        this.context = context;

        // Construct an empty adapter
        adapter = new WatchfaceAdapter(context, new ArrayList<Watchface>());
    }

    /**
     * Set the mode for the Chart. This will configure the top header and also provide click
     * callback configuration for the list.
     *
     * @param mode The chart mode to configure
     */
    public void setMode(ChartMode mode) {

        // Set the mode
        this.mode = mode;

        // Check if we need to initialize our child views first
        if (!initialized) {

            // Find the child views
            listView = (ListView) getRootView().findViewById(R.id.chart_list);
            // Lookups go through getRootView, so these ids may sit anywhere in the attached
            // hierarchy, not only inside this view; before attachment the root is this view
            // itself.
            progressBar = (ProgressBar) getRootView().findViewById(R.id.progress_bar);
            emptyText = (TextView) getRootView().findViewById(R.id.empty_text);

            // Add the header
            listView.addHeaderView(getHeaderView());

            // Set the adapter
            listView.setAdapter(adapter);

            // Respond to item clicks:
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Position counts the header as 0, so list item i arrives as i + 1: position 3
                // opens watchfaces.get(2).
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Check that the watchfaces are available and the header was not clicked
                    if (watchfaces != null && !watchfaces.isEmpty() && position > 0) {

                        // Get the clicked watchface, offset by the header
                        Watchface watchface = watchfaces.get(position - 1);

                        // Build the intent for the detail activity
                        Intent intent = new Intent(getContext(), WatchfaceDetailActivity.class);

                        // Pass the Watchface object as an extra
                        intent.putExtra("Watchface", new WatchfaceParcel(watchface));

                        // Display in MyWatchfaces with the option to ADD
                        intent.putExtra("MyWatchfacesModeExtra", MyWatchfaces.Mode.ADD.toString());

                        // Pass the Navbar button from which this activity was launched
                        intent.putExtra(BottomNavBar.NAV_TAG_EXTRA, context.getString(R.string.navtag_topcharts));

                        // Pass the chart as the analytics origin
                        String origin = "Top " + ((mode == ChartMode.TOP_FREE) ? "Free" : "Premium") + " Chart";
                        // Any mode other than TOP_FREE, including null, yields "Top Premium
                        // Chart". The mode is read at click time, so it follows later setMode
                        // calls.
                        intent.putExtra("AnalyticsOriginExtra", origin);

                        // Launch the activity
                        getContext().startActivity(intent);
                    }
                }
            });

            listView.setOnScrollListener(new ListScrollListener(context, false));

            // Remember that we initialized this view
            initialized = true;

            // Automatically set loading state
            setLoadingProgress(true);
        }
    }

    /**
     * Get a view that serves as the header for this view.
     *
     * @return Return a programmatically-created view that should be used as the header
     */
    private View getHeaderView() {

        // Create header panel
        View header = LayoutInflater.from(getContext()).inflate(R.layout.top_header_view, null);

        // Find the header views
        ImageView imageView = (ImageView) header.findViewById(R.id.top_header_icon);
        TextView textView = (TextView) header.findViewById(R.id.top_header_title);
        TextView subTextView = (TextView) header.findViewById(R.id.top_header_subtitle);
        View underline = header.findViewById(R.id.top_header_underline);

        // Configure based on the selected mode
        boolean modeFree = mode == ChartMode.TOP_FREE;
        // Only TOP_FREE picks the free resources; any other mode, null included, gets the premium
        // icon and texts.
        int headerIconRes = modeFree ? R.drawable.top_free_icon : R.drawable.top_premium_icon;

        Picasso.get().load(headerIconRes).into(imageView, null);

        // Configure text based on the selected mode
        String title = modeFree
                ? getResources().getString(R.string.top_free_header_title)
                : getResources().getString(R.string.top_premium_header_title);
        String subTitle = modeFree
                ? getResources().getString(R.string.top_free_header_subtitle)
                : getResources().getString(R.string.top_premium_header_subtitle);
        textView.setText(title);
        subTextView.setText(subTitle);

        // Show the underline only below SDK 21
        if (Build.VERSION.SDK_INT < 21) {
            underline.setVisibility(View.VISIBLE);
        } else {
            underline.setVisibility(View.GONE);
        }

        return header;
    }

    /**
     * Get the currently configured mode.
     *
     * @return The currently configured chart mode
     */
    public ChartMode getMode() {
        return mode;
    }

    /**
     * Set the watchfaces to be displayed in this view. An empty list shows the empty text.
     * Otherwise, if no watchfaces were set yet, the adapter will be updated and loading
     * progress will be stopped (displaying the updated section).
     *
     * @param watchfaces List of watchface models to be displayed in the watchfaces
     */
    public void setWatchfaces(List<? extends Watchface> watchfaces) {

        // An empty list swaps in the empty text but keeps any stored list and adapter contents. A
        // null list throws here.
        if (watchfaces.isEmpty()) {
            listView.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            emptyText.setVisibility(VISIBLE);
        } else if (this.watchfaces == null || this.watchfaces.isEmpty()) {

            // Save a reference to the watchfaces locally
            this.watchfaces = watchfaces;

            // Set the watchfaces on the adapter (and refresh)
            adapter.addAll(watchfaces);
            // Non-empty lists are accepted only while none is stored; later ones are ignored. The
            // adapter is filled only here, so its rows line up with the watchfaces indices used by
            // the click handler.
            adapter.notifyDataSetChanged();

            // Remove loading state
            setLoadingProgress(false);
        }
    }

    /**
     * Scrolls the ListView back to the top.
     */
    public final void scrollToTop() {
        // listView is null until setMode runs.
        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }

    /**
     * Set whether the loading progress should be displayed.
     *
     * @param isLoading If true, will display a spinning ProgressBar. If false, ProgressBar will
     *                  be hidden.
     */
    public void setLoadingProgress(boolean isLoading) {
        // Either branch leaves exactly one of list, spinner and empty text visible; hiding the
        // list while loading also hides its header.
        if (isLoading) {
            listView.setVisibility(GONE);
            emptyText.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
            emptyText.setVisibility(GONE);
            listView.setVisibility(VISIBLE);
        }
    }

    /**
     * <p>Save the listview state</p>
     */
    public final Parcelable saveListState() {
        // Before setMode there is no list, so null is returned.
        if (listView != null) {
            return listView.onSaveInstanceState();
        }
        return null;
    }

    /**
     * <p>Restore the listview state</p>
     */
    public final void restoreListState(Parcelable listState) {
        // A null state is ignored rather than passed to the list.
        if (listView != null && listState != null) {
            listView.onRestoreInstanceState(listState);
        }
    }
}
