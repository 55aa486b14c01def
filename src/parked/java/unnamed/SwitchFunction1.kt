/*
 * Packs many unrelated one-argument callbacks into one class. switchId picks a branch of invoke,
 * receiver is the captured object and p1 is the call argument. Each branch casts both with as, so
 * a value of another type throws instead of being skipped. Any switchId other than 0 to 13 takes
 * the cursor branch. Every branch except 1, 2, 3, 7 and that cursor branch returns Unit.
 */
package unnamed

import android.content.Intent
import android.view.TextureView
import androidx.fragment.app.Fragment
import com.ralvevan.facerrel.ui.activities.UserProfileActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import com.ralvevan.facerrel.ui.fragments.SettingsFragment
import com.ralvevan.facerrel.ui.fragments.TopChartsFragment

// 根据 switchId 分派到不同回调逻辑的通用 Function1，receiver 为各分支捕获的对象
class SwitchFunction1(
    @JvmField val receiver: Any?,
    @JvmField val switchId: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val captured = receiver
        when (switchId) {
            0 -> {
                // 刷新当前的 ActionMode
                (captured as ActionModeHost).actionMode?.invalidate()
                return Unit
            }

            // Wraps the receiver string in a ValueRequest and encodes it with the JsonFormat
            // argument, using ValueRequest's own serializer.
            1 -> {
                val encoder = p1 as JsonFormat
                val request = SerializableRequests.ValueRequest(captured as String)
                return encoder.encode(SerializableRequests.ValueRequest.serializer(), request)
            }

            // Dispatches the event payload with the node's state and handler, then always returns
            // true.
            2 -> {
                val event = p1 as EventData
                val node = captured as CallbackNode
                CallbackNode.dispatchEvent(node.state, event.payload, node.handler)
                return true
            }

            // Passes the error to the use case's errorHandler, then always returns the same
            // ErrorResult, whatever the error.
            3 -> {
                val error = p1 as ErrorEvent
                (captured as FetchWatchfaceMediaUseCase).errorHandler.handle(error)
                return ErrorResult("generic_error", null)
            }

            4 -> {
                // 为内容协商注册 JSON 转换器
                val config = p1 as ContentNegotiationPlugin.Config
                val contentType = Candidate.defaultJson
                val json = captured as JsonFormat
                val converter = SerializationConverter(json)
                val configuration = ConverterConfigs.empty
                // The JSON matcher is used only when defaultJson equals Application.json. Any
                // other type gets an exact matcher.
                val matcher: CandidateMatcher = if (contentType == Candidate.Application.json) {
                    JsonCandidateMatcher
                } else {
                    ExactCandidateMatcher(contentType)
                }
                // The converter is configured before its registration is appended to
                // config.registrations.
                configuration.invoke(converter)
                val registration = ContentNegotiationPlugin.Config.ConverterRegistration(converter, contentType, matcher)
                config.registrations.add(registration)
                return Unit
            }

            5 -> {
                (captured as MutableValueState).value = false
                return Unit
            }

            6 -> {
                // Places the captured Renderer at 0, 0 with no layer through the helper that fills
                // in defaults.
                Renderer.RendererState.placeRelativeWithLayerDefault(
                    p1 as Renderer.RendererState, captured as Renderer, 0, 0, null, 12
                )
                return Unit
            }

            7 -> {
                val entry = p1 as ItemEntry
                // Maps the entry's value through the mapper's delegate and returns the mapped
                // result.
                return (captured as ItemMapper).delegate.map(entry.value)
            }

            8 -> {
                (captured as SettingsFragment).updateWatchInfoSummaries()
                return Unit
            }

            9 -> {
                // 打开作者的用户主页
                val authorId = p1 as String
                val fragment: Fragment = captured as TopChartsFragment
                val context = fragment.requireContext()
                val intent = Intent(context, UserProfileActivity::class.java)
                // The author id travels to the profile activity as an Intent extra under this key.
                intent.putExtra("ParseUserMetaIDExtra", authorId)
                fragment.startActivity(intent)
                return Unit
            }

            10 -> {
                val view = p1 as TextureView
                val listener = view.surfaceTextureListener
                // 仅当视图上仍挂着取景器监听器时才释放其会话
                if ((listener as? ViewfinderSurfaceTextureListener) != null) {
                    // The session that gets closed belongs to the captured listener. The released
                    // flag makes sure its resources are closed at most once.
                    val session = (captured as ViewfinderSurfaceTextureListener).surfaceSession
                    if (session != null && !session.released) {
                        session.resources.close()
                        session.released = true
                    }
                }
                // The listener is cleared in every case, even when no session was closed.
                view.surfaceTextureListener = null
                return Unit
            }

            11 -> {
                val graphicsLayerScope = p1 as LayerTransformScope
                graphicsLayerScope.scaleX = ShimmerAnimations.pulseScale(
                    ((captured as FloatStateHolder).value as Number).toFloat(), 0.045f
                )
                // scaleY copies scaleX, so the pulse scales the layer evenly.
                graphicsLayerScope.scaleY = graphicsLayerScope.scaleX
                return Unit
            }

            12 -> {
                val event = p1 as RewardedAdEvents.Event
                val ordinal = event.ordinal
                val activity = captured as WatchfaceDetailActivity
                when (ordinal) {
                    0 -> {
                        val viewModel = activity.getViewModel()
                        // A repeated prepared callback only logs, and only when Debug severity is
                        // enabled. Clearing presentationPending before the launch makes sure one
                        // prepared callback starts at most one presentation job.
                        if (!viewModel.presentationPending) {
                            val logger = viewModel.logger
                            val minSeverity = logger.config.minSeverity()
                            val debug = LogSeverity.Debug
                            if (minSeverity.compareTo(debug) <= 0) {
                                logger.log(
                                    debug, logger.tag(),
                                    "Ignoring duplicate rewarded ad prepared callback; no presentation command is pending.",
                                    null
                                )
                            }
                        } else {
                            viewModel.presentationPending = false
                            AppUtilities.launchCoroutineDefault(
                                viewModel.scope, null, null, RewardedAdPresentationJob(null, viewModel), 3
                            )
                        }
                    }

                    1 -> {
                        val viewModel = activity.getViewModel()
                        val pendingReward = viewModel.pendingReward
                        // Nothing happens when no reward is pending. Any event ordinal other than
                        // 0 or 1 throws NoWhenBranchMatchedException.
                        if (pendingReward != null) {
                            viewModel.presentationPending = false
                            AppUtilities.launchCoroutineDefault(
                                viewModel.scope, null, null, PendingRewardJob(null, pendingReward, viewModel), 3
                            )
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }

            13 -> {
                val semantics = p1 as SemanticsReceiver
                val function = captured as Function0<*>
                val invoker = ActionInvoker(2, function)
                // Sets primaryAction to a LabeledAction with a null label that invokes the
                // captured function.
                semantics.set(SemanticsActionKeys.primaryAction, LabeledAction(null, invoker))
                return Unit
            }

            else -> {
                // 读取第一列字符串与第二列数值并交给映射函数
                val cursor = p1 as CursorReader
                // A null first column throws NullPointerException here because of !!.
                val string = cursor.getString(0)!!
                val value = cursor.getLong(1)
                return (captured as RowMapper).invoke(string, value)
            }
        }
    }
}
