/*
 * Packs several unrelated single-argument callbacks into one Function1. caseIndex picks the
 * branch, and both captured and the argument are cast to the types that branch expects, so a
 * mismatched pairing throws ClassCastException. Cases 0 to 6 are explicit, and any other index
 * falls to the graphics-layer branch. Every branch returns Unit except case 3, which returns
 * whatever load returns.
 */
package unnamed

import com.google.android.gms.ads.AdView

class MultiCaseLambda(@JvmField val captured: Any, @JvmField val caseIndex: Int) : Function1<Any?, Any?>

{
    override fun invoke(p1: Any?): Any? {
        return when(caseIndex)
        {
            0 -> {
                val messageString = p1 as String
                val createViewModel = captured as AiCreationViewModel
                ActionRunner.run(createViewModel, PendingAction(0, createViewModel, messageString))
                Unit
            }
            1 -> {
                val real = (p1 as FocusState).isFocused
                (captured as (Boolean) -> Unit).invoke(real)
                Unit
            }
            2 -> {
                val adView = (p1 as AdView)
                // An ad unit id that is already set is kept; only a null or empty one is filled
                // from the captured config.
                if (adView.adUnitId.isNullOrEmpty() ) {
                    adView.adUnitId = (captured as AdConfig).adUnitId
                }
                Unit
            }
            3 -> { (p1 as LoadResult).let {
                (captured as ViewModelState).remoteSource.load(it.key)
            }
            }

            4-> {
                val msgString = p1 as Message

                val instance = captured as CallbackRegistry2

                // Clamps the counter to the limit: a counter of 7 with a limit of 5 gives 5, and a
                // counter of 3 gives 3.
                val mCount = instance.counter.get()
                val maxListeners = instance.limit
                val count = if (mCount <= maxListeners) mCount else maxListeners // min(mCount, maxListeners)
                // A count of zero or less makes this range empty, so no listener is notified.
                val potentialListeners = count downTo 1

                // Only the highest registered key at or below the count is notified.
                val remoteKey = potentialListeners.firstOrNull { key -> instance.listeners[key] != null }

                if (remoteKey != null) {
                    CallbackRegistry2::class.java.simpleName
                    val listener = instance.listeners[remoteKey]
                    if (listener != null) {

                        // A listener that throws is logged at level 5 instead of propagating, so
                        // the counter reset below still runs.
                        try {
                            listener.onMessage(msgString)
                        } catch (ste: Throwable) {

                            Logger5.log(
                                5,
                                "KotlinUtil",
                                "Unable to safeInvoke callable [$listener]",
                                ste
                            )

                        }

                    }
                }

                // The counter is reset after every message, whether or not a listener was found or
                // succeeded.
                instance.counter.set(0)
                Unit
            }

            5 -> {
                (p1 as Throwable).let {
                    (captured as ErrorCallback).onError(it)
                }
                Unit
            }

            6 -> {
                Renderer.RendererState.place(p1 as Renderer.RendererState, captured as Renderer, 0, 0)
                Unit
            }
            else -> {
                (p1 as GraphicsLayerScope).setValue(
                    ((captured as Animations.AnimationState).animatedValue.value as Number).toFloat()
                )
                Unit
            }
        }
    }

}
