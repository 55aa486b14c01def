/*
 * Packs many unrelated one-argument callbacks into one Function1. caseIndex picks the behavior and
 * capturedValue supplies the object it works on, and each branch casts both to the types it
 * expects. A branch either returns a value or performs a side effect and returns Unit.
 */
package unnamed

import android.content.Intent
import android.util.Log

import androidx.fragment.app.FragmentActivity

import com.ralvevan.facerrel.lib.utils.KotlinUtil
import com.ralvevan.facerrel.sync.local.cycler.CyclerService
import com.ralvevan.facerrel.sync.local.rx.WatchfaceSyncFactory
import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity

import kotlin.NoWhenBranchMatchedException

class SwitchingLambda(
    val capturedValue: Any?,
    val caseIndex: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val json = p1 as JsonCodec
                // A null captured request throws; otherwise the quote id is cleared before the
                // request is wrapped in a CREATION quote request.
                val request = capturedValue as CreationRequest? ?: throw NoWhenBranchMatchedException()
                val creationRequest = request.request.copy(quoteId = null)
                val quoteRequest = AiCreationQuoteRequest(
                    requestKind = RequestKind.CREATION,
                    creationRequest = creationRequest
                )
                return json.encodeToJsonElement(AiCreationQuoteRequest.serializer(), quoteRequest)
            }

            1 -> {
                p1 as SemanticsBuilder
                // Marks the semantics node with cursor handle info at the provider's current
                // position, anchored in the middle.
                p1[HandleSemantics.HandleInfoKey] = HandleInfo(
                    HandleKind.Cursor,
                    (capturedValue as PositionProvider).position(),
                    HandleAnchor.Middle,
                    true
                )
                return Unit
            }

            2 -> {
                p1 as String
                (capturedValue as MutableState<String>).value = p1
                return Unit
            }

            3 -> {
                p1 as FailureResult
                (capturedValue as NotificationFeedLoader).reportPossibleSystemFailureUseCase(p1)
                return if (p1 is IUserRepository.NotLoggedInException) {
                    NotificationFeedLoader.LoginNeededState
                } else {
                    NotificationFeedLoader.GenericErrorState
                }
            }

            4 -> {
                p1 as Throwable
                capturedValue as AppInitializer
                // Only logs the error, tagged with AppInitializer's class name; nothing here
                // retries or resubscribes.
                Log.w(
                    AppInitializer::class.java.simpleName,
                    "Encountered an Exception while subscribed to Settings Event Bus; settings updates will cease.",
                    p1
                )
                return Unit
            }

            5 -> {
                // Places the renderer at offset 0, 0 within the given state.
                Renderer.RendererState.place(p1 as Renderer.RendererState, capturedValue as Renderer, 0, 0)
                return Unit
            }

            6 -> {
                p1 as EffectScope?
                return OwnerDisposable(capturedValue as DisposableOwner)
            }

            7 -> {
                p1 as FeedType
                val obj = capturedValue as MainViewModel2
                val coroutine = SwitchFeedTypeCoroutine(obj, p1, null)
                // Starts the feed-type switch coroutine on the view model's scope and returns at
                // once.
                AppUtilities.launchCoroutineDefault(obj.scope, null, null, coroutine, 3)
                return Unit
            }

            8 -> {
                p1 as FailureResult
                capturedValue as WristSelfiePublisher

                capturedValue.reportFailureUseCase(p1)

                // Every failure is reported; an invalid selfie also records a carousel-selection
                // event and maps to the invalid error, and any other failure maps to the generic
                // error.
                return if (p1 is WristSelfieRepository.InvalidSelfieFailure) {
                    capturedValue.trackEventUseCase(AppEventEnum.CarouselImageSelectionFailed)
                    WristSelfiePublisher.InvalidWristSelfieError
                } else {
                    WristSelfiePublisher.GenericError
                }
            }

            9 -> {
                val json = p1 as JsonCodec
                // Wraps the platform's API string in a request and encodes it as a JSON element.
                val platform = DevicePlatformRequest((capturedValue as DevicePlatform).convertToApiCompatibleString())
                return json.encodeToJsonElement(DevicePlatformRequest.serializer(), platform)
            }

            10 -> {
                p1 as ConnectedDevice
                val activity: FragmentActivity? = (capturedValue as ActivityHolder).getFragmentActivity()
                (activity as OnboardingRootActivity).advanceOnboarding()
                return Unit
            }

            11 -> {
                p1 as EffectScope?
                val animatable: Animatable<*, *> = capturedValue as Animatable<*, *>
                // Wraps the animatable in case 1 of SwitchingDisposable.
                return SwitchingDisposable(animatable, 1)
            }

            12 -> {
                p1 as Throwable?
                val wearableWatchfaceComposer = capturedValue as WatchfaceSyncFactory
                // The throwable is ignored; if cycling is on, CyclerService is sent its
                // stop-cycling action.
                if (wearableWatchfaceComposer.cyclingEnabled) {
                    val context = wearableWatchfaceComposer.context
                    val i = Intent(context, CyclerService::class.java)
                    i.action = "CyclerService.ActionStopCycling"
                    KotlinUtil.safeStartService(context, i)
                }
                return Unit
            }

            13 -> {
                val statement = p1 as StatementBinder
                capturedValue as RowValues

                run {
                    // Binds indexes 0 to 9 in order, binding column6 as a double and column7 and
                    // column8 as longs.
                    statement.bind(0, capturedValue.column0)
                    statement.bind(1, capturedValue.column1)
                    statement.bind(2, capturedValue.column2)
                    statement.bind(3, capturedValue.column3)
                    statement.bind(4, capturedValue.column4)
                    statement.bind(5, capturedValue.column5)
                    statement.bindDouble(6, capturedValue.column6)
                    statement.bindLong(7, capturedValue.column7)
                    statement.bindLong(8, capturedValue.column8)
                    statement.bind(9, capturedValue.column9)
                }

                return Unit
            }

            else -> {
                val statement = p1 as StatementBinder
                val query = capturedValue as WristSelfieQueries.LikedWristSelfiesByUserIdQuery
                // Any other caseIndex, including a negative one, binds the query's user id to
                // index 0.
                statement.bind(0, query.userId)
                return Unit
            }
        }
    }
}
