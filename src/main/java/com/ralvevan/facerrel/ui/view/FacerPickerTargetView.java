/*
 * Builds a horizontal ViewPager2 carousel for picking a watch face, with a status label that names
 * the current page. createView finds the pager and label, hides both and attaches a FacerAdapter.
 * bindData later stores the face list, rebuilds the adapter's pages, jumps to the default page and
 * shows both views. Pages run DAILY_MIX, FACE_CURRENT, one FACE per further face, MORE_FACES, then
 * SETTINGS. createView must run before bindData, because the posted work uses adapter, pager and
 * statusText.
 */
package com.ralvevan.facerrel.ui.view;

import paging.FragmentPageAdapter;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.sync.surpriseme.SurpriseMeController;
import com.ralvevan.facerrel.ui.fragment.FacerPickerDailyMixFragment;
import com.ralvevan.facerrel.ui.fragment.FacerPickerPageFragment;
import com.ralvevan.facerrel.lib.ui.slipstream.view.BaseTargetView;

import java.util.ArrayList;
import java.util.List;


public class FacerPickerTargetView extends BaseTargetView<List<picker.PickerItem>> {
    public ViewPager2 pager;
    /**
     * Face data from the last non-null bindData: the first entry backs FACE_CURRENT and the rest
     * back FACE pages. It stays null until bindData's posted runnable runs.
     */
    public List<picker.PickerItem> facers;
    public FacerAdapter adapter;
    public TextView statusText;
    /**
     * Only DAILY_MIX changes where bindData lands; null or any other value lands on FACE_CURRENT.
     */
    public PickerItem defaultItem;
    public SurpriseMeController facerManager;

    /**
     * Page kinds in the carousel; the adapter keeps one per page, and onPageSelected uses it to
     * pick the label text and colour.
     */
    public enum PickerItem {
        DAILY_MIX,
        FACE_CURRENT,
        FACE,
        MORE_FACES,
        SETTINGS
    }

    public FacerPickerTargetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final synchronized void bindData(List<picker.PickerItem> items) {
        final List<picker.PickerItem> picker_items = items;
        // A null list is ignored and leaves the current pages as they are.
        if (picker_items != null) {

            // Posted on the Looper of the calling thread, which must have one, so the views change
            // on a later pass of that loop rather than inside this synchronized call.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    FacerPickerTargetView.this.facers = picker_items;
                    FacerPickerTargetView.this.adapter.populateItems();
                    int index = 0;
                    if(defaultItem != null && defaultItem == PickerItem.DAILY_MIX){
                        // This is 0, because populateItems always adds DAILY_MIX first.
                        index = FacerPickerTargetView.this.adapter.items.indexOf(PickerItem.DAILY_MIX);
                    } else{
                        // With a non-empty list FACE_CURRENT sits at index 1; with an empty list
                        // there is no such entry and indexOf returns -1.
                        index = FacerPickerTargetView.this.adapter.items.indexOf(PickerItem.FACE_CURRENT);
                    }
                    // false jumps straight to the page without a scroll animation.
                    FacerPickerTargetView.this.pager.setCurrentItem(index, false);
                    FacerPickerTargetView.this.adapter.notifyDataSetChanged();
                    // The carousel and its label show once the pages are in place.
                    FacerPickerTargetView.this.pager.setVisibility(View.VISIBLE);
                    FacerPickerTargetView.this.statusText.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.view_picker;
    }

    @Override
    public final synchronized View createView(Context context) {
        View v = super.createView(context);
        this.facerManager = SurpriseMeController.getInstance(context);

        View pager = v.findViewById(getCarouselLayoutId());
        if(pager != null) {
            this.pager = (ViewPager2) pager;
            this.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    Context context = FacerPickerTargetView.this.getContext();
                    if (context != null) {
                        PickerItem item = FacerPickerTargetView.this.adapter.items.get(position);
                        if(item == PickerItem.DAILY_MIX){
                            statusText.setText(context.getString(R.string.picker_dailymix));
                            statusText.setTextColor(ContextCompat.getColor(context, R.color.dailymix_red));
                        } else if(item == PickerItem.FACE_CURRENT){
                            statusText.setText(context.getString(R.string.picker_current));
                            statusText.setTextColor(ContextCompat.getColor(context, R.color.dailymix_dark_text));
                        } else if(item == PickerItem.FACE){
                            statusText.setTextColor(ContextCompat.getColor(context, R.color.dailymix_dark_text));
                            // With three faces the pages are DAILY_MIX, FACE_CURRENT, FACE, FACE,
                            // MORE_FACES, SETTINGS, so page 2 reads "1/2" and page 3 reads "2/2",
                            // counting FACE pages only.
                            statusText.setText(context.getString(R.string.picker_facer) + " " + (FacerPickerTargetView.this.pager.getCurrentItem() - 1) + "/" + (facers.size() - 1));
                        } else if(item == PickerItem.MORE_FACES){
                            statusText.setTextColor(ContextCompat.getColor(context, R.color.dailymix_dark_text));
                            statusText.setText(context.getString(R.string.picker_more_facers));
                        } else if(item == PickerItem.SETTINGS){
                            statusText.setTextColor(ContextCompat.getColor(context, R.color.dailymix_dark_text));
                            statusText.setText(context.getString(R.string.picker_settings));
                        }
                    }
                }
            });
            float pageMargin = this.getResources().getDimension(R.dimen.dailymix_facer_margin);
            float pageWidth = this.getResources().getDimension(R.dimen.dailymix_facer_width);
            // Margin plus width is the distance OffsetPageTransformer moves a page for each unit
            // of its position.
            final float offset = pageMargin + pageWidth;
            // Keeps one page on each side of the current one created and laid out, so the
            // neighbours can be drawn beside it.
            this.pager.setOffscreenPageLimit(1);
            this.pager.setPageTransformer(new OffsetPageTransformer(offset));
            // The context given to createView must be a FragmentActivity, or this cast throws
            // ClassCastException.
            this.adapter = new FacerAdapter((FragmentActivity) context);
            this.pager.setAdapter(this.adapter);
        }
        // Looked up on this view rather than on v; a match that is not a TextView leaves
        // statusText unset.
        View textStatus = findViewById(getWatchfaceStateTextID());
        if(textStatus != null && textStatus instanceof TextView) {
            this.statusText = (TextView) textStatus;
        }
        // Both views start hidden and are shown by bindData's posted runnable; the carousel and
        // the label must both exist, because they are used here without checks.
        this.pager.setVisibility(View.INVISIBLE);
        this.statusText.setVisibility(View.INVISIBLE);
        return v;
    }

    public synchronized ViewPager2 getViewPager(){
        return this.pager;
    }

    public int getCarouselLayoutId(){
        return R.id.carousel;
    }

    public void setDefaultItem(PickerItem item){
        this.defaultItem = item;
    }

    public int getWatchfaceStateTextID(){
        return R.id.text_watchface_state;
    }

    // Nudges the carousel with a one-pixel fake drag
    public final void nudgePager() {
        // fakeDragBy only has an effect between beginFakeDrag and endFakeDrag, so the three calls
        // must stay in this order.
        pager.beginFakeDrag();
        pager.fakeDragBy(-1.0F);
        pager.endFakeDrag();
    }

    /**
     * Turns the items list into pages: getItemCount, getItemId and createFragment all index into
     * items, and face pages read facers at their position minus one when DAILY_MIX is present.
     */
    public final class FacerAdapter extends FragmentPageAdapter {
        public ArrayList<PickerItem> items = new ArrayList<>();

        public FacerAdapter(FragmentActivity context) {
            super(context);
            // Built before bindData, so facers is still null here and the first page list is
            // DAILY_MIX, MORE_FACES, SETTINGS.
            this.populateItems();
        }

        public final void populateItems() {
            // A new list replaces the old one instead of clearing it in place, so anyone holding
            // the previous list keeps its contents.
            this.items = new ArrayList<>();
            items.add(PickerItem.DAILY_MIX);
            if (facers != null && facers.size() > 0) {
                items.add(PickerItem.FACE_CURRENT);
                // Runs size minus one times, because FACE_CURRENT already covers the first face;
                // three faces give FACE_CURRENT plus two FACE pages.
                for (int i = 0; i < facers.size() - 1; i++) {
                    items.add(PickerItem.FACE);
                }
            }
            items.add(PickerItem.MORE_FACES);
            items.add(PickerItem.SETTINGS);
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        /**
         * IDs: DAILY_MIX is 0, MORE_FACES and SETTINGS have fixed values, and face pages use the
         * hash of the face ID; with DAILY_MIX present, position 3 reads facers.get(2).
         */
        @Override
        public final long getItemId(int position) {
            PickerItem curItem = items.get(position);
            boolean hasDailyMix = items.contains(PickerItem.DAILY_MIX);
            int indexOffset = hasDailyMix ? 1 : 0;

            if(curItem == PickerItem.DAILY_MIX){
                return 0;
            } else if(curItem.equals(PickerItem.FACE_CURRENT) || curItem.equals(PickerItem.FACE)){
                return facers.get(position - indexOffset).getId().hashCode();
            } else if(curItem.equals(PickerItem.MORE_FACES)){
                return 9999998;
            } else if(curItem.equals(PickerItem.SETTINGS)){
                return 9999999;
            }

            // Not reached for any of the five current PickerItem values.
            return -1;
        }

        @Override
        public final Fragment createFragment(int position) {
            PickerItem item = items.get(position);
            if (item == PickerItem.DAILY_MIX) {
                return new FacerPickerDailyMixFragment();
            } else if (item == PickerItem.FACE_CURRENT || item == PickerItem.FACE) {
                boolean hasDailyMix = items.contains(PickerItem.DAILY_MIX);
                // Uses the same position-minus-one mapping as getItemId, so a face page's fragment
                // and its ID come from the same facers entry.
                return FacerPickerPageFragment.forFace(item, facers.get(position - (hasDailyMix ? 1 : 0)));
            } else {
                return FacerPickerPageFragment.forItem(item);
            }
        }
    }
}
