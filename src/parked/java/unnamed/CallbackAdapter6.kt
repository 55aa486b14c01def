/*
 * Routes callbacks from many unrelated listener interfaces to one stored target: each override
 * casts target to the one type it expects, then forwards the call or does the work itself. The
 * method that is invoked decides what target must be, so an instance works only through the
 * interface that matches the object it was built with; any other method throws ClassCastException.
 * kind is read only by accept and setFutureCallback, where it picks between two target types.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.util.Log
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Button
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.effect.s
import androidx.preference.Preference
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.MediaView
import com.ralvevan.facerrel.lib.sync.local.LocalSyncService
import com.ralvevan.facerrel.ui.activities.FeatureFlagActivity
import com.ralvevan.facerrel.ui.fragments.SettingsFragment
import com.ralvevan.facerrel.ui.fragments.WatchfaceDetailFragment
import android.content.Intent

class CallbackAdapter6(val target: Any, val kind: Int) : SessionCoordinator.CallbackAttacher, NativeAd.OnNativeAdLoadedListener, Event, s.a, ValueListener, LocalSyncService.SyncCallback, LifecycleAware, MessageHub.MessageListener, AdEvents.AdCallbacks, PreferenceSource, Preference.OnPreferenceClickListener, ViewBinders.VisibilityBinder {

    override fun bind(state: RecorderState)
    {
        (this.target as Recorder).state = state
    }

    override fun accept(p0: Any?)
    {
        // kind 2 treats target as a WatchfaceActionLambda; every other kind treats it as an
        // ActionLambda.
        when (this.kind) { 2 -> (this.target as WatchfaceActionLambda).invoke(p0)
        else -> {
            (this.target as ActionLambda).invoke(p0)
        }
    }
    }

    override fun test(p0: Any): Any
    {
        // The lambda's result must be a Boolean, otherwise the cast throws ClassCastException.
        return (this.target as SwitchFunction15).invoke(p0) as Boolean
    }

    override fun b(v: VideoFrameProcessingException)
    {
        (this.target as VideoPipeline.ErrorReporter).report(v)
    }

    override fun updateVisibility(context: Context, view: View, flag: Boolean)
    {
        val watchfaceDetailFragment = this.target as WatchfaceDetailFragment
        (null as ViewBinders.Binder?)?.bind(context, view, flag)
        // A null user id counts as a different user, so a loaded object is still shown.
        val currentUserId = CurrentUser.instance.getUserId()
        val parseObject = watchfaceDetailFragment.parseObject
        // Starts at 8 (View.GONE), so with no loaded object the view leaves the layout; 0 is
        // View.VISIBLE.
        var x = 8
        // Shown only when an object is loaded that does not belong to the current user
        if (parseObject != null && (currentUserId == null || currentUserId != parseObject.getObjectId()))
        {
            x = 0
        }
        view.setVisibility(x)
    }

    /**
     * Takes the object from the supplier and registers target with it; both casts must match or
     * this throws.
     */
    override fun registerWith(supplier: ComponentSupplier)
    {
        (supplier.get() as Registrar).register(this.target as Registry)
    }

    override fun onPreferenceClick(preference: Preference): Boolean
    {
        val settingsFragment = this.target as SettingsFragment
        val context = settingsFragment.O0()
        settingsFragment.startActivity(Intent(context, FeatureFlagActivity::class.java))
        // Returning true reports the click as handled to the preference framework.
        return true
    }

    override fun evaluate(v: Double): Double
    {
        val params = this.target as CurveParams
        // The cutoff is threshold * linearSlope. Example with threshold 0.5 and linearSlope 2, so
        // the cutoff is 1.0: v = 0.6 with linearOffset 0 gives 0.6 / 2 = 0.3; v = 4 with
        // curveOffset 0, gamma 2, offset 0 and scale 1 gives sqrt(4) = 2.
        if (v >= params.threshold * params.linearSlope)
        {
            return (Math.pow(v - params.curveOffset, 1.0 / params.gamma) - params.offset) / params.scale
        }
        return (v - params.linearOffset) / params.linearSlope
    }

    override fun onSyncRequested(request: LocalSyncService.SyncRequest)
    {
        LocalSyncService.syncState
        // Every request is passed straight to its own execute method.
        request.execute()
    }

    override fun setFutureCallback(completion: SessionCoordinator.Completion): Any?
    {
        when (this.kind) {
        // kind 0 runs post-capture work right away and completes the future with null before
        // returning.
        0 -> {
            (this.target as CaptureProcessing.ProcessorHolder).owner.pipeline.invokePostCapture()
            completion.set(null)
            return "invokePostCaptureFuture"
        }
        else -> {
            // Any other kind stores completion in the holder, which leaves the future pending
            // until something completes it through that holder.
            val holder = this.target as SettableFutures.SettableFutureHolder
            holder.completion = completion
            return "SettableFuture hashCode: " + holder.hashCode()
        } }
    }

    override fun onNativeAdLoaded(ad: NativeAd)
    {
        Log.e("Debug Native Ads", "forAppInstallAd")
        var nativeAd = ad
        var feedAdHolder = this.target as ViewProvider
        var view5 = feedAdHolder.getContainerView()
        val layoutInflater = (view5 as ViewGroup).getContext().getSystemService("layout_inflater") as LayoutInflater
        // Inflating with a null root returns the layout unattached; it is added to the container
        // only at the end.
        val view4 = null as ViewGroup?
        val inflate = layoutInflater.inflate(2131558581, view4)
        val nativeAdView = inflate as NativeAdView
        val nativeAdView2 = nativeAdView
        // Asset views are registered on the NativeAdView first, because the later reads through
        // getHeadlineView and the other getters return these registered views.
        nativeAdView.setHeadlineView(nativeAdView2.findViewById(2131361932))
        val nativeAdView3 = nativeAdView
        nativeAdView3.setBodyView(nativeAdView3.findViewById(2131361930))
        val nativeAdView4 = nativeAdView
        nativeAdView4.setCallToActionView(nativeAdView4.findViewById(2131361931))
        val nativeAdView5 = nativeAdView
        nativeAdView5.setIconView(nativeAdView5.findViewById(2131361929))
        val nativeAdView6 = nativeAdView
        nativeAdView6.setPriceView(nativeAdView6.findViewById(2131361934))
        val nativeAdView7 = nativeAdView
        nativeAdView7.setStarRatingView(nativeAdView7.findViewById(2131361935))
        val nativeAdView8 = nativeAdView
        nativeAdView8.setStoreView(nativeAdView8.findViewById(2131361936))
        val nativeAdView9 = nativeAdView
        (nativeAdView9.getHeadlineView() as TextView).setText(nativeAd.getHeadline())
        val nativeAdView10 = nativeAdView
        (nativeAdView10.getBodyView() as TextView).setText(nativeAd.getBody())
        val nativeAdView11 = nativeAdView
        (nativeAdView11.getCallToActionView() as Button).setText(nativeAd.getCallToAction())
        // A missing icon hides its slot with GONE, whereas a missing price, store or rating below
        // uses 4 (View.INVISIBLE), which keeps the space.
        val view = nativeAdView.getIconView()
        if (nativeAd.getIcon() == null)
        {
            if (view != null)
            {
                // 8 is View.GONE, so the empty icon slot takes no space.
                view.setVisibility(8)
            }
        } else
        {
            val icon = nativeAd.getIcon()
            (view as ImageView).setImageDrawable(icon?.getDrawable())
        }
        val nativeAdView12 = nativeAdView
        if (nativeAd.getPrice() == null)
        {
            if (nativeAdView12.getPriceView() != null)
            {
                nativeAdView12.getPriceView()!!.setVisibility(4)
            }
        } else {
            (nativeAdView12.getPriceView() as TextView).setText(nativeAd.getPrice())
        }
        val nativeAdView13 = nativeAdView
        if (nativeAd.getStore() == null)
        {
            if (nativeAdView13.getStoreView() != null)
            {
                nativeAdView13.getStoreView()!!.setVisibility(4)
            }
        } else {
            (nativeAdView13.getStoreView() as TextView).setText(nativeAd.getStore())
        }
        val nativeAdView14 = nativeAdView
        if (nativeAd.getStarRating() == null)
        {
            if (nativeAdView14.getStarRatingView() != null)
            {
                nativeAdView14.getStarRatingView()!!.setVisibility(4)
            }
        } else
        {
            (nativeAdView14.getStarRatingView() as RatingBar).setRating(nativeAd.getStarRating()!!.toFloat())
            if (nativeAdView14.getStarRatingView() != null)
            {
                nativeAdView14.getStarRatingView()!!.setVisibility(0)
            }
        }
        // The media view is optional: setMediaView is skipped when the layout has no view with
        // this id.
        val findViewById: MediaView? = nativeAdView2.findViewById(2131361933)

        if (findViewById != null)
        {
            nativeAdView2.setMediaView(findViewById)
        }
        // setNativeAd runs only after every asset view is filled, and the ad view is attached to
        // the container after that.
        nativeAdView2.setNativeAd(nativeAd)
        (view5 as ViewGroup).addView(nativeAdView2)
    }

    override fun apply(value: Any?): FutureValue
    {
        return (this.target as androidx.camera.view.a).d.h()
    }
}
