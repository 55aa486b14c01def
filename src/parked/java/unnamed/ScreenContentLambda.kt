/*
 * Two-argument function object carrying eighteen captured values. When invoked, it builds a
 * CaseAction from screenState, onAction, onDone and state, and caches it in the composer. It
 * rebuilds the action only when a check on those four reports a change or the cache still holds
 * the o30.a.a marker. The other fourteen fields go unchanged into a PullToRefreshContent. That
 * content, wrapped by P10.b, is passed to JsonValues.show together with the action.
 */
package unnamed

class ScreenContentLambda(
    val screenState: ScreenState,
    val onAction: () -> Unit,
    val state: XO1<*>,
    val onDone: () -> Unit,
    val bannerConfig: Storefront,
    val bannerActions: StorefrontRepository,
    val bannerUpdates: ShapeSet,
    val banners: List<CarouselItem>,
    val callbacks: StateCallbacks,
    val viewState: FeaturedStoreState.ViewState.Success,
    val viewStateConfig: Color2,
    val poster: Map<String, Int>,
    val posterConfig: XO1<DiscoveryMode>,
    val animator: AnalyticsReporter,
    val analytics: AiCreationState.Value,
    val enabled: Boolean,
    val floatState: StateRef<Float>,
    val packedValue: Long
) : Function2<Any?, Any?, Any?> {

    // Skips when nothing changed; otherwise remembers the action and shows the content.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as o30
        // Only the low two bits of changedArg are tested; for example, 6 and 3 is 2, so 6 takes
        // this branch when composer.i() is also true.
        if (((changedArg as Number).toInt() and 3) == 2 && composer.i()) {
            composer.F()
        } else {
            composer.M(400106304)
            // The four results are combined with or, so a change in any one of the inputs forces a
            // new CaseAction.
            var invalid = composer.z(this.screenState)
            invalid = invalid or composer.L(this.onAction)
            invalid = invalid or composer.L(this.state)
            invalid = invalid or composer.L(this.onDone)
            var remembered = composer.x()
            // Compared by identity, so only that exact marker object counts as an empty cache.
            if (invalid || remembered === o30.a.a) {
                val caseAction = CaseAction(this.screenState, this.onAction, this.onDone, this.state, 2)
                composer.q(caseAction)
                remembered = caseAction
            }
            // Unchecked cast; it relies on the cached slot holding the CaseAction stored above.
            val function = remembered as Function0<Unit>
            composer.G()
            // Built anew on every call that does not take the first branch.
            val pullToRefreshContent = PullToRefreshContent(this.bannerConfig, this.bannerActions, this.bannerUpdates, this.banners, this.callbacks, this.viewState, this.viewStateConfig, this.poster, this.posterConfig, this.animator, this.analytics, this.enabled, this.floatState, this.packedValue)
            JsonValues.show(function, 0L, P10.b(1063443709, pullToRefreshContent, composer), composer, 384, 2)
        }
        return Unit
    }
}
