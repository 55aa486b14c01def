/*
 * Continuation object for GetAdConfigurationUseCase.getStoreFrontBannerConfiguration. Each resume
 * stores the result, sets the sign bit of label and calls that method again with this object.
 */
package unnamed

@Se0(c = "io.facer.kmm.domain.usecases.advertisements.GetAdConfigurationUseCase", f = "GetAdConfigurationUseCase.kt", l = [36], m = "getStoreFrontBannerConfiguration")
class StoreFrontBannerContinuation(
    val useCase: GetAdConfigurationUseCase,
    completion: C80
) : C80(completion) {
    var savedUseCase: GetAdConfigurationUseCase? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Using or keeps the lower bits of label and only adds the sign bit.
        this.label = this.label or Int.MIN_VALUE
        return useCase.getStoreFrontBannerConfiguration(this)
    }
}
