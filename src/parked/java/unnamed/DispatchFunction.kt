/*
 * Implements one Function1 that switches on dispatchMethod to run one of fourteen unrelated
 * behaviours, each casting the captured passedValue and the call argument p1 to the types that
 * branch expects. The branches cover JSON encoding of request objects, a drag-scroll handler that
 * also schedules item prefetching, and applying an index, option or Int to shared state. The rest
 * restyle a cached text layout, bind and read database rows, and report watchface sync errors. The
 * function holds no state beyond its two constructor values, so each dispatchMethod must be paired
 * with the matching passedValue type or the cast throws ClassCastException.
 */
package unnamed

import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyleOption
import com.ralvevan.facerrel.sync.garmin.GarminSyncException
import com.ralvevan.facerrel.sync.local.rx.WatchfaceSyncFactory
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import com.ralvevan.facerrel.ui.slipstream.view.UserCollectionsListTargetView
import kotlin.math.abs

/**
 * passedValue is fixed when the function is built and reinterpreted per branch; any dispatchMethod
 * outside 0 to 12 falls to the else branch, which reads a three-column cursor row.
 */
class DispatchFunction(
    val passedValue: Any?,
    val dispatchMethod: Int,
) : Function1<Any?, Any?> {
    /**
     * The return type depends on the branch: an encoded value, a Boolean, a Float of consumed
     * scroll, a mapped row object or Unit.
     */
    override fun invoke(p1: Any?): Any? {
        return when (this.dispatchMethod) {
            0 -> {
                // Encodes the captured AiCreationRequest with the codec passed in and returns
                // whatever the codec produces.
                val codec = p1 as JsonCodec
                codec.encode(AiCreationRequest.serializer(), passedValue as AiCreationRequest)
            }

            1 -> {
                val popupScope = p1 as PopupScope
                val observableInput = passedValue as EffectOwner
                // Returns a new EffectDisposer around the captured EffectOwner, passing 0 as its
                // second argument.
                EffectDisposer(observableInput, 0)
            }

            2 -> {
                // Drag handler: the incoming delta is negated, so inside this branch a negative
                // value means scrolling forward; the final -pixelAmount flips it back, making the
                // result the part of the delta that was consumed, in the caller's sign.
                var pixelAmount = -(p1 as Float)
                val dispatchingFunctionThis = passedValue as ItemsProvider2
                // If the list cannot move in the requested direction the whole delta is refused:
                // pixelAmount becomes 0 and the branch returns 0 without touching pendingScroll.
                if ((pixelAmount < 0f && !dispatchingFunctionThis.canScrollForward()) || (pixelAmount > 0f && !dispatchingFunctionThis.canScrollBackward())) {
                    pixelAmount = 0f
                } else {
                    // Precondition: no more than half a pixel may be pending on entry; this branch
                    // itself clears any larger remainder before it returns.
                    if (!(abs(dispatchingFunctionThis.pendingScroll) <= 0.5f)) {
                        Checks.fail("entered drag with non-zero pending scroll")
                    }
                    dispatchingFunctionThis.hasScrolled = true
                    // Deltas accumulate in pendingScroll so sub-pixel drags add up across calls;
                    // for example two drags of -0.3 reach -0.6, which passes the half-pixel test
                    // below and rounds to a 1-pixel step.
                    dispatchingFunctionThis.pendingScroll += pixelAmount
                    // Only more than half a pixel is worth a layout attempt, because Math.round of
                    // anything smaller yields 0 pixels.
                    if (abs(dispatchingFunctionThis.pendingScroll) > 0.5f) {
                        val initialScrollValue = dispatchingFunctionThis.pendingScroll

                        var outerPage: MeasuredLayout? = null

                        run {
                            // Math.round rounds half up, so -10.3 becomes -10 and -10.5 also
                            // becomes -10.
                            val swipeAmount = Math.round(initialScrollValue)
                            // Tries to scroll the current measured layout by whole pixels; a null
                            // result means it cannot be done that way and sends control to the
                            // forceRemeasure branch below.
                            outerPage =
                                (dispatchingFunctionThis.layoutState.value as MeasuredLayout).scrolledBy(
                                    swipeAmount,
                                    !dispatchingFunctionThis.lookaheadActive
                                )

                            if (outerPage != null) {
                                // When an approach layout exists it must move by the same amount;
                                // if it cannot, outerPage is cleared so the main layout is not
                                // applied either and the remeasure path runs instead.
                                val curFling = dispatchingFunctionThis.approachLayout
                                if (curFling != null) {
                                    val newOuterPage = curFling.scrolledBy(swipeAmount, true)
                                    if (newOuterPage != null) {
                                        dispatchingFunctionThis.approachLayout = newOuterPage
                                    } else {
                                        outerPage = null
                                    }
                                }
                            }
                        }

                        // Read once here because both the applied-layout path and the remeasure
                        // path use the same prefetch scope and tracker.
                        val prefetchScope = dispatchingFunctionThis.prefetchScope
                        val prefetchTracker = dispatchingFunctionThis.prefetchTracker

                        val outOfBoundsScrollPixelAmount: Float

                        val outerPage2 = outerPage

                        if (outerPage2 != null) {
                            // Applies the scrolled layout, then invalidates layoutInvalidation;
                            // the consumed amount is computed only after this because it is read
                            // back from pendingScroll.
                            dispatchingFunctionThis.applyLayout(outerPage2, dispatchingFunctionThis.lookaheadActive, true)
                            ScopeInvalidation.invalidate(dispatchingFunctionThis.layoutInvalidation)

                            // actual scroll that occurred (in pixels) (difference between current scroll amount and new scroll amount change)
                            outOfBoundsScrollPixelAmount =
                                initialScrollValue - dispatchingFunctionThis.pendingScroll

                            run {
                                // Prefetch work, including recording lastDelta, happens only when
                                // prefetchEnabled is set.
                                if (dispatchingFunctionThis.prefetchEnabled) {
                                    val checkPage = outerPage2
                                    val visibleItems = checkPage.visibleItems() // checkpage = currently shown page
                                    if (!visibleItems.isEmpty()) {

                                        // A negative consumed amount is a forward scroll under
                                        // this branch's sign convention, so true means prefetching
                                        // past the last visible item.
                                        val scrollDirection: Boolean =
                                            outOfBoundsScrollPixelAmount < 0f

                                        /* compute item in scroll direction */
                                        val mod =
                                            PrefetchTracker.indexToPrefetch(checkPage, scrollDirection)

                                        /* check if index is in valid range */
                                        if (mod >= 0 && mod < checkPage.totalItemsCount()) {
                                            // A new request is made only when the target index
                                            // changes; repeated drags toward the same item keep
                                            // the existing handle, although the urgency check
                                            // below still runs on every call with an in-range
                                            // index.
                                            if (mod != prefetchTracker.index) {
                                                /* check scrolling direction change */
                                                if (prefetchTracker.forward != scrollDirection) {

                                                    /* already looking in one direction and now scrolling in different one */
                                                    prefetchTracker.index = -1
                                                    // A direction change cancels the outstanding handle
                                                    // before a request in the new direction is
                                                    // scheduled.
                                                    prefetchTracker.handle?.cancel()
                                                    prefetchTracker.handle = null
                                                }
                                                prefetchTracker.forward = scrollDirection
                                                prefetchTracker.index = mod

                                                // Scheduling reads from prefetchScope.state rather
                                                // than the dispatching object, so the layout and
                                                // hasScrolled passed below come from that state.
                                                val prefetchState = prefetchScope.state

                                                // read the latest layout without registering a state read
                                                val snapshot = StateSnapshot.currentThreadSnapshot()
                                                val readObserver = snapshot?.readObserver()
                                                val nonObservable = StateSnapshot.makeCurrentNonObservable(snapshot)
                                                // The finally block restores the thread's snapshot
                                                // and read observer even if the cast to
                                                // MeasuredLayout throws.
                                                val latestLayout = try {
                                                    prefetchState.layoutState.value as MeasuredLayout
                                                } finally {
                                                    StateSnapshot.restoreNonObservable(snapshot, nonObservable, readObserver)
                                                }

                                                val constraints =
                                                    latestLayout.constraints
                                                val scrolling = prefetchState.hasScrolled

                                                // The handle is kept on the tracker so a later call
                                                // can cancel it on a direction change or mark it
                                                // urgent.
                                                prefetchTracker.handle =
                                                    prefetchState.prefetcher.schedule(
                                                        mod,
                                                        constraints,
                                                        scrolling,
                                                        PrefetchRequest(
                                                            mod,
                                                            latestLayout,
                                                        )
                                                    )
                                            }
                                            // Forward case: the last visible item's offset plus
                                            // its size and the item spacing, minus the viewport
                                            // end, is the laid-out space left before the next item
                                            // is needed; e.g. offset 900, size 200, spacing 8 and
                                            // viewport end 1000 give 108.
                                            if (scrollDirection) {
                                                val item = checkPage.visibleItems().last()
                                                val spacing = checkPage.itemSpacing()
                                                val startOffset = item.offset()
                                                val endOffset = item.size()
                                                val bufferedSpaceAvailable =
                                                    endOffset + startOffset + spacing - checkPage.viewportEndOffset()
                                                // The request turns urgent when this drag moved
                                                // further than that buffer: with 108 available, a
                                                // consumed amount of -150 (150 px forward) exceeds
                                                // it.
                                                if (bufferedSpaceAvailable < -outOfBoundsScrollPixelAmount) {
                                                    prefetchTracker.handle?.markAsUrgent()
                                                }
                                            } else {
                                                // Backward case: viewport start minus the first
                                                // item's offset is how far that item extends before
                                                // the viewport; with start 0 and offset -40 that is
                                                // 40, so a backward move of 60 marks the request
                                                // urgent.
                                                val item = checkPage.visibleItems().first()
                                                if (checkPage.viewportStartOffset() - item.offset() < outOfBoundsScrollPixelAmount) {
                                                    prefetchTracker.handle?.markAsUrgent()
                                                }
                                            }
                                        }
                                    }
                                    // Recorded whenever prefetching is enabled, even when no items
                                    // are visible or no request was scheduled.
                                    prefetchTracker.lastDelta = outOfBoundsScrollPixelAmount
                                }
                            }
                        } else {
                            // Fallback when no scrolled layout could be produced: a full remeasure
                            // is forced if a remeasurement hook is present, and nothing is applied
                            // directly here.
                            dispatchingFunctionThis.remeasurement?.forceRemeasure()

                            // actual scroll that occurred (in pixels) (difference between current scroll amount and new scroll amount change)
                            outOfBoundsScrollPixelAmount =
                                initialScrollValue - dispatchingFunctionThis.pendingScroll

                            run {
                                // Without a new layout the prefetch checks below run against
                                // layoutInfo() instead of a freshly scrolled MeasuredLayout;
                                // otherwise they repeat the logic of the branch above step for
                                // step.
                                val layoutInfo = dispatchingFunctionThis.layoutInfo()

                                if (dispatchingFunctionThis.prefetchEnabled) {
                                    val checkPage = layoutInfo
                                    val visibleItems = checkPage.visibleItems() // checkpage = currently shown page
                                    if (!visibleItems.isEmpty()) {

                                        val scrollDirection: Boolean =
                                            outOfBoundsScrollPixelAmount < 0f

                                        /* compute item in scroll direction */
                                        val mod =
                                            PrefetchTracker.indexToPrefetch(checkPage, scrollDirection)

                                        /* check if index is in valid range */
                                        if (mod >= 0 && mod < checkPage.totalItemsCount()) {
                                            if (mod != prefetchTracker.index) {
                                                /* check scrolling direction change */
                                                if (prefetchTracker.forward != scrollDirection) {

                                                    /* already looking in one direction and now scrolling in different one */
                                                    prefetchTracker.index = -1
                                                    // As above, turning around cancels the old request
                                                    // before the new index is stored.
                                                    prefetchTracker.handle?.cancel()
                                                    prefetchTracker.handle = null
                                                }
                                                prefetchTracker.forward = scrollDirection
                                                prefetchTracker.index = mod

                                                val prefetchState = prefetchScope.state

                                                // read the latest layout without registering a state read
                                                val snapshot = StateSnapshot.currentThreadSnapshot()
                                                val readObserver = snapshot?.readObserver()
                                                val nonObservable = StateSnapshot.makeCurrentNonObservable(snapshot)
                                                val latestLayout = try {
                                                    prefetchState.layoutState.value as MeasuredLayout
                                                } finally {
                                                    StateSnapshot.restoreNonObservable(snapshot, nonObservable, readObserver)
                                                }

                                                val constraints =
                                                    latestLayout.constraints
                                                val scrolling = prefetchState.hasScrolled

                                                prefetchTracker.handle =
                                                    prefetchState.prefetcher.schedule(
                                                        mod,
                                                        constraints,
                                                        scrolling,
                                                        PrefetchRequest(
                                                            mod,
                                                            latestLayout,
                                                        )
                                                    )
                                            }
                                            // Urgency here is judged against layoutInfo()'s items
                                            // and offsets, using the same formulas as the
                                            // applied-layout path.
                                            if (scrollDirection) {
                                                val item = checkPage.visibleItems().last()
                                                val spacing = checkPage.itemSpacing()
                                                val startOffset = item.offset()
                                                val endOffset = item.size()
                                                val bufferedSpaceAvailable =
                                                    endOffset + startOffset + spacing - checkPage.viewportEndOffset()
                                                if (bufferedSpaceAvailable < -outOfBoundsScrollPixelAmount) {
                                                    prefetchTracker.handle?.markAsUrgent()
                                                }
                                            } else {
                                                val item = checkPage.visibleItems().first()
                                                if (checkPage.viewportStartOffset() - item.offset() < outOfBoundsScrollPixelAmount) {
                                                    prefetchTracker.handle?.markAsUrgent()
                                                }
                                            }
                                        }
                                    }
                                    prefetchTracker.lastDelta = outOfBoundsScrollPixelAmount
                                }
                            }
                        }
                    }
                    // A remainder larger than half a pixel is reported as not consumed:
                    // pixelAmount -10.3 with -0.8 left pending becomes -9.5, so 9.5 is returned
                    // and pendingScroll is reset to 0; a remainder of 0.5 or less stays pending
                    // for the next drag and counts as consumed.
                    if (!(abs(dispatchingFunctionThis.pendingScroll) <= 0.5f)) {
                        pixelAmount -= dispatchingFunctionThis.pendingScroll
                        dispatchingFunctionThis.pendingScroll = 0f
                    }
                }
                -pixelAmount
            }

            3 -> {
                // Copies the source's selectedIndex into the target and returns Unit.
                val dispatchingFunctionThis = passedValue as IndexSource
                val dispatchedValue = p1 as IndexTarget
                // apply the index without registering a state read
                val snapshot = StateSnapshot.currentThreadSnapshot()
                val readObserver = snapshot?.readObserver()
                val nonObservable = StateSnapshot.makeCurrentNonObservable(snapshot)
                // The finally block restores the previous snapshot and read observer even if
                // setSelectedIndex throws.
                try {
                    dispatchedValue.setSelectedIndex(dispatchingFunctionThis.selectedIndex)
                } finally {
                    StateSnapshot.restoreNonObservable(snapshot, nonObservable, readObserver)
                }
                Unit
            }

            4 -> {
                // Wraps the captured iu1 in a GradientContent and passes it, inside an O10 with
                // the numeric arguments as written, to as1.f together with the dispatched as1; the
                // branch returns Unit.
                val dispatchedObject = p1 as as1
                val linearGradient = passedValue as iu1
                val content = GradientContent(linearGradient)
                as1.f(dispatchedObject, 4, null, O10(148667224, content, true), 6)
                Unit
            }

            5 -> {
                // The !! makes a null option throw NullPointerException before the holder is
                // touched.
                val dispatchingFunctionThis = (p1 as ThemeStyleOption?)!!
                val holder = passedValue as StateLiveDataHolder
                // The current value is read before set is called, so it is the value being
                // replaced.
                val previous = holder.source.current()
                holder.set(dispatchingFunctionThis)

                val previousOption = previous as ThemeStyleOption?

                Unit
            }

            6 -> {
                val dispatchedArray = p1 as MutableList<Any?>
                val dispatchingFunctionThis = passedValue as TextLayoutNode
                // Uses whatever layout result is cached; when none exists nothing is added to the
                // list and the branch returns false.
                val currentResult = dispatchingFunctionThis.layoutCache().layoutResult

                var result: TextLayoutOutput? = null
                if (currentResult != null) {
                    val input = currentResult.input
                    val text = input.text
                    // Copies the node's style with ColorDefaults.textColor as its colour; the
                    // remaining arguments are passed as written.
                    val style = TextStyleSpec.copy(
                        dispatchingFunctionThis.style,
                        ColorDefaults.textColor,
                        0L,
                        null,
                        0L,
                        null,
                        0,
                        0L,
                        16777214
                    )
                    val density = input.density
                    val layoutDirection = input.layoutDirection
                    val placeholders = input.placeholders
                    val maxLines = input.maxLines
                    val softWrap = input.softWrap
                    val overflow = input.overflow
                    val fontResolver = input.fontResolver
                    val constraints = input.constraints
                    // Every other layout input field is carried over unchanged from the cached
                    // input, so only the style differs.
                    val restyledInput = LayoutInputSpec(
                        text, style, placeholders, maxLines, softWrap, overflow,
                        density, layoutDirection, fontResolver, constraints
                    )
                    // The cached paragraphs and size are reused rather than laid out again, and
                    // the new output is appended to the caller's list.
                    result = TextLayoutOutput(restyledInput, currentResult.paragraphs, currentResult.size)
                    dispatchedArray.add(result)
                }

                // True exactly when an output was appended.
                result != null
            }

            7 -> {
                val codec = p1 as JsonCodec
                val arguments = passedValue as String
                // Wraps the captured string in a TokenPurchaseStatusRequest and returns the
                // codec's encoding of it.
                val arguments2 = TokenPurchaseStatusRequest(arguments)
                codec.encode(TokenPurchaseStatusRequest.serializer(), arguments2)
            }

            8 -> {
                // Adds the dispatched collection to the captured view through the view's static
                // helper and returns its result.
                UserCollectionsListTargetView.addCollectionToList(
                    passedValue as UserCollectionsListTargetView,
                    p1 as Collection2
                )
            }

            9 -> {
                val dataCursor = p1 as CursorReader
                // Reads a 24-column row by position; columns 0, 8 and 10 are asserted non-null
                // with !!, so a null there throws NullPointerException.
                val column0 = dataCursor.getString(0)!!
                val column1 = dataCursor.getString(1)
                val column2 = dataCursor.getString(2)
                val column3 = dataCursor.getString(3)
                val column4 = dataCursor.getLong(4)
                val column5 = dataCursor.getLong(5)
                val column6 = dataCursor.getString(6)
                val column7 = dataCursor.getString(7)
                (passedValue as UserStateQueries).listAdapter
                // column 8 holds a comma-separated list
                val encodedList = dataCursor.getString(8)!!
                // Splitting an empty string would yield one empty element, so an empty column maps
                // to an empty list instead; "a,b" maps to [a, b].
                val decodedList = if (encodedList.isEmpty()) emptyList() else encodedList.split(",")
                // The array order is the mapper's positional contract: column 8 goes in as the
                // decoded list and column 10 as a raw value, the rest as read.
                UserStateMapper.mapper.invoke(
                    arrayOf<Any?>(
                        column0,
                        column1,
                        column2,
                        column3,
                        column4,
                        column5,
                        column6,
                        column7,
                        decodedList,
                        dataCursor.getString(9),
                        dataCursor.getValue(10)!!,
                        dataCursor.getString(11),
                        dataCursor.getString(12),
                        dataCursor.getString(13),
                        dataCursor.getLong(14),
                        dataCursor.getString(15),
                        dataCursor.getString(16),
                        dataCursor.getString(17),
                        dataCursor.getString(18),
                        dataCursor.getString(19),
                        dataCursor.getString(20),
                        dataCursor.getString(21),
                        dataCursor.getString(22),
                        dataCursor.getString(23)
                    ),
                )
            }

            10 -> {
                val dispatchedValue = p1 as StatementBinder
                val dispatchingFunctionThis = passedValue as QueryArguments
                // Binds first and second as strings at indices 0 and 1 and third as a long at
                // index 2; these indices must match the statement's parameters.
                dispatchedValue.bindString(0, dispatchingFunctionThis.first)
                dispatchedValue.bindString(1, dispatchingFunctionThis.second)
                dispatchedValue.bindLong(2, dispatchingFunctionThis.third)
                Unit
            }

            11 -> {
                val th = p1 as Throwable
                val activity = passedValue as WatchfaceDetailActivity
                // Garmin sync failures take their message from the view model's strings by the
                // problem's resource id; every other throwable gets one of two activity strings.
                if (th is GarminSyncException) {
                    val viewModel = activity.viewModel()
                    val problem = th.problem
                    val stringResourceId = problem.stringResourceId
                    val message = viewModel.strings.get(stringResourceId)
                    // A missing runtime is the only problem that can lead to an install prompt
                    // instead of an error message.
                    if (problem == GarminSyncProblem.RUNTIME_NOT_INSTALLED) {
                        if (!viewModel.promptRuntimeInstall) {
                            viewModel.showError(message)
                        } else {
                            // With no connected device neither the prompt nor an error is shown.
                            val device = viewModel.connectedDevice
                            if (device != null) {
                                val prompt = RuntimeInstallPrompt(viewModel, device, message, null)
                                // The prompt runs as a coroutine on the view model's scope, so
                                // this handler returns before it finishes.
                                Coroutines.launch(viewModel.scope, null, null, prompt, 3)
                            }
                        }
                    } else {
                        viewModel.showError(message)
                    }
                } else {
                    // ResourceFetchException selects one string resource and every other throwable
                    // the other.
                    val messageId = if (th is WatchfaceSyncFactory.ResourceFetchException) 2131887472 else 2131887471
                    val viewModel = activity.viewModel()
                    val message = activity.getString(messageId)
                    viewModel.showError(message)
                }
                Unit
            }

            12 -> {
                // Stores the dispatched Int into the captured XO1's value.
                val dispatchedValue = p1 as Int
                (passedValue as XO1<Int>).value = dispatchedValue
                Unit
            }

            else -> {
                val dataCursor = p1 as CursorReader
                // Column 0 is asserted non-null and columns 1 and 2 are read as longs before the
                // captured RowFactory builds the result.
                val column0 = dataCursor.getString(0)!!
                val column1 = dataCursor.getLong(1)
                val column2 = dataCursor.getLong(2)
                (passedValue as RowFactory).invoke(column0, column1, column2)
            }
        }
    }
}
