package unnamed

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

class CachedTextBinder(

    val cache: MutableStateSource

) {

    val disposables = CompositeDisposable3()

    object ToggleStyler {

        // Button is checked before TextView because Button extends TextView. Views of any other
        // type are left unchanged.
        fun applyToggleState(context: Context, view: View, isOn: Boolean) {
            val offText = context.getString(2131886802) ?: ""
            val onText  = context.getString(2131886805)  ?: ""

            when (view) {
                is Button -> {
                    view.text = if (isOn) onText else offText
                    view.isSelected = isOn
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        ColorUtil.getDrawable(context, if (isOn) 2131231685 else 2131231075), null, null, null
                    )
                }
                is TextView -> {
                    view.text = if (isOn) onText else offText
                    view.isSelected = isOn
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        ColorUtil.getDrawable(context, if (isOn) 2131231685 else 2131231075), null, null, null
                    )
                }
                is ImageButton -> {
                    view.setImageResource(if (isOn) 2131231685 else 2131231075)
                    view.isSelected = isOn
                    // mutate() gives this view its own drawable state, so the color filter does
                    // not tint other users of the same resource.
                    val base: Drawable? = ColorUtil.getDrawable(context, if (isOn) 2131231684 else 2131231074)?.mutate()
                    base?.colorFilter = PorterDuffColorFilter(
                        ColorUtil.getColor(context, if (isOn) 2131099987 else 2131099769),
                        PorterDuff.Mode.SRC_IN
                    )
                    view.setImageDrawable(base)
                }
            }
        }
    }

    /**
     * Hides the view, then drives it from the cache. Cache-ready updates set the toggle state and
     * the view, toggle changes are reported through onResult, and clicks go to a
     * ToggleClickListener. Both observers are handed to the returned MZ, which the caller owns.
     */
    fun bindVisibilityAndResults(
        context: Context,
        view: View,
        onInit: ToggleCallback,
        onResult: ToggleCallback
    ): MZ {
        val disposables = MZ()

        // Start hidden
        view.visibility = View.GONE

        // Toggle state for this view
        val state = MutableStateSource(StateValue(false))

        // Report toggle state changes through onResult
        val toggleUpdates = MappedStream(
            FilteredStream(state.updates, ToggleStatePredicate(ToggleStateCheck(0))),
            FunctionMapper(ToggleStateCast(0))
        ).deliverOn(SchedulerProvider.uiScheduler())
        // Toggle changes are delivered on the UI scheduler, so onResult can touch the view
        // directly.
        val toggleObserver = CallbackObserver(
            ResultConsumer(ResultCallback(onResult, context, view)),
            ErrorConsumer(ErrorHandlerHolder::onRxError),
            ErrorHandler3.emptyAction
        )
        toggleUpdates.listen(toggleObserver)
        disposables.b(toggleObserver)

        // Update the toggle and the view from the cache
        val cacheUpdates = MappedStream(
            FilteredStream(cache.updates, CacheReadyPredicate(CacheReadyCheck(0))),
            CacheReadyMapper(CacheReadyCast(0))
        ).chain(StepFunction(CacheReadyStep(0))).deliverOn(SchedulerProvider.uiScheduler())
        // Cache updates pass through the ready filter, mapper and step before reaching the UI
        // thread.
        val cacheObserver = CallbackObserver(
            TaggedConsumer(ToggleViewUpdater(1, state, view), 1),
            TaggedErrorConsumer(1, ErrorHandlerHolder::onRxError),
            ErrorHandler3.emptyAction
        )
        cacheUpdates.listen(cacheObserver)
        disposables.b(cacheObserver)

        // The listener shares the same toggle state and MZ as the observers above.
        view.setOnClickListener(
            ToggleClickListener(state, this, context, disposables, view)
        )

        return disposables
    }

    /**
     * Shows the current primary value in [textView] and keeps it updated from the cache.
     */
    fun bindPrimaryValue(textView: TextView) {
        val resultSink = ResultSink2()
        val source = cache

        // Set initial value from the current cached data
        textView.text = (source.state.current() as UserInfo2).normalizeData().toString()

        // The initial text is set synchronously above, so the view is filled before the first
        // update arrives. The cast throws if the cached state is not a UserInfo2.
        val filtered = FilteredStream(source.updates, PrimaryValuePredicate(PrimaryValueCheck()))
        val selected = MappedStream(filtered, PrimaryValueMapper(ValueSelector(1)))
        val formatted = MappedStream(selected, FormatMapper(PrimaryValueFormat()))
        // Filtering, selection and formatting run before the switch, so only the text update runs
        // on the UI thread.
        val onMain = formatted.deliverOn(SchedulerProvider.uiScheduler())
        val observer = CallbackObserver(
            PrimaryTextConsumer(PrimaryTextUpdater(textView, resultSink)),
            ErrorHandler3.missingErrorHandler,
            ErrorHandler3.emptyAction
        )
        onMain.listen(observer)
    }

    /**
     * Shows the current secondary value in [textView] and keeps it updated from the cache.
     */
    fun bindSecondaryValue(textView: TextView) {
        val resultSink = ResultSink2()
        val source = cache

        // Set initial value from the current cached data
        textView.text = (source.state.current() as UserInfo2).serializeData().toString()

        // Same pipeline as the primary value, but with the secondary predicate, selector and
        // format.
        val filtered = FilteredStream(source.updates, SecondaryValuePredicate(SecondaryValueCheck()))
        val selected = MappedStream(filtered, SecondaryValueMapper(SecondaryValueSelect()))
        val formatted = MappedStream(selected, TextFormatMapper(SecondaryValueFormat()))
        val onMain = formatted.deliverOn(SchedulerProvider.uiScheduler())
        val observer = CallbackObserver(
            SecondaryTextConsumer(SecondaryTextUpdater(textView, resultSink)),
            ErrorHandler3.missingErrorHandler,
            ErrorHandler3.emptyAction
        )
        onMain.listen(observer)
    }

    /**
     * Receives the view and whether it is now on.
     */
    fun interface ToggleCallback {
        fun onToggle(context: Context, view: View, isOn: Boolean)
    }
}
