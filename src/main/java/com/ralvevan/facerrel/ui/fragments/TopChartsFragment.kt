/*
 * Shows the top charts list. onCreateView inflates the binding, resolves a TopChartsViewModel
 * through Koin, wires the RecyclerView to a TopChartsAdapter and starts TopChartsCollector while
 * the view is started. onViewCreated then starts two Firebase performance traces and sends a Load
 * event, so the view model from onCreateView must already exist. A local broadcast receiver
 * listens for bottom navigation clicks from view creation until onDestroy. onPause hands the first
 * fully visible row and the current category back to the view model.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.ralvevan.facerrel.ui.fragments

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.perf.metrics.Trace
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.databinding.FragmentTopChartsBinding
import com.ralvevan.facerrel.ui.activities.ComponentToolbarActivity
import com.ralvevan.facerrel.ui.activities.UserProfileActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import unnamed.ItemClickCallback
import unnamed.RxSubscriberWrapper
import unnamed.ScrollPosition
import unnamed.StatusDismissCallback
import unnamed.TopChartsAdapter
import unnamed.TopChartsCollector
import unnamed.TopChartsEvent
import unnamed.TopChartsFailureContent
import unnamed.TopChartsViewModel

class TopChartsFragment : Fragment() {

    lateinit var viewModel: TopChartsViewModel
    lateinit var binding: FragmentTopChartsBinding
    var viewModelFactory: TopChartsViewModel.TopChartViewState? = null
    var bottomNavListener: RegisterBottomNavBarListenerReceiver? = null

    var freeLoadTrace: Trace? = null
    var premiumLoadTrace: Trace? = null

    /**
     * The adapter is built when the fragment is constructed, but its lambdas read viewModel only
     * when invoked, so they rely on onCreateView having run. The second callback switches the view
     * model to the PREMIUM tab and the last opens the author's profile.
     */
    val adapter = TopChartsAdapter(
        ItemClickCallback(this, 8),
        { viewModel.setTab(TopChartsViewModel.Tab.PREMIUM) },
        StatusDismissCallback(this, 9),
        { authorId: String ->
            // UserProfileActivity reads the author's id under this key.
            startActivity(Intent(requireContext(), UserProfileActivity::class.java).putExtra("ParseUserMetaIDExtra", authorId))
        }
    )

    override fun onPause() {
        super.onPause()
        // Allow view model to store the scroll position we had.
        val position =
            (binding.topChartsRecyclerView.layoutManager as LinearLayoutManager?)?.findFirstCompletelyVisibleItemPosition() ?: 0
        viewModel.scrollPosition = ScrollPosition(position, viewModel.category)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Track the load time of top charts.
        freeLoadTrace = Trace.create("Top charts load (free)")
        // Each trace gets its own name, so free and premium load times are reported separately in
        // Firebase Performance.
        freeLoadTrace?.start()

        premiumLoadTrace = Trace.create("Top charts load (premium)")
        premiumLoadTrace?.start()

        // trySend does not suspend: if the events channel cannot accept the element right now, the
        // Load event is not delivered.
        viewModel.events.trySend(TopChartsEvent.Load)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Calls the binding's static inflate(LayoutInflater) through reflection; invoke takes null
        // as its receiver because the method is static.
        binding = FragmentTopChartsBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, inflater) as FragmentTopChartsBinding
        val root = binding.getRoot()

        // The view model is tied to this fragment's ViewModelStore, so it outlives a recreated
        // view and keeps fields such as scrollPosition across it.
        viewModel = resolveViewModel(
            TopChartsViewModel::class, viewModelStore, null,
            defaultViewModelCreationExtras, null,
            getKoinScope(), null
        )

        binding.topChartsRecyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.topChartsRecyclerView.adapter = adapter
        binding.topChartsRecyclerView.addItemDecoration(
            DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)
        )

        // With no item animator, list changes show at once without change animations.
        binding.topChartsRecyclerView.setItemAnimator(null)

        // The collector is suspended while the view is below STARTED and is cancelled when the
        // view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted(TopChartsCollector(this, null))

        // The toolbar is set only when the context is a ComponentToolbarActivity.
        if (requireContext() is ComponentToolbarActivity) {
            val toolbarHost = requireContext() as ComponentToolbarActivity
            toolbarHost.setToolbarTitle(getString(R.string.top_charts))
            toolbarHost.invalidate()
        }

        // A receiver left from an earlier view is unregistered before a new one replaces it, so a
        // recreated view never leaves two receivers for the same action.
        bottomNavListener?.let { LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it) }
        bottomNavListener = RegisterBottomNavBarListenerReceiver(this)
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(bottomNavListener!!, IntentFilter("BottomNavBareventNavBarItemClicked"))

        binding.swipeRefreshLayout.setOnRefreshListener(RxSubscriberWrapper(this, 9))

        // The composition is disposed with the view's lifecycle rather than the fragment's, so the
        // failure content belongs to the current view only.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
        binding.composeView.setContent {
            TopChartsFailureContent(this@TopChartsFragment)
        }
        return root
    }

    override fun onDestroy() {
        super.onDestroy()

        // The receiver registered in onCreateView is released here, when the fragment is
        // destroyed, not when its view is.
        if (bottomNavListener != null) {
            LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(bottomNavListener!!)
        }
    }

}
