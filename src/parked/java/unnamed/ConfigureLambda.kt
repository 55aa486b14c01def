/*
 * Two-argument lambda whose body is fixed by the constructor that built it: the model constructor
 * renders a selfie item into the first argument, while the API constructor configures a request
 * builder with the API's base URL and the top-charts path.
 */
package unnamed

class ConfigureLambda : (Any?, Any?) -> Any? {
    @JvmField
    val caseIndex: Int

    @JvmField
    val captured: Any

    // The flags argument is not used; this constructor always selects the first case.
    constructor(model: WristSelfieUiModel, flags: Int) {
        caseIndex = 0
        captured = model
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (caseIndex) {
        0 -> run {
            p1 as o30
            WristSelfieViews.selfieItem(captured as WristSelfieUiModel, p1, lX.u(7))
            Unit
        }
        else -> run {
            p1 as Ue3
            p2 as Ue3
            We3.b(p1, (captured as TopChartsApiImpl).environment.config.baseUrl)

            p1.body(ApiPath.TopCharts)
            Unit
        }
    }

    constructor(api: TopChartsApiImpl) {
        caseIndex = 1
        captured = api
    }
}
