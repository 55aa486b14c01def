/*
 * Two-argument lambda that holds the screen inputs captured at construction and, when invoked with
 * a composer, forwards them to ContentScreen.content.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ContentLambda(
    @JvmField val visibleState: BooleanSink<Boolean>,
    @JvmField val modifier: tL1.a,
    @JvmField val colorScheme: ObservedStateHolder,
    @JvmField val typography: SourceHolder,
    @JvmField val title: String,
    @JvmField val shape: ComposableLambdaImpl,
    flags: Int
) : Lambda<Unit>(2), Function2<o30, Int, Unit> {

    /**
     * The incoming changed value is not passed on; lX.u supplies the flags instead.
     */
    override fun invoke(composer: o30, changed: Int) {
        val u = lX.u(200065)

        ContentScreen.content(this.visibleState, this.modifier, this.colorScheme, this.typography, this.title, this.shape, composer, u)
    }
}
