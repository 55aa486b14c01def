package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.ui.slipstream.adapter.DataFlowPagerAdapter;
import com.ralvevan.facerrel.lib.ui.slipstream.adapter.DataFlowPagerHostFragment;

/**
 * Base fragment hosting a view pager with a tab layout.
 */
public abstract class TabHostFragment extends DataFlowPagerHostFragment {

    // Tab Hosting UI Elements
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Returns the {@link View} inflated for this fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the UI, as well as tab elements
        View view = inflater.inflate(R.layout.fragment_data_flow_tab_host, container, false);

        // Resolve the View Pager (if possible)
        View tabPagerView = view.findViewById(R.id.tab_pager);
        // instanceof is false for null too; a missing or differently typed view leaves viewPager
        // null, which skips the adapter and tab setup below.
        if (tabPagerView != null && tabPagerView instanceof ViewPager) {
            viewPager = (ViewPager) tabPagerView;
        }

        // Resolve the Tab Layout (if possible)
        View tabBarView = view.findViewById(R.id.tab_layout);
        if (tabBarView != null && tabBarView instanceof TabLayout) {
            tabLayout = (TabLayout) tabBarView;
        }

        // Assign the View Pager Adapter
        final DataFlowPagerAdapter adapter = this.getPagerAdapter();
        // Without both a pager and an adapter no tabs are built, but the inflated view is still
        // returned.
        if (null != viewPager && null != adapter) {
            viewPager.setAdapter(adapter);

            // Build the Tab Layout
            if (null != tabLayout) {

                // Reset the Tab Layout
                tabLayout.removeAllTabs();

                // Append Each Tab to the layout, selecting the first one
                for (int nCtrl = 0; nCtrl < adapter.getCount(); nCtrl++) {
                    TabLayout.Tab objTab = tabLayout.newTab();
                    objTab.setText(adapter.getPageTitle(nCtrl));
                    tabLayout.addTab(objTab, tabLayout.getTabCount() == 0);
                }

                // Color Tab Layout
                tabLayout.setTabTextColors(ContextCompat.getColor(requireContext(), android.R.color.white), ContextCompat.getColor(requireContext(), android.R.color.white));
                tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), android.R.color.white));
                // Material's TabLayout takes this height in pixels, so 10 does not scale with
                // screen density.
                tabLayout.setSelectedTabIndicatorHeight(10);

                // Attach the Tab Update Listener
                tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

                // Attach the Tab Layout to the View Pager
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            }
        }

        // Select the Starting Tab (if requested)
        BaseBundle savedInstance = getArguments();
        // The starting index is only looked up when this bundle exists; -1 stands for a missing
        // key.
        if (savedInstance != null) {

            // Resolve the Starting Tab Index (if possible)
            final int nCurrentTabIndex = savedInstance.getInt("starting tab index", -1);
            // The -1 default and any index outside 0 to getTabCount()-1 leave the current
            // selection unchanged.
            if (nCurrentTabIndex >= 0 && nCurrentTabIndex < tabLayout.getTabCount()) {

                // Clear the Arguments
                getArguments().clear();

                // Select the Starting Tab after a short delay
                Handler handler = new Handler();
                // A Handler created with no arguments posts to the calling thread's looper, so the
                // selection runs 150 ms later on the same thread. The index is captured as a final
                // local for that later run.
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        TabLayout.Tab tab = tabLayout.getTabAt(nCurrentTabIndex);
                        tab.select();
                    }
                }, 150L);
            }
        }

        // Return a reference to the rendered View
        return view;
    }
}
