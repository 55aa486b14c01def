package com.ralvevan.facerrel.ui.views.superhero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;

import com.daimajia.slider.library.SliderLayout;
import com.ralvevan.facerrel.ui.activities.CollectionProductListActivity;

import java.util.concurrent.TimeUnit;

import unnamed.ContextUtils;
import unnamed.ImageSlideView;
import unnamed.ImageUriBuilder;
import unnamed.MiniBannerSection;
import unnamed.ParcelableCollection;
import unnamed.ParseResult;
import unnamed.ParseSuccess;
import unnamed.SlidePagerAdapter;
import unnamed.SlideView;
import unnamed.StoreCollection;
import unnamed.UriParser;

/**
 * An extension of the Slider Layout that displays the items of a section as banner slides.
 */
public class MiniBannerSliderLayout extends SliderLayout {

    // Default interval at which to change pages:
    public static final long SLIDE_INTERVAL = TimeUnit.SECONDS.toMillis(6);

    // The current super hero section being displayed.
    public MiniBannerSection currentSection = null;

    // Flag for tracking the intial selection:
    public boolean firstSelection = true;

    public MiniBannerSliderLayout(Context context) {
        super(context);
    }

    public MiniBannerSliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiniBannerSliderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
    public void setSuperHeroSection(MiniBannerSection superHeroSection) {

        // Remove any existing callbacks:
        this.f();


        // Update UI, if another section has been set:
        if(this.currentSection != superHeroSection) {

            // Remove any existing sliders:
            this.c();

            // Add each item from the new section:
            for(StoreCollection item : superHeroSection){

                // Verify the item dates:
                boolean inDateRange = true;
                final long expirationDate = item.getExpirationDate();
                // An expiration of 0 or less means no expiry. Any positive value is epoch
                // milliseconds, and items already past it get no slide at all.
                if (expirationDate > 0 && expirationDate < System.currentTimeMillis()) {
                    // Don't show over-due mini-banners.
                    inDateRange = false;
                }

                // Display, if acceptable:
                if (inDateRange) {

                    // Add a new image slide for the collection.
                    ImageSlideView sliderItem = new ImageSlideView(this.getContext());

                    // Load the image for the item:
                    String imageUrl = item.getBannerImageUrl();
                    // When the URL is null or fails to parse, the slide is still added with no
                    // imageUrl, and it stays clickable.
                    ParseResult imageSrc = imageUrl != null ? UriParser.parse(imageUrl) : null;
                    if (imageSrc != null && imageSrc instanceof ParseSuccess) {
                        // Request the image at the expected view dimensions:
                        Uri fileUri = (Uri) ((ParseSuccess) imageSrc).value;
                        if (fileUri != null) {
                            // 900x375 is a 2.4:1 request size (900 / 375 = 2.4); center-crop below
                            // fills the view from it.
                            final int width = (int) 900;
                            final int height = (int) 375;
                            sliderItem.imageUrl = ImageUriBuilder.withSize(fileUri, width, height).toString();
                        }
                    }

                    // Set for center-crop:
                    sliderItem.scaleMode = SlideView.ScaleMode.CenterCrop;

                    // Add on-click listener:
                    sliderItem.clickListener = new MiniBannerClickListener(this.getContext(), item);

                    // Add the completed object to the slider adapter:
                    SlidePagerAdapter adapter = this.n;
                    // The slide keeps a reference to the adapter it was added to.
                    sliderItem.adapter = adapter;
                    adapter.slides.add(sliderItem);
                    // Refreshes once per added slide rather than once per section.
                    adapter.refresh();
                }
            }
        }

        // Set a default interval:
        this.e(SLIDE_INTERVAL, SLIDE_INTERVAL, true);

        // Finally, record the section to prevent redundant changes to the display:
        currentSection = superHeroSection;
    }

    /**
     * Handle clicks on the banner by directing the user to the relevant CollectionProductListActivity.
     */
    public final class MiniBannerClickListener implements SlideView.OnSlideClickListener {

        public final Context context;
        public final StoreCollection collection;

        /**
         * The context must be an Activity for a click to open anything; it is checked only at
         * click time.
         */
        public MiniBannerClickListener(Context context, StoreCollection collection) {
            this.context = context;
            this.collection = collection;
        }

        @Override
        public void onSlideClick(SlideView baseSliderView) {

            // With a null context or collection, the click only logs a warning.
            if(context != null && collection != null){

                // Open a new activity to display a selected product collection.
                if(context instanceof Activity) {
                    Intent intent = new Intent(context, CollectionProductListActivity.class);
                    intent.putExtra("CollectionProductListActivityOriginExtra", "Featured banner");
                    intent.putExtra("StoreCollectionID", collection.getId());
                    // Both the id and a parcelable copy of the collection are passed, so the
                    // target screen gets the data as well as the key.
                    intent.putExtra("StoreCollection", new ParcelableCollection(collection));
                    ContextUtils.ActivityLauncher.startActivity(context, intent, null);
                }
                else{
                    // A non-Activity context only logs; no activity is started.
                    Log.w("MiniBannerSliderLayout", "Attempted to open CollectionProductListActivity using a non-activity context, this would have thrown an Exception!");
                }

            }
            else{
                Log.w(MiniBannerClickListener.class.getSimpleName(), "SliderCollectionOnClickListener was pressed, but null params were passed; aborting.");
            }
        }
    }
}
