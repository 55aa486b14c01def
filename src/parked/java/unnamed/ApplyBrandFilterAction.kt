/*
 * A suspend action that, when invoked, stores brand, which may be null, into owner's errorText
 * value.
 */
package unnamed

class ApplyBrandFilterAction(
    val owner: OnboardingViewModel,
    val brand: WatchFaceItem?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.errorText.value = brand
    }
}
