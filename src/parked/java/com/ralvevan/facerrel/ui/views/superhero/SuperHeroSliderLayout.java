package com.ralvevan.facerrel.ui.views.superhero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.activities.CollectionProductListActivity;

import java.util.concurrent.TimeUnit;

import unnamed.ContextUtils;
import unnamed.ImageSlideView;
import unnamed.ImageUriBuilder;
import unnamed.IntentLauncher;
import unnamed.ParcelableCollection;
import unnamed.ParseResult;
import unnamed.ParseSuccess;
import unnamed.SlidePagerAdapter;
import unnamed.SlideView;
import unnamed.StoreCollection;
import unnamed.SuperHeroItem;
import unnamed.SuperHeroSection;
import unnamed.UriParser;

/**
 * An extension of the Slider Layout that displays a super hero section as banner slides, with an
 * optional page counter.
 */
public class SuperHeroSliderLayout extends SliderLayout {

    // Default interval at which to change pages:
    public static final long SLIDE_INTERVAL = TimeUnit.SECONDS.toMillis(6);

    // The current super hero section being displayed. Set to NULL to ensure it is reset upon first
    // display.
    public SuperHeroSection currentSection = null;

    // Flag for tracking the intial selection:
    public boolean firstSelection = true;

    // Counter display:
    public TextView pageCounter;

    // Total page (pieces) available to view:
    public int pageCount;

    public SuperHeroSliderLayout(Context context) {
        super(context);
    }

    public SuperHeroSliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperHeroSliderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set the current superHeroSection to be displayed, updating the items in the internal
     * image adapter as necessary.
     *
     * @see #currentSection
     *
     * @param superHeroSection section to display.
     */
    public void setSuperHeroSection(SuperHeroSection superHeroSection) {

        // Remove any existing callbacks:
        this.f();

        // Set indicator to invisible, for now:
        this.setIndicatorVisibility(PagerIndicator.b.Invisible);

        // Identify the indicator text view, if it exists
        this.pageCounter = (TextView)this.getRootView().findViewById(R.id.indicator_text);

        // Update UI, if another section has been set:
        if(this.currentSection != superHeroSection) {

            // Remove any existing sliders:
            this.c();
            // Counts the slides of the new section; the same section keeps its count.
            this.pageCount = 0;

            // Add each item from the new section:
            for(SuperHeroItem item : superHeroSection){

                // Add a new image slide for the collection.
                ImageSlideView sliderItem = new ImageSlideView(this.getContext());

                // Load the image for the item:
                String imageUrl = item.getCollection().getBannerImageUrl();
                // Unlike the mini-banner layout, there is no expiry filter, so every item in the
                // section gets a slide and is counted.
                ParseResult imageSrc = imageUrl != null ? UriParser.parse(imageUrl) : null;
                // A failed parse or null URL still adds a slide with no imageUrl.
                if (imageSrc != null && imageSrc instanceof ParseSuccess) {

                    // Request the image at the expected view dimensions:
                    Uri fileUri = (Uri) ((ParseSuccess) imageSrc).value;
                    if (fileUri != null) {
                        final int width = (int) 900;
                        final int height = (int) 375;
                        sliderItem.imageUrl = ImageUriBuilder.withSize(fileUri, width, height).toString();
                    }
                }

                // Set for center-crop:
                sliderItem.scaleMode = SlideView.ScaleMode.CenterCrop;

                // Add on-click listener:
                sliderItem.clickListener = new SuperHeroBannerClickListener(this.getContext(), item);

                // Add an optional page change listener to maintain banner state:
                if(this.pageChangeListener != null) {
                    // This sits inside the item loop, but the contains check keeps the listener
                    // registered at most once. An empty section registers none.
                    ViewPagerEx viewPager = this.m;
                    if (!viewPager.e0.contains(this.pageChangeListener)) {
                        viewPager.e0.add(this.pageChangeListener);
                    }
                }

                // Add the completed object to the slider adapter:
                SlidePagerAdapter adapter = this.n;
                sliderItem.adapter = adapter;
                adapter.slides.add(sliderItem);
                // Refreshes once per added slide rather than once per section.
                adapter.refresh();

                // Increment the total page count:
                pageCount++;
            }
        }

        // Start cycling through the pages, if enabled:
        if(App.getInstance().getAutoCycleSetting() > 0) {

            // Set a default interval:
            this.e(SLIDE_INTERVAL, SLIDE_INTERVAL, true);
        }

        // Finally, record the section to prevent redundant changes to the display:
        this.currentSection = superHeroSection;
    }

    /**
     * Page change listener for maintaining the state of the banner.
     */
    public ViewPagerEx.g pageChangeListener = new ViewPagerEx.g() {
        @Override
        public void a(int position) {

            // A page callback with position 0 before any selection falls through to the flag
            // update below.
            if(position == 0 && firstSelection){
                // No action is taken for the initial page.
            }

            // If this was the first selection, then lock until a different item is selected.
            if(firstSelection) {
                // Nothing in this class sets the flag back to true, including a change of section.
                firstSelection = false;
            }
        }

        // Scroll progress is ignored; only the selected page updates the counter.
        @Override
        public void b(int position, float positionOffset, int positionOffsetPixels) {
            // Unneeded
        }

        @Override
        public void c(int position) {
            if(pageCounter != null) {
                // Positions are zero-based, so position 0 with 5 pages shows "1/5".
                pageCounter.setText((position + 1) + "/" + pageCount);
            }
        }
    };

    /**
     * Handle clicks on the banner by opening the item's action link, or directing the user to the
     * relevant CollectionProductListActivity.
     */
    public final class SuperHeroBannerClickListener implements SlideView.OnSlideClickListener {

        public final Context context;
        public final StoreCollection collection;
        public final SuperHeroItem item;

        public SuperHeroBannerClickListener(Context context, SuperHeroItem item) {
            this.context = context;
            this.item = item;
            // The item must be non-null here. The collection may still be null, which disables
            // every click action.
            this.collection = item.getCollection();
        }

        @Override
        public void onSlideClick(SlideView baseSliderView) {

            // A null collection blocks the action link as well, even when the item has one.
            if(context != null && collection != null){

                // Open the item's action link if it has one, otherwise open a new activity to
                // display a selected product collection.
                if(this.item.getActionUrl() != null && this.item.getActionUrl().length() > 0) {

                    Intent actionIntent = new Intent();
                    actionIntent.setAction(Intent.ACTION_VIEW);
                    // The URL is parsed as given; an unparseable link is handed to IntentLauncher
                    // as is.
                    actionIntent.setData(Uri.parse(this.item.getActionUrl()));

                    // Start the activity:
                    IntentLauncher.launch(this.context, actionIntent);

                } else if(context instanceof Activity) {
                    Intent intent = new Intent(context, CollectionProductListActivity.class);
                    intent.putExtra("CollectionProductListActivityOriginExtra", "Featured banner");
                    intent.putExtra("StoreCollectionID", collection.getId());
                    intent.putExtra("StoreCollection", new ParcelableCollection(collection));
                    ContextUtils.ActivityLauncher.startActivity(context, intent, null);
                } else {
                    // Reached only when there is no action URL and the context is not an Activity.
                    Log.w("SuperHeroSliderLayout", "Attempted to open CollectionProductListActivity using a non-activity context, this would have thrown an Exception!");
                }

            }
            else{
                Log.w(SuperHeroBannerClickListener.class.getSimpleName(), "SliderCollectionOnClickListener was pressed, but null params were passed; aborting.");
            }
        }
    }
}
