/*
 * Suspending block that scrolls the pager to targetPage, but only when pageCount is positive and
 * the pager shows a different page; it returns Unit once finished. invoke builds a fresh copy
 * through create and starts it, and label records whether the block is suspended in scrollToPage.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

@Se0(
	c = "com.ralvevan.facerrel.ui.compose.onboarding.OnboardingStartRootViewKt\$OnboardingStartView\$3\$1",
	f = "OnboardingStartRootView.kt",
	l = [156],
	m = "invokeSuspend"
)
class OnboardingPageSyncCoroutine(val pageCount: Int, val targetPage: Int, completion: B80<Any?>?, val pager: oh0) :
	xX2(2, completion), Function2<Any?, Any?, Any?> {
	var label = 0

	override fun invokeSuspend(`$result`: Any?): Any? {
		// A label of 1 means a resume after the scroll suspended: any failure is rethrown,
		// otherwise Unit is returned.
		if (label != 0) {
			if (label != 1) {
				throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
			}
			rethrowFailure(`$result`)
		} else if (pageCount > 0) {
			if (pager.currentPageIndex() != targetPage) {
				label = 1
				// resumes here once the pager has moved to the target page
				if (PagerNavigation.scrollToPage(pager, targetPage, this) === COROUTINE_SUSPENDED) {
					return COROUTINE_SUSPENDED
				}
			}
		}
		return Unit
	}

	private fun rethrowFailure(result: Any?) {
		// A failed result is detected by its class name and its exception is read by reflection;
		// any other value returns quietly.
		val failureClass = result?.javaClass?.takeIf { it.name == "kotlin.Result\$Failure" } ?: return
		throw failureClass.getField("exception").get(result) as Throwable
	}

	override fun create(value: Any?, completion: B80<*>?): B80<Unit> =
		OnboardingPageSyncCoroutine(pageCount, targetPage, completion as B80<Any?>?, pager)

	override fun invoke(scope: Any?, completion: Any?): Any? = (create(scope, completion as B80<*>?) as OnboardingPageSyncCoroutine).invokeSuspend(Unit)
}
